/*
 * Description row made of a title, content text, price symbol and arrow, inflated from
 * layout_simple_desc into this view. Each setter changes one child and returns this, so calls can
 * be chained. When the content is empty, the text set by setContentHint shows in its place.
 */
package com.alvatia.witkey.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class SimpleDescView extends LinearLayout{
	
	private LinearLayout rootLayout;
	private TextView titleText;
	private TextView contentText;
	private TextView priceSymbolText;
	private ImageView arrowImage;
	
	public SimpleDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public SimpleDescView(Context context) {
		super(context);
		initView();
	}
	
	public SimpleDescView setTitleText(CharSequence title) {
		titleText.setText(title);
		return this;
	}
	
	public SimpleDescView setContentText(CharSequence content) {
		contentText.setText(content);
		return this;
	}
	
	public SimpleDescView setContentHint(CharSequence hint){
		contentText.setHint(hint);
		return this;
	}
	public SimpleDescView setArrowVisibility(int visibility) {
		arrowImage.setVisibility(visibility);
		return this;
	}
	
	public SimpleDescView setPriceSymbolVisibility(int visibility) {
		priceSymbolText.setVisibility(visibility);
		return this;
	}
	
	public SimpleDescView setContentColor(int color) {
		contentText.setTextColor(color);
		return this;
	}

	/**
	 * Returns rootLayout, which is this view itself because inflate attached the layout to it;
	 * callers get this row instead of the window's top view.
	 */
	@Override
	public View getRootView() {
		return rootLayout;
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root returns this, so the cast gives the SimpleDescView itself.
		rootLayout = (LinearLayout)inflater.inflate(R.layout.layout_simple_desc, this);
		titleText = (TextView) rootLayout.findViewById(R.id.desc_title);
		contentText = (TextView) rootLayout.findViewById(R.id.desc_content);
		arrowImage = (ImageView)rootLayout.findViewById(R.id.arrow);
		// Looked up on this rather than rootLayout, which is the same view, so the result is the
		// same.
		priceSymbolText = (TextView)findViewById(R.id.desc_symbol_price);
	}
}
