// Stand-in for RongCloud IMKit io.rong.imkit.fragment.ConversationFragment: one conversation's screen (message list and input bar) over the in-process store.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * The conversation comes from the Uri set with setUri, else the activity's intent data:
 * rong://PACKAGE/conversation/TYPE?targetId=ID.
 */
public class ConversationFragment extends Fragment {
    private static final int HISTORY_COUNT = 20;
    private Uri mUri;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private RongExtension mRongExtension;
    private AutoRefreshListView mList;
    private MessageListAdapter mListAdapter;
    private boolean finishing;

    public enum LoadMessageDirection {
        DOWN, UP
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Uri uri = mUri != null ? mUri : getActivity().getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            mTargetId = uri.getQueryParameter("targetId");
            mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout msgList = new FrameLayout(context);
        msgList.setId(R.id.rc_layout_msg_list);
        mList = new AutoRefreshListView(context);
        mList.setId(R.id.rc_list);
        mList.setStackFromBottom(true);
        msgList.addView(mList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(msgList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRongExtension = new RongExtension(context);
        mRongExtension.setId(R.id.rc_extension);
        root.addView(mRongExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mListAdapter = onResolveAdapter(context);
        mList.setAdapter(mListAdapter);
        EventBus.getDefault().register(this);
        if (mConversationType != null) {
            mRongExtension.setConversation(this, mConversationType, mTargetId);
            if (mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                onStartCustomService(mTargetId);
            }
            loadHistory();
            RongIMClient.getInstance().getTextMessageDraft(mConversationType, mTargetId, new RongIMClient.ResultCallback<String>() {
                @Override
                public void onSuccess(String draft) {
                    if (!TextUtils.isEmpty(draft) && mRongExtension != null) {
                        mRongExtension.getInputEditText().setText(draft);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
        return root;
    }

    private void loadHistory() {
        getHistoryMessage(mConversationType, mTargetId, -1, HISTORY_COUNT, LoadMessageDirection.UP,
                new IHistoryDataResultCallback<List<Message>>() {
                    @Override
                    public void onResult(List<Message> messages) {
                        if (messages == null || mListAdapter == null) {
                            return;
                        }
                        List<Message> ascending = new ArrayList<>(messages);
                        Collections.reverse(ascending);
                        for (Message message : ascending) {
                            mListAdapter.add(UIMessage.obtain(message));
                        }
                        mListAdapter.notifyDataSetChanged();
                        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /** Messages older than lastMessageId (all when it is not above 0), newest first. */
    public void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, int lastMessageId,
                                  int count, LoadMessageDirection direction,
                                  final IHistoryDataResultCallback<List<Message>> callback) {
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, lastMessageId, count,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        callback.onResult(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        callback.onError();
                    }
                });
    }

    /** The in-process store holds all history locally, so there is nothing further to fetch. */
    public void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId, long dateTime,
                                         int count, IHistoryDataResultCallback<List<Message>> callback) {
        // The result is always an empty list, unlike IMKit, which pulls older messages from the
        // server.
        callback.onResult(new ArrayList<Message>());
    }

    public void onStartCustomService(String targetId) {
    }

    public void onStopCustomService(String targetId) {
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    /** Sends each picked image as an image message. */
    public void onImageResult(List<Uri> selectedImages, boolean origin) {
        // origin is ignored, so each image is sent the same way, unlike IMKit, which sends the
        // full-size image when origin is true.
        if (selectedImages == null || mConversationType == null) {
            return;
        }
        for (Uri uri : selectedImages) {
            RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, ImageMessage.obtain(uri, uri)), null, null, null);
        }
    }

    /** A received or sent message of this conversation is added to the list, or updated in it. */
    public void onEventMainThread(Message message) {
        if (mListAdapter == null || message.getConversationType() != mConversationType
                || !TextUtils.equals(message.getTargetId(), mTargetId)) {
            return;
        }
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            if (mListAdapter.getItem(i).getMessageId() == message.getMessageId()) {
                mListAdapter.getItem(i).setMessage(message);
                mListAdapter.notifyDataSetChanged();
                return;
            }
        }
        mListAdapter.add(UIMessage.obtain(message));
        mListAdapter.notifyDataSetChanged();
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId);
        }
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        onEventMainThread(event.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRongExtension != null) {
            mRongExtension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    /** Keeps unsent text as the conversation's draft and tells the lists (Event.DraftEvent). */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mConversationType != null && mRongExtension != null && !finishing) {
            String draft = mRongExtension.getInputEditText().getText().toString();
            RongIMClient.getInstance().saveTextMessageDraft(mConversationType, mTargetId, draft, null);
            EventBus.getDefault().post(new Event.DraftEvent(draft, mConversationType, mTargetId));
            if (mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
                onStopCustomService(mTargetId);
            }
        }
        super.onDestroyView();
    }
}
