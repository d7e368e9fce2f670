/*
 * Shows the name, ID number and validity date from an OCR result in editable fields, checks what
 * the user leaves there, and then runs a network check before handing an IDCardVerifyEntity to the
 * caller's IBiz. The constructor inflates the layout and attaches it to the parent container at
 * once. fill copies an OCREntity into the fields. doNext validates the fields, opens the loading
 * indicator and calls LiveBiz.netWorkWarranty, whose Handler reply becomes onBizSuccess or
 * onBizFail. The parent container is shared, so attaching and leaving both go through removeView
 * on the same root.
 */
package com.telnoren.face.act.layout.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.face.R;
import com.telnoren.face.act.callback.IBiz;
import com.telnoren.face.act.layout.AbsBaseLayout;
import com.telnoren.face.biz.IDCardBiz;
import com.telnoren.face.biz.LiveBiz;
import com.telnoren.face.customview.EditTextDeleteView;
import com.telnoren.face.entity.IDCardVerifyEntity;
import com.telnoren.face.entity.OCREntity;
import com.telnoren.face.util.ToastUtils;
import com.telnoren.face.util.Utils;

public class IDCardLayoutDetail extends AbsBaseLayout {
	private ViewGroup root = null;
	private OCREntity ocr = null;
	private IDCardVerifyEntity idcard = null;
	
	private EditTextDeleteView detail_name = null;
	private EditTextDeleteView detail_no = null;
	private TextView detail_date = null;
	
	private IDCardBiz idcBiz = null;
	
	public IDCardLayoutDetail(ViewGroup parentContainer) {
		this.parentContainer = parentContainer;
		this.context = (Activity) this.parentContainer.getContext();
		root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.face_idcard_detail, null);
		// init ends with onAttach, so the layout is on screen as soon as construction finishes.
		init();
	}
	
	private void init(){
		idcBiz = new IDCardBiz();
		detail_name = (EditTextDeleteView) root.findViewById(R.id.detail_name);
		detail_no = (EditTextDeleteView) root.findViewById(R.id.detail_no);
		detail_date = (TextView) root.findViewById(R.id.detail_date);
		onAttach();
	}
	
	public void fill(OCREntity ocrEntity) {
		// The entity is only kept here; the verify step later reads the text views, so user edits
		// take precedence over the OCR values.
		this.ocr = ocrEntity;
		detail_name.setText(ocrEntity.getName());
		detail_no.setText(ocrEntity.getIdCardNo());
		detail_date.setText(ocrEntity.getValidDate());
	}
	
	/**
	 * Checks run in order: empty, then length of one character or less, then Utils.isChs. The
	 * first failure shows its toast and returns false, so a single character fails on length
	 * before the Chinese check runs.
	 */
	private boolean verifyName(){
		boolean flag = false;
		if(TextUtils.isEmpty(detail_name.getText())){
			ToastUtils.show(context, "请输入姓名!");
		}else if(detail_name.getText().length() <= 1){
			ToastUtils.show(context, "请输入正确的姓名!");
		}else if(!Utils.isChs(detail_name.getText().toString())){
			ToastUtils.show(context, "请输入中文姓名");
		}else{
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Shows a toast for an empty number or one rejected by Utils.isIDCard, and returns true only
	 * when both checks pass.
	 */
	private boolean verifyIDCard(){
		boolean flag = false;
		if(TextUtils.isEmpty(detail_no.getText())){
			ToastUtils.show(context, "请输入身份证号码!");
		}else if(!Utils.isIDCard(detail_no.getText().toString())){
			ToastUtils.show(context, "身份证号码错误");
		}else{
			flag = true;
		}
		return flag;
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
		return root.isShown();
	}

	@Override
	public void doNext(IBiz iBiz) {
		// The && short-circuits, so the number is not checked until the name passes, and at most
		// one toast appears per tap.
		if(verifyName() && verifyIDCard()){
			this.getiBaseCallback().openLoading();
			requestBiz(iBiz);
		}
	}

	@Override
	public void showLive(IDCardVerifyEntity ocr) {
		
	}

	@Override
	public void showSuccessMessage() {
		
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry) {
		
	}

	@Override
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public boolean onKeyBack() {
		removeFromParent();
		// Detaches the layout and returns true to the caller.
		return true;
	}

	@Override
	public void onAttach() {
		// Removing first makes repeated attaches legal, because addView throws
		// IllegalStateException for a child that still has a parent.
		this.parentContainer.removeView(this.root);
		this.parentContainer.addView(this.root);
	}

	@Override
	public void onRetryFaceVerify() {
		
	}

	@Override
	public void removeFromParent() {
		this.parentContainer.removeView(this.root);
	}
	
	private void requestBiz(IBiz iBiz){
		liveAuthVerify(iBiz);
	}
	
	private void liveAuthVerify(final IBiz iBiz) {
		// Skips the network call entirely once the activity is finishing.
		if (!this.context.isFinishing()) {
			LiveBiz mLiveBiz = new LiveBiz();
			mLiveBiz.netWorkWarranty(this.context, new Handler() {
		        @Override
		        public void handleMessage(Message msg) {
		        	// Checked again because the reply arrives asynchronously, possibly after the
		        	// activity has started finishing.
		        	if (!context.isFinishing()) {
			            switch (msg.what) {
			                case 0:	// 成功
			                	// Built from the current field text, not from the stored OCR
			                	// entity.
			                	idcard = new IDCardVerifyEntity();
			                	idcard.setIdCardNo(detail_no.getText().toString());
			                	idcard.setRealName(detail_name.getText().toString());
			                	iBiz.onBizSuccess(idcard);
			                    break;
			                // Any msg.what other than 0 or 1 matches no case, so neither callback
			                // fires.
			                case 1:
			                	iBiz.onBizFail(0, "连接失败，请检查网络", "连接失败，请检查网络", false);
			                    break;
			            }
		        	}
		        }
		    });
		}
	}

}
