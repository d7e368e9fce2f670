/*
 * Shows one notice passed in the serializable extra "n". onCreate binds the views and loadNotice
 * sends request 12; when it succeeds, showContent reads the body from the controller and fills the
 * title, time and content. The delete button opens a confirmation dialog. A later success with
 * code 23 sets result 5 and finishes, which the list screen uses to remove the notice. The task
 * button opens NewOrderFinalActivity with the notice's task id.
 */
package com.alvatia.witkey.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatia.net.IResponse;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.notice.Notice;
import com.alvatia.witkey.model.notice.UpdateNoticeRequest;

import unnamed.UserSession;

public class NoticeInfoActivity extends BaseActivity {
	
	/**
	 * Set from the intent in loadNotice; showContent stores the loaded body in it and openTaskInfo
	 * reads its task id.
	 */
	Notice notice;
	private View titleBackButton;
	private View deleteButton;
	private TextView titleText;
	private TextView timeText;
	private TextView contentText;
	private View taskInfoButton;
	
	private void initViews(){
		titleBackButton = findViewById(R.id.back);
		deleteButton = findViewById(R.id.del);
		titleText = (TextView)findViewById(R.id.title_tv);
		timeText = (TextView)findViewById(R.id.time_tv);
		contentText = (TextView)findViewById(R.id.content_tv);
		taskInfoButton = findViewById(R.id.task_info_bt);
	}
	
	private void initListeners(){
		titleBackButton.setOnClickListener(new InfoBackClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		taskInfoButton.setOnClickListener(new TaskInfoClickListener(this));
	}
	
	final void showDeleteDialog(){
		new AlertDialog.Builder(this)
			.setTitle("确定删除此消息？")
			.setMessage("删除后，此消息将不会显示在您的消息列表中")
			.setPositiveButton("确认", new ConfirmDeleteListener(this))
			.setNegativeButton("取消", new CancelDeleteListener(this))
			.create()
			.show();
	}
	
	private void loadNotice(){
		notice = (Notice)this.getIntent().getSerializableExtra("n");
		// Without the extra, a toast is shown and the screen closes without sending any request.
		if(notice == null){
			showToast("没找到该消息内容");
			finish();
		}else{
			// With no user no request is sent, so the views stay empty.
			if(UserSession.getUser()==null){
				return;
			}
			UpdateNoticeRequest request = new UpdateNoticeRequest();
			request.setNotice_id(notice.getNotice_id());
			request.setToken(UserSession.getUser().getToken());
			mUserController.sendRequest(12, request);
		}
	}
	
	private void showContent(){
		try {
			// Any exception while reading or showing the content is printed, and the views keep
			// whatever they already held.
			String data =mUserController.getNoticeContent();
			
			notice.setContent(data);
			
			titleText.setText(notice.getTitle());
			timeText.setText(notice.getDatestr());
			
			String content = data;
			// Literal "/r/n" sequences become real line breaks, so "a/r/nb" shows on two lines.
			content = content.replace("/r/n", "\r\n");
			contentText.setText(content);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void openTaskInfo(){
		Intent intent = new Intent();
		intent.setClass(NoticeInfoActivity.this, NewOrderFinalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("task_id", notice.getTask_id());
		// Task type 0 and isFav "0" are always sent, whatever the notice.
		bundle.putInt("task_type", 0);
		bundle.putString("isFav", "0");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_content);
		initViews();
		initListeners();
		
		loadNotice();
	}
	
	/**
	 * Failures are ignored, so a failed load leaves the screen as it was.
	 */
	@Override
	public void onFailed(int requestCode, IResponse response) {
	}

	@Override
	public void onSuccess(int requestCode) {
		switch(requestCode){
		case 12:
			showContent();
			break;
			
		case 23:
			// Result 5 is the signal NoticeCenterActivity checks before removing this notice from
			// its list.
			setResult(5);
			finish();
			break;
		}
	}
	
	
}
