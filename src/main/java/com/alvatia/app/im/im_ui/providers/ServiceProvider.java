/*
 * Renders service-recommendation chat messages as bubbles showing a title, price, sales count and
 * picture. newView inflates the layout and stores a ViewHolder in the view's tag, and bindView
 * depends on that tag, so it only works on views made by newView. Each bind and each click parses
 * the message's extra JSON into a ServiceObj through getDataObj, and the parsed object is never
 * cached. A click logs an event and opens a web page at the object's wap URL.
 */
package com.alvatia.app.im.im_ui.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.shop.ShopLoginWebActivity;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.R;
import com.telnoren.platform.utils.Util;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.ServiceObj;
import io.rong.servicekit.message_type.ServiceMessage;

import java.text.DecimalFormat;

@ProviderTag(messageContent = ServiceMessage.class, showPortrait = true, centerInHorizontal = false)
public class ServiceProvider extends IContainerItemProvider.MessageProvider<ServiceMessage> {

    /**
     * Grouping uses the last group size of 3 and always shows two decimals, with no forced leading
     * zero: 1234.5 becomes "1,234.50" and 0.5 becomes ".50".
     */
    private DecimalFormat df = new DecimalFormat("##,###,###.00");

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflating with a null parent means the root's XML layout params are not applied, so
        // bindView sets margins itself.
        View view = LayoutInflater.from(context).inflate(R.layout.service_provider_view, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ServiceMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A fresh params object is copied from the current one and then reassigned. Recycled views
        // can switch direction, so each branch below resets both padding and margins. A direction
        // that is neither RECEIVE nor SEND leaves the previous values in place.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(holder.mViewLayout.getLayoutParams());
        if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            holder.mContentLayout.setPadding(0, 0, 0, 0);
            // A received bubble sits on the left: no padding, a 100dp right margin and the
            // left-pointing background.
            layoutParams.setMargins(0, 0, ConvertUtils.dip2px(view.getContext(), 100), 0);
            holder.mViewLayout.setLayoutParams(layoutParams);
            holder.mViewLayout.setBackgroundResource(com.telnoren.platform.R.drawable.chat_to_left);
        } else if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // A sent bubble sits on the right: 15dp padding on every side and a 100dp left margin.
            int padding = ConvertUtils.dip2px(view.getContext(), 15);
            holder.mContentLayout.setPadding(padding, padding, padding, padding);
            layoutParams.setMargins(ConvertUtils.dip2px(view.getContext(), 100), 0, 0, 0);
            holder.mViewLayout.setLayoutParams(layoutParams);
            holder.mViewLayout.setBackgroundResource(R.drawable.chat_right);
        }
        if (message != null) {
            // If the extra does not parse to an object, the text and image views keep whatever the
            // recycled view showed before.
            if (getDataObj(message) != null) {
                holder.mTitleText.setText(getDataObj(message).getTitle());
                // The currency unit is prepended to the formatted price, so a price of 1234.5
                // shows the unit followed by "1,234.50".
                holder.mPriceText.setText(Util.getRMBUnit() + df.format(getDataObj(message).getPrice()));
                holder.mSaleText.setText("已售" + getDataObj(message).getSale());
                ImageUtils.displayImage(holder.mServiceImg, getDataObj(message).getPictureUrl(), R.drawable.default_face);
            }

        }
    }

    @Override
    public Spannable getContentSummary(ServiceMessage message) {
        // The summary is the same fixed text for every service message, whatever its content.
        return new SpannableString("[我的服务]");
    }

    @Override
    public void onItemClick(View view, int i, ServiceMessage message, UIMessage uiMessage) {
        // If parsing yields null, the click does nothing: no log entry and no navigation.
        ServiceObj obj = getDataObj(message);
        if (obj != null) {
            //点击埋点
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("message", "zbj:service-推荐服务"));

            Intent intent = new Intent(view.getContext(), ShopLoginWebActivity.class);
            Bundle bundle = new Bundle();
            // The web activity receives the page address under the bundle key "url".
            bundle.putString("url", obj.getWapUrl());
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Deserializes message.getExtra() with JSONHelper and builds a new object on each call.
     * Callers null-check the result before using it.
     */
    public ServiceObj getDataObj(ServiceMessage message) {
        ServiceObj obj = (ServiceObj) JSONHelper.jsonToObject(message.getExtra(), ServiceObj.class);
        return obj;
    }

    @Override
    public void onItemLongClick(View view, int i, ServiceMessage message, UIMessage uiMessage) {

    }

    /**
     * Caches the child views once per inflated view. The ids come from the platform R class, while
     * the layout comes from the app's R class.
     */
    private static class ViewHolder {
        public LinearLayout mViewLayout;
        public LinearLayout mContentLayout;
        public TextView mTitleText;
        public TextView mPriceText;
        public TextView mSaleText;
        public ImageView mServiceImg;

        private ViewHolder(View view) {
            mViewLayout = (LinearLayout) view.findViewById(com.telnoren.platform.R.id.view_layout);
            mContentLayout = (LinearLayout) view.findViewById(com.telnoren.platform.R.id.content_layout);
            mTitleText = (TextView) view.findViewById(com.telnoren.platform.R.id.service_title_text);
            mPriceText = (TextView) view.findViewById(com.telnoren.platform.R.id.service_price_text);
            mSaleText = (TextView) view.findViewById(com.telnoren.platform.R.id.service_sale_text);
            mServiceImg = (ImageView) view.findViewById(com.telnoren.platform.R.id.service_img);
        }
    }
}
