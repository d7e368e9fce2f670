/*
 * Adds to the shared row views the red packet containers, value texts and two label images, all
 * looked up in the same view after the base constructor has filled the common fields.
 */
package com.alvatia.app.shop_dynamic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class RedPacketViewHolder extends BaseViewHolder {
    public RelativeLayout layoutEnoughSub;
    public RelativeLayout layoutDiscount;
    public RelativeLayout layoutQuota;
    public RelativeLayout layoutRed;
    public TextView tvFaceValue;
    public TextView tvEnoughMoney;
    public TextView tvDiscountValue;
    public TextView tvQuotaValue;
    public ImageView imgLeftLabel;
    public ImageView imgRightLabel;

    public RedPacketViewHolder(View convertView) {
        super(convertView);
        layoutEnoughSub = (RelativeLayout) convertView.findViewById(R.id.layout_enough_sub);
        layoutDiscount = (RelativeLayout) convertView.findViewById(R.id.layout_discount);
        layoutQuota = (RelativeLayout) convertView.findViewById(R.id.layout_quota);
        // layoutRed is read from the layout_redpacket id.
        layoutRed = (RelativeLayout) convertView.findViewById(R.id.layout_redpacket);
        tvFaceValue = (TextView) convertView.findViewById(R.id.tv_face_value);
        tvEnoughMoney = (TextView) convertView.findViewById(R.id.tv_enough_money);
        tvDiscountValue = (TextView) convertView.findViewById(R.id.tv_discount_value);
        tvQuotaValue = (TextView) convertView.findViewById(R.id.tv_quota_value);
        // Both label images come from ids named layout_activity_left_img and
        // layout_activity_right_img but are cast to ImageView, so those ids must refer to image
        // views in the layout.
        imgLeftLabel = (ImageView) convertView.findViewById(R.id.layout_activity_left_img);
        imgRightLabel = (ImageView) convertView.findViewById(R.id.layout_activity_right_img);
    }
}
