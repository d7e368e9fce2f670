/*
 * Renders a published-demand message using the same bubble layout and data type as the order
 * message. It shows title, price and detail text read from the JSON extra, and uses a fixed
 * bracketed summary label. newView inflates create_order_view and keeps a ViewHolder as the view's
 * tag. bindView reads the holder back, sets padding, margins and bubble background by message
 * direction and then fills the texts, so it needs a view built by newView.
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

import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;
import com.telnoren.platform.utils.Util;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.CreateOrderObj;
import io.rong.servicekit.message_type.PublishOrderMessage;

/**
 * Registered for PublishOrderMessage content, drawn with the sender's portrait and aligned to one
 * side.
 */
@ProviderTag(messageContent = PublishOrderMessage.class, showPortrait = true,
        centerInHorizontal = false)
public class PublishOrderProvider extends IContainerItemProvider.MessageProvider<PublishOrderMessage> {

    private static class ViewHolder {
        public LinearLayout mViewLayout;
        public LinearLayout mContentLayout;
        public TextView mTitleText;
        public TextView mPriceText;
        public TextView mContentText;

        private ViewHolder(View view) {
            mViewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            mTitleText = (TextView) view.findViewById(R.id.order_title_text);
            mPriceText = (TextView) view.findViewById(R.id.order_price_text);
            mContentText = (TextView) view.findViewById(R.id.order_detail_text);
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Shares the order layout, so the view IDs the ViewHolder looks up must stay in step with
        // that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.create_order_view,
                null);
        PublishOrderProvider.ViewHolder holder = new PublishOrderProvider.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(PublishOrderMessage publishOrderMessage) {
        return new SpannableString("[代发需求]");
    }

    @Override
    public void onItemLongClick(View view, int position, final PublishOrderMessage content,
            final UIMessage message) {

    }

    @Override
    public void onItemClick(View view, int i, final PublishOrderMessage publishOrderMessage,
            final UIMessage uiMessage) {
        getDataObj(publishOrderMessage);
    }

    /**
     * Parses the extra into a CreateOrderObj through JSONHelper; bindView treats a null result as
     * nothing to show.
     */
    public CreateOrderObj getDataObj(PublishOrderMessage publishOrderMessage) {
        return (CreateOrderObj) JSONHelper
                .jsonToObject(publishOrderMessage.getExtra(), CreateOrderObj.class);
    }


    @Override
    public void bindView(View view, int i, PublishOrderMessage publishOrderMessage,
            UIMessage uIMessage) {
        PublishOrderProvider.ViewHolder holder = (PublishOrderProvider.ViewHolder) view.getTag();
        // Only width and height are copied; setMargins replaces all four margins for either
        // direction, so a recycled row drops the other side's offset.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());
        // Received messages get no content padding, a dip2px(100) right margin and the
        // left-pointing background.
        if (uIMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            lp.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(lp);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_to_left);
        } else if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages get dip2px(15) padding all round, the 100 margin on the left and the
            // right-pointing background; other directions leave the layout untouched.
            int padding = ConvertUtils.dip2px(view.getContext(), 15);
            holder.mContentLayout.setPadding(padding, padding, padding, padding);
            lp.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(lp);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_right);

        }

        // Checked only after the layout step, so a null message still gets its side and
        // background.
        if (publishOrderMessage == null) {
            return;
        }

        // If parsing fails, the texts keep what the recycled view last showed.
        if (getDataObj(publishOrderMessage) != null) {
            CreateOrderObj obj = getDataObj(publishOrderMessage);
            holder.mTitleText.setText(obj.getTitle());
            // The currency prefix from Util.getRMBUnit() is joined to the price by string
            // concatenation.
            holder.mPriceText.setText(Util.getRMBUnit() + obj.getPrice());
            holder.mContentText.setText(obj.getContent());
        }
    }
}
