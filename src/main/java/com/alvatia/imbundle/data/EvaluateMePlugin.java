/*
 * Chat-extension button that sends the customer an evaluation invitation and then ends the
 * conversation. onClick logs the tap, requires a session id and asks for confirmation. Confirming
 * runs doEvaluateMe, which builds a NoticeObj and passes it to BasePlugin.getGroupInfo. When the
 * group id arrives, hasGetGroupInfo sends the notice, waits a second and ends the customer-service
 * conversation. It then closes the host activity, or resets the end-conversation flag on failure.
 * The fragment must be an ImConversationFragment throughout.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.NoticeObj;

public class EvaluateMePlugin extends BasePlugin<NoticeObj> implements IPluginModule{

	@Override
	public Drawable obtainDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.evaluate_me_icon);
	}

	@Override
	public String obtainTitle(Context context) {
		return "评价我";
	}

	@Override
	public void onClick(final Fragment fragment, final RongExtension rongExtention) {
		//埋点
		ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发起评价"));
		// A session id that is empty, or is the text "null" in any letter case, stops the flow
		// with only a toast.
		if (TextUtils.isEmpty(((ImConversationFragment) fragment).getSessionId()) || ((ImConversationFragment) fragment).getSessionId().equalsIgnoreCase("null")) {
			ToastUtils.show(rongExtention.getContext(), "请和雇主聊天后再操作", 3);
			return;
		}
		String arrText[] = {"确定", "取消"};
		ZBJMessageBox box = new ZBJMessageBox.Builder(fragment.getContext())
				.setText("发起评价后本次会话将自动结束，确认发起？").setButtonText(arrText).setListener(new BaseNoticeWindow.OnButtonListener() {
					@Override
					public void onSureListener( View v) {
						// Only the confirm button continues; discarding or dismissing the box does
						// nothing.
						doEvaluateMe(fragment, rongExtention);
					}

					@Override
					public void onDiscardListener( View v) {
					}

					@Override
					public void onDismissListener(View v, int nType) {
					}
				}).build();
		box.showBox();
	}

	@Override
	protected void hasGetGroupInfo(final Fragment fragment, final RongExtension rongExtensionfinal, AllMessageObj<NoticeObj> obj, long groupId) {
		((ImConversationFragment)fragment).setEndConversation(true);
		obj.getExtra().setSessionId(((ImConversationFragment)fragment).getSessionId());
		// The group id from the server goes into the notice as its kefu id, written as a decimal
		// string.
		obj.getExtra().setKefuId(groupId + "");
		sendEvaluate(fragment, rongExtensionfinal.getTargetId(), "[评价邀请]", "notice", obj);
		// endConversation runs 1000 ms later through the fragment's view, so the view must still
		// exist when this hook runs.
		fragment.getView().postDelayed(new Runnable() {
			@Override
			public void run() {
				CustomerServiceKit.getInstance().endConversation(rongExtensionfinal.getTargetId(), new CustomerServiceKit.CustomerServiceResultCallback() {
					@Override
					public void onSuccess() {
						// A successful end closes the hosting BaseActivity.
						if (((BaseActivity)fragment.getContext()) != null) {
							((BaseActivity)fragment.getContext()).finish();
						}
					}

					@Override
					public void onError(int i) {
						((ImConversationFragment) fragment).setEndConversation(false);
						// The toast shows the error code; for example, code 5 reads "评价失败（5）".
						ToastUtils.show(fragment.getContext(), "评价失败（" + i + "）", 1);
					}
				});
			}
		}, 1000);
	}

	@Override
	public void onActivityResult(int i, int i1, Intent intent) {

	}

	private void doEvaluateMe(final Fragment fragment, final RongExtension rongExtention) {

		ToastUtils.show(rongExtention.getContext(), "已发起评价邀请", 2);

		// consultId becomes both the notice's advisory id and the tail of the evaluation URL.
		String conId = ((ImConversationFragment)fragment).consultId;
		AllMessageObj<NoticeObj> messageObj = new AllMessageObj<NoticeObj>();
		NoticeObj notice = new NoticeObj();
		notice.setSeatId(RongIMClient.getInstance().getCurrentUserId());
		notice.setUserIdentity(-1);
		notice.setCSID(UserCache.getInstance().getCustomerRongId());
		notice.setCustomerId(rongExtention.getTargetId());
		notice.setUser_advisory_id(conId);
		// Config.type 2 and 4 each have their own evaluation base URL with conId appended. An
		// empty conId gives an empty URL, and any other type leaves the URL unset.
		if(Config.type ==2 ) {
			if (TextUtils.isEmpty(conId)) {

				notice.setWapUrl("");
			} else {

				notice.setWapUrl("http://wen.test.platform.example/contact/evaluation/" + conId);
			}
		}else if(Config.type ==4){
			if (TextUtils.isEmpty(conId)) {

				notice.setWapUrl("");
			} else {

				notice.setWapUrl("http://wen.platform.example/contact/evaluation/" + conId);
			}
		}
		// The notice starts with a zero rating.
		notice.setEvaluate(0.0F);
		notice.initDeviceInfo();
		notice.setSessionId(((ImConversationFragment)fragment).getSessionId());
		messageObj.setExtra(notice);
		// The send itself happens in hasGetGroupInfo once the group-id lookup returns.
		getGroupInfo(fragment, rongExtention, messageObj);
	}
}
