/*
 * Shows a paged, filterable customer list. A four-column spinner writes its filter values into one
 * shared CustomerListRequest, and UserCenterLogic.getCustomerList fetches the rows.
 * Pull-to-refresh, load-more, spinner changes, retry taps on the empty view and an update
 * broadcast all go through getData. Each path first sets nowPage and mRequest.nowPage to the same
 * value, then getData replaces or appends mDataList and notifies mAdapter. The receiver is
 * registered in initData and unregistered in onDestroy.
 */
package com.alvatia.app.user_center

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import com.alvatia.model.user_center.SpinnerItem
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ImUtils
import com.alvatia.witkey_utils.ToastUtils
import kotlinx.android.synthetic.main.activity_communication.*

class CommManageActivity : ZbjBaseActivity(), ClimbListView.IXListViewListener {

    private val customerList: MutableList<SpinnerItem> = mutableListOf(
            SpinnerItem("全部", 0, true),
            SpinnerItem("潜在客户", 1),
            SpinnerItem("交易客户", 2)
    )
    private val numStateList: MutableList<SpinnerItem> = mutableListOf(
            SpinnerItem("全部", 0, true),
            SpinnerItem("可接通", 1),
            SpinnerItem("已失效", 2),
            SpinnerItem("即将失效", 3)
    )
    private val createTimeMap: MutableList<SpinnerItem> = mutableListOf(
            SpinnerItem("全部", 0, true),
            SpinnerItem("今日", 1),
            SpinnerItem("三天内", 2),
            SpinnerItem("七天内", 3)
    )
    private val lapseTimeMap: MutableList<SpinnerItem> = mutableListOf(
            SpinnerItem("全部", 0, true),
            SpinnerItem("今日", 1),
            SpinnerItem("三天内", 2),
            SpinnerItem("七天内", 3)
    )
    // The column order here must match the columnIndex cases in the spinner listener: 0 customer
    // type, 1 bind state, 2 create time, 3 expire time.
    private val dataList: MutableList<List<SpinnerItem>> = mutableListOf(
            customerList,
            numStateList,
            createTimeMap,
            lapseTimeMap
    )
    // Zero-based page index, always copied into mRequest.nowPage before a fetch and rolled back
    // when a load-more fails.
    private var nowPage=0


