/*
 * Shows a dialog whose input starts with the text given at construction, limited to 12 characters,
 * and sends the trimmed entry as a nickname change through UserCenterLogic when the right button
 * is pressed. onCreate sets the layout first, then initView fills the input and setListener wires
 * the buttons, since both need the inflated views. The network callback sets isChangeSuccess and
 * dismisses the dialog after any response, so a caller can read changeName and isChangeSuccess
 * once it is dismissed.
 */
package com.alvatia.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils

import com.alvatia.app.user_center.CommInfoActivity
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.model.base.BaseResponse
import com.alvatia.model.user_center.ChangeNickNameRequest
import com.alvatia.net.ZBJCallback
import com.alvatia.net.request.ZBJRequestHostPage
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ToastUtils

import kotlinx.android.synthetic.main.dialog_remark.*

class RemarkDialog : Dialog {
    // Holds the trimmed input from the last right-button press, including presses that fail the
    // checks below.
    var changeName = ""
    // Becomes true only for a non-null response with result code 0, and is set back to false
    // otherwise.
    var isChangeSuccess = false

    private var text: String = ""
    private val mUserCenterLogic: UserCenterLogic

    constructor(context: Context, text: String) : this(context)
    {
        this.text = text
    }

    // The context is cast to ZBJRequestHostPage, so passing a context of any other type throws
    // ClassCastException here.
    constructor(context: Context) : super(context, R.style.normal_dialog) {
        mUserCenterLogic = UserCenterLogic(context as ZBJRequestHostPage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_remark)
        initView()
        setListener()
    }

    private fun initView() {
        mDialogInput.setDelImgRes(R.drawable.delete_circle)
        mDialogInput.setText(text)
        // Places the cursor after the prefilled text.
        mDialogInput.setSelection(text.length)
        mDialogInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(12)))
    }

    private fun setListener() {
        mDialogLeftBtn.setOnClickListener {
            dismiss()
        }
        mDialogRightBtn.setOnClickListener {
            // Trimming both ends means input of only spaces counts as empty and never reaches the
            // request.
            changeName = mDialogInput.getText()?.trim().toString()
            if (TextUtils.isEmpty(changeName))
                ToastUtils.show(context, "备注不能为空", 3)
            else {
                if (changeName.length > 12) {
                    ToastUtils.show(context, "昵称最多12个字符", 3)
                } else {
                    changeNickName(changeName)
                }
            }
        }
    }

    private fun changeNickName(name: String) {
        // The customer id comes from a static field on CommInfoActivity, so it must be set before
        // the button is pressed.
        val changeNickNameRequest = ChangeNickNameRequest(CommInfoActivity.mCustomerId.toString(), name)
        mUserCenterLogic.changeNickName(changeNickNameRequest, object : ZBJCallback<BaseResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<BaseResponse>?) {
                // A null response is treated like a failing result code.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    isChangeSuccess = true
                } else {
                    isChangeSuccess = false
                    ToastUtils.show(context, "备注修改失败", 1)
                }
                dismiss()
            }
        })
    }
}
