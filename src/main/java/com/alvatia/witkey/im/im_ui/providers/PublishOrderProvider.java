/*
 * Renders PublishOrderMessage chat items as a card with a title, a price and a detail text, laid
 * out as a left or right bubble depending on whether the message was received or sent. The chat
 * framework calls newView once to inflate a layout and attach a ViewHolder as its tag. It then
 * calls bindView for each message that reuses the view. All display data comes from getDataObj,
 * which parses the message's extra JSON string into a CreateOrderObj.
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

import com.telnoren.platform.utils.Util;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.CreateOrderObj;
import io.rong.servicekit.message_type.PublishOrderMessage;

/**
 * @描述：代发消息
 */
@ProviderTag(messageContent = PublishOrderMessage.class, centerInHorizontal = false, showPortrait = true)
public class PublishOrderProvider extends IContainerItemProvider.MessageProvider<PublishOrderMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The layout is inflated with no parent. The ViewHolder is stored as the view's tag so
        // bindView can fetch its widgets without looking them up again.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_create_order_view, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public Spannable getContentSummary(PublishOrderMessage publishOrderMessage) {
        // Returns the same fixed label whatever the message holds; the order content is not part
        // of the summary.
        return new SpannableString("[代发需求]");
    }

    @Override
    public void onItemLongClick(View view, int i, PublishOrderMessage publishOrderMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemClick(View view, int i, PublishOrderMessage publishOrderMessage, UIMessage uiMessage) {
        getDataObj(publishOrderMessage);
    }

    /**
     * Deserialises content.getExtra() as JSON into a CreateOrderObj. Whatever JSONHelper returns,
     * including null, is passed straight back, and bindView treats null as "nothing to show".
     */
    public CreateOrderObj getDataObj(PublishOrderMessage content) {
        return (CreateOrderObj) JSONHelper.jsonToObject(content.getExtra(), CreateOrderObj.class);
    }

    /**
     * Caches the widgets found in the inflated layout; it is created only in newView and read back
     * from the view tag.
     */
    private static class ViewHolder {
        public TextView mTitleText ;
        public TextView mPriceText ;
        public TextView mContentText ;
        public LinearLayout mViewLayout ;
        public LinearLayout mContentLayout ;
        private ViewHolder(View view) {
            mViewLayout = (LinearLayout)view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
            mTitleText = view.findViewById(R.id.order_title_text);
            mPriceText = view.findViewById(R.id.order_price_text);
            mContentText = view.findViewById(R.id.order_detail_text);
        }
    }

    @Override
    public void bindView(View view, int i, PublishOrderMessage publishOrderMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Builds fresh FrameLayout params from the bubble's current width and height, so only the
        // margins below change.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewHolder.mViewLayout.getLayoutParams());
        // Views are reused across messages, so each branch sets padding, margins and background
        // together. A view bound for a sent message then loses its 15dp padding and left margin
        // when it shows a received one. If the direction is neither value, the previous layout is
        // left as it was.
        if(uiMessage.getMessageDirection()==Message.MessageDirection.RECEIVE){
            viewHolder.mContentLayout.setPadding(0, 0, 0, 0);
            params.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            viewHolder.mViewLayout.setLayoutParams(params);
            viewHolder.mViewLayout.setBackgroundResource(R.drawable.chat_to_left);

        } else if(uiMessage.getMessageDirection()==Message.MessageDirection.SEND){
            int padding = ConvertUtils.dip2px(view.getContext(), 15);
            viewHolder.mContentLayout.setPadding(padding, padding, padding, padding);
            params.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            viewHolder.mViewLayout.setLayoutParams(params);
            viewHolder.mViewLayout.setBackgroundResource(R.drawable.chat_right);
        }

        // The extra is parsed once for this check and again for the values. If parsing yields
        // null, the three text views keep whatever text they already had.
        if (publishOrderMessage != null && getDataObj(publishOrderMessage) != null) {
            CreateOrderObj obj = getDataObj(publishOrderMessage);
            viewHolder.mTitleText.setText(obj.getTitle());
            // The price is appended to the currency unit exactly as CreateOrderObj returns it,
            // with no number formatting.
            viewHolder.mPriceText.setText(Util.getRMBUnit() +obj.getPrice());
            viewHolder.mContentText.setText(obj.getContent());
        }
    }
}
