// Stand-in for RongCloud IMKit io.rong.imkit.widget.adapter.ConversationListAdapter: the conversation list's rows (name, last message, time, unread count).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends BaseAdapter<UIConversation> {
    public ConversationListAdapter(Context context) {
        super(context);
    }

    private static class Row {
        TextView title;
        TextView content;
        TextView time;
        TextView unread;
    }

    /**
     * Builds rows in code; IMKit's adapter instead inflates its own row layout and has the
     * provider registered for the conversation type fill it.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        Row row = new Row();
        row.title = new TextView(context);
        top.addView(row.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.unread = new TextView(context);
        top.addView(row.unread);
        row.time = new TextView(context);
        top.addView(row.time);
        root.addView(top);
        row.content = new TextView(context);
        row.content.setSingleLine(true);
        root.addView(row.content);
        root.setTag(row);
        return root;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        Row row = (Row) v.getTag();
        String title = data.getUIConversationTitle();
        if (data.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(data.getConversationTargetId());
            if (group != null) {
                title = group.getName();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
            if (user != null) {
                title = user.getName();
            }
        }
        row.title.setText(title != null ? title : data.getConversationTargetId());
        row.content.setText(data.getConversationContent());
        row.time.setText(data.getUIConversationTime() > 0 ? DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()) : "");
        row.unread.setText(String.valueOf(data.getUnReadMessageCount()));
        row.unread.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
