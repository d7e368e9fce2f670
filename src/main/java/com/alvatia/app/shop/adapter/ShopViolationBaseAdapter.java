/*
 * Binds a list of shop violation records to rows inflated from one item layout, and reuses
 * recycled rows through a ViewHolder cached in each row's tag. getView loads the holder into the
 * shared mHolder field and calls the setItemHeader hook, which subclasses override to fill the
 * header. It then fills the ID, number, time, reason and the two deduction lines. Each of these
 * views has its visibility set on every bind, so a recycled row does not keep content from its
 * earlier item.
 */
package com.alvatia.app.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatia.model.shop.ShopViolationInfo;
import com.alvatia.witkey.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopViolationBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<ShopViolationInfo> mShopViolationInfos;
    protected ViewHolder mHolder;
    /**
     * Position of the row that getView bound most recently; it is protected so subclasses can read
     * it.
     */
    protected long mCurrentPosition = 0;
    /**
     * Formats the deposit with exactly two decimals, for example 12.5 becomes 12.50.
     */
    private DecimalFormat decimalFormat=new DecimalFormat("#.00");

    public ShopViolationBaseAdapter(Context context, List<ShopViolationInfo> infos) {
        mContext = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        mShopViolationInfos = (null == infos) ? new ArrayList<ShopViolationInfo>(
                0) : infos;
    }

    @Override
    public int getCount() {
        return mShopViolationInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopViolationInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        mCurrentPosition = position;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_illegal_record_list, group, false);
        }
        // This must be set before setItemHeader runs, because subclasses reach the row's views
        // through this shared field.
        mHolder = ViewHolder.getHolder(view);
        ShopViolationInfo info = mShopViolationInfos.get(position);
        setItemHeader(info);
        // A non-null, nonzero order ID labels the row by order; otherwise the row falls back to
        // the shop ID, so this view is visible in both cases.
        if (info.getOrderId() != null && (info.getOrderId() != null && info.getOrderId() != 0)) {
            mHolder.mRecordOrderId.setText("订单ID：" + info.getOrderId());
            mHolder.mRecordOrderId.setVisibility(View.VISIBLE);
        } else {
            mHolder.mRecordOrderId.setText("店铺ID：" + info.getShopId());
            mHolder.mRecordOrderId.setVisibility(View.VISIBLE);
        }
        if (null == info.getNumber()) {
            mHolder.mRecordNumber.setVisibility(View.GONE);
        } else {
            mHolder.mRecordNumber.setVisibility(View.VISIBLE);
            mHolder.mRecordNumber.setText("违规编号：" + info.getNumber());
        }
        mHolder.mRecordTime.setText(info.getCreateTime());
        mHolder.mRecordReason.setText(info.getType());


        String money =decimalFormat.format(info.getDeposit());
        if (info.getCredit() == 0 && info.getDeposit() != 0) {
            String mDeductionMoney = "扣除诚信保证金：<font color='red'>" + money + "</font>" + "元";
            mHolder.mRecordPoints.setText(Html.fromHtml(mDeductionMoney));
            mHolder.mRecordPoints.setVisibility(View.VISIBLE);
        }
        // When credit is zero, the points line carries the deposit, and both lines are hidden if
        // the deposit is also zero. Otherwise the points line shows the credit and the money line
        // shows the deposit when it is nonzero. For example, credit 3 and deposit 50 give a red 3
        // and a red 50.00 followed by the currency unit.
        if (info.getCredit() == 0) {
            if (info.getDeposit() == 0) {
                mHolder.mRecordPoints.setVisibility(View.GONE);
                mHolder.mRecordMoney.setVisibility(View.GONE);
            } else {
                String mDeductionMoney = "扣除诚信保证金：<font color='red'>" + money + "</font>" + "元";
                mHolder.mRecordPoints.setText(Html.fromHtml(mDeductionMoney));
                mHolder.mRecordPoints.setVisibility(View.VISIBLE);
                mHolder.mRecordMoney.setVisibility(View.GONE);
            }
        } else {
            String mDeductionPoints = "扣除诚信分：<font color='red'>" + info.getCredit() + "</font>";
            mHolder.mRecordPoints.setText(Html.fromHtml(mDeductionPoints));
            mHolder.mRecordPoints.setVisibility(View.VISIBLE);
            if (info.getDeposit() == 0) {
                mHolder.mRecordMoney.setVisibility(View.GONE);
            } else {
                String mDeductionMoney = "扣除诚信保证金：<font color='red'>" + money + "</font>" + "元";
                mHolder.mRecordMoney.setText(Html.fromHtml(mDeductionMoney));
                mHolder.mRecordMoney.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    /**
     * Hook that runs after mHolder is bound for the current row; the base version leaves the
     * header view as the layout defines it.
     */
    protected void setItemHeader(ShopViolationInfo info) {

    }

    protected static class ViewHolder {
        protected TextView mHeaderTime;
        protected TextView mRecordTime;
        protected TextView mRecordNumber;
        protected TextView mRecordReason;
        protected TextView mRecordOrderId;//订单id
        protected TextView mRecordPoints;//积分
        protected TextView mRecordMoney;//钱

        protected ViewHolder(View view) {
            mHeaderTime = (TextView) view
                    .findViewById(R.id.item_illegal_record_header_time);
            mRecordTime = (TextView) view
                    .findViewById(R.id.item_illegal_record_time);
            mRecordNumber = (TextView) view
                    .findViewById(R.id.item_illegal_record_number);
            mRecordReason = (TextView) view
                    .findViewById(R.id.item_illegal_record_reason);
            mRecordOrderId = (TextView) view.findViewById(R.id.item_illegal_record_orderId);
            mRecordPoints = (TextView) view.findViewById(R.id.item_illegal_record_dropPoints);
            mRecordMoney = (TextView) view.findViewById(R.id.item_illegal_record_dropMoney);
        }

        /**
         * Builds the holder once per row view and stores it in the tag, so recycled views skip the
         * findViewById lookups.
         */
        public static ViewHolder getHolder(View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (null == holder) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

}
