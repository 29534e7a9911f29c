package com.sq.bus_search_module.bean

import android.content.Context
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.SiteBeanList
import com.sq.common_module.common.utils.kt.MMKVManager
import com.sq.common_module.common.utils.kt.saveMMKVParcelable

/** The lines opened in line detail (Home's history tab), kept in MMKV. */
class SiteHisListBean private constructor() {
    var historyList: MutableList<SiteBean> = ArrayList()

    /** Stores [bean]'s list. */
    fun setSearchListBean(context: Context, bean: SiteHisListBean) {
        // Stores the list of the bean passed in, not this one's; with getInstance both are the
        // same object.
        saveMMKVParcelable(SiteBeanList(bean.historyList), KEY)
    }

    /** Removes the stored list; the caller clears the one in memory. */
    fun clearSearchListBean(context: Context?) {
        MMKVManager.kv.removeValueForKey(KEY)
    }

    companion object {
        /**
         * A key of its own, so this history never mixes with the SearchListBean entries.
         */
        private const val KEY = "SiteHisListBean"
        private val instance = SiteHisListBean()

        /** The one instance, its list read again from storage. */
        @JvmStatic
        fun getInstance(context: Context?): SiteHisListBean = instance.apply {
            // Every call replaces the in-memory list with the stored one, discarding unsaved
            // edits; nothing stored gives an empty list.
            historyList = MMKVManager.kv.decodeParcelable(KEY, SiteBeanList::class.java)?.mutableList ?: ArrayList()
        }
    }
}
