/*
 * Lets the user add a new calling number or edit an existing one, with the mode taken from the
 * IS_FROM extra of the launching intent. initView reads the mode and its ids from the intent
 * before initListener wires the confirm button, which depends on isFrom, bindId or groupId.
 * Confirming sends an AddPhoneRequest or ModifyPhoneRequest through UserCenterLogic while a
 * loading indicator shows. On success it broadcasts CommInfoActivity.NOTIFY_UPDATE_DATA with the
 * returned bind id and finishes. defaultAnswer carries "1" or "0" from the checkbox into either
 * request.
 */
package com.alvatia.app.user_center

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.telnoren.platform.base.ZbjBaseActivity
import com.telnoren.platform.widget.TopTitleView
import com.telnoren.platform.widget.ZBJLoadingProgress
import com.alvatia.app.user_center.logic.UserCenterLogic
import com.alvatia.model.user_center.AddPhoneRequest
import com.alvatia.model.user_center.MainPhoneResponse
import com.alvatia.model.user_center.ModifyPhoneRequest
import com.alvatia.net.ZBJCallback
import com.alvatia.net.response.ZBJResponseData
import com.alvatia.witkey.R
import com.alvatia.witkey_utils.ToastUtils
import kotlinx.android.synthetic.main.activity_add_phone.*

class MainPhoneActivity : ZbjBaseActivity() {//添加/修改主叫号码


