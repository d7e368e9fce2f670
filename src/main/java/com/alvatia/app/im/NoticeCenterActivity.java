/*
 * Shows the notice list with pull-to-refresh and load-more. Loading goes through NoticePresenter
 * with a NoticeLoadCallback, and updateNotices then reads the latest response from NoticeCache.
 * From that response it sets the unread badge, the list and its load-more footer, and the empty
 * view. Nothing is requested without a logged-in session.
 */
package com.alvatia.app.im;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.click.ZbjClickElement;
import com.alvatia.config.ClickPage;
import com.alvatia.log.Log;
import com.alvatia.model.im.GetNoticeResponse;
import com.alvatia.widget.ClimbListView;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.cache.NoticeCache;
import com.alvatia.witkey.R;

import java.util.List;

import unnamed.NoticeAdapter;
import unnamed.NoticePresenter;
import unnamed.UserSessionManager;

/**
 * 消息中心Activity
 *
 */
public class NoticeCenterActivity extends BaseActivity implements
        ClimbListView.RefreshListener {

    ClimbListView listView;
    ListLoadingView loadingView;

    private TextView countView;
    private View backView;
    private int unreadCount;
    boolean isRefresh;
    private NoticePresenter noticeData;

    private NoticeAdapter adapter = null;

    private void initViews() {
        // 更多控件
        loadingView = (ListLoadingView) findViewById(R.id.show_loading);
        listView = (ClimbListView) findViewById(R.id.list);
        listView.setPullRefreshEnabled(true);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshListener(this);
        countView = (TextView) findViewById(R.id.msg_tv);
        backView = findViewById(R.id.back);
    }

    private void bindListeners() {
        backView.setOnClickListener(new NoticeBackClickListener(this));
    }

    private void loadNotices() {
        // Without a session both list indicators are completed so their progress views stop, and
        // no request is made.
        if (UserSessionManager.getInstance().getUserInfo() == null) {
            listView.loadMoreComplete();
            listView.refreshComplete();
            return;
        }
        noticeData.loadNotices(isRefresh, new NoticeLoadCallback(this), true);

    }

    /**
     * 更新信息数据
     */
    final void updateNotices() {
        // Data is read from the shared NoticeCache, not from a callback argument. The stored
        // response must not be null here.
        GetNoticeResponse response = NoticeCache.getInstance().getNotice();
        List letters = response.letters;
        unreadCount = response.num;

        // The unread count is shown only when positive; a later positive count shows it again.
        if (unreadCount > 0) {
            countView.setText(unreadCount + "");
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }

        // When an empty page arrives, the list and the empty view switch only if the presenter
        // holds no notices at all. Otherwise the loaded items stay and only load-more is turned
        // off.
        if (letters == null || letters.size() == 0) {
            if (noticeData.isEmpty()) {
                listView.setLoadMoreEnabled(false);
                listView.setVisibility(View.GONE);
                showEmptyView();
            } else {
                listView.setLoadMoreEnabled(false);
            }

        } else {

            // A page of fewer than 10 letters is taken as the last page. For example, 7 letters
            // turns load-more off, while 10 keeps it on.
            if (letters.size() < 10) {

                listView.setVisibility(View.VISIBLE);
                hideEmptyView();
                // 少于10条数据不显示脚条进度条
                listView.setLoadMoreEnabled(false);
                Log.e("listsize", letters.size() + "");
            } else {
                listView.setVisibility(View.VISIBLE);
                hideEmptyView();
                listView.setLoadMoreEnabled(true);
            }

            // The adapter is created on the first non-empty page and only given new data
            // afterwards.
            if (adapter == null) {
                adapter = new NoticeAdapter(this, letters, this);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(letters);
            }

        }

    }

    private void showEmptyView() {
        NoContentView view = (NoContentView) findViewById(R.id.no_message_layout);
        view.setImageResource(R.drawable.no_message_content).setTextString("暂无系统消息");
        view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        NoContentView view = (NoContentView) findViewById(R.id.no_message_layout);
        view.setVisibility(View.GONE);
    }

    protected String getPageName() {
        return "message_detail";
    }

    @Override
    public void onRefresh() {
        // The old items are cleared before reloading, so the list is rebuilt from the first
        // response.
        if (adapter != null)
            adapter.clear();
        isRefresh = false;
        loadNotices();
    }

    @Override
    public void onLoadMore() {
        // Loading more is only attempted when the list already shows items; otherwise the
        // indicators are completed so the footer stops.
        if (adapter != null && adapter.getCount() > 0) {
            // 开始获取下一页
            loadNotices();
        } else {
            // 不显示脚条进度条
            listView.loadMoreComplete();
            listView.refreshComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center);
        noticeData = new NoticePresenter(this);
        initViews();
        bindListeners();

        loadNotices();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回
                ZbjClickManager.getInstance().insertNormalLog(new ClickPage("message_detail", ""), new ZbjClickElement("button", "「返回」"));
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
