/*
 * Empty-state panel that inflates no_content_view into itself and offers setters for its image and
 * text, each returning this so calls can be chained.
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

public class NoContentView extends LinearLayout{

	private ImageView tipImage;
	private TextView tipText;
	
	public NoContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public NoContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With this as root, the layout is attached as children and inflate returns this view
		// itself.
		View contentView = inflater.inflate(R.layout.no_content_view,this);
		tipImage = (ImageView) contentView.findViewById(R.id.tip_image);
		tipText = (TextView) contentView.findViewById(R.id.tip_text);
	}
	
	public NoContentView setTipImage(int resId) {
		// Sets the background, not the image source, of the tip image.
		tipImage.setBackgroundResource(resId);
		return this;
	}
	
	public NoContentView setTipText(String text) {
		tipText.setText(text);
		return this;
	}
}
