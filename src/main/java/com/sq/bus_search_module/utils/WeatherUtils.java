/*
 * Maps weather codes, air-quality labels, weekday numbers and numeric readings to drawable
 * resource ids or display strings. Each method is an independent static lookup with a fallback for
 * unmatched input, so no call order matters. The last three methods share one piece of state, the
 * weather code saved under the "notifi_wea" preference, which picks between two variants of a
 * background or play icon.
 */
package com.sq.bus_search_module.utils;

import android.content.Context;

import com.sq.bus_search_module.R;
import com.sq.common_module.common.utils.SharedPreferUtil;

public class WeatherUtils {

    /**
     * Unmatched codes fall back to the same drawable as "yun"; a null code throws
     * NullPointerException, since a switch on a String dereferences it, and this holds for every
     * switch-based method here.
     */
    public static Integer homeWeather(String code) {
        switch (code){
            case "qing":return R.drawable.home_qing;
            case "yun":return R.drawable.home_yun;
            case "wu":return R.drawable.home_wu;
            case "yin":return R.drawable.home_yin;
            case "yu":return R.drawable.home_yu;
            case "bingbao":return R.drawable.home_bingbao;
            case "xue":return R.drawable.home_xue;
            case "shachen":return R.drawable.home_shanchen;
            case "lei":return R.drawable.home_lei;
            default:return R.drawable.home_yun;
        }
    }
    /**
     * Takes the same code set as homeWeather but resolves to the weather_ drawables; "yun" and the
     * default both give weather_duoy.
     */
    public static Integer weather(String code) {
        switch (code){
            case "qing":return R.drawable.weather_qing;
            case "yun":return R.drawable.weather_duoy;
            case "wu":return R.drawable.weather_wu;
            case "yin":return R.drawable.weather_yint;
            case "yu":return R.drawable.weather_yut;
            case "bingbao":return R.drawable.weather_bingb;
            case "xue":return R.drawable.weather_xue;
            case "shachen":return R.drawable.weather_shanchen;
            case "lei":return R.drawable.weather_lei;
            default:return R.drawable.weather_duoy;
        }
    }
    /**
     * Only the exact labels "优" and "良" get their own background; every other label gets the third
     * shape.
     */
    public static Integer weatherKqzlBg(String code) {
        switch (code){
            case "优":return R.drawable.shape_oval_kqzl;
            case "良":return R.drawable.shape_oval_kqzl_min;
            default:return R.drawable.shape_oval_kqzl_cha;
        }
    }
    public static Integer weatherKqzl(String code) {
        switch (code){
            case "优":return R.drawable.air_good;
            case "良":return R.drawable.air_min;
            default:return R.drawable.air_bad;
        }
    }
    public static Integer AirQualityIcon(String code) {
        switch (code){
            case "优":return R.drawable.air_quality1;
            case "良":return R.drawable.air_quality2;
            default:return R.drawable.air_quality3;
        }
    }
    /**
     * Only "1" through "6" map to their own labels; any other string, such as "0" or "7", yields
     * "周日".
     */
    public static  String getDayOfWeek(String week) {
        switch (week){
            case "1":return "周一";
            case "2":return  "周二";
            case "3":return  "周三";
            case "4":return  "周四";
            case "5":return  "周五";
            case "6":return  "周六";
            default:return  "周日";
        }
    }
    /**
     * Thresholds are strict: 33 gives "炎热", 32 falls to "较热", and 20 or below, negatives included,
     * gives "较冷".
     */
    public static  String temMaxTg(int tem) {
        if(tem>32){
            return "炎热";
        }else if(tem>26){
            return "较热";
        } else if(tem>20){
            return "较舒适";
        }else{
            return "较冷";
        }
    }
    /**
     * Upper bounds are inclusive: 5 gives "较弱", 6 gives "较强", 8 or more gives "很强", and negatives
     * land in the first bucket.
     */
    public static  String uvIndex(int index) {
        if(index<=2){
            return "微弱";
        }else if(index<=5){
            return "较弱";
        } else if(index<=7){
            return "较强";
        }else{
            return "很强";
        }
    }

    /**
     * The stored code defaults to "yun", so before anything is saved the first background is
     * chosen; iconPlay and iconPlaying apply the same three-code split.
     */
    public static  Integer bgWeather(Context context) {
        String weatherState = SharedPreferUtil.get(context,"notifi_wea",
                "yun");
        switch (weatherState){
            case "yun":
            case "qing":
            case "shachen":
                return R.drawable.home_bg1;
            default:
                return R.drawable.home_bg2;

        }
    }
    public static  Integer iconPlay(Context context) {
        String weatherState = SharedPreferUtil.get(context,"notifi_wea",
                "yun");
        switch (weatherState){
            case "yun":
            case "qing":
            case "shachen":
                return R.drawable.home_tip_play1;
            default:
                return R.drawable.home_tip_play2;

        }
    }
    public static  Integer iconPlaying(Context context) {
        String weatherState = SharedPreferUtil.get(context,"notifi_wea",
                "yun");
        switch (weatherState){
            case "yun":
            case "qing":
            case "shachen":
                return R.drawable.home_tip_playing1;
            default:
                return R.drawable.home_tip_playing2;

        }
    }
}
