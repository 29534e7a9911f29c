package com.sq.bus_search_module.bean

import android.content.Context
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.SiteBeanList
import com.sq.common_module.common.utils.kt.MMKVManager
import com.sq.common_module.common.utils.kt.saveMMKVParcelable

/** The search screen's line history, newest first, kept in MMKV. */
class SearchListBean private constructor() {
    var historyList: MutableList<SiteBean> = ArrayList()

    /** Stores [bean]'s list. */
    fun setSearchListBean(context: Context, bean: SearchListBean) {
        // Stores the list of the bean passed in, not this one's; with getInstance both are the
        // same object.
        saveMMKVParcelable(SiteBeanList(bean.historyList), KEY)
    }

    /** Removes the stored list; the caller clears the one in memory. */
    fun clearSearchListBean(context: Context) {
        MMKVManager.kv.removeValueForKey(KEY)
    }

    companion object {
        private const val KEY = "SearchListBean"
        /**
         * A single shared instance, so every holder of it sees the same historyList.
         */
        private val instance = SearchListBean()

        /** The one instance, its list read again from storage. */
        @JvmStatic
        fun getInstance(context: Context): SearchListBean = instance.apply {
            // Every call replaces the in-memory list with the stored one, discarding unsaved
            // edits; nothing stored gives an empty list.
            historyList = MMKVManager.kv.decodeParcelable(KEY, SiteBeanList::class.java)?.mutableList ?: ArrayList()
        }
    }
}
