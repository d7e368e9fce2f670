/*
 * Shows contact phone numbers as rows, each with a default label and edit and delete actions that
 * are enabled or disabled by CommInfoActivity.mExpireState and the item's defaultAnswer. Tapping
 * edit opens MainPhoneActivity with the item's group id, phone and default flag in a Bundle.
 * Tapping delete first asks for confirmation in a ZBJMessageBox. The message box listener then
 * calls deletePhoneItem, which sends a DeletePhoneRequest through UserCenterLogic. On a successful
 * response, the entry at the remembered deletePosition is removed from the shared mutable list and
 * the view is refreshed.
 */
package com.alvatia.app.user_center.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.telnoren.platform.widget.BaseNoticeWindow
import com.telnoren.platform.widget.ZBJMessageBox
import com.alvatia.app.user_center.CommInfoActivity
import com.alvatia.app.user_center.MainPhoneActivity
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.extensions.findViewByHolder
import com.alvatia.model.user_center.ContactListItem
import com.alvatia.model.user_center.DeletePhoneRequest
import com.alvatia.model.user_center.MainPhoneResponse
import com.alvatia.net.ZBJCallback
import com.alvatia.net.request.ZBJRequestHostPage
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ToastUtils

class ContactListAdapter(private val mContext: Context, private val mDataList: MutableList<ContactListItem>) : BaseAdapter() {
    /**
     * The cast throws ClassCastException at construction unless the context passed in is a
     * ZBJRequestHostPage.
     */
    private val mUserCenterLogic = UserCenterLogic(mContext as ZBJRequestHostPage)
    /**
     * Index of the row whose delete was last tapped, or -1 until a tap happens. The asynchronous
     * response in deletePhoneItem removes the entry at this index.
     */
    private var deletePosition: Int = -1
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: View = convertView ?: View.inflate(mContext, R.layout.item_phone_list, null)

        val itemModel = getItem(position)
        viewHolder.findViewByHolder<TextView>(R.id.item_phone_list_number).text = itemModel.phone
        val label = viewHolder.findViewByHolder<TextView>(R.id.item_phone_list_label)
        // The default label shows only when defaultAnswer is exactly "1". Any other value, null
        // included, hides it.
        if ("1" == itemModel.defaultAnswer) {
            label.visibility = View.VISIBLE
        } else {
            label.visibility = View.GONE
        }
        val edit_view = viewHolder.findViewByHolder<TextView>(R.id.item_phone_list_edit_view)
        // An expire state of "0" greys out the edit action and attaches no listener. Any other
        // state enables it.
        if ("0" == CommInfoActivity.mExpireState) {
            edit_view.setTextColor(mContext.resources.getColor(R.color.text_11))
        } else {
            edit_view.setTextColor(mContext.resources.getColor(R.color.text_10))
            edit_view.setOnClickListener {
                //跳转至 主叫号码 修改界面
                val intent = Intent(mContext, MainPhoneActivity::class.java)
                val bundle = Bundle()
                bundle.putInt(MainPhoneActivity.IS_FROM, MainPhoneActivity.MODIFY_PHONE)
                bundle.putString(MainPhoneActivity.BIND_ID, CommInfoActivity.BIND_ID)
                bundle.putString(MainPhoneActivity.GROUP_ID, itemModel.groupId)
                bundle.putString(MainPhoneActivity.CHANGE_PHONE, itemModel.phone)
                bundle.putString(MainPhoneActivity.IS_DEFAULT_ANSWSER, itemModel.defaultAnswer)
                intent.putExtras(bundle)
                mContext.startActivity(intent)
            }
        }


        val delete_view = viewHolder.findViewByHolder<TextView>(R.id.item_phone_list_delete_view)
        // Delete is disabled when the state is expired or the row is the default number, so the
        // default answering number cannot be deleted from its row.
        if ("0" == CommInfoActivity.mExpireState || "1" == itemModel.defaultAnswer) {
            delete_view.setTextColor(mContext.resources.getColor(R.color.text_11))
            delete_view.isClickable = false
        } else {
            delete_view.isClickable = true
            delete_view.setTextColor(mContext.resources.getColor(R.color.text_10))
            delete_view.setOnClickListener {
                deletePosition = position
                val zbjMessageBox = ZBJMessageBox.Builder(mContext)
                        .setText("是否需要删除当前主叫号码？")
                        .setButtonText(arrayOf("取消", "删除"))
                        .setButtonColorIndex(1)
                        .setButtonColor(mContext.resources.getColor(com.telnoren.platform.R.color.red))
                        .setListener(MessageBoxListener(itemModel.groupId!!))
                        .build()
                zbjMessageBox.showBox()
            }
        }
        return viewHolder
    }

    private fun deletePhoneItem(groupId: String) {
        // mBindId!! throws if CommInfoActivity has no bind id set.
        val deletePhoneRequest = DeletePhoneRequest(CommInfoActivity.mBindId!!, groupId)
        mUserCenterLogic.deleteContactPhone(deletePhoneRequest, object : ZBJCallback<MainPhoneResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<MainPhoneResponse>?) {
                // Only resultCode 0 is handled; null data or any other code leaves the list
                // unchanged and shows no message.
                if (zbjResponseData != null && zbjResponseData.resultCode == 0) {
                    val deletePhoneResponse = zbjResponseData.responseInnerParams as MainPhoneResponse
                    if (deletePhoneResponse != null) {
                        // modifyResult!! throws if the response has no result flag. True removes
                        // the row at deletePosition and redraws the list, while false shows a
                        // failure toast.
                        if (deletePhoneResponse.modifyResult!!) {
                            mDataList.removeAt(deletePosition)
                            notifyDataSetChanged()
                        } else {
                            ToastUtils.show(mContext, "删除失败", 3)
                        }
                    } else {
                        ToastUtils.show(mContext, "服务器返回数据错误", 1)
                    }
                }
            }
        })
    }

    override fun getItem(position: Int): ContactListItem {
        return mDataList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    private inner class MessageBoxListener(private val groupId: String) : BaseNoticeWindow.OnButtonListener {
        override fun onSureListener(v: View?) {}
        override fun onDiscardListener(v: View?) {}
        /**
         * The delete request is sent from onDismissListener; onSureListener and onDiscardListener
         * do nothing.
         */
        override fun onDismissListener(v: View?, nType: Int) {
            deletePhoneItem(groupId)
        }
    }
}
