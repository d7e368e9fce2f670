/*
 * Shows a header view above a paged list of trade records for one customer id and bind id, and
 * opens an order detail screen when a row is tapped. onCreate reads the intent extras into
 * companion fields, builds the header, adapter and list, requests page 0 with ten rows and
 * registers a broadcast receiver. Each response either replaces the list (first load or
 * pull-to-refresh) or appends to it (load-more), decides from the total page count whether
 * load-more stays enabled, and shows the header's hint when the list is empty. getBundle must run
 * before initData, because initData parses the ids it stores.
 */
package com.alvatia.app.user_center

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.ClimbListView
import com.telnoren.platform.widget.TopTitleView
import com.alvatia.app.order.order_integration.OrderDetailActivity
import com.alvatia.app.user_center.adapter.CommInfoAdapter
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.model.user_center.TradeInfoListItem
import com.alvatia.model.user_center.TradeInfoListRequest
import com.alvatia.model.user_center.TradeInfoListResponse
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ImUtils
import kotlinx.android.synthetic.main.activity_comm_info.*

/**
 * 通讯信息列表
 */
class CommInfoActivity : ZbjBaseActivity(), ClimbListView.IXListViewListener {

    /**
     * 通讯列表的header
     */
    private lateinit var mCommInfoListHeader: CommInfoHeaderView


    /**
     * 通讯信息的适配
     */
    private lateinit var mCommInfoAdapter: CommInfoAdapter

    // Zero-based page index, copied into the request before every fetch; onLoadMore raises it and
    // getData lowers it again when a load-more fails.
    private var nowPage: Int = 0

    //交易列表信息的数据请求
    private lateinit var mTradeInfoListRequest: TradeInfoListRequest

    //交易信息的列表
    private val mTradeInfoList = ArrayList<TradeInfoListItem>()


    private val mUserCenterLogic = UserCenterLogic(this)

    //监听更新数据
    private val mReceiver = object : BroadcastReceiver() {
        // Only the companion mBindId and the header are refreshed here; the list request keeps the
        // ids it was built with in initData.
        override fun onReceive(context: Context, intent: Intent) {
            //收到更新通知后刷新界面数据
            if (NOTIFY_UPDATE_DATA == intent.action) {
                val bundle = intent.extras
                if (bundle != null) {
                    mBindId = bundle.getString(BIND_ID)
                    //刷新头部数据
                    mCommInfoListHeader.refreshData(false)
                }

            }
        }
    }

    // Call order matters: initData parses the ids set by getBundle, and initListener uses the list
    // view and data prepared by initData.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comm_info)

