/*
 * Holds the views shared by the enroll row layouts: a text container, a face image, and title,
 * amount, unit, saved-price and sales texts. EnrollHolder, EnrollIngHolder, EnrollNoHolder,
 * EnrollOkHolder and EnrollUnderHolder call this constructor first, then look up their own views.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class EnrollBaseHolder {
	public LinearLayout layoutTxt;
	public ImageView imgFace;
	public TextView tvTitle;
	public TextView tvAmount;
	public TextView tvUnit;
	public TextView tvSavePrice;
	public TextView tvSales;

	public EnrollBaseHolder(View view) {
		layoutTxt = (LinearLayout) view.findViewById(R.id.layout_txt);
		imgFace = (ImageView) view.findViewById(R.id.img_face);
		tvTitle = (TextView) view.findViewById(R.id.tv_normal_circle_title);
		tvAmount = (TextView) view.findViewById(R.id.tv_amount);
		tvUnit = (TextView) view.findViewById(R.id.tv_unit);
		tvSavePrice = (TextView) view.findViewById(R.id.tv_save_price);
		tvSales = (TextView) view.findViewById(R.id.tv_sales);
	}
}
