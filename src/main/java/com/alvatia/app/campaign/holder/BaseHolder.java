/*
 * Looks up the image and four text views of one inflated row once, in the constructor, and keeps
 * them in public fields. CheckViewHolder, FinishViewHolder, PassViewHolder, SignViewHolder and
 * UnpassViewHolder extend it with views from their own layouts.
 */
package com.alvatia.app.campaign.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.lib.R;

public class BaseHolder {

	public ImageView mImageView;
	public TextView mContent;
	public TextView mSale;
	public TextView mUnit;
	public TextView mSavePrice;
	
	/**
	 * findViewById returns null for an id the row lacks, so such a field stays null.
	 */
	public BaseHolder(View convertView) {
		// The image id comes from com.telnoren.lib.R, not the witkey R used below.
		mImageView = (ImageView) convertView.findViewById(R.id.image);
		mContent = (TextView) convertView.findViewById(com.alvatia.witkey.R.id.content);
		mSale = (TextView) convertView.findViewById(com.alvatia.witkey.R.id.sale);
		mUnit = (TextView) convertView.findViewById(com.alvatia.witkey.R.id.unit);
		mSavePrice = (TextView) convertView.findViewById(com.alvatia.witkey.R.id.savemoney);
	}
}
