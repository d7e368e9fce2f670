/*
 * Displays a group status notice as a side-aligned bubble whose title and content text come from
 * the message's JSON extra; its conversation summary is a fixed label. newView inflates the layout
 * and stores a ViewHolder as the view's tag. bindView reads the holder back, sets margins by
 * message direction and then fills the texts. There are no buttons, and clicks and long clicks do
 * nothing.
 */
package com.alvatia.app.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.widget.ZbjTextView;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_type.HuhuNoticeMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered for HuhuNoticeMessage content, drawn with the portrait and not centred.
 */
@ProviderTag(messageContent = HuhuNoticeMessage.class, showPortrait = true,
        centerInHorizontal = false)
public class HuhuNoticeProvider extends IContainerItemProvider.MessageProvider<HuhuNoticeMessage> {

    /**
     * Caches the four child views found in newView; bindView depends on the tag holding this type.
     */
    private static class ViewHolder {
        LinearLayout mViewLayout;
        ZbjTextView mContentTextView;
        LinearLayout mContentLayout;
        TextView titleTextView;

        private ViewHolder(View view) {
            mViewLayout =
                    (LinearLayout) view.findViewById(R.id.view_layout);
            mContentTextView =
                    (ZbjTextView) view.findViewById(R.id.content_tv);
            mContentLayout =
                    (LinearLayout) view.findViewById(R.id.content_layout);

            titleTextView = (TextView) view.findViewById(R.id.title_tv);
        }
    }

    @Override
    public Spannable getContentSummary(HuhuNoticeMessage serviceMessage) {
        return new SpannableString("[群状态通知]");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.huhunotice_provider_view,
                null);
        HuhuNoticeProvider.ViewHolder holder = new HuhuNoticeProvider.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int i, final HuhuNoticeMessage huhuNoticeMessage,
            final UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, final HuhuNoticeMessage huhuNoticMessage,
            final UIMessage message) {

    }

    @Override
    public void bindView(View view, int i, final HuhuNoticeMessage huhuNoticeMessage,
            UIMessage uIMessage) {
        HuhuNoticeProvider.ViewHolder holder = (HuhuNoticeProvider.ViewHolder) view.getTag();
        // Only width and height are copied. Received messages get zero content padding and a
        // dip2px(100) right margin. Sent messages get the same margin on the left instead, and
        // their padding is not touched.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.mViewLayout.
                getLayoutParams());
        if (uIMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            lp.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(lp);
        } else if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            lp.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(lp);
        }

        // Checked after the layout step, so a null message still gets its margins.
        if (huhuNoticeMessage == null) {
            return;
        }

        JSONObject object = null;
        try {
            // A JSONException is printed and swallowed. A title or content key that is absent
            // leaves the layout's text or a recycled row's text in place.
            object = new JSONObject(huhuNoticeMessage.getExtra());
            if (object.has("title")) {
                holder.titleTextView.setText(object.optString("title"));
            }
            if (object.has("content")) {
                holder.mContentTextView.setText(object.optString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
