/*
 * Sets up SDKs and reads device identifiers when the app starts. initAllSdk copies the ad app IDs
 * into HttpHeaderUtils. When a gromore app ID is present, it initializes and starts TTAdSdk once,
 * guarded by TTADManagerHolder.sInit, and posts the result and elapsed time as a sticky
 * TTInitCallBackEvent on EventBus. getOaIDOrImei reads the OAID where it is supported. Otherwise,
 * on qualifying devices below Android 10, it reads the IMEI after the phone-state permission is
 * granted. It saves what it reads to MMKV and then calls the caller's callback so start-up can
 * continue.
 */
package com.sq.earning.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.sq.common_module.common.bean.InitData
import com.sq.common_module.common.event.TTInitCallBackEvent
import com.sq.common_module.common.pange.TTADManagerHolder
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.isSpecialVivo
import com.sq.common_module.common.utils.kt.saveMMKVString

import org.greenrobot.eventbus.EventBus

fun initAllSdk(data: InitData, application: Context) {


    initBugly(application)
    // Start time for the elapsed value in the event; a start at 1000 ms and a success at 1350 ms
    // reports 350.
    val ttStartTime = System.currentTimeMillis()
    // The headers are set before the guard, so a repeat call still refreshes ksAppId and ylhAppId
    // even when it returns early without posting an event.
    HttpHeaderUtils.apply {
        ksAppId = data.ksAppId
        ylhAppId = data.ylhAppId
    }

    // 初始化sdk
    if (data.gromoreAppId != "") {
        if (TTADManagerHolder.sInit) return
        L.i("wwb_ttInit", "startInit----")
        TTAdSdk.init(application, TTADManagerHolder.buildConfig(application))


        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                L.i("wwb_ttInit", TTAdSdk.isInitSuccess().toString())
                L.i("wwb_mac", "TTAdSdk")
                TTADManagerHolder.sInit = true
                EventBus.getDefault()
                    .postSticky(TTInitCallBackEvent(true, System.currentTimeMillis() - ttStartTime))
            }

            override fun fail(code: Int, msg: String) {
                TTADManagerHolder.sInit = false
                val ttEndTime = System.currentTimeMillis()
                EventBus.getDefault()
                    .postSticky(TTInitCallBackEvent(false, ttEndTime - ttStartTime))
            }

        })
        // Marked as initialized right after start is requested, so repeat calls stop at the guard;
        // the fail callback later resets it to false.
        TTADManagerHolder.sInit = true

    }else{
        // Posted sticky, so subscribers that register later still see the not-started result with
        // zero elapsed time.
        EventBus.getDefault().postSticky(TTInitCallBackEvent(false, 0L))

    }


}

private fun initBugly(application: Context) {
}

fun Activity.getOaIDOrImei(deviceCallBack: () -> Unit) {
//    获取oaid
    DeviceIdentifier.register(application)
    if (DeviceID.supportedOAID(this)) {
        // The callback runs on both completion and error; a null OAID is simply not saved.
        DeviceID.getOAID(this, object : IGetter {
            override fun onOAIDGetComplete(result: String?) {
                if (result != null) {
                    saveMMKVString(result, "oa_id")
                }
                deviceCallBack()
            }

            override fun onOAIDGetError(error: Exception?) {
                deviceCallBack()
            }

        })
    } else {
        // Devices outside isSpecialVivo get no IMEI attempt and continue immediately.
        if (isSpecialVivo()) {
            var uniqueID = ""
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                    uniqueID = DeviceIdentifier.getIMEI(this)
                    uniqueID.let {
                        saveMMKVString(it, "IMEI_ORIGIN")
                    }
                    deviceCallBack()
                } else {
                    // A denial still calls deviceCallBack, so start-up goes on without an IMEI.
                    PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE)
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    uniqueID = DeviceIdentifier.getIMEI(this@getOaIDOrImei)
                                    uniqueID.let {
                                        saveMMKVString(it, "IMEI_ORIGIN")
                                    }
                                    deviceCallBack()
                                } else {
                                    L.i("wwb_iemi", "Android10及以上版本禁止获取IMEI")
                                }
                            }

                            override fun onDenied() {
                                deviceCallBack()
                            }
                        })
                        .request()
                }
            } else {
                // From Android 10 no IMEI can be read, so callers continue at once.
                deviceCallBack()
            }
        }else{
            deviceCallBack()
        }
    }
}
