package com.sq.common_module.common.utils.kt

import com.blankj.utilcode.util.Utils
import com.sq.common_module.common.utils.java.L
import com.umeng.analytics.MobclickAgent
import javax.inject.Inject

/** Counts named user events with umeng. */
class TrackEventUtils @Inject constructor() {
    fun onEvent(name: String) {
        L.i("track_event", name)
        MobclickAgent.onEvent(Utils.getApp(), name)
    }
}
