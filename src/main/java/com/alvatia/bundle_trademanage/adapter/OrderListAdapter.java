/*
 * Binds order summaries to list rows. Each row shows the buyer name, state, title and order
 * number, plus at most one badge image chosen from the order's mark list, a mode label, the price
 * and an escrow-status tag. Tapping a row hands its data to the SelectListener. For modes other
 * than 101, 102 and 161, tapping the name or chat icon runs doSkip, which fetches a chat ID and
 * opens chat through the hosting activity. The constructor's Context is cast to both
 * ZBJRequestHostPage and ZbjBaseActivity, so it must be an activity of both types.
 */
package com.alvatia.bundle_trademanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.WitkeyStringUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.order.logic.TaskLogic;
import com.alvatia.bundle_trademanage.model.OrderListData;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.GetRongCloudIDRequest;
import com.alvatia.model.order.GetRongCloudIDResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.CircleImageView;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器
 */
@Deprecated
public class OrderListAdapter extends BaseAdapter {

    /**
     * The only type value this adapter passes to SelectListener.select.
     */
    public static final int TYPE_ITEM = 0;
    private List<OrderListData> mList = new ArrayList<OrderListData>(0);
    private SelectListener mListener;
    private Context mContext;
    /**
     * Two fixed decimals with no grouping separator, e.g. 1234.5 formats as 1234.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###0.00");
    private TaskLogic mTaskLogic;

    public OrderListAdapter(Context mContext, SelectListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        // The cast fails at construction if the context is not a ZBJRequestHostPage.
        this.mTaskLogic = new TaskLogic((ZBJRequestHostPage) mContext);
    }

    @Override
    public OrderListData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list,
                    null);
            viewHolder.orderNumberText = (TextView) convertView.findViewById(R.id.detail_baseinfo_order_number);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.detail_baseinfo_username_textview);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.detail_baseinfo_right_mode_textview);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.detail_baseinfo_title_textview);
            viewHolder.modeText = (TextView) convertView.findViewById(R.id.detail_baseinfo_price_mode_textview);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.detail_baseinfo_price_textview);
            viewHolder.modePriceText = (TextView) convertView.findViewById(R.id.detail_baseinfo_host_textview);
            viewHolder.officialTaocanTagImg= (ImageView) convertView.findViewById(R.id.official_taocan_flag_img);
            viewHolder.tenYearFlagText = (TextView) convertView.findViewById(R.id.ten_year_flag_img);
            viewHolder.imLabel = (ImageView) convertView.findViewById(R.id.im_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderListData data = mList.get(position);
        viewHolder.nameText.setText(WitkeyStringUtils.softName(data.getRemarkName(), "", data.getNickName()));
        viewHolder.stateText.setText(data.getState());
        viewHolder.titleText.setText(data.getTitle());
        viewHolder.orderNumberText.setText("订单号：" + data.getTaskId());
        // Badge rules are checked in order and the first match wins, e.g. a mark list of [9, 22]
        // shows only the first badge. Each branch sets width, height and background because a
        // recycled row may still carry another order's badge settings.
        if(data.getMarkList() != null && data.getMarkList().contains(9)){
            viewHolder.tenYearFlagText.setWidth(ConvertUtils.dip2px(mContext,23));
            viewHolder.tenYearFlagText.setHeight(ConvertUtils.dip2px(mContext,12));
            viewHolder.tenYearFlagText.setBackgroundResource(R.drawable.sd);
            viewHolder.tenYearFlagText.setVisibility(View.VISIBLE);
        }else if(data.getMarkList() != null && data.getMarkList().contains(38)){
            viewHolder.tenYearFlagText.setWidth(ConvertUtils.dip2px(mContext,52));
            viewHolder.tenYearFlagText.setHeight(ConvertUtils.dip2px(mContext,13));
            viewHolder.tenYearFlagText.setBackgroundResource(R.drawable.huawei_tag);
            viewHolder.tenYearFlagText.setVisibility(View.VISIBLE);
        }else if(need88tag(data.getMarkList())){
            viewHolder.tenYearFlagText.setWidth(ConvertUtils.dip2px(mContext,44));
            viewHolder.tenYearFlagText.setHeight(ConvertUtils.dip2px(mContext,13));
            viewHolder.tenYearFlagText.setBackgroundResource(R.drawable.festival_88_tag);
            viewHolder.tenYearFlagText.setVisibility(View.VISIBLE);
        }else if(data.getExtra() == 1){
            viewHolder.tenYearFlagText.setWidth(ConvertUtils.dip2px(mContext,32));
            viewHolder.tenYearFlagText.setHeight(ConvertUtils.dip2px(mContext,11));
            viewHolder.tenYearFlagText.setBackgroundResource(R.drawable.ten_year_flag);
            viewHolder.tenYearFlagText.setVisibility(View.VISIBLE);
        }else{
            // Hiding in the fallback case matters for recycled rows that showed a badge earlier.
            viewHolder.tenYearFlagText.setVisibility(View.GONE);
        }
        // Independent of the badge chain above, so marks 27 and 30 show this image together with
        // the badge that need88tag selects.
        if(data.getMarkList() != null && (data.getMarkList().contains(27) || data.getMarkList().contains(30))){
            viewHolder.officialTaocanTagImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.officialTaocanTagImg.setVisibility(View.GONE);
        }

        // Rows in these modes get no chat entry; clearing the listener and clickability undoes a
        // listener that a recycled row may carry from another mode.
        if (data.getTaskDetailMode() == 101 || data.getTaskDetailMode() == 102 || data.getTaskDetailMode() == 161) {
            viewHolder.imLabel.setVisibility(View.GONE);
            viewHolder.nameText.setOnClickListener(null);
            viewHolder.nameText.setClickable(false);
        } else {
            viewHolder.imLabel.setVisibility(View.VISIBLE);
            viewHolder.imLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by position at click time, unlike the row click below,
                    // which uses the data captured at bind time.
                    OrderListData orderListData = getItem(position);
                    doSkip(orderListData);
                }
            });
            viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderListData orderListData = getItem(position);
                    doSkip(orderListData);
                }
            });
        }

        // Unknown modes get an empty label rather than keeping a recycled row's text.
        switch (data.getTaskDetailMode()) {
            // 服务
            case 111:
                viewHolder.modeText.setText("服务:");
                break;
            // 比稿
            case 102:
                viewHolder.modeText.setText("比稿:");
                break;
            // 计件
            case 101:
                viewHolder.modeText.setText("计件:");
                break;
            // 雇佣
            case 121:
                viewHolder.modeText.setText("雇佣:");
                break;
            // 招标
            case 131:
                viewHolder.modeText.setText("招标:");
                break;
            // 众包
            case 161:
                viewHolder.modeText.setText("众包:");
                break;
            default:
                viewHolder.modeText.setText("");
                break;
        }
        String amount = "";
        // Zero or negative amounts show the negotiable text instead of a price, e.g. 0.0 shows 可议价
        // while 88 shows the currency unit followed by 88.00.
        if(data.getAmount()<=0.0) {
            amount = "可议价";
        } else {
            amount = Util.getRMBUnit() + decimalFormat.format(data.getAmount());
        }
        viewHolder.priceText.setText(amount);

        // The escrow tag is hidden for mode 161 and for negotiable prices, matching the price text
        // above.
        if (161 == data.getTaskDetailMode() || data.getAmount() <= 0.0) {
            viewHolder.modePriceText.setVisibility(View.GONE);
        } else {
            // Shown as escrowed only when the amount is at least the hosted amount and the hosted
            // flag is exactly the string 1, e.g. amount 500 with hosted amount 600 shows 未托管 even
            // when the flag is 1.
            if (data.getAmount() >= data.getHostedAmount() && data.getHosted().equals("1")) {
                viewHolder.modePriceText.setVisibility(View.VISIBLE);
                viewHolder.modePriceText.setText("已托管");
                viewHolder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.text_bg03));
                viewHolder.modePriceText.setBackgroundResource(R.drawable.yituoguan);
            } else {
                viewHolder.modePriceText.setVisibility(View.VISIBLE);
                viewHolder.modePriceText.setText("未托管");
                viewHolder.modePriceText.setTextColor(mContext.getResources().getColor(R.color.red_bg01));
                viewHolder.modePriceText.setBackgroundResource(R.drawable.weituoguan);
            }
        }
        // The 8dp horizontal padding is applied after the background on every bind, so it holds
        // whichever background was chosen.
        viewHolder.modePriceText.setPadding(ConvertUtils.dip2px(mContext, 8), 0, ConvertUtils.dip2px(mContext, 8), 0);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener is optional; with a null listener, row taps do nothing.
                    mListener.select(TYPE_ITEM, data);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public TextView nameText;
        public TextView stateText;
        public TextView titleText;
        public TextView modeText;
        public TextView priceText;
        public TextView modePriceText;
        public CircleImageView faceImg;
        public ImageView qianfangImg;
        public ImageView tianpengImg;
        private TextView orderNumberText;
        private ImageView officialTaocanTagImg;
        private TextView tenYearFlagText;
        private ImageView   imLabel;
    }

    public interface SelectListener {
        public void select(int type, OrderListData data);
    }

    /**
     * Returns true when the list holds any of the marks 22 to 27 or 30; null or empty lists return
     * false.
     */
    private boolean need88tag(List<Integer> mList){

        if(mList == null || mList.size() == 0){
            return false;
        }

        if(mList.contains(22) || mList.contains(23) || mList.contains(24) || mList.contains(25) || mList.contains(26)
                || mList.contains(27) || mList.contains(30)){

            return true;

        }else{

            return false;

        }

    }

