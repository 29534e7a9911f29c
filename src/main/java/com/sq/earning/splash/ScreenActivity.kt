/*
 * Launch screen that gates startup on privacy consent, gathers device identifiers, fetches init
 * data and then routes to the home or audit screen. If consent was stored earlier, initView calls
 * getData at once; otherwise it shows a consent dialog picked by app code and waits for an
 * AgreePrivacyEvent, which also leads to getData. getData saves the IDs it can read and then calls
 * getInitDataLogin, whose result arrives through the initData observer. That observer starts the
 * SDKs and either offers to cancel a pending account deletion, goes home, or waits for a
 * CancelUpdateEvent that goes home. EventBus stays registered from initView until onDestroy, so
 * both events can reach this screen while it is alive.
 */
package com.sq.earning.splash

import android.Manifest
import android.os.Build
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.sq.common_module.common.PrivacyAgreementDialogFragment1
import com.sq.common_module.common.PrivacyAgreementDialogFragment10
import com.sq.common_module.common.PrivacyAgreementDialogFragment11
import com.sq.common_module.common.PrivacyAgreementDialogFragment12
import com.sq.common_module.common.PrivacyAgreementDialogFragment13
import com.sq.common_module.common.PrivacyAgreementDialogFragment14
import com.sq.common_module.common.PrivacyAgreementDialogFragment2
import com.sq.common_module.common.PrivacyAgreementDialogFragment3
import com.sq.common_module.common.PrivacyAgreementDialogFragment4
import com.sq.common_module.common.PrivacyAgreementDialogFragment5
import com.sq.common_module.common.PrivacyAgreementDialogFragment6
import com.sq.common_module.common.PrivacyAgreementDialogFragment7
import com.sq.common_module.common.PrivacyAgreementDialogFragment9
import com.sq.common_module.common.event.AgreePrivacyEvent
import com.sq.common_module.common.event.CancelUpdateEvent
import com.sq.common_module.common.splash.SplashBottomUtils
import com.sq.common_module.common.ui.DeleteAccountDialog
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.AppCodeUtils
import com.sq.common_module.common.utils.kt.CommonDialogCallBack
import com.sq.common_module.common.utils.kt.UserInfoManager
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.isSpecialVivo
import com.sq.earning.R
import com.sq.earning.databinding.ActivitySplashBinding
import com.sq.earning.utils.initAllSdk
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class ScreenActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {
    private val mViewModel: SplashViewModel by viewModels()
    override fun setLayout(): Int = R.layout.activity_splash

    override fun initView() {
        // Reset to false each time this screen builds its view.
        HttpHeaderUtils.homeSplashFinish = false
        L.i("wwb----screen", "ScreenActivity---initView")
        setTransparentStatusBar()
        // Registration must come before any consent dialog is shown, because a non-sticky
        // AgreePrivacyEvent posted while this screen is unregistered is not delivered, and getData
        // would then never run.
        EventBus.getDefault().register(this)
        hideToolBar()
        // Once the stored flag is true, the dialog is skipped and startup goes straight to reading
        // device IDs.
        if (getMMKVBool("isAgreePrivacy")) {
            L.i("wwb_splash", "----IS_AGREE_PRIVACY")
            getData()
        } else {
            // Each branch compares the exact appCode string, so "65004", "065004" and "965004" all
            // open Fragment2, while a code not listed here, such as "65007", reaches the final
            // else and gets Fragment1.
            if (HttpHeaderUtils.appCode == "65000" || HttpHeaderUtils.appCode == "65002" || HttpHeaderUtils.appCode == "65006") {
                PrivacyAgreementDialogFragment1().show(supportFragmentManager, "")
            } else {
                if (HttpHeaderUtils.appCode == "65004" || HttpHeaderUtils.appCode == "065004" || HttpHeaderUtils.appCode == "965004") {
                    PrivacyAgreementDialogFragment2().show(supportFragmentManager, "")
                } else {
                    if (HttpHeaderUtils.appCode == "65005" || HttpHeaderUtils.appCode == "65001") {
                        PrivacyAgreementDialogFragment3().show(supportFragmentManager, "")
                    } else {
                        if (HttpHeaderUtils.appCode == "65003") {
                            PrivacyAgreementDialogFragment4().show(supportFragmentManager, "")
                        } else {
                            if (HttpHeaderUtils.appCode == "65008") {
                                PrivacyAgreementDialogFragment5().show(supportFragmentManager, "")
                            } else {
                                if (HttpHeaderUtils.appCode == "65009") {
                                    PrivacyAgreementDialogFragment6().show(supportFragmentManager, "")
                                } else {
                                    if (HttpHeaderUtils.appCode == "65010" || HttpHeaderUtils.appCode == "650101") {
                                        PrivacyAgreementDialogFragment7().show(supportFragmentManager, "")
                                    } else {
                                        if (HttpHeaderUtils.appCode == "65011") {
                                            PrivacyAgreementDialogFragment9().show(supportFragmentManager, "")
                                        } else {
                                            if (HttpHeaderUtils.appCode == "65012") {
                                                PrivacyAgreementDialogFragment10().show(supportFragmentManager, "")
                                            } else {
                                                if (HttpHeaderUtils.appCode == "65013") {
                                                    PrivacyAgreementDialogFragment11().show(supportFragmentManager, "")
                                                } else {
                                                    if (HttpHeaderUtils.appCode == "65014") {
                                                        PrivacyAgreementDialogFragment12().show(supportFragmentManager, "")
                                                    } else {
                                                        if (HttpHeaderUtils.appCode == "65015") {
                                                            PrivacyAgreementDialogFragment13().show(supportFragmentManager, "")
                                                        } else {
                                                            if (HttpHeaderUtils.appCode == "65016") {
                                                                PrivacyAgreementDialogFragment14().show(supportFragmentManager, "")
                                                            } else {
                                                                PrivacyAgreementDialogFragment1().show(supportFragmentManager, "")
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs on both paths, after any dialog has been shown, so the bottom area is set up
        // whether or not consent is still pending.
        SplashBottomUtils.handleBottom(mBindView.bottomSplash, mBindView.tvBottom, mBindView.ivTop, mBindView.tvDesc, mBindView.myProgress)
    }

    override fun initClick() {
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
        // Receives the result of getInitDataLogin, which getData starts once device IDs are
        // gathered.
        mViewModel.initData.observe(this) {
            mBindView.tvUserId.text = getMMKVString("userId")
            pangleLinkId = it.pangleLinkAppId

            // For WiFi app codes SDK start-up is skipped while the stored isAudit flag is true;
            // every other code always starts the SDKs.
            if (AppCodeUtils.isWiFiCode()) {
                if (!getMMKVBool("isAudit")) {
                    initAllSdk(it, application)
                }
            } else {
                initAllSdk(it, application)
            }
            // A pending deletion takes priority over the update check, so no navigation happens
            // until the user answers the dialog.
            if (it.isApplyDelete) {
                DeleteAccountDialog.showDeleteAccountDialog(supportFragmentManager, 2, it.deleteTime, object : CommonDialogCallBack {
                    override fun cancel() {
                        finish()
                    }

                    override fun confirm() {
                        // The result comes back through the cancelDelete observer below, which
                        // goes home only when it is true.
                        mViewModel.cancelDeleteSelf()
                    }
                })
            } else {
                // A non-zero updateType does not navigate from here; leaving the screen then
                // depends on the CancelUpdateEvent handler calling goHome.
                if (it.updateType != 0) {
                    for (i in it.downloadUrl.indices) {
                        if (it.downloadUrl[i].toString() == "h") {

                            break

                        }
                    }
                } else {
                    // updateType 0 means nothing further is checked and startup proceeds to the
                    // next screen.
                    goHome()
                }
            }
        }
        mViewModel.cancelDelete.observe(this) {
            // A false result leaves the user on this screen with no further step taken.
            if (it) {
                goHome()
            }
        }
    }

    /**
     * Stores ANDROID_ID and the unique device ID in UserInfoManager first, so both are set before
     * any later branch or early return.
     */
    private fun getData() {
        UserInfoManager.ANDROID_ID = DeviceUtils.getAndroidID()
        UserInfoManager.DEVICEID = DeviceUtils.getUniqueDeviceId()
        DeviceIdentifier.register(application)
        // When OAID is supported, both callbacks request init data, so a failed or null OAID still
        // lets startup continue; only a non-null result is saved under "oa_id".
        if (DeviceID.supportedOAID(this@ScreenActivity)) {
            DeviceID.getOAID(this@ScreenActivity, object : IGetter {
                override fun onOAIDGetComplete(result: String?) {
                    result?.let {
                        saveMMKVString(it, "oa_id")
                    }
                    mViewModel.getInitDataLogin()
                }

                override fun onOAIDGetError(error: Exception) {
                    mViewModel.getInitDataLogin()
                }
            })
        } else {
            if (isSpecialVivo()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return
                } else {
                    // With the permission already held, the IMEI is saved and control falls
                    // through to the shared getInitDataLogin call at the end.
                    if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                        val deviceId = DeviceIdentifier.getIMEI(this@ScreenActivity)
                        saveMMKVString(deviceId, "IMEI_ORIGIN")
                    } else {
                        // The permission callbacks each decide when to request init data, so that
                        // request does not run before the user answers the system prompt.
                        PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE)
                            .callback(object : PermissionUtils.SimpleCallback{
                                override fun onGranted() {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        val deviceId = DeviceIdentifier.getIMEI(this@ScreenActivity)
                                        saveMMKVString(deviceId, "IMEI_ORIGIN")
                                        mViewModel.getInitDataLogin()
                                    } else {
                                        L.i("wwb_iemi","Android10及以上版本禁止获取IMEI")
                                    }
                                }

                                override fun onDenied() {
                                    mViewModel.getInitDataLogin()
                                }
                            })
                            .request()
                        // Returning here keeps the shared getInitDataLogin call below from running
                        // before the permission result, which would otherwise send the request
                        // twice.
                        return
                    }
                }

            }
            mViewModel.getInitDataLogin()
        }

    }

    /**
     * MAIN thread mode runs the handler on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toHomeSplash(event: AgreePrivacyEvent) {
        getData()
    }

    /**
     * Acts as the way out after an update dialog is dismissed, since the initData observer does
     * not navigate when updateType is non-zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissUpdateDialog(event: CancelUpdateEvent) {
        goHome()
    }

    /**
     * Reads the "jump" extra with -1 as default. WiFi codes pass it on to the home splash, or open
     * the audit main screen when isAudit is set. Other codes open the audit screen only for the
     * "huawei" channel with isAudit set, and otherwise the home splash without the jump value.
     */
    private fun goHome() {
        val jump = intent.getIntExtra("jump", -1)
        if (AppCodeUtils.isWiFiCode()) {
            if (getMMKVBool("isAudit")) {
                MyActivityUtils.toAuditMainActivity(0)
            } else {
                MyActivityUtils.toHomeSplashActivity(jump)
            }
        } else {
            if (getMMKVString("appChannel") == "huawei" && getMMKVBool("isAudit")) {
                MyActivityUtils.toAuditMainActivity(0)
            } else {
                MyActivityUtils.toHomeSplashActivity()
            }
        }

        // Finishes every open ScreenActivity instance by class rather than only this one, so no
        // launch screen stays behind the next screen.
        ActivityUtils.finishActivity(ScreenActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; skipping it would leave this destroyed
        // activity subscribed to further events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The override does not call super, so back presses are ignored and the user cannot leave the
     * launch flow this way.
     */
    override fun onBackPressed() {
    }


    private var pangleLinkId = ""
}