    private val mUserCenterLogic = UserCenterLogic(this)
    private val mRequest = CustomerListRequest()
    private val mProgress = ZBJLoadingProgress.getLoadingObject(this)
    // The adapter is built on this same list, so rows are changed in place and then shown with
    // notifyDataSetChanged.
    private val mDataList = mutableListOf<CustomerListModel>()
    private val mAdapter = CommManageAdapter(mDataList, this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_communication)
        initData()
        initListener()

    }

    private fun initData() {
        getData(true, true, mRequest)
        mCommZbjSpinner.setData(dataList)
        mCommNoContentView.setImageResource(com.telnoren.platform.R.drawable.bundle_platform_empty_i)
        mCommNoContentView.setTextString("暂无数据")
        // The cast requires the list view's direct parent in the layout to be a
        // SmartRefreshLayout, or it throws ClassCastException.
        mCommListView.setRefreshLayout(mCommListView.parent as SmartRefreshLayout)
        mCommListView.setEmptyView(mCommNoContentView)
        mCommListView.setAdapter(mAdapter)
        //注册通话列表更新的广播
        val intentFilter = IntentFilter(CommInfoActivity.NOTIFY_UPDATE_DATA)
        registerReceiver(mReceiver, intentFilter)
    }

    // isRefresh chooses between replacing and appending rows, and isNeedShowProgress controls both
    // showing and dismissing the progress dialog. The mRequest parameter shadows the field, but
    // every caller passes the field.
    private fun getData(isRefresh: Boolean, isNeedShowProgress: Boolean, mRequest: CustomerListRequest) {
        if (isNeedShowProgress) {
            mProgress.showLoading()
        }
        mUserCenterLogic.getCustomerList(mRequest, object : ZBJCallback<CustomerListResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<CustomerListResponse>?) {
                if (isNeedShowProgress) {
                    mProgress.dismisLoading()
                }
                mCommListView.stopLoadMore()
                mCommListView.stopRefresh()
                if (zbjResponseData != null && zbjResponseData.resultCode == 0) {
                    val response = zbjResponseData.responseInnerParams as CustomerListResponse
                    if (response != null) {
                        // pages is a count while nowPage starts at zero. With pages = 3, page 1
                        // keeps load-more enabled (1 < 2) and page 2 turns it off. A null pages
                        // throws here.
                        if (nowPage < response.pages!! - 1) {
                            mCommListView.setPullLoadEnable(true)
                        } else {
                            mCommListView.setPullLoadEnable(false)
                        }
                        // A null dataList leaves the current rows as they are, even on refresh,
                        // but the adapter is still notified.
                        if (null != response.dataList) {
                            if (isRefresh) {
                                mDataList.clear()
                            }
                            mDataList.addAll(response.dataList!!)
                        }
                        mAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.show(this@CommManageActivity, "数据出错", 1)
                    }
                } else {
                    // Undoes the increment from onLoadMore, so a failed page 2 puts both counters
                    // back to 1 and the next load-more asks for page 2 again.
                    if (!isRefresh && nowPage > 0) {
                        nowPage--
                        mRequest.nowPage = nowPage
                    }
                    // If there are no rows, the empty view becomes a tap-to-retry prompt. If rows
                    // are already shown, they stay and only a toast appears.
                    if (mDataList.isEmpty()) {
                        mCommNoContentView.setTextString("加载失败，点击重新加载")
                        setReLoadListener()
                    } else {
                        ToastUtils.show(this@CommManageActivity, "加载失败", 1)
                    }
                }
            }

        })
    }

    // Both the image and the text of the empty view retry a refresh with the progress dialog and
    // the current filters. nowPage is not reset here.
    private fun setReLoadListener() {
        mCommNoContentView.image.setOnClickListener{
            getData(true, true, mRequest)
        }
        mCommNoContentView.text.setOnClickListener{
            getData(true, true, mRequest)
        }
    }

    // Pull-to-refresh starts again from page 0 without the progress dialog.
    override fun onRefresh() {
        nowPage = 0
        mRequest.nowPage = nowPage
        getData(true, false, mRequest)
    }

    override fun onLoadMore() {
        nowPage++
        mRequest.nowPage = nowPage

        getData(false, false, mRequest)
    }

    private fun initListener() {
        mCommBackImg.setOnClickListener {
            finish()
        }
        mCommSearchText.setOnClickListener {
            startActivity(Intent(this@CommManageActivity, SearchHistoryActivity::class.java))

        }

        // Any filter change clears the rows and restarts at page 0. Because the list is already
        // empty, appending (isRefresh false) gives the same result as a refresh. Columns 0 and 1
        // are stored as strings, columns 2 and 3 as the raw itemValue.
        mCommZbjSpinner.setZbjSpinnerClickListener { newItem, oldItem, columnIndex, itemPosition ->
            val spinnerItem = newItem as SpinnerItem
            when (columnIndex) {
                0 -> mRequest.customerType = "${spinnerItem.itemValue}"
                1 -> mRequest.bindState = "${spinnerItem.itemValue}"
                2 -> mRequest.createTime = spinnerItem.itemValue
                3 -> mRequest.expireTime = spinnerItem.itemValue
            }
            nowPage = 0
            mRequest.nowPage = 0
            mDataList.clear()
            getData(false, true, mRequest)

        }

        mCommListView.setXListViewListener(this)
        // The click's id argument, not its position, is used as the index into mDataList. The
        // color passed on is the model's random value when present, otherwise a new
        // ImUtils.random().
        mCommListView.setOnItemClickListener { _, _, _, id ->
            val model = mDataList.get(id.toInt())
            val intent = Intent(this, CommInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString(CommInfoActivity.BIND_ID, model.bindId)
            bundle.putString(CommInfoActivity.CUSTOMER_ID, model.customerId)
            bundle.putString(CommInfoActivity.EXPIRE_STATE, model.expireState)
            bundle.putInt(CommInfoActivity.COLOR_RANDOM, model.random ?: ImUtils.random())
            intent.putExtras(bundle)
            startActivity(intent)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initData.
        unregisterReceiver(mReceiver)
    }

    private val mReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // On the update broadcast, stores the extras' bind id into CommInfoActivity.mBindId
            // and reloads from page 0 without the progress dialog. A broadcast with no extras is
            // ignored.
            if (CommInfoActivity.NOTIFY_UPDATE_DATA == intent.action) {
                val bundle = intent.extras
                bundle?.let {
                    CommInfoActivity.mBindId=it.getString(CommInfoActivity.BIND_ID)
                    nowPage = 0
                    mRequest.nowPage = 0
                    mDataList.clear()
                    getData(true, false, mRequest)
                }
            }
        }
    }
}
