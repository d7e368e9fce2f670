/*
 * Receives one page of notices for NoticeCenterActivity and updates that activity's list, loading
 * view and isRefresh flag directly.
 */
package com.alvatia.app.im;

import android.view.View;

import com.alvatia.model.im.GetNoticeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

/**
 * Answer of a notice page for NoticeCenterActivity: stops the list's indicators; on success the next
 * load asks for the following page and the screen shows what NoticeStore now holds.
 */
class NoticeLoadCallback extends ZBJCallback<GetNoticeResponse> {

    private final NoticeCenterActivity activity;

    NoticeLoadCallback(NoticeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ZBJResponseData<GetNoticeResponse> responseData) {
        // Both indicators are stopped whatever the outcome, because the callback cannot tell
        // whether a pull-down or a load-more started the request.
        activity.listView.refreshComplete();
        activity.listView.loadMoreComplete();
        // Success needs result code 0 and a body. Any other answer skips updateNotices and shows
        // the network error instead.
        if (responseData.getResultCode() == 0 && responseData.getResponseInnerParams() != null) {
            activity.loadingView.setVisibility(View.GONE);
            activity.isRefresh = true;
            activity.updateNotices();
        } else {
            activity.loadingView.showNetworkError();
        }
    }
}
