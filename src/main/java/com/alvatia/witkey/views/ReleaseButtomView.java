/*
 * LinearLayout that inflates activity_release_buttom during construction and adds it as a child.
 * It keeps references to the photo_layout and voice_layout views found inside it.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;

/**
 * 发布页面底部的照相和语音
 */
public class ReleaseButtomView extends LinearLayout {

	
	private LinearLayout photoLayout;
	private LinearLayout voiceLayout;
	private View rootView;
	protected LayoutInflater inflater = null;
	private Context context;
	
	public ReleaseButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(context);
		// Because it is inflated with no parent, the XML root's layout_ attributes are ignored,
		// and addView gives it this LinearLayout's default params instead.
		rootView = inflater.inflate(R.layout.activity_release_buttom, null);
		photoLayout = (LinearLayout) rootView.findViewById(R.id.photo_layout);
		voiceLayout = (LinearLayout) rootView.findViewById(R.id.voice_layout);
		addView(rootView);
	}

}
