/*
 * Header view for the customer detail screen, which loads the customer's info and fills in its
 * name, number, dates, status badges and a list of call-back contacts. The constructor inflates
 * the layout, binds the adapter and starts the first request, then wires the click handlers. Each
 * response goes through updateHeaderViewUI, and refreshData repeats the request. The request ids
 * and the expire state are read from static fields of CommInfoActivity, so those must be set
 * before this view is built.
 */
package com.alvatia.app.user_center

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.app.user_center.adapter.ContactListAdapter
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.model.user_center.ContactListItem
import com.alvatia.model.user_center.CustomerInfoRequest
import com.alvatia.model.user_center.CustomerInfoResponse
import com.alvatia.net.ZBJCallback
import com.alvatia.net.request.ZBJRequestHostPage
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.widget.BridgeWebActivity
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ImUtils
import com.alvatia.witkey_utils.ToastUtils
import kotlinx.android.synthetic.main.view_comm_info_header.view.*

/**
 * @Description 客户详情头部自定义控件
 */

class CommInfoHeaderView : LinearLayout {
    // Assigned in initData; the adapter wraps mContactList, so changing that list and calling
    // notifyDataSetChanged is how rows are updated.
    private lateinit var mContactListAdapter: ContactListAdapter
    // Inflated with no parent in initView and then added to or removed from the list as a footer.
    private lateinit var mContactListFooter: View

    private val mContactList: MutableList<ContactListItem> = mutableListOf()
    private val mUserCenterLogic: UserCenterLogic
    private val mProgress: ZBJLoadingProgress = ZBJLoadingProgress.getLoadingObject(context)
    // Copied from each successful response; internal, so other code in the module can read it.
    internal var nickName: String = ""
    private var h5Url: String = ""

