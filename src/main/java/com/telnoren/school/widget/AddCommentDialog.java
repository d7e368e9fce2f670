/*
 * Shows a bottom-anchored dialog for writing a comment on one article and posts the text through
 * ServiceDetailController. Every constructor runs init, which sets the keyboard mode, inflates the
 * layout, stretches the window to full width and wires the two buttons. Callers must call setData
 * before show, because show refuses to open while the article id is still -1. On a zero result
 * code the send handler logs the click, clears the field, broadcasts a refresh intent and
 * dismisses the dialog; other results only show a toast.
 */
package com.telnoren.school.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.school.R;
import com.telnoren.school.controller.ServiceDetailController;
import com.alvatia.plugin.school.model.CommentAddRequest;
import com.alvatia.plugin.school.model.CommentAddResponse;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;

public class AddCommentDialog extends Dialog {

	private TextView mCancle;
	private TextView mSend;
	private EditText mContent;
	
	private ZBJLoadingProgress mProgres;
	
	/**
	 * -1 marks an unset article, and show tests for exactly this value.
	 */
	private long mArticleId = -1;

	private Context mContext;
	private ServiceDetailController serviceDetailController = new ServiceDetailController();

	public AddCommentDialog(Context context) {
		super(context);
		init(context);
	}

	public AddCommentDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected AddCommentDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public void setData(long articleId) {
		this.mArticleId = articleId;
	}

	private void init(Context context) {

		// ADJUST_RESIZE shrinks the window above the keyboard, and STATE_VISIBLE opens the
		// keyboard as soon as the dialog appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		this.initView(context);
		this.initListener();
	}

	private void initView(Context context) {

		this.mContext = context;
		this.mProgres = ZBJLoadingProgress.getLoadingObject(this.mContext);

		// The layout has to be set before the findViewById calls below, or they would find no
		// views.
		setContentView(R.layout.dialog_add_comment);
		Window window = this.getWindow();
		WindowManager.LayoutParams wmlp = window.getAttributes();
		wmlp.gravity = Gravity.BOTTOM;
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wmlp);

		mCancle = (TextView) findViewById(R.id.cancle_comment);
		mSend = (TextView) findViewById(R.id.add_comment);
		mContent = (EditText) findViewById(R.id.comment_content);
	}

	private void initListener() {

		mCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validateData()) {
					CommentAddRequest request = new CommentAddRequest();
					request.setArticleId(mArticleId);
					// The same trimmed text that validateData checked is sent, so leading and
					// trailing spaces never reach the request.
					request.setContent((mContent.getText() + "").trim());
					request.setReplyType(1);
					mProgres.showLoading();
					// The context is cast to ZBJRequestHostPage, so the dialog has to be built
					// with a context implementing it, or a tap on send throws ClassCastException.
					serviceDetailController.addComment(request, (ZBJRequestHostPage) mContext,
							new ZBJCallback<CommentAddResponse>() {

						@Override
						public void onComplete(ZBJResponseData zbjResponseData) {
							// The indicator is hidden before the result is checked, so it closes
							// on success and failure alike.
							mProgres.dismisLoading();
							if(zbjResponseData.getResultCode()==0){
								ZbjClickManager.getInstance().setPageValue(mArticleId + "");
								ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "评论"));
								mContent.setText("");
								ZBJToast.show(mContext, "评论成功");
								Intent intent = new Intent("com.alvatia.witKe.servicecommentadapter.comment.refresh");
								mContext.sendBroadcast(intent);
								dismiss();
							}else if(4==zbjResponseData.getResultCode()){
								if(zbjResponseData.getResponseBSData().getErrCode()==-4)
									ZBJToast.show(mContext, zbjResponseData.getResponseBSData().getErrMsg()+"");
								else
									ZBJToast.show(mContext, "评论失败");
							}else{
								ZBJToast.show(mContext, "评论失败");
							}
						}
					});
				}
			}
		});

	}

	@Override
	public void show() {
		if (this.mArticleId == -1) {
			ZBJToast.show(mContext, "please set data firstly");
		} else {
			super.show();
		}
	}
	
	public void hideKeyBoard() {
		
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context is cast to Activity, and the token comes from that activity's focused view,
		// so a view there must hold focus when this is called.
		imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private boolean validateData() {
		boolean flag = true;
		// Empty or whitespace-only input returns false and shows a prompt, which stops the send
		// handler before any request is built.
		String content = (mContent.getText()+"").trim();
		if (TextUtils.isEmpty(content)) {
			flag = false;
			ZBJToast.show(mContext, "请填写评论");
		}
		return flag;
	}

}
