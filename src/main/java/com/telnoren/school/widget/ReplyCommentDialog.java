/*
 * Bottom-anchored, full-width dialog for posting a reply to an existing comment on an article.
 * Callers must pass both ids to setData before show, which otherwise refuses to open. Send checks
 * that the text is not blank, then posts the reply through the controller behind a loading
 * indicator. On success it logs a click, clears the input, broadcasts a refresh action for the
 * comment list and closes. The Context is cast to ZBJRequestHostPage when sending.
 */
package com.telnoren.school.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.school.R;
import com.telnoren.school.config.ClickElement;
import com.telnoren.school.controller.ServiceDetailController;
import com.alvatia.plugin.school.model.CommentAddRequest;
import com.alvatia.plugin.school.model.CommentAddResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;

public class ReplyCommentDialog extends Dialog {
	private Context mContext;

	private TextView mCancle;
	private TextView mSend;
	private EditText mContent;

	private ZBJLoadingProgress mProgres;
	private ServiceDetailController serviceDetailController = new ServiceDetailController();

	/**
	 * -1 marks an unset id; show() checks both ids against it.
	 */
	private long mCommentId = -1;
	private long mArticleId = -1;

	public ReplyCommentDialog(Context context) {
		super(context);
		init(context);
	}

	public ReplyCommentDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected ReplyCommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	public void setData(long commentId, long articleId) {
		mCommentId = commentId;
		mArticleId = articleId;
	}

	private void init(Context context) {
		// The visible state opens the keyboard with the dialog, and adjust-resize shrinks the
		// window instead of letting the keyboard cover it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView(context);
		initListener();
	}

	private void initView(Context context) {
		mContext = context;
		mProgres = ZBJLoadingProgress.getLoadingObject(mContext);
		// The content must be set before the findViewById calls below, or they would find no
		// views.
		setContentView(R.layout.dialog_add_comment);
		Window window = getWindow();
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
				ReplyCommentDialog.this.dismiss();
			}
		});

		mSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateData()) {
					CommentAddRequest request = new CommentAddRequest();
					request.setCommentId(mCommentId);
					request.setArticleId(mArticleId);
					// Leading and trailing whitespace is trimmed, matching the check in
					// validateData.
					request.setContent(("" + mContent.getText()).trim());
					request.setReplyType(2);
					mProgres.showLoading();
					serviceDetailController.addComment(request, (ZBJRequestHostPage) mContext, new ZBJCallback<CommentAddResponse>() {
						@Override
						public void onComplete(ZBJResponseData zbjResponseData) {
							mProgres.dismisLoading();
							if (zbjResponseData.getResultCode() == 0) {
								ZbjClickManager.getInstance().setPageValue(mArticleId + "");
								ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "回复"));
								mContent.setText("");
								ZBJToast.show(mContext, "回复成功");
								// Receivers registered for this action are told to reload the
								// comment list.
								Intent intent = new Intent("com.alvatia.witKe.servicecommentadapter.comment.refresh");
								mContext.sendBroadcast(intent);  // 刷新评论列表
								ReplyCommentDialog.this.dismiss();
							} else if (4 == zbjResponseData.getResultCode()) {
								if (zbjResponseData.getResponseBSData().getErrCode() == -4) {
									ZBJToast.show(mContext, zbjResponseData.getResponseBSData().getErrMsg() + "");
								} else {
									ZBJToast.show(mContext, "评论失败");
								}
							} else {
								ZBJToast.show(mContext, "回复失败");
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void show() {
		// Without ids from setData, a toast is shown and the dialog stays hidden.
		if (mCommentId == -1 || mArticleId == -1) {
			ZBJToast.show(mContext, "please set data firstly");
			return;
		}

		super.show();
	}

	private boolean validateData() {
		boolean ret = true;
		// Prefixing "" turns the Editable into a String, and trimming makes whitespace-only input
		// count as empty.
		String content = ("" + mContent.getText()).trim();
		if (TextUtils.isEmpty(content)) {
			ZBJToast.show(mContext, "请填写内容");
			ret = false;
		}

		return ret;
	}
}
