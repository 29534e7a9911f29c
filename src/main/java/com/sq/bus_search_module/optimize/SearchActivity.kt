/*
 * Runs a bus-line search screen. It starts by showing saved search history, with one ad row mixed
 * in, and tappable hot-line chips read from MMKV; typing asks BusViewModel for matching lines,
 * whose siteData results replace the list, and emptying the box brings the history back. Tapping a
 * row saves it to history when a query was typed, posts a SearchBusLineEvent and closes the
 * screen. The shared searchListBean is read and changed by the row click handler, setSearchList
 * and the clear dialog, so it must be assigned in initView before setSearchList first runs.
 */
package com.sq.bus_search_module.optimize

import com.sq.common_module.common.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.sq.bus_search_module.R
import com.sq.bus_search_module.bean.SearchListBean
import com.sq.bus_search_module.databinding.ActivitySearchBinding
import com.sq.bus_search_module.dialog.DeleteDialogFragment
import com.sq.bus_search_module.tab.adapter.SearchAdapter
import com.sq.bus_search_module.utils.FlowLayout
import com.sq.common_module.common.ad.CityInfo
import com.sq.common_module.common.ad.FeedAdUtils
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.bean.SiteBean
import com.sq.common_module.common.bean.SiteBeanList
import com.sq.common_module.common.event.SearchBusLineEvent
import com.sq.common_module.common.utils.kt.MMKVManager
import com.sq.common_module.common.utils.kt.getMMKVString
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.initLinearRecycler
import com.sq.common_module.common.utils.kt.showView
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    override fun setLayout(): Int {
        return R.layout.activity_search
    }

    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    @Inject
    lateinit var fullAdUtils: FullAdUtils

    private val busViewModel: BusViewModel by viewModels()
    private var mAdapter: SearchAdapter? = null

    /**
     * Read once when the activity object is constructed, so every search in this screen uses that
     * stored city id.
     */
    private var cityId = getMMKVString("city_id")

    lateinit var searchListBean: SearchListBean

    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        mAdapter = SearchAdapter(feedAdUtils, this)
        mBindView.rySearch.initLinearRecycler(mAdapter!!)

        // Assigned here because it is lateinit and setSearchList, called next, reads it.
        searchListBean = SearchListBean.getInstance(this)

        // With nothing stored this falls back to an empty list, so no hot-line chips are shown.
        var siteBeanList = MMKVManager.kv.decodeParcelable("SiteBeanList", SiteBeanList::class.java)
            ?: SiteBeanList(arrayListOf())

        setSearchList()

        val strList = ArrayList<String>()
        for (index in 0 until siteBeanList.mutableList.size) {
            // Each label is the station name followed by "路". The label at index i comes from
            // mutableList[i], which lets onItemClick map pos straight back to its bean.
            strList.add(siteBeanList.mutableList[index].bus_staname + "路")
        }
        mBindView.flHotLine.setViews(strList, object : FlowLayout.OnItemClickListener {
            override fun onItemClick(pos: Int, content: String?) {
                val bean = siteBeanList.mutableList[pos]

                SiteDetailActivity.startToSiteDetailActivity(
                    this@SearchActivity,
                    bean.bus_linestrid,
                    bean.bus_linenum,
                    bean.bus_staname,
                    CityInfo.longitude,
                    CityInfo.latitude,
                    CityInfo.aveMin,
                    false
                )
            }

        })


        mAdapter?.setOnItemClickListener { adapter, _, position ->
            var bean = adapter.data[position] as SiteBean
            //缓存路线
            if (mBindView.etSearch.text.toString().isNotEmpty()) {
                // A row is saved only while the box has text, so tapping an entry already shown
                // from history does not add it again. Duplicates are detected by bus_linestrid
                // against every history entry.
                var isNew = true

                for (item in searchListBean.historyList.indices) {
                    val bean2 = searchListBean.historyList[item]
                    if (bean.bus_linestrid == bean2.bus_linestrid) isNew = false
                }

                if (isNew) {
                    // The stored copy keeps name, line number, id and the two stop fields, and
                    // leaves the last three fields blank.
                    val beanItem = SiteBean(
                        bean.bus_staname,
                        bean.bus_linenum,
                        bean.bus_linestrid,
                        bean.bus_stastan,
                        bean.bus_endstan,
                        "",
                        "",
                        ""
                    )
                    // Inserting at index 0 keeps the newest search first, and the whole bean is
                    // written back to storage right away.
                    searchListBean.historyList.add(0, beanItem)
                    searchListBean.setSearchListBean(this, searchListBean)
                }
            }


            // The chosen line's id, number and station name are handed to whichever subscriber
            // listens for this event, then the screen closes.
            EventBus.getDefault()
                .post(
                    SearchBusLineEvent(
                        bean.bus_linestrid,
                        bean.bus_linenum,
                        bean.bus_staname
                    )
                )
            finish()

        }

        showFullAd()

        mBindView.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    // One request is sent on every edit while text is present, and the
                    // clear-history button stays hidden while results are shown.
                    busViewModel.getBusLine(cityId, s.toString())
                    mBindView.tvClear.hideView()
                    mBindView.searchTitle.text = "路线"
                } else {
                    // An emptied box redraws the saved history instead of sending a request.
                    setSearchList()
                    mBindView.searchTitle.text = "搜索历史"
                }
            }

        })
    }

    private fun showFullAd() {
        fullAdUtils.showFullAd(
            0,
            this,
            "",
            "wifiTaskMain",
            object : FullCallBack {
                override fun closeFullAd() {
                }
            }
        )
    }

    fun setSearchList() {
        // With no history, the empty layout is shown and a feed ad is loaded into flAdContainer
        // instead of the list.
        if (searchListBean.historyList == null || searchListBean.historyList.size == 0) {
            mBindView.llEmpty.showView()
            mBindView.tvClear.hideView()
            mBindView.rySearch.hideView()
            feedAdUtils.showOtherSimpleFeed(this,mBindView.flAdContainer,"wifiThirdTab")
        } else {
            mBindView.llEmpty.hideView()
            mBindView.tvClear.showView()
            mBindView.rySearch.showView()
            // A placeholder SiteBean stands for the ad row, so the list holds only one element
            // type.
            val adBean = SiteBean("信息流广告", "", "", "", "", "", "", "")

            // mLists is a separate list, so adding the ad row leaves historyList itself unchanged.
            val mLists = ArrayList<SiteBean>()

            mLists.addAll(searchListBean.historyList)


            // For example, 1 history item puts the ad at index 1, after it. 2 items put it at
            // index 2, at the end. 5 items put it at index 2, between the second and third
            // entries.
            if (searchListBean.historyList.size >= 2) {
                mLists.add(2, adBean)
            } else {
                mLists.add(1, adBean)
            }

            mAdapter?.setList(mLists)
        }
    }

    override fun initLiveData() {
        // Search results replace the adapter contents directly, with no ad row inserted. An empty
        // result shows the empty layout. A result arriving after the box was cleared is dropped,
        // so the history stays shown.
        busViewModel.siteData.observe(this) {
            if (mBindView.etSearch.text.isEmpty()) return@observe
            if (it.isNotEmpty()) {
                mBindView.llEmpty.hideView()
                mBindView.rySearch.showView()
            } else {
                mBindView.llEmpty.showView()
                mBindView.rySearch.hideView()
            }
            mAdapter?.setList(it)
        }
    }

    override fun initClick() {
        mBindView.ivBack.singleClick {
            finish()
        }

        mBindView.tvClear.singleClick {
            // Confirming the dialog clears the stored history, then the in-memory list, then
            // redraws into the empty state.
            DeleteDialogFragment.show(
                "搜索记录删除后无法恢复",
                supportFragmentManager,
                object : DeleteDialogFragment.CallBack {
                    override fun onOpen() {
                        // Both the stored copy and the in-memory list are cleared, so the list
                        // stays empty when setSearchList runs.
                        searchListBean.clearSearchListBean(this@SearchActivity)
                        searchListBean.historyList.clear()
                        setSearchList()

                    }
                }
            )
        }
    }

    override fun initRequest() {

    }

    companion object {
        /**
         * Starts this screen from any Context with no extras.
         */
        fun startToSearchActivity(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad helpers are released together with the activity.
        feedAdUtils.onDestroy()
        fullAdUtils.onDestroy()
    }
}