    private void doSkip(final OrderListData data) {
        // The page value is cleared before the click log is recorded.
        ZbjClickManager.getInstance().setPageValue("");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "IM"));
        // The loading indicator is shown before the request and dismissed as soon as any response
        // arrives, whether or not it succeeded.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(mContext);
        GetRongCloudIDRequest request = new GetRongCloudIDRequest(data.getTaskId(), data.getUserId());
        progress.showLoading();
        mTaskLogic.getChatRongCloudId(request, new ZBJCallback<GetRongCloudIDResponse>() {
            @Override
            public void onComplete(ZBJResponseData resulatData) {
                progress.dismisLoading();
                // A null response or a non-zero result code only closes the loader, with no
                // further feedback.
                if (resulatData != null && resulatData.getResultCode() == 0) {
                    // The chat ID from this response and the response message are passed as
                    // strings, together with the order's task ID, user ID, nickname and face from
                    // the row data.
                    GetRongCloudIDResponse response = (GetRongCloudIDResponse)
                            resulatData.getResponseInnerParams();
                    //跳转到聊天室
                    ((ZbjBaseActivity)mContext).doFuFu(
                            "",
                            data.getTaskId(),
                            String.valueOf(data.getUserId()),
                            data.getNickName(),
                            data.getFace(),
                            String.valueOf(response.getRongCloudId()),
                            "" + resulatData.getErrMsg()
                    );
                }
            }
        });

    }


    /**
     * Null lists are ignored; items are appended after the existing ones, so callers clear first
     * to replace the list.
     */
    public void addList(List<OrderListData> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addList(OrderListData order) {
        if (order != null) {
            mList.add(order);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows and redraws, leaving the listener and task logic in place.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

}
