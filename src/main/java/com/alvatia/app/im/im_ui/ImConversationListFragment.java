/*
 * Conversation-list fragment keeping the base customer-service list behaviour while rendering its
 * rows with ImConversationListAdapter.
 */
package com.alvatia.app.im.im_ui;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.servicekit.CSConversationListFragment;

public class ImConversationListFragment extends CSConversationListFragment{
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ImConversationListAdapter(context);
    }
}