    private var changePhone=""
    // Either "0" or "1". It goes out as the third field of both requests, is set by the checkbox
    // listener, and is forced to "1" in initView when the default answer is already chosen.
    private var defaultAnswer="0"
    // -1 means no mode was passed. The confirm handler then throws.
    private var isFrom=-1
    private lateinit var mUserCenterLogic:UserCenterLogic
    private var chooseDefaultAnswser=false
    // Assigned only in ADD_PHONE mode, as groupId is only in MODIFY_PHONE mode. Reading the one
    // that was not assigned throws UninitializedPropertyAccessException.
    private lateinit var bindId:String
    private lateinit var groupId:String
    private lateinit var progress:ZBJLoadingProgress
    companion object {
        val CHANGE_PHONE="changePhone"
        val BIND_ID="bindId"
        val GROUP_ID="groupId"
        val CHOOSE_DEFALULT_ANSWSER="choose_defalult_answser"
        val IS_DEFAULT_ANSWSER="is_default_answser"
        val IS_FROM="isFrom"
        val ADD_PHONE=0
        val MODIFY_PHONE=1

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_phone)
        initView()
        initListener()
    }

    private fun initView() {

        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back)
        mPhoneEditText.setDelImgRes(R.drawable.delete_circle_left_pading)

        mUserCenterLogic= UserCenterLogic(this)
        progress = ZBJLoadingProgress.getLoadingObject(this)


        val intent = intent
        // Missing extras throw here during onCreate, so the activity fails to open.
        val bundle = intent.extras ?: throw  Exception("bundle 不允许为null")
        // Keeps -1 when the key is absent.
        isFrom=bundle.getInt(IS_FROM,isFrom)
        when(isFrom){
            ADD_PHONE ->{
                mTopTitleView.setMiddleText("添加主叫号码")
                bindId=bundle.getString(BIND_ID)
                chooseDefaultAnswser=bundle.getBoolean(CHOOSE_DEFALULT_ANSWSER)
            }
            MODIFY_PHONE ->{
                mTopTitleView.setMiddleText("主叫号码修改")
                groupId=bundle.getString(GROUP_ID)
                changePhone=bundle.getString(CHANGE_PHONE)
               defaultAnswer= bundle.getString(IS_DEFAULT_ANSWSER)
                mPhoneEditText.setText(changePhone)
                // Places the cursor after the prefilled number.
                mPhoneEditText.setSelection(changePhone.length)
            }
        }

        // Either path can arrive with default answer already chosen (ADD via the boolean flag,
        // MODIFY via "1"). The box is then shown selected and made unclickable so it cannot be
        // cleared. defaultAnswer is set to "1", which matters in ADD mode where it was still "0".
        if (chooseDefaultAnswser || "1"==defaultAnswer) {//判断CheckBox的状态,是否需要勾选
            mAddPhoneCheckBox.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select)
            mAddPhoneCheckBox.isClickable=false
            defaultAnswer="1"
        }

    }

    private fun initListener() {
        //返回
        mTopTitleView.setTopTitleListener(object : TopTitleView.ITopTitleListener{
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onRightClick(view: View?) {  }
        })
        //默认应答号码勾选与否
        mAddPhoneCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {//已勾选
                defaultAnswer="1"
                mAddPhoneCheckBox.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_select)
            } else { //未勾选
                defaultAnswer="0"
                mAddPhoneCheckBox.setBackgroundResource(com.telnoren.platform.R.drawable.check_boxes_unselected)
            }
        }

        //添加/修改按钮
        mConfirmAddPhoneBtn.setOnClickListener {
            // Trimming means input of only spaces becomes empty and is rejected below.
            var phone=mPhoneEditText.text?.trim().toString()
            if(TextUtils.isEmpty(phone)){
                ToastUtils.show(this,"号码不能为空",3)
                return@setOnClickListener
            }
            // The else branch is reached only when isFrom is neither 0 nor 1.
            when(isFrom){
                ADD_PHONE -> addPhone(phone)
                MODIFY_PHONE -> modifyPhone(phone)
                else ->throw  Exception("传入的isFrom错误!")
            }
        }
    }

    /**
     * 添加主叫号码
     */
    private fun addPhone(phone: String) {
        val addPhoneRequest = AddPhoneRequest(bindId, phone, defaultAnswer)
        progress.showLoading()
        mUserCenterLogic.addContactPhone(addPhoneRequest, object :
                ZBJCallback<MainPhoneResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<MainPhoneResponse>?) {
            progress.dismisLoading()
                // When resultCode is not 0 or the response is null, the loading indicator is
                // dismissed, but no message is shown and the screen stays open.
                if (zbjResponseData?.resultCode == 0) {
                    val addPhoneResponse=zbjResponseData.responseInnerParams as MainPhoneResponse?
                    if (addPhoneResponse != null) {
                        // The !! throws if modifyResult is null. A false value only shows the
                        // failure toast, and the screen stays open for a retry.
                        if (addPhoneResponse.modifyResult!!) {
                            // Broadcasts the bind id returned by the server, not the local bindId
                            // field.
                            notifyUpdateData(addPhoneResponse.bindId.toString())
                            finish()
                        } else ToastUtils.show(this@MainPhoneActivity, "添加失败", 3)
                    } else ToastUtils.show(this@MainPhoneActivity, "服务器返回数据错误", 1)
                }
            }
        })
    }

    /**
     * 修改主叫号码
     */
    private fun modifyPhone(phone: String) {
        val modifyPhoneRequest = ModifyPhoneRequest(groupId, phone, defaultAnswer)
        progress.showLoading()
        mUserCenterLogic.modifyContactPhone(modifyPhoneRequest, object :
                ZBJCallback<MainPhoneResponse>() {
            override fun onComplete(zbjResponseData: ZBJResponseData<MainPhoneResponse>?) {
                progress.dismisLoading()
                // Handled the same way as in addPhone, with a different failure toast.
                if (zbjResponseData?.resultCode == 0) {
                    val modifyPhoneResponse=zbjResponseData.responseInnerParams as MainPhoneResponse?
                    if (modifyPhoneResponse != null) {
                        if (modifyPhoneResponse.modifyResult!!) {
                            notifyUpdateData(modifyPhoneResponse.bindId.toString())
                            finish()
                        } else ToastUtils.show(this@MainPhoneActivity, "修改失败", 3)
                    } else ToastUtils.show(this@MainPhoneActivity, "服务器返回数据错误", 1)
                }
            }
        })
    }

    // Sends a broadcast whose only extra is the bind id under CommInfoActivity.BIND_ID. Any
    // receiver registered for that action can refresh from it.
    private fun notifyUpdateData(bindId: String) {
        val intent= Intent(CommInfoActivity.NOTIFY_UPDATE_DATA)
        val bundle=Bundle()
        bundle.putString(CommInfoActivity.BIND_ID, bindId)
        intent.putExtras(bundle)
        sendBroadcast(intent)
    }


}
