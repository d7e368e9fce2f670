/*
 * Reloads the conversation list on every resume through NoticeLogic, replaces the shared list in
 * place, and broadcasts whether any conversation still shows its red mark. A tap opens
 * PrivateLetterChatActivity with the other user's id, nickname, avatar, sub type and header
 * colour, after clearing that row's mark locally. The adapter and the click handler share
 * mLetters, so positions map straight to items.
 */
package com.alvatia.witkey.MessageBox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvatia.model.im.PrivateLetterListRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.adapter.PrivateLetterListAdapter;
import com.alvatia.witkey.MessageBox.logic.NoticeLogic;
import com.alvatia.witkey.MessageBox.model.PrivateLetterListItem;
import com.alvatia.witkey.MessageBox.model.PrivateLetterListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子“私信”页：列出私信会话，点开进入与该用户的私信聊天；有未读私信时通过广播让 MessageActivity 显示红点
 */
public class PrivateLetterFragment extends Fragment {

    private ListView mListView;
    private PrivateLetterListAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it is only ever changed in place with clear and
     * addAll.
     */
    private final List<PrivateLetterListItem> mLetters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mAdapter = new PrivateLetterListAdapter(inflater.getContext(), mLetters);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrivateLetterListItem item = mLetters.get(position);
                Intent intent = new Intent(getActivity(), PrivateLetterChatActivity.class);
                intent.putExtra(PrivateLetterChatActivity.TO_USER_ID, item.getUserId());
                intent.putExtra(PrivateLetterChatActivity.TO_NICK_NAME, item.getNickname());
                intent.putExtra(PrivateLetterChatActivity.TO_FACE_URL, item.getAvatarUrl());
                intent.putExtra(PrivateLetterChatActivity.TO_SUB_TYPE, item.getSubType());
                intent.putExtra(PrivateLetterChatActivity.TO_USER_HEADER_COLOR, item.getHeaderColor());
                // The mark is cleared locally before the chat opens so the row looks read at once;
                // the next reload in onResume replaces it with what the server reports.
                item.setShowRedIcon(false);
                mAdapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        queryLetters();
    }

    private void queryLetters() {
        // Requests need a host page; under any other activity, or none, the list stays as it is.
        if (!(getActivity() instanceof ZBJRequestHostPage)) {
            return;
        }
        new NoticeLogic((ZBJRequestHostPage) getActivity()).getPrivateLetterList(new PrivateLetterListRequest(), new ZBJCallback<PrivateLetterListResponse>() {
            @Override
            public void onComplete(ZBJResponseData<PrivateLetterListResponse> data) {
                PrivateLetterListResponse response = data.getResponseInnerParams();
                // A non-zero result code, a missing body or a missing list keeps the old rows; a
                // null activity means the fragment was detached, and the broadcast needs it.
                if (data.getResultCode() != 0 || response == null || response.getLetters() == null || getActivity() == null) {
                    return;
                }
                mLetters.clear();
                mLetters.addAll(response.getLetters());
                mAdapter.notifyDataSetChanged();
                // True as soon as one item shows its mark: marks false, true, false give true. An
                // empty list sends false.
                boolean hasUnread = false;
                for (PrivateLetterListItem item : mLetters) {
                    hasUnread |= item.isShowRedIcon();
                }
                Intent intent = new Intent("com_telnoren_message_activity_letter_unread_notice");
                intent.putExtra("com_telnoren_message_activity_letter_unread_notice", hasUnread);
                getActivity().sendBroadcast(intent);
            }
        });
    }
}
