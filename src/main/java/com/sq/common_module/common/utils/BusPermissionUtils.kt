/*
 * Requests fine and coarse location permission before running the caller's block, showing the tip
 * view while the request is pending. A denial counter kept in MMKV decides when a denial should
 * open the app's settings page instead. A grant resets the counter to zero.
 */
package com.sq.common_module.common.utils

import android.Manifest
import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.saveMMKVInt
import com.sq.common_module.common.utils.kt.showView

object BusPermissionUtils {

    /**
     * 获取wifi列表权限
     */
    fun getWiFiListPermission(activity: Activity?, tipView: View?,block: () -> Unit) {
        tipView?.showView()
        activity?.let {
            // Read once before the request, so onDenied increments and saves this snapshot rather
            // than a fresh value.
            var refusePer = getMMKVInt("refuse_wifi_list_permission")
            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        tipView?.hideView()
                        block.invoke()
                        saveMMKVInt(0,"refuse_wifi_list_permission")
                    }

                    override fun onDenied() {
                        tipView?.hideView()
                        // Settings opens only once the stored count has reached 2, so from the
                        // third consecutive denial onwards.
                        if (refusePer >= 2) PermissionUtils.launchAppDetailsSettings()
                        refusePer++
                        saveMMKVInt(refusePer, "refuse_wifi_list_permission")
                    }
                })
                .rationale(object : PermissionUtils.OnRationaleListener {
                    override fun rationale(
                        activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
                    ) {
                        // Always asks again after a rationale prompt, without any custom
                        // explanation UI.
                        shouldRequest.again(true)
                    }
                })
                .request()
        }
    }
}
