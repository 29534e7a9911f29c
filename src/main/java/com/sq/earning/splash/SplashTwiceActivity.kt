/*
 * Runs a splash screen that shows one or more splash ads from the ad SDK, optionally waits for an
 * anti-fraud risk verdict built from a TDRisk black box, and then opens a home screen. initView
 * reads the ad settings, starts the risk lookup and a polling loop, and registers for events. It
 * then starts a progress animation whose cycles drive loading: each cycle start triggers a load,
 * and each cycle end decides whether to run another cycle or go home. Ad SDK callbacks show the
 * loaded ad, then chain a second splash, a full-screen ad or joinHome. Shared flags such as
 * isLoadSplash, hasShowSplash and canJoinMainActivity keep loads, shows and navigation from
 * repeating.
 */
package com.sq.earning.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Window
import androidx.lifecycle.lifecycleScope
import cn.tongdun.mobrisk.TDRisk
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.opensource.svgaplayer.SVGAParser
import com.sq.common_module.common.ad.ADPlatFromType
import com.sq.common_module.common.ad.ADType
import com.sq.common_module.common.ad.AdIdRecord
import com.sq.common_module.common.ad.AdRequestLimitUtils
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.ad.SplashAdInterface
import com.sq.common_module.common.ad.SplashAdUtils
import com.sq.common_module.common.ad.getTransId
import com.sq.common_module.common.bean.CheckRiskBean
import com.sq.common_module.common.event.EcpmSplashEvent
import com.sq.common_module.common.event.TTInitCallBackEvent
import com.sq.common_module.common.repository.CommonRepository
import com.sq.common_module.common.splash.SplashBottomUtils
import com.sq.common_module.common.utils.HttpHeaderUtils
import com.sq.common_module.common.utils.SplashConstant
import com.sq.common_module.common.utils.TDInfoUtils
import com.sq.common_module.common.utils.UMConfigUtils
import com.sq.common_module.common.utils.http.NetCallBack
import com.sq.common_module.common.utils.http.SyncAdInfoUtils
import com.sq.common_module.common.utils.http.handleRequest
import com.sq.common_module.common.utils.java.L
import com.sq.common_module.common.utils.kt.AppCodeConstant
import com.sq.common_module.common.utils.kt.MyActivityUtils
import com.sq.common_module.common.utils.kt.TrackEventUtils
import com.sq.common_module.common.utils.kt.UserInfoManager
import com.sq.common_module.common.utils.kt.getDownTimer
import com.sq.common_module.common.utils.kt.getMMKVBool
import com.sq.common_module.common.utils.kt.getMMKVInt
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.isAudit
import com.sq.common_module.common.utils.kt.isLessAdMode
import com.sq.common_module.common.utils.kt.saveMMKVBool
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.earning.R
import com.sq.earning.databinding.ActiivtySplashTwiceBinding
import com.sq.earning.utils.MainJPushUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects the ad, repository, tracking and ad-info helpers below before initView runs.
 */
@AndroidEntryPoint
class SplashTwiceActivity : ToolBarActivity<ActiivtySplashTwiceBinding>() {
    @Inject
    lateinit var splashAdUtils: SplashAdUtils

    @Inject
    lateinit var repository: CommonRepository

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    @Inject
    lateinit var trackEventUtils: TrackEventUtils

