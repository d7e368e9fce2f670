/*
 * Chat screen built on IMUIActivity that records the current chat partner in ImStateHelper while
 * it is open and clears it on destroy. A message passed in the KEY_CONTENT extra is held until the
 * socket reports "Connected" and is then sent once. When a new intent arrives, the activity
 * unregisters from the socket, switches to the new partner from the extras and reconnects.
 */
package com.alvatia.imbundle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.im.im_sockets.ImSocketConnect;

import unnamed.ImStateHelper;

public class WitkeyIMActivity extends IMUIActivity {
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses to_userid as it stands after super.onCreate has run.
        ImStateHelper.setChattingUserId(to_userid); //标记开始与此用户聊天
        ImSocketConnect.getInstence().registInterface(this);
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null){
    		content = bundle.getString("KEY_CONTENT");
    		if(content != null && et_content != null){
    		}
    	}
    }
    @Override
    public void onCreateState(String state) {
        // "OK" only marks the connection. "Connected" sends any pending content, then empties it
        // so that a later "Connected" does not send it again.
        if ("OK".equals(state)) {
            isConnected = true;
        } else if ("Connected".equals(state) && content !=null && !content.equals("")) {
        	ImSocketConnect.getInstence().toSendMsg(content);
        	content = "";
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	ImStateHelper.setChattingUserId(""); //清除标记的当前聊天用户Id
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key logs a click and then still falls through to the default handling below.
		case KeyEvent.KEYCODE_BACK:
			ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	// The listener is removed before super.onNewIntent runs. Only when extras are present are
    	// the target id and nickname replaced, the chat mark updated and reConnect called.
    	isFirstIn = true;
    	ImSocketConnect.getInstence().removeInterface(this);
    	super.onNewIntent(intent);
    	Bundle bundle = intent.getExtras();
		if(bundle != null){
			to_userid = bundle.getString("TO_USERID");
			to_nickname = bundle.getString("TO_NICK");
			ImStateHelper.setChattingUserId(to_userid); //标记开始与此用户聊天
			reConnect();
		}
    }
}
