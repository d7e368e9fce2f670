/*
 * A LinearLayout that inflates a title, content, arrow and price-symbol layout into itself and
 * offers chainable setters for the text, hint, colour and visibility of those children. Both
 * constructors run the same inflation, so every child field is set before any setter can be
 * called.
 */
package com.alvatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class SimpleDescView extends LinearLayout {
	private ImageView arrow;
	private TextView descContent;
	private TextView descTitle;
	private LinearLayout view;
	private TextView symbol;

	public SimpleDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SimpleDescView(Context context) {
		super(context);
		initView();

	}

	private void initView() {
		// Inflating with this as root attaches the layout and returns the root, so view is this
		// same LinearLayout and the cast holds.
		view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_desc, this);
		descTitle = (TextView) view.findViewById(R.id.desc_title);
		descContent = (TextView) view.findViewById(R.id.desc_content);
		arrow = (ImageView) view.findViewById(R.id.arrow);
		symbol = (TextView) findViewById(R.id.desc_symbol_price);
	}

	/**
	 * Every setter returns this so calls can be chained, e.g.
	 * setDescTitle(title).setDescContent(text).setArrowVisibility(View.GONE).
	 */
	public SimpleDescView setDescContent(int descStrResId) {
		descContent.setText(descStrResId);
		return this;
	}

	public SimpleDescView setDescContent(CharSequence string) {
		descContent.setText(string);
		return this;
	}

	public SimpleDescView setDescContentHint(int descStrResId) {
		descContent.setHint(descStrResId);
		return this;
	}

	public SimpleDescView setDescContentHint(CharSequence string) {
		descContent.setHint(string);
		return this;
	}

	public SimpleDescView setDescContentColor(int color) {
		descContent.setTextColor(color);
		return this;
	}

	public SimpleDescView setDescTitle(int descTitleResId) {
		descTitle.setText(descTitleResId);
		return this;
	}

	public SimpleDescView setDescTitle(CharSequence string) {
		descTitle.setText(string);
		return this;
	}

	public SimpleDescView setArrowVisibility(int visibility) {
		arrow.setVisibility(visibility);
		return this;

	}
	public SimpleDescView setSymbolVisibility(int visibility) {
		symbol.setVisibility(visibility);
		return this;

	}

	/**
	 * Returns this widget instead of the top of the window hierarchy that View.getRootView
	 * normally walks up to.
	 */
	@Override
	public View getRootView() {
		return view;
	}

}
