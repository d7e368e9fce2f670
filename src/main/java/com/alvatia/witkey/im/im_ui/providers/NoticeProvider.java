/*
 * Shows an evaluation notice as a centred row with no portrait, whose wording depends on whether
 * the seat id in the message's extra matches the current Rong user. getDataObj parses the extra
 * JSON into a NoticeObj. getContentSummary and bindView both call it and compare getSeatId() with
 * RongIMClient's current user id to pick one of two fixed texts.
 */
package com.alvatia.witkey.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.NoticeObj;
import io.rong.servicekit.message_type.NoticeMssage;

@ProviderTag(messageContent = NoticeMssage.class, showPortrait = false, centerInHorizontal = true)
public class NoticeProvider extends IContainerItemProvider.MessageProvider<NoticeMssage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_notice_provider_view, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(NoticeMssage data) {

        // Returns null as the summary when the extra cannot be turned into a NoticeObj.
        if (getDataObj(data) != null) {
            // A seat id equal to the current user id gives the first label, and any other value
            // gives the second. equals is called on the seat id, so it must be non-null.
            if (getDataObj(data).getSeatId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                return new SpannableString("[评价邀请]");
            } else {
                return new SpannableString("[对方已评价]");
            }
        } else {
            return null;
        }
    }

    @Override
    public void onItemLongClick(View view, int i, NoticeMssage message, UIMessage uiMessage) {

    }

    @Override
    public void onItemClick(View view, int i, NoticeMssage message, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int i, NoticeMssage message, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) view.getTag();

        // If parsing yields null, the text view is left unchanged.
        if (message != null && getDataObj(message) != null) {
            NoticeObj obj = getDataObj(message);

            if (obj.getSeatId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                holder.mNoticeText.setText("评价邀请已发出，请等待雇主评价");
            } else {
                holder.mNoticeText.setText("雇主已评价");
            }
        }
    }

    /**
     * Maps the extra JSON through JSONHelper; a null result marks data that could not be parsed.
     */
    public NoticeObj getDataObj(NoticeMssage message) {
        return (NoticeObj) JSONHelper.jsonToObject(message.getExtra(), NoticeObj.class);
    }

    private static class ViewHolder {
        public TextView mNoticeText;

        private ViewHolder(View view) {
            mNoticeText = (TextView) view.findViewById(R.id.notice_content_text);
        }
    }
}
