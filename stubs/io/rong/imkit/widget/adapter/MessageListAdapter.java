// Stand-in for RongCloud IMKit io.rong.imkit.widget.adapter.MessageListAdapter: the conversation screen's rows, each drawn by its content type's provider.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter<UIMessage> {
    private static final long TIME_GAP = 3 * 60 * 1000;
    private static final IContainerItemProvider.MessageProvider<MessageContent> DEFAULT_PROVIDER = new SummaryProvider();
    private final Context mContext;

    public MessageListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        public FrameLayout contentView;
        public TextView time;
        public TextView sentStatus;
        public LinearLayout layout;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // Unlike the SDK adapter, which inflates its row layout from resources and shows a
        // progress bar while sending, this stub builds each row in code, and a failed send shows
        // only a "!" text.
        int portrait = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.time = new TextView(context);
        holder.time.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(holder.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.layout = new LinearLayout(context);
        holder.layout.setOrientation(LinearLayout.HORIZONTAL);
        holder.leftIconView = new AsyncImageView(context);
        holder.layout.addView(holder.leftIconView, new LinearLayout.LayoutParams(portrait, portrait));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        holder.nameView = new TextView(context);
        column.addView(holder.nameView);
        holder.contentView = new FrameLayout(context);
        column.addView(holder.contentView);
        holder.layout.addView(column);
        holder.sentStatus = new TextView(context);
        holder.sentStatus.setText("!");
        holder.layout.addView(holder.sentStatus);
        holder.rightIconView = new AsyncImageView(context);
        holder.layout.addView(holder.rightIconView, new LinearLayout.LayoutParams(portrait, portrait));
        root.addView(holder.layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setTag(holder);
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        final Message message = data.getMessage();
        final MessageContent content = data.getContent();
        IContainerItemProvider.MessageProvider registered = content == null ? null : RongContext.getMessageTemplate(content.getClass());
        final IContainerItemProvider.MessageProvider provider = registered != null ? registered : DEFAULT_PROVIDER;
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean showPortrait = tag == null || tag.showPortrait();
        boolean center = tag != null && tag.centerInHorizontal();
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;

        boolean showTime = position == 0 || Math.abs(message.getSentTime() - getItem(position - 1).getSentTime()) > TIME_GAP;
        holder.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSentTime()));

        final UserInfo user = content != null && content.getUserInfo() != null ? content.getUserInfo()
                : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        holder.layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : sent ? Gravity.END : Gravity.START);
        holder.leftIconView.setVisibility(!center && !sent && showPortrait ? View.VISIBLE : View.GONE);
        holder.rightIconView.setVisibility(!center && sent && showPortrait ? View.VISIBLE : View.GONE);
        AsyncImageView portrait = sent ? holder.rightIconView : holder.leftIconView;
        portrait.setImageDrawable(null);
        if (user != null) {
            portrait.setAvatar(user.getPortraitUri());
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener behavior = RongContext.getConversationBehaviorListener();
                RongIM.ConversationClickListener click = RongContext.getConversationClickListener();
                if (behavior != null) {
                    behavior.onUserPortraitClick(mContext, data.getConversationType(), user);
                } else if (click != null) {
                    click.onUserPortraitClick(mContext, data.getConversationType(), user, message.getTargetId());
                }
            }
        });

        String name = user != null ? user.getName() : message.getSenderUserId();
        if (data.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), message.getSenderUserId());
            if (member != null && member.getNickname() != null) {
                name = member.getNickname();
            }
        }
        holder.nameView.setText(name);
        holder.nameView.setVisibility(!center && !sent && data.getConversationType() == Conversation.ConversationType.GROUP ? View.VISIBLE : View.GONE);
        holder.sentStatus.setVisibility(message.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);

        View item = holder.contentView.getChildCount() > 0 ? holder.contentView.getChildAt(0) : null;
        if (item == null || holder.contentView.getTag() != provider) {
            holder.contentView.removeAllViews();
            item = provider.newView(mContext, holder.contentView);
            holder.contentView.addView(item);
            holder.contentView.setTag(provider);
        }
        provider.bindView(item, position, content, data);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener behavior = RongContext.getConversationBehaviorListener();
                RongIM.ConversationClickListener click = RongContext.getConversationClickListener();
                boolean consumed = behavior != null ? behavior.onMessageClick(mContext, view, message)
                        : click != null && click.onMessageClick(mContext, view, message);
                if (!consumed) {
                    provider.onItemClick(view, position, content, data);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationBehaviorListener behavior = RongContext.getConversationBehaviorListener();
                RongIM.ConversationClickListener click = RongContext.getConversationClickListener();
                boolean consumed = behavior != null ? behavior.onMessageLongClick(mContext, view, message)
                        : click != null && click.onMessageLongClick(mContext, view, message);
                if (!consumed) {
                    provider.onItemLongClick(view, position, content, data);
                }
                return true;
            }
        });
    }

    /** Shows the SDK's own message types (text, image, voice, notices ...) as their summary text. */
    private static class SummaryProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return new TextView(context);
        }

        @Override
        public void bindView(View view, int position, MessageContent content, UIMessage message) {
            ((TextView) view).setText(getContentSummary(content));
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return RongContext.summaryOf(data);
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }
    }
}
