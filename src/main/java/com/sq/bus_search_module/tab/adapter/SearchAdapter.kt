package com.sq.bus_search_module.tab.adapter

import android.app.Activity
import com.sq.common_module.common.ad.FeedAdUtils

/** Search results and search history, shown as the home rows ("信息流广告" rows hold a feed ad). */
class SearchAdapter(feedAdUtils: FeedAdUtils, activity: Activity) : HomeAdapter(feedAdUtils, activity)
