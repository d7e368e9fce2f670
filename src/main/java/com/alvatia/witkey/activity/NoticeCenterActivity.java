/*
 * Shows the logged-in user's notices as a paged list with an unread-count label. onCreate binds
 * the views and sends request 11. When it succeeds, onSuccess advances the shared noticeRequest
 * and handleNoticeResponse reads the response from UserSession, updates the label, switches paging
 * and the empty view, and creates or extends the adapter. Tapping an item marks an unread notice
 * read locally and on the server, then opens NoticeInfoActivity for a result. A result of 5
 * removes the remembered selectedNotice from the adapter and the controller.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.utils.Log;
import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.NoticeListLinkAdapter;
import com.alvatia.witkey.model.notice.GetNoticeRequest;
import com.alvatia.witkey.model.notice.GetNoticeResponse;
import com.alvatia.witkey.model.notice.Notice;
import com.alvatia.witkey.model.user.UserReadRequest;
import com.alvatia.witkey.utils.ClimbListView;
import com.alvatia.witkey.utils.ClimbListView.ClimbListener;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.widgets.NoContentView;

import java.util.List;

import unnamed.UserSession;

public class NoticeCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener,ClimbListener{

	private ListLoadingView loadingView;
	private ClimbListView listView;
	private TextView countText;
	private View backButton;
	/**
	 * Created from the first non-empty page; later pages are appended to it rather than replacing
	 * it.
	 */
	private NoticeListLinkAdapter noticeAdapter = null;
	/**
	 * Kept across requests so its offset carries from page to page; requestNotices creates it the
	 * first time.
	 */
	GetNoticeRequest noticeRequest;
	
	/**
	 * Remembered between launching the detail screen and onActivityResult, which needs its id to
	 * remove it.
	 */
	private Notice selectedNotice;
	/**
	 * Seeded from the response count, then lowered locally each time an unread item is opened.
	 */
	private int unreadCount;
	
	private void openNoticeInfo(Notice notice){
		selectedNotice = notice;
		Intent intent = new Intent();
		intent.setClass(NoticeCenterActivity.this, NoticeInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("n", notice);
		intent.putExtras(bundle);
		// Request code 5 is not checked on return; onActivityResult looks only at the result code.
		startActivityForResult(intent, 5);
	}
	
	private void initViews(){
		loadingView = (ListLoadingView)findViewById(R.id.show_loading);
		listView = (ClimbListView)findViewById(R.id.list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setClimbListener(this);
		listView.setOnItemClickListener(this);
		countText = (TextView)findViewById(R.id.msg_tv);
		backButton = findViewById(R.id.back);
	}
	
	private void initListeners(){
		backButton.setOnClickListener(new BackClickListener3(this));
	}
	
	private void requestNotices(){
		// With no user nothing is sent, so the loading view stays visible and noticeRequest stays
		// unset.
		if(UserSession.getUser() == null){
			return;
		}
		//设置联网
		if(noticeRequest==null){
		noticeRequest = new GetNoticeRequest();
		noticeRequest.setHasProcessDialog("0");
		}else{
			noticeRequest.setHasProcessDialog("0");
		}
		noticeRequest.setHasProcessDialog("0");
		// The token is read again on every call, so each page request carries the current
		// session's token.
		noticeRequest.setToken(UserSession.getUser().getToken());
		// Code 11 routes the answer to onSuccess, which reads the data from UserSession rather
		// than from a return value.
		mUserController.sendRequest(11, noticeRequest);
	}
	
	 /**
     * 展示获取的消息
     */
	private void handleNoticeResponse(){
		// Both indicators stop before any branch, so every outcome ends the loading state,
		// including an empty page.
		listView.stopLoadMore();
		listView.stopRefresh();
		GetNoticeResponse data = UserSession.getNoticeResponse();
		List<Notice> list = data.getData();
		
		unreadCount = data.getNum();
		if(unreadCount>0){
			countText.setText("" + unreadCount);
			countText.setVisibility(View.VISIBLE);
		}else{
			// A zero count hides the label; a later positive count shows it again.
			countText.setVisibility(View.GONE);
		}
		
		if (list.size() == 0) {
			// onSuccess has already called next(), so this compares the advanced offset. An offset
			// no greater than the limit counts as the first page, which hides the list and shows
			// the empty view. An empty later page only stops paging.
			if(noticeRequest.getOffset() <= noticeRequest.getLimit()){
				//第一页，并且无消息
				listView.setPullLoadEnable(false);
				listView.setVisibility(View.GONE);
				showEmptyView();
			}else{
				//已经没有更多的意向了
				listView.setPullLoadEnable(false);
			}
		} else {
			// A page shorter than the limit is treated as the last one. With a limit of 10, 4
			// items turn paging off, while 10 items keep it on for another request.
			if(list.size() < noticeRequest.getLimit()){
				listView.setVisibility(View.VISIBLE);
				hideEmptyView();
				listView.setPullLoadEnable(false);
				Log.e("listsize", list.size()+"");
			}else{
				listView.setVisibility(View.VISIBLE);
				hideEmptyView();
				listView.setPullLoadEnable(true);
			}
			// A new adapter is made only while none is set; after that, items are appended, so the
			// list keeps page order.
			if(listView.getAdapter()==null){
				noticeAdapter = new NoticeListLinkAdapter(NoticeCenterActivity.this, list);
				listView.setAdapter(noticeAdapter);
			}else{
				//将新的数据放入集合中，再刷新
				noticeAdapter = (NoticeListLinkAdapter)listView.getAdapter();
				noticeAdapter.addListItems(list);
			}
		}
	}

	private void showEmptyView(){
		NoContentView emptyView = (NoContentView)findViewById(R.id.no_message_layout);		
		emptyView.setTipImage(R.drawable.no_message_content).setTipText("暂无系统消息");
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void hideEmptyView(){
		NoContentView emptyView = (NoContentView)findViewById(R.id.no_message_layout);		
		emptyView.setVisibility(View.GONE);
	}
	
	@Override
	public void onSuccess(int requestCode) {
		switch (requestCode) {
		case 11:				
			loadingView.setVisibility(View.GONE);	
			// The offset is advanced before the response is handled, so the next load-more asks
			// for the following page.
			noticeRequest.next();
			handleNoticeResponse();			
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// More pages are requested only once at least one item is shown and a request object
		// exists.
		if(listView.getAdapter()!=null){
			//下一页数据
			if(noticeRequest!=null){
				if(listView.getAdapter().getCount()>0){
					requestNotices();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		//下拉刷新
		if(noticeAdapter!=null){
			// Clearing the items and resetting the offset to 0 makes the next response refill the
			// same adapter from the first page.
			noticeAdapter.removeAllListData();
		}
		noticeRequest.setOffset(0);
		requestNotices();
	}
	
	@Override
    protected String getPageName(){
    	return "message_detail";
    }	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// NoticeInfoActivity sets 5 when its request 23 succeeds; the notice is then dropped from
		// the list and through the controller.
		if(resultCode == 5){
			noticeAdapter.removeItem(selectedNotice.getNotice_id());
			mUserController.removeNotice(selectedNotice.getNotice_id());
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_center);
		initViews();
		initListeners();
		requestNotices();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击流
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickPage("message_detail",""),
				new ClickElement("button","查看详情"));
		// The adapter index is one less than the list position.
		Notice notice = noticeAdapter.getItem(position - 1);
		
		// Only status 0 changes the count, so a repeat tap does not lower it twice. For example,
		// with 3 unread, one tap shows 2 and sets the session count to 2.
		if(notice.getStatus() == 0){
			notice.setStatus(1);
			noticeAdapter.notifyDataSetChanged();
			unreadCount--;
			UserSession.getNoticeResponse().setNum(unreadCount);
			countText.setText("" + unreadCount);
			
			UserReadRequest readRequest = new UserReadRequest();
			readRequest.setNotice_id(notice.getNotice_id());
			readRequest.setToken(UserSession.getUser().getToken());
			readRequest.setHasProcessDialog("0");	//无需加载框
			// onSuccess handles only code 11, so the reply to request 65 is not processed here.
			mUserController.sendRequest(65, readRequest);
			
			// Announces the read change on this action to any registered receiver.
			Intent mIntent = new Intent().setAction("android.intent.action.noticereceiver");
			sendBroadcast(mIntent);
		}
		
		//打开消息详情
		openNoticeInfo(notice);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//点击流
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickPage("message_detail",""),
					new ClickElement("button","「返回」"));
	         break;
		default:
			break;
		}
		// The click is only logged; the superclass still handles the back key.
		return super.onKeyDown(keyCode, event);
	}
}
