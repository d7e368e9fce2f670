/*
 * Shows a group notice as a centred row with no portrait, whose text comes from the content field
 * of the message's extra JSON. newView inflates the layout and attaches a ViewHolder as the view's
 * tag. bindView reads it back, applies 40 dp side margins and then fills the text. The
 * conversation summary is a fixed bracketed label.
 */
package com.alvatia.witkey.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.servicekit.message_type.GroupNoticeMessage;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = GroupNoticeMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class GroupNoticeProvider extends IContainerItemProvider.MessageProvider<GroupNoticeMessage> {

    private static final String TAG = "GroupNoticeProvider";

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.bundle_im_group_notice_view, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(GroupNoticeMessage data) {
        return new SpannableString("[群公告]");
    }

    @Override
    public void onItemClick(View view, int i, GroupNoticeMessage message, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View v, int i, GroupNoticeMessage message, UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Copies the existing parameters so only the margins change: 40 dp left and right, none at
        // top or bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());
        params.setMargins(ConvertUtils.dip2px(v.getContext(), 40), 0, ConvertUtils.dip2px(v.getContext(), 40), 0);
        holder.mViewLayout.setLayoutParams(params);
        // Parsing is skipped for a null message, an empty extra, and the literal text "null" in
        // any letter case. So an extra of "NULL" leaves the text untouched.
        if (message != null && !TextUtils.isEmpty(message.getExtra()) && !message.getExtra().equalsIgnoreCase("null")) {
            try {
                JSONObject jsonObject = new JSONObject(message.getExtra());
                // A missing content key leaves the text as it was; optString turns a non-string
                // value, such as a number, into its string form.
                if (jsonObject.has("content")) {
                    holder.message.setText(jsonObject.optString("content"));
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged through its stack trace, and the row keeps its
                // previous text.
                e.printStackTrace();
            }
        }
    }

    /**
     * The constructor looks up message, mViewLayout, mContentLayout and mTitleTextView;
     * titleTextView is never assigned and stays null.
     */
    private static class ViewHolder {
        TextView message;
        TextView mTitleTextView;
        LinearLayout mViewLayout;
        TextView titleTextView;
        LinearLayout mContentLayout;

        private ViewHolder(View view) {
            message = (TextView) view.findViewById(R.id.content_tv);
            mViewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            mTitleTextView = (TextView) view.findViewById(R.id.title_tv);
        }
    }
}