        getBundle()
        initData()
        initListener()


    }

    // Throws if there are no extras or if any of the three string extras is missing, so the
    // activity fails during creation. getInt returns 0 for an absent key, which replaces the
    // initial random colorRandom.
    private fun getBundle() {
        val intent = intent
        val bundle = intent.extras
        if (bundle == null) {
            throw Exception("bundle 不能为空")
        } else {
            mBindId = bundle.getString(BIND_ID)
            colorRandom = bundle.getInt(COLOR_RANDOM)
            mCustomerId = bundle.getString(CUSTOMER_ID)
            mExpireState = bundle.getString(EXPIRE_STATE)
            if (mBindId == null || mCustomerId == null || mExpireState == null) {
                throw Exception("mBindId ,mExpireState 或 mCustomerId 不能为空")
            }
        }

    }

    private fun initData() {
        mCommInfoListHeader = CommInfoHeaderView(this)
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back)
        mTopTitleView.setMiddleText("通讯信息")
        mCommInfoAdapter = CommInfoAdapter(this, mTradeInfoList)
        mCommInfoListView.addHeaderView(mCommInfoListHeader)
        mCommInfoListView.setAdapter(mCommInfoAdapter)
        // Load-more stays off until a response reports a later page.
        mCommInfoListView.setPullLoadEnable(false)
        mCommInfoListView.setPullRefreshEnable(true)
        // The cast throws ClassCastException unless the list view's parent is a
        // SmartRefreshLayout.
        mCommInfoListView.setRefreshLayout(mCommInfoListView.parent as SmartRefreshLayout)


        // Integer.parseInt throws NumberFormatException when either id is not numeric.
        mTradeInfoListRequest = TradeInfoListRequest(nowPage, 10, Integer.parseInt(mCustomerId!!), Integer.parseInt(mBindId!!))
        getData(true, mTradeInfoListRequest)

        // Registered once here and unregistered in onDestroy.
        val filter = IntentFilter(NOTIFY_UPDATE_DATA)
        registerReceiver(mReceiver, filter)
    }

    private fun getData(isRefresh: Boolean, mTradeInfoListRequest: TradeInfoListRequest) {
        // Both the refresh and load-more indicators are stopped first, whether the call succeeded
        // or not.
        mUserCenterLogic.getTradInfoList(mTradeInfoListRequest, object : ZBJCallback<TradeInfoListResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<TradeInfoListResponse>?) {
                mCommInfoListView.stopRefresh()
                mCommInfoListView.stopLoadMore()
                if (zbjResponseData != null && zbjResponseData.resultCode == 0) {
                    val response = zbjResponseData.responseInnerParams as TradeInfoListResponse
                    // pages is the total page count. With pages = 3, load-more stays on after
                    // pages 0 and 1 and is turned off after page 2. A null pages throws.
                    if (nowPage < response.pages!! - 1) {
                        mCommInfoListView.setPullLoadEnable(true)
                    } else {
                        mCommInfoListView.setPullLoadEnable(false)
                    }
                    if (response.dataList != null) {

                        // Refresh replaces the rows and load-more appends them. A null dataList
                        // leaves the current rows as they are.
                        if (isRefresh) {
                            mTradeInfoList.clear()
                        }
                        mTradeInfoList.addAll(response.dataList!!)
                    }
                    if (mTradeInfoList.isEmpty()) {
                        setTradeInfoTipsVisiable()
                    } else {
                        setTradeInfoTipsGone()
                    }
                    mCommInfoAdapter.notifyDataSetChanged()
                } else if (!isRefresh && nowPage > 0) {
                    // The page was not loaded, so the next load-more asks for it again.
                    nowPage--
                    mTradeInfoListRequest.nowPage = nowPage
                }
            }
        })
    }

    private fun initListener() {
        mTopTitleView.setTopTitleListener(object : TopTitleView.ITopTitleListener {
            override fun onRightClick(view: View?) {

            }

            override fun onLeftClick(view: View?) {
                finish()
            }
        })

        mCommInfoListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The click id, not the position, is used as the index into mTradeInfoList, and
                // only ids from 0 to size - 1 are accepted.
                if (id >= 0 && (id < mTradeInfoList.size)) {
                    val item = mTradeInfoList[id.toInt()]
                    //跳转订单详情
                    val intent = Intent(this@CommInfoActivity, OrderDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("task_id", item.taskId)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
        mCommInfoListView.setXListViewListener(this)
    }

    override fun onRefresh() {
        // The header is reloaded along with the list.
        mCommInfoListHeader.refreshData(false)
        nowPage = 0

        mTradeInfoListRequest.nowPage = nowPage
        getData(true, mTradeInfoListRequest)
    }

    override fun onLoadMore() {
        // The page is raised before the request; a failed response rolls it back.
        nowPage++

        mTradeInfoListRequest.nowPage = nowPage
        getData(false, mTradeInfoListRequest)
    }

    /**
     * 没有交易信息
     */
    private fun setTradeInfoTipsVisiable() {
        // The header's tradInfoHeader view serves as the empty-list hint.
        mCommInfoListHeader.tradInfoHeader.visibility = View.VISIBLE
    }

    /**
     * 有交易信息
     */
    private fun setTradeInfoTipsGone() {
        mCommInfoListHeader.tradInfoHeader.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
    }

    // The keys name the intent extras. The mutable fields are static, so they are shared by every
    // instance and are overwritten each time getBundle or the receiver runs.
    companion object {
        val NOTIFY_UPDATE_DATA = "notify_update_data"
        val BIND_ID = "bindId"
        val CUSTOMER_ID = "customerId"
        val EXPIRE_STATE = "expireState"
        val COLOR_RANDOM = "colorRandom"
        var colorRandom = ImUtils.random()
        var mCustomerId: String? = null
        var mExpireState: String? = null
        var mBindId: String? = null
    }


}
