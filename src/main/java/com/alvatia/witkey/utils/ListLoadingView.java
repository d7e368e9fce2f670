/*
 * Shows a loading overlay with a frame animation and a separate network-error panel, both taken
 * from one inflated layout and placed inside this LinearLayout. The constructors build everything
 * once through initView; after that, callers toggle the two panels independently and attach one
 * click listener to both network texts.
 */
package com.alvatia.witkey.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

public class ListLoadingView extends LinearLayout{

	LayoutInflater inflater = null;
	private LinearLayout loadingLayout;
	private LinearLayout networkLayout;
	private TextView networkSetText;
	private TextView networkResText;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation = null;
	/**
	 * Only XML-inflation constructors exist, so the view is created from a layout file.
	 */
	public ListLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@SuppressLint("NewApi")
	public ListLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	
	public void initView() {
		inflater = LayoutInflater.from(getContext());
		// Inflated with a null root, so the XML root's layout params are not applied; addView at
		// the end gives it default ones.
		View view = inflater.inflate(R.layout.loading_progress, null);
		loadingImage = (ImageView) view.findViewById(R.id.show_img);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ly);
		networkLayout = (LinearLayout) view.findViewById(R.id.network_ly);
		
		networkResText = (TextView) view.findViewById(R.id.network_res);
		networkResText.setId(R.id.network_res);
		networkSetText = (TextView) view.findViewById(R.id.network_set);
		networkSetText.setId(R.id.network_set);
		loadingImage.setBackgroundResource(R.anim.bajieloading);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		
		// The start is posted so it runs after the image is attached and laid out; calling
		// AnimationDrawable.start during construction can leave only the first frame showing.
		loadingImage.post(new Runnable() {
			@Override
			public void run() {
				loadingAnimation.start();
			}
		});
		
		addView(view);
	}
	
	public void setNetworkClickListener(OnClickListener listener) {
		networkSetText.setOnClickListener(listener);
		networkResText.setOnClickListener(listener);
	}
	
	/**
	 * The loading and error panels are independent: showing one does not hide the other, so
	 * callers must hide whichever should go.
	 */
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}
	
	public void showNetworkError() {
		networkLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideNetworkError() {
		networkLayout.setVisibility(View.GONE);
	}
}
