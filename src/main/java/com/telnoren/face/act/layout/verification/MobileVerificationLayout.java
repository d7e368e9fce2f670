/*
 * Runs the mobile verification step: the user enters a phone number, or sees the one stored in
 * Session locked, requests an SMS code, then submits it. Sending validates the number, posts it,
 * and on success starts a countdown on the send button and keeps the parsed reply, whose
 * verification key must exist before submitting. Submitting posts the code with that key and, on
 * success, tells the base callback to show the ID card step and move forward. A text watcher on
 * both fields keeps Next enabled only while both are non-empty, and one reused Toast carries every
 * user message.
 */
package com.telnoren.face.act.layout.verification;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.utils.StringUtils;
import com.telnoren.face.R;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.AbsBaseLayout;
import com.telnoren.face.biz.MobileBiz;
import com.telnoren.face.custom.TimeHandler;
import com.telnoren.face.customview.EditTextDeleteView;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.MobileVerifyEntity;
import com.telnoren.face.http.Config;
import com.telnoren.face.http.HttpManager;
import com.telnoren.face.session.Session;
import com.telnoren.face.util.Utils;

public class MobileVerificationLayout extends AbsBaseLayout implements IBiz,View.OnClickListener,TextWatcher {

    private ViewGroup root = null;
    private LayoutInflater inflater = null;
    private TextView mMobileText = null;
    private TextView mVerCodeText = null;
    private Button mVerCodeBtn = null;
    private Button mNextBtn = null;
    private MobileBiz mBiz = null;
    /**
     * Parsed reply of the last successful code request; null until then, and onMobileVerify
     * refuses to submit without its verKey.
     */
    private MobileVerifyEntity entity = null;
    /**
     * Created on first use by getThisToast and reused for every message.
     */
    private Toast thisToast = null;

    public MobileVerificationLayout(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
        context = (Activity) parentContainer.getContext();

        inflater = LayoutInflater.from(context);
        root = (ViewGroup) inflater.inflate(R.layout.face_phone_ver_layout, null);
        // Root is attached at construction, so the step is visible as soon as it is built.
        this.parentContainer.addView(root);
        init();
    }

    private void init(){

        mBiz = new MobileBiz();

        mMobileText = (EditTextDeleteView)root.findViewById(R.id.face_phone_edit);
        mVerCodeText = (EditText)root.findViewById(R.id.face_verifycode_edit);
        mVerCodeBtn = (Button)root.findViewById(R.id.face_verifycode_send_btn);
        mNextBtn = (Button)root.findViewById(R.id.next_btn);

        mVerCodeBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);

        mMobileText.addTextChangedListener(this);
        mVerCodeText.addTextChangedListener(this);

        // A number already held in Session is shown read-only; otherwise the field starts empty
        // and editable.
        if(StringUtils.isNullOrEmpty(Session.mobile)){
            mMobileText.setText("");
            mMobileText.setEnabled(true);
        }else{
            mMobileText.setText(Session.mobile);
            mMobileText.setEnabled(false);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public void doNext(IBiz iBiz) {

    }

    @Override
    public void showLive(IDCardVerifyEntity verifyEntity) {

    }

    @Override
    public void showSuccessMessage() {

    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {
        Log.i("errorcode","errrorcode:"+errCode);
        // Logs the code and passes the failure unchanged to the base callback.
        getiBaseCallback().showFailMessage(errCode,big_tips,small_tips,isRetry);

    }

    @Override
    public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyBack() {
        return false;
    }

    @Override
    public void onAttach() {
        // Re-adding root puts it on top of the parent; clearing the code field below fires
        // afterTextChanged, which disables Next until a new code is typed.
        parentContainer.removeView(root);
        parentContainer.addView(root);
        //重置验证码栏
        mVerCodeText.setText("");
    }

    @Override
    public void onRetryFaceVerify() {

    }

    @Override
    public void removeFromParent() {
        parentContainer.removeView(root);
    }

    @Override
    public void onBizSuccess(Object obj) {

    }

    @Override
    public void onBizFail(int errCode, String big_tips, String small_tips, boolean isRetry) {

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.face_verifycode_send_btn){
            sendVerifiction(this);
        }else if(view.getId()==R.id.next_btn){
            onMobileVerify();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Runs for edits in either field: a filled number with an empty code disables Next, both
        // filled enables it; the content itself is not validated here.
        if(StringUtils.isNullOrEmpty(mMobileText.getText().toString()) || StringUtils.isNullOrEmpty(mVerCodeText.getText().toString())){
            mNextBtn.setEnabled(false);
        }else {
            mNextBtn.setEnabled(true);
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifiction(final IBiz iBiz){

        String mobile = mMobileText.getText().toString();

        //手机号验证
        if(!Utils.isMobile(mobile)){
            // An invalid number only shows a toast and sends nothing.
            getThisToast().setText(R.string.enter_real_phone_number);
            getThisToast().show();
        }else {
            // The countdown and the saved entity are set only on success; a failed request leaves
            // both unchanged and shows nothing to the user.
            requestPOST(context,Config.getURL_GET_VERIFICATION(),mBiz.onSendVertify(mobile),0,new HttpManager.IHttpCallback() {
                @Override
                public void onSuccess(int target, String msg) {

                    new TimeHandler(mVerCodeBtn,context.getString(R.string.get_verification)).beginVerifyTime();
                    entity = mBiz.parseString2Entity(msg);
                    getThisToast().setText(R.string.send_verity_code_ok);
                    getThisToast().show();
                }
                @Override
                public void onFail(int target, String msg) {

                }
            });
            // Focus moves to the code field right after the request is issued, without waiting for
            // its reply.
            mVerCodeText.requestFocus();
        }
    }

    /**
     * 获取服务器验证码后，进行手机号验证
     */
    private void onMobileVerify(){
        String verCode = mVerCodeText.getText().toString();
        // An empty code is not checked here; the text watcher keeps Next disabled while the field
        // is empty.
        if(entity == null || entity.getVerKey() == null){
            getThisToast().setText("请点击获取验证码按钮");
            getThisToast().show();
            return;
        }
        String verKey = entity.getVerKey();
        getiBaseCallback().openLoading();
        // The loading indicator opened above is closed on both outcomes; on failure the server
        // message is shown as a toast.
        requestPOST(context,Config.getURL_MOBILE_VERIFICATION(),mBiz.onMobileVertify(verCode,verKey),0,new HttpManager.IHttpCallback() {
            @Override
            public void onSuccess(int target, String msg) {
                //进入第二步
                getiBaseCallback().closeLoading();
                getiBaseCallback().showIdCard();
                getiBaseCallback().onForard();

            }
            @Override
            public void onFail(int target, String msg) {
                getiBaseCallback().closeLoading();
                getThisToast().setText(msg);
                getThisToast().show();
            }
        });
    }

    private Toast getThisToast(){
        // One centered, long-duration Toast is reused so a new message replaces the previous text
        // instead of queuing another toast.
        if(thisToast == null){
            thisToast = Toast.makeText(context,"",Toast.LENGTH_LONG);
            thisToast.setGravity(Gravity.CENTER,0,0);
        }
        return thisToast;
    }
}
