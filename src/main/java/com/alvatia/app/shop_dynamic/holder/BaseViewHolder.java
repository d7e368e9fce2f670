/*
 * Looks up the child views that the shop dynamic row layouts have in common, once, in the
 * constructor, and exposes them as public fields so binding code can set them directly. Subclasses
 * call this constructor first and then add the views specific to their row type.
 */
package com.alvatia.app.shop_dynamic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.widget.RoundCornerImageView;
import com.alvatia.witkey.R;

public class BaseViewHolder {
    public RoundCornerImageView imgFace;
    public TextView tvName;
    public TextView tvAbility;
    public ImageView imgType;
    public TextView tvTime;
    public TextView tvProvince;
    public TextView tvContent;
    public TextView tvChaKan;
    public ImageView imgZan;
    public TextView tvZan;
    public TextView tvPingLun;
    public ImageView imgPinglun;
    public TextView tvDelete;
    public RelativeLayout layoutClose;
    public View separator;
    public LinearLayout layoutBlock;
    public TextView tvTuijian;

    /**
     * Any id absent from the given view's tree leaves its field null, since findViewById returns
     * null and casting null succeeds, so binding code must match holder to layout.
     */
    public BaseViewHolder(View convertView) {
        imgFace = (RoundCornerImageView) convertView.findViewById(R.id.img_face);
        tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvAbility = (TextView) convertView.findViewById(R.id.tv_ability);
        imgType = (ImageView) convertView.findViewById(R.id.img_type);
        tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        tvProvince = (TextView) convertView.findViewById(R.id.tv_province);
        tvContent = (TextView) convertView.findViewById(R.id.tv_normal_circle_content);
        tvChaKan = (TextView) convertView.findViewById(R.id.tv_chakan);
        imgZan = (ImageView) convertView.findViewById(R.id.img_zan);
        tvZan = (TextView) convertView.findViewById(R.id.tv_zan);
        tvPingLun = (TextView) convertView.findViewById(R.id.tv_pinglun);
        // This field is found under the id imageView5, a name that does not match the field.
        imgPinglun = (ImageView) convertView.findViewById(R.id.imageView5);
        tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        layoutClose = (RelativeLayout) convertView.findViewById(R.id.layout_close);
        separator = convertView.findViewById(R.id.separator);
        // This field comes from the zan_pinglun_layout container.
        layoutBlock = (LinearLayout) convertView.findViewById(R.id.zan_pinglun_layout);
        tvTuijian = (TextView) convertView.findViewById(R.id.tv_tuijian);
    }
}
