/*
 * Renders ServiceMessage chat items as a service card with a picture, a title, a formatted price
 * and a sold count, bubbled left or right by message direction. newView inflates the layout and
 * tags it with a ViewHolder that bindView reuses. getDataObj turns the message's extra JSON into a
 * ServiceObj, and both bindView and onItemClick read from it. Tapping a card logs a click and
 * opens the service's wap URL through ARouter.
 */
package com.alvatia.witkey.im.im_ui.providers;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.Util;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.witkey.im.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.servicekit.message_obj.ServiceObj;
import io.rong.servicekit.message_type.ServiceMessage;

import java.text.DecimalFormat;

/**
 * @描述：我的服务消息
 */
@ProviderTag(messageContent = ServiceMessage.class, centerInHorizontal = false, showPortrait = true)
public class ServiceProvider extends IContainerItemProvider.MessageProvider<ServiceMessage> {

    /**
     * Formats prices with comma grouping and exactly two decimals. For example, 1234567.891
     * becomes "1,234,567.89" and 1234.5 becomes "1,234.50". Because no integer digit is required,
     * 0.5 becomes ".50".
     */
    private DecimalFormat df = new DecimalFormat("##,###,###.00");

    @Override
    public Spannable getContentSummary(ServiceMessage serviceMessage) {
        return new SpannableString("[我的服务]");
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.bundle_im_service_provider_view, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onItemLongClick(View view, int i, ServiceMessage serviceMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemClick(View view, int i, ServiceMessage serviceMessage, UIMessage uiMessage) {
        // The click is logged and the page opened only when the extra parses. Otherwise the tap
        // does nothing.
        ServiceObj obj = getDataObj(serviceMessage);
        if (obj != null) {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("message", "zbj:service-推荐服务"));
            // Routes to the "/app/ShopLoginWebActivity" path and passes the service's wap URL
            // under the "url" key.
            ARouter.getInstance().build("/app/ShopLoginWebActivity").withString("url", obj.getWapUrl()).navigation();
        }
    }

    /**
     * Parses content.getExtra() as JSON into a ServiceObj and returns JSONHelper's result
     * unchanged, so it can be null.
     */
    public ServiceObj getDataObj(ServiceMessage content) {
        return (ServiceObj) JSONHelper.jsonToObject(content.getExtra(), ServiceObj.class);
    }

    private static class ViewHolder {
        public TextView mTitleText ;
        public TextView mPriceText ;
        public TextView mSaleText ;
        public LinearLayout mViewLayout ;
        public LinearLayout mContentLayout ;
        public ImageView mServiceImg ;
        private ViewHolder(View view) {
            mViewLayout = (LinearLayout)view.findViewById(R.id.view_layout);
            mContentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
            mTitleText = view.findViewById(R.id.service_title_text);
            mPriceText = view.findViewById(R.id.service_price_text);
            mSaleText = view.findViewById(R.id.service_sale_text);
            mServiceImg = view.findViewById(R.id.service_img);
        }
    }

    @Override
    public void bindView(View view, int i, ServiceMessage serviceMessage, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Copies the bubble's current size into new FrameLayout params so that only the margins
        // differ between the two directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewHolder.mViewLayout.getLayoutParams());
        // Both branches reset padding, margins and background because a recycled view may last
        // have shown a message of the other direction.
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
        // Each getDataObj call parses the extra again, so every value below comes from a separate
        // parse. When parsing fails, the view keeps its previous contents.
        if (serviceMessage != null && getDataObj(serviceMessage) != null) {
            viewHolder.mTitleText.setText(getDataObj(serviceMessage).getTitle());
            // Unlike the order card, the price here goes through df, so it always shows two
            // decimal places after the currency unit.
            viewHolder.mPriceText.setText(Util.getRMBUnit()+ df.format(getDataObj(serviceMessage).getPrice()));
            viewHolder.mSaleText.setText("已售" + getDataObj(serviceMessage).getSale());
            // Loads the picture URL into the image view, passing R.drawable.default_face along
            // with it.
            ImageLoader.get(view.getContext(), viewHolder.mServiceImg, getDataObj(serviceMessage).getPictureUrl(), R.drawable.default_face);
        }
    }
}
