/*
 * Screen that shows a paged list of system notices with pull-to-refresh and load-more. onCreate
 * builds the views and a NoticeManager, then makes the first request. onRefresh and onLoadMore set
 * the shared loadingMore flag before loadNotices asks the manager for a page. showNotices reads
 * the latest response from NoticeStore, updates the unread badge and the empty view, and decides
 * whether more pages can be loaded. A page of at least ten letters keeps load-more enabled.
 */
package com.alvatia.noticebundle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.config.ClickElement;
import com.alvatia.log.Log;
import com.alvatia.model.im.GetNoticeResponse;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

import unnamed.NavigationHelper;
import unnamed.NoticeAdapter;
import unnamed.NoticeManager;
import unnamed.NoticeStore;
import unnamed.UserSession;

public class NoticeCenterActivity extends BaseActivity
		implements
			ClimbListView.RefreshListener {

	ListLoadingView loadingView;
	private View backButton;
	ClimbListView listView;
	private TextView countText;

	private int unreadCount;

	/**
	 * Passed to requestNotices to tell a next-page request from a fresh one. onRefresh clears it
	 * and onLoadMore sets it.
	 */
	boolean loadingMore;

	private NoticeAdapter adapter = null;

	private NoticeManager noticeManager;

	private void initViews() {
		loadingView = (ListLoadingView) this
				.findViewById(R.id.show_loading);
		listView = (ClimbListView) this
				.findViewById(R.id.list);

		listView.setRefreshEnabled(true);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshListener(this);
		countText = (TextView) this
				.findViewById(R.id.msg_tv);
		backButton = this
				.findViewById(R.id.back);
	}

	private void initListeners() {
		backButton
				.setOnClickListener(new BackClickListener(this));
	}

	private void loadNotices() {
        // With no logged-in user no request is made, so the refresh and load-more indicators are
        // stopped here; otherwise they would keep spinning.
        if(UserSession.getInstance().getUser() == null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }  else {
            this.noticeManager.requestNotices(this.loadingMore,
                    new NoticeLoadCallback(this), true);
        }
	}

	final void showNotices() {
		GetNoticeResponse response = NoticeStore.getInstance()
				.getNoticeResponse();
		final List letters = response.letters;
		this.unreadCount = response.num;
		// The badge appears only for a positive count. Zero or a negative value hides it.
		if (this.unreadCount > 0) {
			this.countText.setText(this.unreadCount + "");
			this.countText.setVisibility(View.VISIBLE);
		} else {
			this.countText.setVisibility(View.GONE);
		}
		// An empty result on the first page means there are no notices, so the list is hidden
		// behind the empty view. On a later page it only marks the end, so the rows already shown
		// stay.
		if (letters == null || letters.size() == 0) {
			if (this.noticeManager.isFirstPage()) {
				listView.setLoadMoreEnabled(false);
				listView.setVisibility(View.GONE);
				showEmptyView();
			} else {
				listView.setLoadMoreEnabled(false);
			}
		} else {
			// fewer than ten letters: nothing more to load
			if (letters.size() < 10) {
				listView.setVisibility(View.VISIBLE);
				hideEmptyView();
				listView.setLoadMoreEnabled(false);
				Log.e("listsize", letters.size() + "");
			} else {
				listView.setVisibility(View.VISIBLE);
				hideEmptyView();
				listView.setLoadMoreEnabled(true);
			}

			// The adapter is created once and then reused. Later results are handed to it through
			// setLetters.
			if (adapter == null) {
				adapter = new NoticeAdapter(this,
						letters, this);
				listView.setAdapter(adapter);
			} else {
				adapter.setLetters(letters);
			}
		}
	}

	private void showEmptyView() {
		NoContentView emptyView = (NoContentView) this
				.findViewById(R.id.no_message_layout);
		emptyView.setContentImage(R.drawable.no_message_content)
				.setContentText("暂无系统消息");
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideEmptyView() {
		((NoContentView) this
				.findViewById(R.id.no_message_layout))
				.setVisibility(View.GONE);
	}

	final void goBack() {
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickElement("button", "「返回」"));
		NavigationHelper.getInstance().navigate(
				0, NoticeCenterActivity.this, null);
	}

	@Override
	public void onRefresh() {
		// Old rows are dropped before the fresh first page is requested.
		if (this.adapter != null) {
			this.adapter.clear();
		}
		this.loadingMore = false;
		this.loadNotices();
	}

	@Override
	public void onLoadMore() {
		// Load-more needs at least one row already shown; with none there is no page to continue
		// from, so the indicators are only stopped.
		if ((this.adapter != null)&&(this.adapter.getCount()>0)) {
			this.loadingMore = true;
			this.loadNotices();
		} else {
			this.listView.stopRefresh();
			this.listView.stopLoadMore();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_notice_center);

		// The manager must exist before loadNotices runs, and initViews must come first too,
		// because loadNotices uses listView.
		this.noticeManager = new NoticeManager(
				this);

		this.initViews();
		this.initListeners();
		this.loadNotices();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.goBack();
			break;
		default:
			break;
		}
		// Back still reaches the superclass after goBack, so the default back handling also runs.
		return super.onKeyDown(keyCode, event);
	}

}
