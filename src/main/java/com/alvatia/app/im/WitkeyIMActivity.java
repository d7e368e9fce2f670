/*
 * Extends the chat screen. It marks the current target as the chatting user in LoginHelper for
 * this activity's lifetime and registers itself with the socket. Text passed in as "KEY_CONTENT"
 * is held and sent once the socket reports "Connected". A new intent switches the chat to another
 * target in place.
 */
package com.alvatia.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.im.im_sockets.ImSocketConnect;

import unnamed.LoginHelper;

/**
 * IM聊天
 *
 */
public class WitkeyIMActivity extends IMUIActivity {
	/**
	 * Held from the launch extras until the socket reports "Connected"; it is then sent once and
	 * set to "".
	 */
	private String pendingContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginHelper.setChattingUserId(toUserId);

		ImSocketConnect.getInstence().registInterface(this);
		Bundle extras = getIntent().getExtras();
		// 从其他页面跳转后，如果有输入内容，存储
		if (extras != null) {
			pendingContent = extras.getString("KEY_CONTENT");
			if (pendingContent != null && contentEdit != null) {
			}
		}
	}

	@Override
	public void onCreateState(String state) {
		if ("OK".equals(state)) {
			connected = true;
		} else if ("Connected".equals(state)) {
			// Clearing the text after sending keeps a later "Connected" state from sending it a
			// second time.
			if (pendingContent != null && !pendingContent.equals("")) {
				// 维持在线，并发消息
				ImSocketConnect.getInstence().toSendMsg(pendingContent);
				pendingContent = "";
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginHelper.setChattingUserId("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回
			ZbjClickManager
					.getInstance()
					.insertNormalLog(new ClickPage("message_detail", ""),
							new ClickElement("button", "「返回」"));
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String getPageName() {
		return "message_detail";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Setting firstLoad makes the next refresh scroll to the end for the new conversation; the
		// socket interface is removed before the new extras are read.
		firstLoad = true;
		ImSocketConnect.getInstence().removeInterface(this);
		super.onNewIntent(intent);
		Bundle b = intent.getExtras();
		// Without extras the current target and messages are kept; with extras the target changes
		// and every list is emptied through resetChat.
		if (b != null) {
			toUserId = b.getString("TO_USERID");
			toNick = b.getString("TO_NICK");
			LoginHelper.setChattingUserId(toUserId);
			resetChat();
		}
	}

}
