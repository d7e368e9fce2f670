/*
 * Renders an order message as a chat bubble showing title, price and detail text, and gives it a
 * fixed bracketed label as its summary in conversation lists. newView inflates the layout once per
 * row and stores a ViewHolder with the child views as the view's tag. bindView reads that tag
 * back, sets padding, margins and background by message direction, and then fills the texts from
 * the message's JSON extra via getDataObj. bindView therefore only works on views that newView
 * built.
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
import io.rong.servicekit.message_type.CreateOrderMessage;

/**
 * Ties this provider to CreateOrderMessage content and has the row drawn with the sender's
 * portrait, aligned to one side rather than centred.
 */
@ProviderTag(messageContent = CreateOrderMessage.class, showPortrait = true,
        centerInHorizontal = false)
public class CreateOrderProvider extends IContainerItemProvider.MessageProvider<CreateOrderMessage> {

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
        View view = LayoutInflater.from(context).inflate(R.layout.create_order_view,
                null);
        // The holder must be set as the tag before returning, because bindView casts getTag()
        // straight to this ViewHolder type.
        CreateOrderProvider.ViewHolder holder = new CreateOrderProvider.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(CreateOrderMessage creeateOrderMessage) {
        return new SpannableString("[代下单]");
    }

    @Override
    public void onItemLongClick(View view, int position, final CreateOrderMessage content,
            final UIMessage uiMessage) {

    }

    @Override
    public void onItemClick(View view, int i, final CreateOrderMessage textMessage,
            final UIMessage uiMessage) {
        getDataObj(textMessage);
    }

    /**
     * Deserialises the extra string into a CreateOrderObj through JSONHelper; bindView treats a
     * null result as nothing to display.
     */
    public CreateOrderObj getDataObj(CreateOrderMessage createOrderMessage) {
        return (CreateOrderObj) JSONHelper
                .jsonToObject(createOrderMessage.getExtra(), CreateOrderObj.class);
    }

    @Override
    public void bindView(View view, int i,  CreateOrderMessage createOrderMessage,
            UIMessage uIMessage) {
        CreateOrderProvider.ViewHolder holder = (CreateOrderProvider.ViewHolder) view.getTag();
        // Only the bubble's width and height are copied; setMargins below replaces all four
        // margins for either direction, so a recycled row drops the other side's offset.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());
        // Received messages get no content padding, a dip2px(100) right margin that keeps the
        // bubble on the left, and the left-pointing background.
        if (uIMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            lp.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(lp);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_to_left);
        } else if (uIMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            int padding = ConvertUtils.dip2px(view.getContext(), 15);
            holder.mContentLayout.setPadding(padding, padding, padding, padding);
            lp.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(lp);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_right);

        }

        // Checked only after the layout step, so a null message still gets its side and
        // background.
        if (createOrderMessage == null) {
            return;
        }

        // If the extra fails to parse, the three texts keep whatever the recycled view last
        // showed.
        if (getDataObj(createOrderMessage) != null) {
            CreateOrderObj obj = getDataObj(createOrderMessage);
            holder.mTitleText.setText(obj.getTitle());
            holder.mPriceText.setText(Util.getRMBUnit() + obj.getPrice());
            holder.mContentText.setText(obj.getContent());
        }
    }
}
