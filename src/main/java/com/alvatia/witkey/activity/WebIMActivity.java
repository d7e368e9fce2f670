/*
 * Lists the user's web chat conversations with an unread count per peer. Loading runs in two
 * chained steps through FuFuController. initData fires action 28 for unread messages, and its
 * success handler builds the paged conversation request and fires action 27. The success of 27
 * tallies unread messages per conversation and feeds the page into FuFuAdapter. Scrolling to the
 * bottom re-sends the same request object, and tapping a row opens WebFuFuActivity with the other
 * party.
 */
package com.alvatia.witkey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alvatia.witkey.BaseActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey.adapters.FuFuAdapter;
import com.alvatia.witkey.controller.FuFuController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.fufu.WebIMConversationRequest;
import com.alvatia.witkey.model.fufu.WebIMStream;
import com.alvatia.witkey.model.fufu.WebUNConversationRequest;
import com.alvatia.witkey.model.fufu.WebUnStream;
import com.alvatia.witkey.model.user.UserInfo;
import com.alvatia.witkey.utils.ClimbListView;

import java.util.ArrayList;
import java.util.List;

public class WebIMActivity extends BaseActivity implements BaseActivity.OnResultListener,
		AdapterView.OnItemClickListener, ClimbListView.UpLoadListener {
	WebIMActivity self = null;
	protected ClimbListView mDataListView = null;
	private View mBack;
	/**
	 * Captured once at construction, so all requests use the user signed in when the screen
	 * opened.
	 */
	private UserInfo mUser = UserController.getUser();
	private FuFuAdapter adapter = null;

	private FuFuController mFuFuController;

	List<WebUnStream> unReadList = null;

	List<WebIMStream> list = new ArrayList<WebIMStream>();
	
	private WebIMConversationRequest mWebImRequest;
	
	private WebUNConversationRequest mWebUnRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_content_layout);
		if (mFuFuController == null) {
			mFuFuController = new FuFuController(this,self);
		}
		initTopBar();
		initView();
		initData();
	}

	private void initData() {
		mWebUnRequest = new WebUNConversationRequest();
		mWebUnRequest.setUserid(mUser.getUser_id());
		mWebUnRequest.setBrandname(mUser.getUsername());
		mWebUnRequest.setToken(mUser.getWebtoken());
		mFuFuController.execute(28, mWebUnRequest);
	}

	private void initView() {
		mDataListView = (ClimbListView) findViewById(R.id.data_content_list);
		mDataListView.setOnItemClickListener(this);
		mDataListView.initFooterView();
		mDataListView.setUpLoadListener(this);
	}

	private void initTopBar() {
		mBack = findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onSuccess(int actionType) {
		switch (actionType) {
		case 27:
			mWebImRequest.next();
			list = mFuFuController.getmWebIMList();
			Log.e("list", list.size()+"");
			// For each conversation, every unread entry whose sender equals the participant bumps
			// total. For example, three unread entries from the participant call setTotal with 1,
			// 2 and 3, leaving 3. With no match, total is left as delivered, and an empty unread
			// list forces 0.
			for (int i = 0; i < list.size(); i++) {
				String participant = list.get(i).getParticipant();
				int num = 0;
				for (int j = 0; j < unReadList.size(); j++) {
					if (participant.equals(unReadList.get(j).getFrom())) {
						list.get(i).setTotal(++num);
					}
				}
				if (unReadList.size()==0) {
					list.get(i).setTotal(0);
				}
			}

			// Picks the footer state from the page size. An empty page means no data, fewer than
			// pagesize (10 on the first request) means the last page, and a full page keeps
			// loading enabled.
			if (list.size() == 0) {
				mDataListView.noDataFinishNoScroll();
			} else if (list.size() < mWebImRequest.getPagesize()) {
				mDataListView.setHiddenFooterViewForScroll();
			} else {
				mDataListView.loadedFinish();
				mDataListView.isFirst = true;
			}
			// The first page creates the adapter; later pages are appended to it.
			if (mDataListView.getAdapter() == null) {
				adapter = new FuFuAdapter(self, list);
				mDataListView.setAdapter(adapter);
			} else {
				adapter = (FuFuAdapter) mDataListView.getAdapter();
				adapter.addListItems(list);
			}
			break;
		case 28:
			unReadList = mFuFuController.getmWebUnList();

			// The conversation request is created only after the unread list arrives, since the
			// action 27 handler reads unReadList; until then scrollBottomAction does nothing.
			mWebImRequest = new WebIMConversationRequest();
			
			mWebImRequest.setUserid(mUser.getUser_id());
			mWebImRequest.setBrandname(mUser.getUsername());
			mWebImRequest.setToken(mUser.getWebtoken());
			mWebImRequest.setOffset(0);//加载数据的开始位置
			mWebImRequest.setPagesize(10);//每次加载数据的条数
			mFuFuController.execute(27, mWebImRequest);
			
			break;
		}
	}

	public void onFailed(int actionType) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 自动消除未读消息
		WebIMStream unTo = (WebIMStream) mDataListView.getAdapter().getItem(
				position - 1);
		// Clears the unread mark on the item fetched at position - 1, so list position 1 maps to
		// adapter item 0; the adapter is notified after the chat screen starts.
		unTo.setUnread(0);
		Intent intent = new Intent();
		intent.setClass(this, WebFuFuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		// 对话的对方是会话中不是当前用户的一方
		if (unTo.getFrom().equals(mUser.getUser_id())) {
			// The current user sent it, so the peer is the recipient; if the user is neither
			// sender nor recipient, no peer keys are put.
			bundle.putString("user_name", unTo.getToNick());
			bundle.putString("user_id", unTo.getTo());
		} else if (unTo.getTo().equals(mUser.getUser_id())) {
			bundle.putString("user_name", unTo.getFromNick());
			bundle.putString("user_id", unTo.getFrom());
		}
		intent.putExtras(bundle);
		startActivity(intent);
		((BaseAdapter) mDataListView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void scrollTopAction() {

	}

	@Override
	public void scrollBottomAction() {
		// Runs only after action 28 has created the request and at least one row is shown. It
		// re-sends that same request with its current offset and page size, and with the process
		// dialog flag set to "0".
		if (mDataListView.getAdapter() != null && mWebImRequest != null
				&& mDataListView.getAdapter().getCount() > 0) {
			mDataListView.loadingFinish();
			mWebImRequest.setUserid(mUser.getUser_id());
			mWebImRequest.setBrandname(mUser.getUsername());
			mWebImRequest.setToken(mUser.getWebtoken());
			mWebImRequest.setOffset(mWebImRequest.getOffset());
			mWebImRequest.setPagesize(mWebImRequest.getPagesize());
			mWebImRequest.setHasProcessDialog("0");
			mFuFuController.execute(27, mWebImRequest);
		}
	}
}