    @Inject
    lateinit var syncAdInfoUtils: SyncAdInfoUtils
    var size: Int = 0
    /**
     * Read from storage in initView and replaced by AdIdRecord.splashAdIdTwice before a second
     * splash when that id is non-empty; loadSplashAd throws if it is null, while recordAdTrace and
     * loadAdFailLog skip their work on null.
     */
    private var mAdUnitId: String? = null
    /**
     * One-shot navigation guard, cleared by joinHome and onDestroy so that the several paths that
     * call joinHome open a home screen at most once.
     */
    private var canJoinMainActivity = true
    private var resumeNum = 0//进入后台到前台状态
    /**
     * The default of 1 is overwritten in initView from the stored "splash_ad_platform" value.
     */
    private var mAdPlatformType = 1
    /**
     * Stays false until the first load callback, and while false each progress cycle end starts
     * another cycle.
     */
    private var firstLoadSplashResult = false
    /**
     * Counts load callbacks; if it is still 0 when joinHome runs after the countdown, a "-10000"
     * failure is logged.
     */
    private var splashCallBackNum = 0
    /**
     * Length of one progress cycle in milliseconds, for example showSplashSeconds 5 gives 5000.
     */
    private var everyProgressTime = 0L
    private var needShowSplashNum = 2
    private var hasShowSplash = false
    /**
     * Incremented at the start of every progress cycle, so it counts load attempts rather than
     * successful loads.
     */
    private var loadSplashNum = 0
    /**
     * Incremented only when an ad is actually shown; at 2 the next cycle end goes home, and a
     * second load is only started while it is at most 1.
     */
    private var currentShowSplashNum = 0
    private var loadSplashSuccess = false
    /**
     * Set on entry to loadSplashAd so that concurrent triggers (event, cycle start, poll loop)
     * start only one load; it is cleared on load failure and before a second load.
     */
    private var isLoadSplash = false
    private var hasGetBlackBox = false
    /**
     * Set by the poll loop the first time all of its conditions hold, so the loop acts at most
     * once even though it keeps running.
     */
    private var hasInitTD = false
    /**
     * Result of the risk check: 0 allows splash loading and ad preloading, and any other value
     * sends the user straight home.
     */
    private var riskActionType = 0
    private var isUseRisk = false
    /**
     * Marks that a risk request has been sent, so checkRisk sends at most one per activity
     * instance.
     */
    private var riskRequest = false
    /**
     * Gate for joinHome and the poll loop; it only becomes true through a non-null risk response,
     * a forced cycle end, or from the start when risk is not used.
     */
    private var riskRequestSuccess = false
    private var mTimeJob: Job? = null
    private var mPollJob: Job? = null
    var timeDownFinish: Boolean = false

