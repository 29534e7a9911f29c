/*
 * Lets the user choose a city from a three-column grid of hot cities or from a searchable full
 * list with a letter index, then stores the choice. initView builds the three lists and the search
 * watcher, initRequest loads the unfiltered list, and initLiveData pushes each result into both
 * the letter and city adapters. Picking a city writes its name and id under the "city" and
 * "city_id" keys, posts UpdateCityEvent and closes the screen. The letter list and the city list
 * share item positions, so each can drive the other's selection.
 */
package com.sq.bus_search_module.address

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sq.bus_search_module.R
import com.sq.bus_search_module.TaskMainActivity
import com.sq.bus_search_module.databinding.ActivitySelectCityBinding
import com.sq.bus_search_module.optimize.adapter.LetterCityAdapter
import com.sq.bus_search_module.optimize.adapter.SelectCityAdapter
import com.sq.bus_search_module.tab.adapter.HomeToolsBean
import com.sq.bus_search_module.tab.adapter.HotCityAdapter
import com.sq.bus_search_module.tab.adapter.getHotCityList
import com.sq.common_module.common.ad.FullAdUtils
import com.sq.common_module.common.ad.FullCallBack
import com.sq.common_module.common.base.BaseActivity
import com.sq.common_module.common.event.UpdateCityEvent
import com.sq.common_module.common.utils.kt.Decoration
import com.sq.common_module.common.utils.kt.hideView
import com.sq.common_module.common.utils.kt.initGridRecycler
import com.sq.common_module.common.utils.kt.initLinearRecycler
import com.sq.common_module.common.utils.kt.saveMMKVString
import com.sq.common_module.common.utils.kt.singleClick
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@AndroidEntryPoint//选择城市
class SelectCityActivity : BaseActivity<ActivitySelectCityBinding>() {

    private val addressViewModel by viewModels<AddressViewModel>()
    /**
     * Read from the "type" extra with a default of 0. The back button opens TaskMainActivity
     * before finishing only when it is 0; any other value just finishes.
     */
    private var type: Int = 0
    /**
     * Built once when the activity is constructed and never refreshed from the view model.
     */
    private val hotCityList: List<HomeToolsBean> = getHotCityList()

    override fun setLayout(): Int {
        return R.layout.activity_select_city
    }

    @Inject
    lateinit var fullAdUtils: FullAdUtils
    override fun initView() {
        hideToolBar()
        setTransparentStatusBar()
        type = intent.getIntExtra("type", 0)
        mBindView.ryTj.initGridRecycler(mHotAdapter, 3)
        mBindView.ryTj.addItemDecoration(Decoration.GridDecoration(3, 10, 10))
        mHotAdapter.setList(hotCityList)
        mBindView.ryLetter.initLinearRecycler(mLetterAdapter)
        mBindView.ryCity.initLinearRecycler(mCityAdapter)
        showFullAd()
        // Every edit re-queries with the whole current text, including the empty string after
        // clearing. Results arrive through the same selectCityList observer as the first load.
        mBindView.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                addressViewModel.getSelectCityList(p0.toString())
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so localDes is hidden again each time the screen returns to the
        // front.
        mBindView.localDes.hideView()
    }

    override fun initRequest() {
        // An empty query asks for the unfiltered list, with a loading dialog shown while it loads.
        addressViewModel.getSelectCityList("",showLoadingDialog())
    }
    private val mHotAdapter:HotCityAdapter by lazy {
        HotCityAdapter()
    }
    private val mLetterAdapter: LetterCityAdapter by lazy {
        LetterCityAdapter()
    }
    private val mCityAdapter: SelectCityAdapter by lazy {
        SelectCityAdapter()
    }
    override fun initLiveData() {
       // One result fills both adapters. Letter position n and city position n are treated as the
       // same entry by the click and scroll handlers below.
       addressViewModel.selectCityList.observe(this){
            mLetterAdapter.setList(it.letterData)
            mCityAdapter.setList(it.sourceData)
       }
    }

    private fun showFullAd() {
        fullAdUtils.showFullAd(0,this,"","wifiTaskMain",object :FullCallBack{
            override fun closeFullAd() {

            }

        })
    }

    override fun initClick() {
    mBindView.hv.setLeftClick{
        if (type == 0){
            startActivity(Intent(this@SelectCityActivity,TaskMainActivity::class.java))
            finish()
        }else{
            finish()
        }

    }
        mBindView.reLocal.singleClick {

        }
        mBindView.topCity.singleClick {
            // Calls addCityListData with an empty string and finishes at once. Unlike the other
            // pickers, this writes no MMKV keys and posts no UpdateCityEvent.
            addressViewModel.addCityListData("",showLoadingDialog())
            finish()
        }
        mHotAdapter.setOnItemClickListener{adapter,view,position->
            kotlin.run {
                val item = adapter.data as List<HomeToolsBean>
                // The hot list stores the city name in name and its id in desc, under the
                // same "city" and "city_id" keys the full city list uses.
                saveMMKVString(item[position].name,"city")
                saveMMKVString(item[position].desc,"city_id")
                EventBus.getDefault().post(UpdateCityEvent())
                finish()
            }
        }
        // The full list hands back the name and id directly, and they are stored under the same
        // keys as a hot-city pick.
        mCityAdapter.setOnPosListener{name,id->
            kotlin.run {
                saveMMKVString(name,"city")
                saveMMKVString(id,"city_id")
                EventBus.getDefault().post(UpdateCityEvent())
                finish()
            }
        }
        mLetterAdapter.setOnItemClickListener { adapter, view, position ->
            mLetterAdapter.setCurrentPosition(position)
            Log.i("dsfsvsvsgd", "initClick: "+position)
            mBindView.ryCity.scrollToPosition(position)

        }
        mBindView.ryCity.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager= recyclerView.layoutManager as LinearLayoutManager
                val curPos=layoutManager.findFirstVisibleItemPosition()
                Log.i("dsfsvsvsgd", "onScrolled: 1111"+curPos)
                    // The letter adapter is updated only when the first visible item changes. For
                    // example, moving from item 3 to item 4 calls setCurrentPosition(4), and
                    // further scrolling inside item 4 does nothing.
                    if (mToPosition!=curPos){
                        mToPosition=curPos
                        mLetterAdapter.setCurrentPosition(mToPosition)
                    }

            }
        })
    }
/**
 * Holds the last first-visible city index sent to the letter adapter.
 */
private var mToPosition=0
    companion object {
        /**
         * Entry point for other screens; the type passed here decides where the back button leads.
         */
        fun startToSelectCityActivity(context: Context, type: Int) {
            val intent = Intent(context, SelectCityActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets fullAdUtils release its resources along with the activity.
        fullAdUtils.onDestroy()
    }

}
