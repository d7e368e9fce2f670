/*
 * Shows paged customer results for a keyword passed in the intent under SEARCH_TEXT. initData
 * reads the keyword, sets it as the request's fuzzyNum and loads the first page. onRefresh and
 * onLoadMore from the list listener reset or advance nowPage, copy it into the shared
 * CustomerListRequest and call getData. The getData callback stops the list indicators, allows
 * pull-to-load only while pages remain, and replaces or appends rows in mDataList, which the
 * adapter reads. Tapping the search box returns to SearchHistoryActivity, and tapping a row opens
 * CommInfoActivity.
 */
package com.alvatia.app.user_center

import android.content.Intent
import android.os.Bundle

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.ClimbListView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.app.user_center.adapter.CommManageAdapter
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.model.user_center.CustomerListModel
import com.alvatia.model.user_center.CustomerListRequest
import com.alvatia.model.user_center.CustomerListResponse
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ImUtils
import kotlinx.android.synthetic.main.activity_search_comm_result.*

class SearchResultActivity: ZbjBaseActivity(), ClimbListView.IXListViewListener{

    companion object {
        /**
         * Extra key that SearchHistoryActivity uses to pass the keyword.
         */
        val SEARCH_TEXT = "searchText"
    }

    private lateinit var mSearchText: String
    private var nowPage :Int = 0
    private val mUserCenterLogic = UserCenterLogic(this)
    private val mProgress  = ZBJLoadingProgress.getLoadingObject(this)
    private val mDataList: MutableList<CustomerListModel> = ArrayList()
    // The adapter wraps mDataList itself, so changes to that list show up after
    // notifyDataSetChanged.
    private val mAdapter = CommManageAdapter(mDataList, this)
    // One request object is reused for every page; only fuzzyNum and nowPage are set here.
    private var mRequest = CustomerListRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_comm_result)
        initData()
        initListener()
    }

    private fun initData(){
        val bundle = intent.extras
        if (bundle != null){
            mSearchText = bundle.getString(SEARCH_TEXT)
        }

        mSearchInputView.setText(mSearchText)
        mNoSearchResultView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_e)
        mNoSearchResultView.setTextString("没有找到相关数据")
        // The list's parent must be a SmartRefreshLayout, otherwise this cast throws.
        mSearchResultListView.setRefreshLayout(mSearchResultListView.parent as SmartRefreshLayout)
        mSearchResultListView.setEmptyView(mNoSearchResultView)
        mSearchResultListView.setAdapter(mAdapter)
        mRequest.fuzzyNum = mSearchText
        // The first load counts as a refresh, so old rows are cleared; nowPage is still 0 at this
        // point.
        getData(true, mRequest)
    }

    private fun getData(isRefresh: Boolean, mRequest: CustomerListRequest){
        mProgress.showLoading()
        mUserCenterLogic.getCustomerList(mRequest, object : ZBJCallback<CustomerListResponse>(){
            override fun onComplete(zbjResponseData: ZBJResponseData<CustomerListResponse>?) {
                mProgress.dismisLoading()
                mSearchResultListView.stopLoadMore()
                mSearchResultListView.stopRefresh()
                // A resultCode of 0 marks success; any other code or a null response is treated as
                // a failure.
                if (zbjResponseData != null && zbjResponseData.resultCode == 0){
                    val response = zbjResponseData.responseInnerParams as CustomerListResponse
                    // Pages are counted from zero: with pages = 3, nowPage 0 and 1 keep load-more
                    // enabled, and nowPage 2 turns it off.
                    if (nowPage < response.pages!!- 1){
                        mSearchResultListView.setPullLoadEnable(true)
                    }else{
                        mSearchResultListView.setPullLoadEnable(false)
                    }
                    // A null dataList keeps the current rows, but the adapter is still notified.
                    if (response.dataList != null){
                        if (isRefresh){
                            mDataList.clear()
                        }
                        mDataList.addAll(response.dataList!!)
                    }
                    mAdapter.notifyDataSetChanged()
                } else if (!isRefresh) {
                    nowPage--
                }
            }
        })
    }

    override fun onRefresh() {
        nowPage = 0
        mRequest.nowPage = nowPage
        getData(true, mRequest)
    }

    override fun onLoadMore() {
        nowPage++
        mRequest.nowPage = nowPage
        getData(false, mRequest)
    }

    private fun initListener(){
        mSearchResultListView.setXListViewListener(this)
        mSearchBackImg.setOnClickListener { finish() }
        mSearchInputView.setOnClickListener {
            val intent = Intent(this@SearchResultActivity, SearchHistoryActivity::class.java)
            startActivity(intent)
            finish()
        }
        mSearchResultListView.setOnItemClickListener { parent, view, position, id ->
            val dataInfo = mDataList[id.toInt()]
            val intent = Intent(this@SearchResultActivity, CommInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString(CommInfoActivity.BIND_ID, dataInfo.bindId)
            bundle.putString(CommInfoActivity.CUSTOMER_ID, dataInfo.customerId)
            bundle.putString(CommInfoActivity.EXPIRE_STATE, dataInfo.expireState)
            // Uses the model's random value when present and otherwise asks ImUtils for a new one.
            bundle.putInt(CommInfoActivity.COLOR_RANDOM, if (dataInfo.random != null) dataInfo.random!! else ImUtils.random())
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

}
