/*
 * Renders a notice row with a title and content taken from the message's extra JSON, aligned by
 * message direction. newView inflates the layout and stores a ViewHolder as the view's tag for
 * bindView to reuse. bindView first sets margins and padding for the direction, then fills the two
 * texts. The conversation summary is a fixed bracketed label.
 */
package com.alvatia.witkey.im.im_ui.providers;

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
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_type.HuhuNoticeMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 */
@ProviderTag(messageContent = HuhuNoticeMessage.class, showPortrait = true, centerInHorizontal = false)
public class HuhuNoticeProvider extends IContainerItemProvider.MessageProvider<HuhuNoticeMessage> {

    public HuhuNoticeProvider() {

    }

    @Override
    public Spannable getContentSummary(HuhuNoticeMessage serviceMessage) {
        return new SpannableString("[群状态通知]");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_huhunotice_provider_view, null);
        ViewHolder holder = new ViewHolder(view);
        // bindView casts this tag to ViewHolder, so every view it binds must come from newView.
        view.setTag(holder);
        return view;

    }

    @Override
    public void onItemClick(View view, int i, HuhuNoticeMessage huhuNoticeMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, HuhuNoticeMessage huhuNoticMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int i, HuhuNoticeMessage huhuNoticeMessage, UIMessage uiMessage) {

        ViewHolder holder = (ViewHolder) view.getTag();
        // Copies the current parameters so width and height are kept and only the margins are
        // replaced.
        FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());

        // Received rows lose their inner padding and get a 100 dp right margin; sent rows get a
        // 100 dp left margin and keep their current padding. Any other direction leaves the layout
        // unchanged.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            viewLP.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(viewLP);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            viewLP.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(viewLP);
        }

        if (huhuNoticeMessage != null) {
            try {
                // The extra must be a JSON object string. Anything else throws a JSONException,
                // which is only logged, so both texts keep their earlier values.
                JSONObject jsonObject = new JSONObject(huhuNoticeMessage.getExtra());
                // Each text is set only if its key is present. For example, {"title":"A"} updates
                // the title and leaves the content text unchanged.
                if (jsonObject.has("title")) {
                    holder.titleTextView.setText(jsonObject.optString("title"));
                }

                if (jsonObject.has("content")) {
                    holder.mContentTextView.setText(jsonObject.optString("content"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the looked-up child views so bindView does not search the hierarchy again on every
     * bind.
     */
    private static class ViewHolder {
        LinearLayout mViewLayout;
        ZbjTextView mContentTextView;
        TextView titleTextView;
        LinearLayout mContentLayout;

        private ViewHolder(View view) {
            mViewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            mContentTextView = (ZbjTextView) view.findViewById(R.id.content_tv);
            mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            titleTextView = (TextView) view.findViewById(R.id.title_tv);
        }
    }
}
