/*
 * Renders a CreateOrderMessage as an order card with a title, a price and a description, placed
 * left or right by message direction. newView inflates the card and keeps its child views in a
 * ViewHolder stored as the view's tag. bindView reads that tag back and sets margins, padding and
 * bubble background for the direction. It then fills the texts from the message's extra string,
 * which getDataObj parses as JSON into a CreateOrderObj. The conversation summary is a fixed
 * bracketed label.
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
import io.rong.servicekit.message_type.CreateOrderMessage;

@ProviderTag(messageContent = CreateOrderMessage.class, showPortrait = true, centerInHorizontal = false)
public class CreateOrderProvider extends IContainerItemProvider.MessageProvider<CreateOrderMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so no layout parameters from a parent are applied here;
        // bindView sets the margins itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_create_order_view, null);
        ViewHolder holder = new ViewHolder(view);
        // bindView casts this tag to ViewHolder, so every view it binds must come from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(CreateOrderMessage data) {
        return new SpannableString("[代下单]");
    }

    @Override
    public void onItemClick(View view, int i, CreateOrderMessage message, UIMessage uiMessage) {
        getDataObj(message);
    }

    @Override
    public void onItemLongClick(View view, int i, CreateOrderMessage message, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int i, CreateOrderMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Copies the current parameters so width and height carry over and only the margins are
        // replaced below.
        FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());

        // Received cards get no inner padding, a 100 dp right margin and the left bubble. Sent
        // cards get 15 dp padding on every side, a 100 dp left margin and the right bubble. Any
        // other direction leaves the layout as it was.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            viewLP.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(viewLP);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_to_left);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            int padding = ConvertUtils.dip2px(view.getContext(), 15);
            holder.mContentLayout.setPadding(padding, padding, padding, padding);
            viewLP.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(viewLP);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_right);
        }

        // When getDataObj yields null, the three texts keep whatever they showed before.
        if (message != null && getDataObj(message) != null) {
            CreateOrderObj obj = getDataObj(message);
            holder.mTitleText.setText(obj.getTitle());
            // The unit string goes directly before the price with no separator.
            holder.mPriceText.setText(Util.getRMBUnit() + obj.getPrice());
            holder.mContentText.setText(obj.getContent());
        }
    }

    /**
     * Converts the message's extra JSON string to a CreateOrderObj through JSONHelper; callers
     * treat a null result as data that could not be read.
     */
    public CreateOrderObj getDataObj(CreateOrderMessage message) {
        return (CreateOrderObj) JSONHelper.jsonToObject(message.getExtra(), CreateOrderObj.class);
    }

    private static class ViewHolder {
        public LinearLayout mViewLayout;
        public TextView mTitleText;
        public TextView mContentText;
        public LinearLayout mContentLayout;
        public TextView mPriceText;

        private ViewHolder(View view) {
            mViewLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            mTitleText = (TextView) view.findViewById(R.id.order_title_text);
            mPriceText = (TextView) view.findViewById(R.id.order_price_text);
            mContentText = (TextView) view.findViewById(R.id.order_detail_text);
        }
    }
}
