/*
 * Sets up the process when it starts: it writes fixed app settings to MMKV and to the shared
 * HttpHeaderUtils fields, initializes routing, toast and analytics libraries, and outside debug
 * builds relaunches the app after an uncaught crash. It also counts activity starts and stops to
 * tell when the whole app goes to the background and later returns. On such a return, if the
 * stored settings allow it, reStartApp opens ScreenActivity as a new task. The lifecycle callbacks
 * and reStartApp share isStartApp, and they read and write flags held in HttpHeaderUtils.
 */
package com.sq.earning

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.hjq.toast.Toaster
import com.sq.common_module.common.ui.BackToForegroundActivity
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.DialogNumUtils
import com.sq.common_module.common.utils.kt.MMKVManager
import com.sq.common_module.common.utils.kt.UserInfoManager
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.getMMKVLong
import com.sq.common_module.common.utils.kt.isLessAdMode
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVLong
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.earning.splash.ScreenActivity
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication() {

    private var downTimer: CountDownTimer? = null
    /**
     * Counts consecutive resumes while HttpHeaderUtils.isWxOrZfb is set, and any resume with the
     * flag clear resets it to 0. For example, three flagged resumes give 1, 2 and 3, and the third
     * clears the flag. The next resume then takes the else branch and resets the count to 0.
     */
    private var wxZfbBackNum: Int = 0
    /**
     * Set when the last started activity stops, and read by the next resume to tell a return from
     * the background apart from a move between screens.
     */
    private var isStartApp: Boolean = false




    companion object {
        /**
         * Assigned first thing in onCreate, and reading it before then throws
         * UninitializedPropertyAccessException because it is lateinit.
         */
        lateinit var app: MyApplication
            private set
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        //支持MultiDex处理
        MultiDex.install(this)
    }


    override fun onCreate() {
        super.onCreate()


        app = this
        Utils.init(this)
        // MMKV is initialized ahead of every saveMMKV... call below.
        MMKV.initialize(this)
        checkHuaweiReceiver()
        // These helpers take the value first and the key second, as in the boolean call at the end
        // of onCreate.
        saveMMKVString("YOUR_TT_APP_ID", "ttAppId")
        saveMMKVString("965004", "appCode")
        saveMMKVString("vivo", "appChannel")
        HttpHeaderUtils.appCode = "965004"
        HttpHeaderUtils.channelCode = "vivo"

        HttpHeaderUtils.versionCode = "1080"



        saveMMKVString("1", "pushAppType") //推送

        initARouter()
        // Shared flags get fixed starting values on each process start, before registerAppLife
        // begins updating them.
        DialogNumUtils.showOpenCashDialogNum = 0
        HttpHeaderUtils.homeSplashFinish = false
        HttpHeaderUtils.isHomeForeground = true
        HttpHeaderUtils.postOaidOrIemi = false
        HttpHeaderUtils.riskUser = 0

        registerAppLife()



        // Debug builds keep the default handler, so a crash there ends the app instead of
        // relaunching it.
        if(!AppUtils.isAppDebug()){
            Thread.setDefaultUncaughtExceptionHandler(restartHandler)
        }

        Toaster.init(this)


        UMConfigure.setLogEnabled(AppUtils.isAppDebug())

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY","vivo")




        saveMMKVBool(false,"request_ad")

    }

    //清理缓存，每6小时清理一次
    private fun clearAllCache(){
        val currentTime = System.currentTimeMillis()
        val lastTimesTmp = getMMKVLong("LastTimesTmp")
        val diffTime = currentTime - lastTimesTmp
        val hours6 = 6 * 60 * 60 * 1000L
        if (diffTime > hours6 ){
            val isAgreePrivacy = getMMKVBool("isAgreePrivacy")
            MMKVManager.kv.clearAll()
            saveMMKVBool(isAgreePrivacy,"isAgreePrivacy")
            saveMMKVLong(currentTime,"LastTimesTmp")
        }
    }


    private fun checkHuaweiReceiver() {
    }


    /**
     * Built as a property initializer in the constructor, so it already exists when onCreate
     * installs it.
     */
    private val restartHandler =
        Thread.UncaughtExceptionHandler { _, e ->
            Log.e("wwb_crash", "uncaught exception, relaunching", e)
            restartApp()
        }

    /**
     * The relaunch is requested first, then killProcess ends the crashed process, so nothing after
     * this call runs.
     */
    private fun restartApp() {
        AppUtils.relaunchApp()
        android.os.Process.killProcess(android.os.Process.myPid())
    }





    private fun registerAppLife() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            // mActivityCount rises on each start and falls on each stop, so it reaches 0 only when
            // no activity remains started.
            override fun onActivityStarted(activity: Activity) {
                HttpHeaderUtils.mActivityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                if (HttpHeaderUtils.isWxOrZfb) {
                    wxZfbBackNum++
                    HttpHeaderUtils.isHomeForeground = true
                } else {
                    wxZfbBackNum = 0
                }
                L.i("wwb_life", "onActivityResumed-----$wxZfbBackNum")

                // isStartApp only becomes true once every activity has stopped, so this fires only
                // on a return from the background. The flag is cleared on the first resume after
                // it, so it fires once per return.
                if (isStartApp && getMMKVInt(UserInfoManager.BACK_TO_FRONT) == 1 && UserInfoManager.getLowEcpmUser() != 0 && !isLessAdMode()) {
                    reStartApp()
                }
                isStartApp = false
                if (wxZfbBackNum >= 3) {
                    HttpHeaderUtils.isWxOrZfb = false
                }
                // After these two steps isRewardShowing is always the opposite of isRewardClose.
                HttpHeaderUtils.isRewardShowing = false
                if (!HttpHeaderUtils.isRewardClose) {
                    HttpHeaderUtils.isRewardShowing = true
                }
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                HttpHeaderUtils.mActivityCount--
                L.i("wwb_life", "onActivityStopped-----" + HttpHeaderUtils.mActivityCount)
                HttpHeaderUtils.isHomeForeground =
                    !(HttpHeaderUtils.mActivityCount == 0)
                // A screen stopped only to be recreated (rotation) does not leave the app.
                if (HttpHeaderUtils.mActivityCount == 0 && !activity.isChangingConfigurations) {
                    //进入后台
                    isStartApp = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    //后台回到前台时打开开屏广告
    private fun showSplashAd() {
        if (HttpHeaderUtils.isWiFiOpt) return
        L.i(
            "wwb_life_base",
            "showSplashAd-----" + HttpHeaderUtils.mActivityCount + "--" + HttpHeaderUtils.homeSplashFinish + "----" + HttpHeaderUtils.isHomeForeground
        )
        if (HttpHeaderUtils.mActivityCount > 0 &&
            HttpHeaderUtils.homeSplashFinish && !HttpHeaderUtils.isHomeForeground
            && !HttpHeaderUtils.isShowSplashAd && !HttpHeaderUtils.isRewardShowing
            && !HttpHeaderUtils.isWifiOptimizing && !HttpHeaderUtils.isWxOrZfb
        ) {
            HttpHeaderUtils.isHomeForeground = true
            HttpHeaderUtils.isShowSplashAd = true
            val intent = Intent(this, BackToForegroundActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required here because the activity is started from the application
     * context rather than from an activity.
     */
    private fun reStartApp() {
        isStartApp = false
        val intent = Intent(this@MyApplication, ScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun initARouter() {
        // Logging and debug mode are switched on only in debug builds, and before ARouter.init so
        // that init runs with them.
        if (AppUtils.isAppDebug()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        ARouter.init(this);
    }

}