    // The order matters: initData needs mUserCenterLogic and the views that initView inflates, and
    // initListener needs mContactListFooter. The context must be a ZBJRequestHostPage, otherwise
    // the cast throws.
    constructor(mContext: Context) : super(mContext) {
        mUserCenterLogic = UserCenterLogic(mContext as ZBJRequestHostPage)
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_comm_info_header, this, true)
        mContactListFooter = View.inflate(context, R.layout.item_comm_info_header_list_footer_view, null)
        if (CommInfoActivity.mExpireState == "0") {
            mCallPhoneBtn.setBackgroundResource(R.drawable.not_call_phone_bg)
        } else {
            mCallPhoneBtn.setBackgroundResource(R.drawable.call_phone_bg)
        }
    }

    private fun initData() {
        mContactListAdapter = ContactListAdapter(context, mContactList)
        mHeaderListView.setAdapter(mContactListAdapter)
        getData(true)
    }

    // The progress dialog is shown and dismissed only when isNeedShowProgress is true. Both ids
    // use !! and toInt, so a null or non-numeric id throws before any request is sent.
    private fun getData(isNeedShowProgress: Boolean) {
        if (isNeedShowProgress) {
            mProgress.showLoading()
        }
        val mHeaderRequest = CustomerInfoRequest(CommInfoActivity.mBindId!!.toInt(),
                CommInfoActivity.mCustomerId!!.toInt())
        mUserCenterLogic.getCustomerInfo(mHeaderRequest, object : ZBJCallback<CustomerInfoResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<CustomerInfoResponse>?) {
                if (isNeedShowProgress) {
                    mProgress.dismisLoading()
                }
                // A null response or a non-zero resultCode changes nothing on screen and shows no
                // message.
                if (zbjResponseData!=null){
                    if (zbjResponseData.resultCode == 0) {
                        val response = zbjResponseData.responseInnerParams as CustomerInfoResponse
                        if (response == null) {
                            ToastUtils.show(context, "返回数据出错", 1)
                        } else {
                            updateHeaderViewUI(response)
                        }
                    }
                }
            }
        })
    }

    private fun updateHeaderViewUI(response: CustomerInfoResponse) {
        // The edit icon is hidden only when modNickName is exactly 0. For example, null or 1 shows
        // it.
        if (response.modNickName == null || response.modNickName != 0) {
            mEditNickNameImg.setClickable(true)
            mEditNickNameImg.setVisibility(View.VISIBLE)
        } else {
            mEditNickNameImg.setClickable(false)
            mEditNickNameImg.setVisibility(View.GONE)
        }
        // Both fields use !!, so a response missing either one throws here before any text is set.
        nickName = response.nickname!!
        h5Url = response.callingNumberUrl!!

        ImUtils.setImageState(getContext(), response.nickname, CommInfoActivity.colorRandom, response.iconUrl,
                mHeaderView)
        mShopNickName.setText(response.nickname)
        mPhoneNumberView.setText(response.midNum)
        mCreateTimeView.setText(response.bindCreateTime)
        mDeadTimeText.setText(response.bindExpireTime)
        mCallNumView.setText(response.callCount)
        // The last contact row is hidden when the time is null or empty.
        if (TextUtils.isEmpty(response.lastContactTime)) {
            mCallTimeView.setVisibility(View.GONE)
            itemCallTimeText.setVisibility(View.GONE)
        } else {
            itemCallTimeText.setVisibility(View.VISIBLE)
            mCallTimeView.setVisibility(View.VISIBLE)
            mCallTimeView.setText(response.lastContactTime)
        }
        // Any other customerType leaves the badge showing whatever it had before.
        if ("1" == response.customerType) { // 1-潜在客户
            mTradStateImg.setImageResource(R.drawable.comm_info_potential)
        } else if ("2" == response.customerType) { // 2-成交客户
            mTradStateImg.setImageResource(R.drawable.comm_info_tarade)
        }
        // An expireState other than "0", "1" or "2" leaves mFailureImg as it was.
        if ("0" == response.expireState) { // 0-已失效
            mFailureImg.setVisibility(View.VISIBLE)
            mFailureImg.setImageResource(R.drawable.have_failed)
        } else if ("1" == response.expireState) { // 1-有效
            mFailureImg.setVisibility(View.GONE)
        } else if ("2" == response.expireState) { // 2-即将失效
            mFailureImg.setVisibility(View.VISIBLE)
            mFailureImg.setImageResource(R.drawable.will_failure)
        }
        // Contacts are shown only for a non-empty list with expireState "1". In the else branch
        // the container is hidden, but mContactList is not cleared.
        if (response.canDialBackVO != null && !response.canDialBackVO!!.isEmpty() && response.expireState == "1") {
            mCallListContainer.setVisibility(View.VISIBLE)
            mContactList.clear()
            if (response.canDialBackVO != null) {
                // 默认接听号码排在最前
                var sortList: MutableList<ContactListItem> = mutableListOf()
                // Items whose defaultAnswer is "1" are inserted at the front, and the others are
                // appended in order. For [A, B(default), C] the steps are [A], then [B, A], then
                // [B, A, C]. If several items are defaults, the last one ends up first.
                for (item in response.canDialBackVO!!) {
                    if ("1" == item.defaultAnswer) {
                        sortList.add(0, item)
                    } else {
                        sortList.add(item)
                    }
                }
                mContactList.addAll(sortList)
            }
        } else {
            mCallListContainer.setVisibility(View.GONE)
        }

        // Removing the footer before adding it keeps it from being attached twice. For example, 3
        // contacts show the footer and 4 contacts hide it. This check uses
        // CommInfoActivity.mExpireState, not the state in the response.
        if (CommInfoActivity.mExpireState != "0") {
            if (mContactList.size >= 4) {
                mHeaderListView.removeFooterView(mContactListFooter)
            } else {
                mHeaderListView.removeFooterView(mContactListFooter)
                mHeaderListView.addFooterView(mContactListFooter)
            }
            mContactListAdapter.notifyDataSetChanged()
        }
    }

    private fun initListener() {

        // Opens MainPhoneActivity in add-phone mode for this bind id. The default-answer flag is
        // true exactly when no contact is listed yet.
        mContactListFooter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, MainPhoneActivity::class.java)
                val bundle = Bundle()
                bundle.putInt(MainPhoneActivity.IS_FROM, MainPhoneActivity.ADD_PHONE)
                bundle.putString(MainPhoneActivity.BIND_ID, CommInfoActivity.mBindId)
                if (mContactList.isEmpty()) {
                    bundle.putBoolean(MainPhoneActivity.CHOOSE_DEFALULT_ANSWSER, true)
                } else {
                    bundle.putBoolean(MainPhoneActivity.CHOOSE_DEFALULT_ANSWSER, false)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        })

        mEditNickNameImg.setOnClickListener(NickNameEditClickListener(this))

        // Setting a listener makes the container clickable, so taps on it are handled here and do
        // nothing.
        mHeaderContainer.setOnClickListener { }

        mPhoneHelp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // h5Url stays empty until the first successful response, so an earlier tap opens
                // the page with an empty url.
                val intent = Intent(context, BridgeWebActivity::class.java)
                val bundle = Bundle()
                bundle.putString("url", h5Url)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        })

        // This is checked once, at construction. A later refresh does not attach or remove this
        // listener.
        if (CommInfoActivity.mExpireState != "0") {
            mCallPhoneBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Uses the number currently shown in mPhoneNumberView. ACTION_DIAL only opens
                    // the dialer with the number filled in and does not place the call.
                    val phoneNumber = mPhoneNumberView.text.trim().toString()
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        val callIntent = Intent()
                        callIntent.action = Intent.ACTION_DIAL
                        callIntent.data = Uri.parse("tel:" + phoneNumber)
                        context.startActivity(callIntent)
                    }
                }
            })
        }
    }

    val tradInfoHeader: View
        get() = mNoTradeInfoTips

    // Repeats the same request and rebuilds the header from the new response.
    fun refreshData(isNeedShowProgress: Boolean) {
        getData(isNeedShowProgress)
    }
}
