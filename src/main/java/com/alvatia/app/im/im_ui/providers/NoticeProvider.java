/*
 * Shows a centred line without a portrait about a review, with wording that depends on who reads
 * it. getContentSummary and bindView both parse the message extra into a NoticeObj through
 * getDataObj and compare its seat ID with the user logged in to the IM client. A match means this
 * user sent the review invitation; otherwise the other party has posted the review.
 */
package com.alvatia.app.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.NoticeObj;
import io.rong.servicekit.message_type.NoticeMssage;

@ProviderTag(messageContent = NoticeMssage.class, showPortrait = false,
        centerInHorizontal = true)
public class NoticeProvider extends IContainerItemProvider.MessageProvider<NoticeMssage> {

    /**
     * Caches the single text view so bindView does not look it up again.
     */
    private static class ViewHolder {
        public TextView mNoticeText;

        private ViewHolder(View view) {
            mNoticeText = (TextView) view.findViewById(R.id.notice_content_text);
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_provider_view,
                null);
        NoticeProvider.ViewHolder holder = new NoticeProvider.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(NoticeMssage serviceMessage) {
        // Returns null when the extra does not parse, so such messages get no summary label.
        if (getDataObj(serviceMessage) != null) {
            if (getDataObj(serviceMessage).getSeatId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                return new SpannableString("[评价邀请]");
            } else {
                return new SpannableString("[对方已评价]");
            }
        }
        return null;
    }

    @Override
    public void onItemLongClick(View view, int position, final NoticeMssage content,
            final UIMessage message) {

    }

    @Override
    public void onItemClick(View view, int i, final NoticeMssage textMessage,
            final UIMessage uiMessage) {
    }


    @Override
    public void bindView(View view, int i, NoticeMssage serviceMessage, UIMessage uIMessage) {
        NoticeProvider.ViewHolder holder = (NoticeProvider.ViewHolder) view.getTag();

        if (serviceMessage == null) {
            return;
        }
        if (getDataObj(serviceMessage) != null) {
            NoticeObj obj = getDataObj(serviceMessage);
            // For example, a notice whose seatId equals the current user ID shows the
            // invitation-sent text, and any other seatId shows the employer-has-reviewed text. An
            // unparseable extra leaves the previous text.
            if (obj.getSeatId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                holder.mNoticeText.setText("评价邀请已发出，请等待雇主评价");
            } else {
                holder.mNoticeText.setText("雇主已评价");
            }
        }
    }


    /**
     * Deserialises the extra string with JSONHelper; both callers treat a null result as nothing
     * to show.
     */
    public NoticeObj getDataObj(NoticeMssage circleMessage) {
        return (NoticeObj) JSONHelper
                .jsonToObject(circleMessage.getExtra(), NoticeObj.class);
    }

}
