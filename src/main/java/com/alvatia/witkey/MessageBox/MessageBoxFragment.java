/*
 * Each time the page resumes it reloads the notice types through NoticeLogic, replaces the shared
 * list in place, refreshes the adapter, then sums the unread counts and broadcasts the total. The
 * adapter and the click handler read the same mLetterTypes, so a tapped row's position maps
 * straight to the type sent to MessageListActivity.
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

import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.adapter.MessageBoxAdapter;
import com.alvatia.witkey.MessageBox.logic.NoticeLogic;
import com.alvatia.witkey.MessageBox.model.LetterType;
import com.alvatia.witkey.MessageBox.model.NoticeMainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子“通知”页：按类型列出通知（每类的未读数与最新一条），点开一类进入该类的通知列表；
 * 未读总数通过广播告诉 MessageActivity 显示角标
 */
public class MessageBoxFragment extends Fragment {

    private ListView mListView;
    private MessageBoxAdapter mAdapter;
    /**
     * Shared by reference with the adapter, so it must be changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private final List<LetterType> mLetterTypes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mAdapter = new MessageBoxAdapter(inflater.getContext(), mLetterTypes);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                intent.putExtra(MessageListActivity.LETTER_TYPE_MODEL, mLetterTypes.get(position));
                startActivity(intent);
            }
        });
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView refreshes the list and unread total every time
        // the page comes back into view, such as after returning from MessageListActivity.
        queryLetterTypes();
    }

    private void queryLetterTypes() {
        // Requests need a host page; under any other activity, or none, the page keeps its current
        // rows.
        if (!(getActivity() instanceof ZBJRequestHostPage)) {
            return;
        }
        new NoticeLogic((ZBJRequestHostPage) getActivity()).doQueryLetterTypes(new ZBJCallback<NoticeMainResponse>() {
            @Override
            public void onComplete(ZBJResponseData<NoticeMainResponse> data) {
                NoticeMainResponse response = data.getResponseInnerParams();
                // A non-zero result code, a missing body or a missing list leaves the old rows in
                // place; a null activity means the fragment was detached while waiting, and the
                // broadcast below needs it.
                if (data.getResultCode() != 0 || response == null || response.getLetterTypes() == null || getActivity() == null) {
                    return;
                }
                mLetterTypes.clear();
                mLetterTypes.addAll(response.getLetterTypes());
                mAdapter.notifyDataSetChanged();
                // Types with 2, 0 and 5 unread broadcast 7, and an empty list broadcasts 0; the
                // extra uses the same name as the action.
                int unreadCount = 0;
                for (LetterType letterType : mLetterTypes) {
                    unreadCount += letterType.getUnreadNum();
                }
                Intent intent = new Intent("com_telnoren_message_activity_message_unread_notice");
                intent.putExtra("com_telnoren_message_activity_message_unread_notice", unreadCount);
                getActivity().sendBroadcast(intent);
            }
        }, false);
    }
}