    override fun initLiveData() {
    }

    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        ScreenUtils.setNonFullScreen(this)
        super.onCreate(savedInstanceState)
    }

    override fun setLayout(): Int {
        return R.layout.actiivty_splash_twice
    }

    override fun initRequest() {
    }

    override fun initClick() {
    }

    override fun initView() {
        // Shows the stored user id on the splash layout.
        mBindView.tvUserId.text = "userId".getMMKVString()

        if (AppCodeConstant.isAreaWeatherModule()){
            lifecycleScope.launch{

            }
        }

        if(UserInfoManager.TRANSPLANSWITCH.getMMKVInt()==1){
            // The container stays invisible until an EcpmSplashEvent arrives and splashCallback
            // restores alpha 1.
            mBindView.splashContainer.alpha=0F
        }

        // Stores a default city and city id only when no city has been saved yet.
        if (TextUtils.isEmpty("city".getMMKVString())) {
            "北京市".saveMMKVString("city")
            "73".saveMMKVString("city_id")
        }
        // A twiceOpenScreen of 1 forces two splashes no matter what showSplashTimes says; any
        // other value takes showSplashTimes, and a result of 1 means a single splash.
        needShowSplashNum = if (SplashConstant.twiceOpenScreen == 1) 2 else SplashConstant.showSplashTimes
        everyProgressTime = SplashConstant.showSplashSeconds * 1000L
        val riskAppcodeList = TDInfoUtils.riskAppcodeList
        // The risk flow is used only when this app code is in the configured list and risk
        // checking is switched on.
        isUseRisk = riskAppcodeList.contains(HttpHeaderUtils.appCode) && TDInfoUtils.isRiskOpen()
        L.i("wwb_risk", isUseRisk.toString() + "----" + HttpHeaderUtils.appCode)
        initTDSdk()
        pollGromoreAndTD()
        // Set after the poll launch; launchWhenResumed does not run the loop body while the
        // activity is still being created, so the loop sees this value on its first check.
        riskRequestSuccess = !isUseRisk
        hideToolBar()
        ScreenUtils.setPortrait(this)
        BarUtils.transparentStatusBar(this)
        mAdUnitId = "splash_ad_id".getMMKVString()
        mAdPlatformType = "splash_ad_platform".getMMKVInt()
        // After the ad settings: a sticky init event is handled inside register and may load the splash ad.
        EventBus.getDefault().register(this)
        // Runs after mAdUnitId is read, because recordAdTrace does nothing while the unit id is
        // null; -1 is the status recorded at screen open.
        recordAdTrace(-1)
        // The first cycle start raises loadSplashNum to 1 and, if the SDK is already initialized,
        // begins loading.
        startProgress()

        SplashBottomUtils.handleBottom(mBindView.bottomSplash, mBindView.tvBottom, mBindView.ivTop, mBindView.tvDesc, mBindView.myProgress)

        trackEventUtils.onEvent("openScreen")

        // Sets timeDownFinish once the countdown flow emits 0; joinHome uses that flag to decide
        // whether a missing load callback counts as a failure.
        mTimeJob = lifecycleScope.launch {
            val s = getDownTimer(SplashConstant.showSplashSeconds - 1, true)
            s.collect {
                if (it == 0) {
                    timeDownFinish = true
                }
            }
        }
        UMConfigUtils.initUMSdk(applicationContext, "YOUR_UMENG_APP_KEY")
    }

    /**
     * 绑定极光推送注册ID
     */
    private fun syncJPushInfo() {
        // The binding request is sent only when pushing is needed and a registration id exists;
        // its response is ignored.
        val jPushRegId = MainJPushUtils.startJPush(MainJPushUtils.GET_REGISTRATION_ID)
        if (MainJPushUtils.needPush() && jPushRegId.isNotEmpty()) {
            handleRequest(repository.bindJPushRegId(jPushRegId), null, object : NetCallBack<List<String>?> {
                override fun onSuccess(data: List<String>?) {
                }
            })
        }
    }

    private fun startProgress() {
        val myProgress = mBindView.myProgress
        myProgress.setProgress(100, everyProgressTime, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Example with two splashes: the result has not arrived after cycle one, so the
                // cycle restarts and loadSplashNum becomes 2; at the end of cycle two
                // loadSplashNum equals needShowSplashNum and the user goes home. Setting
                // riskRequestSuccess first makes joinHome navigate instead of resetting.
                if (needShowSplashNum == 1 || currentShowSplashNum >= 2 || !TTAdSdk.isInitSuccess() || loadSplashNum == needShowSplashNum) {//无需再加载开屏，直接进入主页
                    riskRequestSuccess = true
                    joinHome()
                }
                if (needShowSplashNum > 1) {//需要展示多次开屏
                    if (!firstLoadSplashResult) {//开屏加载结果尚未返回
                        startProgress()
                    } else {
                        // After a failed load the show and load flags are cleared so that the next
                        // cycle start can try again, while attempts remain below
                        // needShowSplashNum. A successful load starts no new cycle, because the ad
                        // callbacks then decide where to go.
                        if (!loadSplashSuccess) {//加载失败
                            hasShowSplash = false
                            isLoadSplash = false
                            if (loadSplashNum < needShowSplashNum) {
                                startProgress()
                            }
                        }
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // Each cycle start counts as one attempt; when risk is used, loading goes through
                // the poll loop so it waits for the risk verdict.
                loadSplashNum++
                if (TTAdSdk.isInitSuccess()) {//CSJ初始化成功
                    if (isUseRisk) {
                        pollGromoreAndTD()
                    } else {
                        loadSplashAd()
                    }
                }
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun splashCallback(event: EcpmSplashEvent) {
        // Reverses the alpha 0 set in initView when TRANSPLANSWITCH is 1.
        mBindView.splashContainer.alpha = 1F
    }


    // Sticky: the SDK init usually reports while ScreenActivity is still in front, before this registers.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun initTTCallback(event: TTInitCallBackEvent) {
        // Removing the sticky event keeps it from being delivered again if the activity registers
        // once more.
        EventBus.getDefault().removeStickyEvent(event)
        if (event.duration > 0) {
            // Init status is reported only when a positive duration was measured, with 1 meaning
            // failure and 0 meaning success.
            handleRequest(repository.initStatus(if (!event.initSuccess) 1 else 0, event.duration), null, object : NetCallBack<List<String>?> {
                override fun onSuccess(data: List<String>?) {
                }
            })
        }
        if (event.initSuccess) {
            L.i("wwb_sdk", "gromore_get")
            if (isUseRisk) {
                pollGromoreAndTD()
            } else {
                loadSplashAd()
            }
        }
        //初始化SVGAParser，供后续加载SVGA动画使用
        SVGAParser.shareParser().init(application)
    }

    private fun loadSplashAd() {
        L.i("wwb_sdk", "loadSplashAd")
        if (!isLoadSplash) {
            L.i("wwb_sdk", "loadSplashAd---")
            isLoadSplash = true
            // isLoadSplash is already true here, so for a risk user every later call returns early
            // and only the progress cycles can end the screen.
            if (HttpHeaderUtils.isRiskUser() == 1) {
                L.i("wwb_sdk", "取消加载！")
                return
            }
            val splashContainer = mBindView.splashContainer
            splashAdUtils.loadSplashAd(mAdPlatformType, this, mAdUnitId!!, splashContainer, object : SplashAdInterface {
                override fun goToMainActivity(loadSuccess: Boolean) {
                    // For users whose lowEcpmUser is 0 this goes home at once; the
                    // canJoinMainActivity guard turns the later joinHome calls in this callback
                    // into no-ops.
                    if(UserInfoManager.lowEcpmUser==0){
                        joinHome()
                    }
                    hasShowSplash = false
                    if (needShowSplashNum == 1 && SplashConstant.twiceOpenScreen == 0) {//只展示一次
                        joinHome()
                    } else {
                        // With twiceOpenScreen 2, a successful first splash is followed by a
                        // full-screen ad instead of a second splash.
                        if (loadSuccess && SplashConstant.twiceOpenScreen == 2) {
                            showFullAd()
                            return
                        }
                        if (loadSplashNum < needShowSplashNum) {//未展示第二次开屏
                            mBindView.splashContainer.removeAllViews()
                        }

                        // Example: after the first show currentShowSplashNum is 1, so a second
                        // load starts; after the second show it is 2 and the user goes home.
                        if (loadSuccess && currentShowSplashNum <= 1) {
                            isLoadSplash = false
                            if (AdIdRecord.splashAdIdTwice.isNotEmpty()) {
                                mAdUnitId = AdIdRecord.splashAdIdTwice
                            }
                            loadSplashAd() //再展示一次
                        } else {//加载失败或已经展示过两次
                            joinHome()
                        }
                    }
                }

                override fun loadSplashAdCallBack(loadSuccess: Boolean) {
                    firstLoadSplashResult = true
                    // A failed load clears isLoadSplash so that a later cycle or trigger can
                    // retry, and loadSplashSuccess tells the next cycle end whether to retry.
                    splashCallBackNum++
                    if (!loadSuccess) {
                        isLoadSplash = false
                    }
                    loadSplashSuccess = loadSuccess
                    if (loadSplashSuccess) {
                        showSplashAd()
                    }
                }
            })
        }
    }

    private fun showFullAd() {
        // The splash ad is destroyed and its views removed before the full-screen ad shows, and
        // closing that ad goes home.
        splashAdUtils.destroy()
        mBindView.splashContainer.removeAllViews()
        fullAdUtils.showFullAd(0, this, AdIdRecord.screenImageAdId, "wifiTaskMain", object : FullCallBack {
            override fun closeFullAd() {
                joinHome()
            }
        })
    }

    private fun showSplashAd() {
        // hasShowSplash allows one show per successful load; it is reset in goToMainActivity and
        // after a failed load, and risk users never see the ad.
        if (!hasShowSplash && HttpHeaderUtils.isRiskUser() != 1) {
            splashAdUtils.showSplashAd()
            hasShowSplash = true
            currentShowSplashNum++
        }
    }

    private fun initTDSdk() {
        // The partner code, app name and key all come from TDInfoUtils, and OAID collection is
        // disabled.
        val builder = TDRisk.Builder()
            .partnerCode(TDInfoUtils.getTDBean().partnerCode)
            .appName(TDInfoUtils.getTDBean().appName)
            .appKey(TDInfoUtils.getTDBean().appKey)
            .country(TDRisk.COUNTRY_CN)
            .disableOaid()
            .disableOptions(32768)
        TDRisk.initWithOptions(applicationContext, builder)
        L.i("wwb_td", "init")
        lifecycleScope.launch {
            // The black box is first read synchronously, then through the callback, then once
            // more after a delay. Only a non-empty value triggers checkRisk.
            var blackBox = TDRisk.getBlackBox()
            if (blackBox != "") {
                Log.d("sadasdas", "同步获取成功了！")
                hasGetBlackBox = true
                checkRisk(blackBox)
                return@launch
            }
            TDRisk.getBlackBox { s: String ->
                //non-suspend
                if (s != "") {
                    Log.d("jakdjlaj", "获取到了: $s")
                    hasGetBlackBox = true
                    checkRisk(s)
                } else {
                    Log.d("jakdjlaj", "获取失败: $s")
                    // The callback waits 2 seconds before its one synchronous retry.
                    Thread.sleep(2000)
                    blackBox = TDRisk.getBlackBox()
                    if (blackBox != "") {
                        hasGetBlackBox = true
                        checkRisk(blackBox)
                    }
                }
            }
            L.i("wwb_td", "get")
        }
    }

    private fun checkRisk(blackBox: String?) {
        // Sends at most one request; a null response leaves riskRequestSuccess false, so the poll
        // loop never loads and joinHome keeps restarting the cycles.
        if (riskRequest) {
            return
        }
        riskRequest = true
        handleRequest(syncAdInfoUtils.commonRepository.checkRisk(blackBox, "open"), null, object : NetCallBack<CheckRiskBean?> {
            override fun onSuccess(data: CheckRiskBean?) {
                if (data != null) {
                    riskRequestSuccess = true
                    riskActionType = data.actionType
                    // Stores the action type globally, which is what makes isRiskUser() block
                    // loading and showing in this screen.
                    HttpHeaderUtils.setRiskUser(data.actionType)
                    L.i("wwb_sdk", "TD_get")
                }
            }
        })
    }

    private fun pollGromoreAndTD() {
        L.i("fsdfsdfs", "pollGromoreAndTD: 999")
        // Runs only while the activity is resumed, checking every 100 ms for up to 5000
        // iterations, which is at least 500 seconds of resumed time. Each call starts a new loop,
        // but the shared hasInitTD flag lets only one of them act.
        mPollJob = lifecycleScope.launchWhenResumed {
            var pollTime = 0
            do {
                delay(100)
                /**
                 * 三个条件都满足
                 */
                //1、CSJ sdk初始化成功
                //2、反欺诈结果回调
                //3、未初始化关注终端标识
                if (TTAdSdk.isInitSuccess() && riskRequestSuccess && !hasInitTD) {
                    hasInitTD = true
                    if (riskActionType == 0) {
                        //加载开屏广告
                        if (!isLoadSplash) {
                            loadSplashAd()
                        }
                    } else {
                        //跳转主页
                        joinHome()
                    }
                }
                pollTime++
            } while (pollTime < 50 * 100)
        }
    }

    /**
     * 跳转主页
     */
    private fun joinHome() {
        if (riskRequestSuccess) {
            // Logs a missing-callback failure only when no load callback ever came, the countdown
            // finished, the user is not flagged as inner risk and the SDK is initialized.
            if(splashCallBackNum==0 && timeDownFinish && !AdRequestLimitUtils.isInnerRisk() && TTAdSdk.isInitSuccess()){//未收到开屏回调
                loadAdFailLog("-10000", "时间到没有收到开屏回调反馈")
            }
            if (canJoinMainActivity) {
                canJoinMainActivity = false
                // Ads are preloaded only outside audit mode, with an initialized SDK and a zero
                // risk action type.
                if (!"isAudit".getMMKVBool() && TTAdSdk.isInitSuccess() && riskActionType == 0) {
                    preloadAds()
                }
                mBindView.myProgress.cancelAnimator()
                // The "jump" extra defaults to -1 and is passed to the main activity by both the
                // city-select and main branches.
                val intExtra = intent.getIntExtra("jump", -1)
                handleToHome({ MyActivityUtils.toAuditMainActivity(0) }, { MyActivityUtils.toMainActivity(0, intExtra) }, {
                    MyActivityUtils.toMainActivity(0, intExtra)
                }, {
                    MyActivityUtils.toEntryWifiAccelerationActivity()
                }, { MyActivityUtils.toGuideOptimizeActivity() })
                canJoinMainActivity = false
                finish()
            }
        } else {
            // Without a risk result the counters and container are reset and the progress cycles
            // and TD setup start over, so navigation waits for the verdict.
            loadSplashNum = 0
            currentShowSplashNum = 0
            hasShowSplash = false
            isLoadSplash = false
            mBindView.splashContainer.removeAllViews()
            startProgress()
            initTDSdk()
        }
    }

    /**
     * 预加载广告
     */
    private fun preloadAds() {
        val reward_ad_id = "reward_ad_id".getMMKVString()
        val new_person_full_ad_id = "new_person_full_ad_id".getMMKVString()
        "special_feed_ad_id".getMMKVString()

        // Records in storage that an ad request was made before preloading starts.
        true.saveMMKVBool("request_ad")

        val rewardSlot = AdSlot.Builder()
            .setCodeId(reward_ad_id)
            .setUserID("userId".getMMKVString())
            .setAdCount(1)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        val newPersonFullSlot =
            AdSlot.Builder().setCodeId(new_person_full_ad_id).setOrientation(TTAdConstant.VERTICAL).setUserID("userId".getMMKVString()).build()
        val preloadInfoList = ArrayList<IMediationPreloadRequestInfo>()
        // 7：激励视频
        preloadInfoList.add(MediationPreloadRequestInfo(7, rewardSlot, listOf(reward_ad_id)))
        // The full-screen video preload is skipped in less-ad mode, while the reward video preload
        // is always added.
        if(!isLessAdMode()){
            // 8：全屏视频
            preloadInfoList.add(MediationPreloadRequestInfo(8, newPersonFullSlot, listOf(new_person_full_ad_id)))
        }
        val mediationManager = TTAdSdk.getMediationManager()
        // Preloading is skipped when the SDK returns no mediation manager.
        mediationManager?.preload(this, preloadInfoList, 2, 2)
    }

    private fun loadAdFailLog(errCode: String, errMsg: String) {
        mAdUnitId?.let {
            syncAdInfoUtils.loadAdFailLog(ADType.SPLASH_AD, it, errCode, errMsg)
        }
    }

    private fun needAddWidget(): Boolean {
        // Returns false only for the two listed app codes.
        return HttpHeaderUtils.appCode != "50002" && HttpHeaderUtils.appCode != "50001"
    }


    private fun addAppWidget() {
        // Runs the widget check only on versions newer than Android 8.0 (O).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            needAddWidget()
        }
    }

    private fun handleToHome(toAudit: () -> Unit, toSelect: () -> Unit, toMain: () -> Unit, toWifiAcceleration: () -> Unit, toGuideWifi: () -> Unit) {
        // Priority order: audit first, then a missing city, then an "xxl" channel, then the guide
        // flag, and otherwise the main screen.
        if (isAudit()) {//需要审核
            toAudit()
        } else {
            Log.i("mbfjouyr","handleToHome: "+HttpHeaderUtils.hasCity)
            if (HttpHeaderUtils.hasCity == 0) {//未选城市
                toSelect()
            } else {
                if (HttpHeaderUtils.channelCode.contains("xxl")
                ) {//wifi加速
                    toWifiAcceleration()
                } else {
                    if(HttpHeaderUtils.toGuideWifiOptimize){
                        toGuideWifi()
                    }else{
                        toMain()
                    }
                }
            }
        }
    }

    private fun recordAdTrace(status: Int) {
        mAdUnitId?.let {
            // The trace id is the transaction id for this unit id with the current epoch
            // milliseconds appended, so each call gets its own id.
            syncAdInfoUtils.recordAdTrace(getTransId(ADPlatFromType.GROMORE_AD, it) + Date().time, ADType.SPLASH_AD, "0", "gromore_app_id".getMMKVString(), it, status)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because initView has just started the animation; later
        // resumes continue it after onPause paused it.
        if (resumeNum > 0) {
            mBindView.myProgress.resumeAnimator()
        }
        resumeNum++
    }

    override fun onPause() {
        super.onPause()
        mBindView.myProgress.pauseAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the home splash as finished and clears canJoinMainActivity so that late ad or
        // timer callbacks cannot navigate again, then stops the animation, events, countdown and
        // poll loop.
        HttpHeaderUtils.setHomeSplashFinish(true)
        splashAdUtils.destroy()
        canJoinMainActivity = false
        mBindView.myProgress.cancelAnimator()
        EventBus.getDefault().unregister(this)
        timeDownFinish=false
        mTimeJob?.cancel()
        mTimeJob = null
        mPollJob?.cancel()
        mPollJob = null
    }


}
