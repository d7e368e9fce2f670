/*
 * Holds the inflated loading_progress layout, whose loading part and network error part callers
 * show or hide separately. init also starts the frame animation on the loading image. The retry
 * listener is attached to the whole network part.
 */
package com.alvatia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.rong.imkit.R;

/**
 * show in the middle of the list view
 * show loading image and network error exception
 */
public class ListLoadingView extends LinearLayout {

    private ImageView loadingImage;
    private LinearLayout loadingLayout;
    private LinearLayout networkLayout;
    
    AnimationDrawable animation = null; 

    public ListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public ListLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        View view = View.inflate(getContext(), R.layout.loading_progress, null);
        loadingImage = (ImageView) view.findViewById(R.id.show_img);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_ly);
        networkLayout = (LinearLayout) view.findViewById(R.id.network_ly);
        networkLayout.setId(R.id.network_ly);
        // The animation is set as the image's background, and the cast below relies on that
        // resource being a frame animation.
        loadingImage.setBackgroundResource(R.anim.bajieloading);
        
        animation = (AnimationDrawable)loadingImage.getBackground();
        // Started through post rather than directly, so it runs from the view's message queue
        // after init returns.
        loadingImage.post(new Runnable() {
			
			@Override
			public void run() {
				animation.start();
			}
		});
        
        addView(view);
    }

    /**
     * The whole network part is the click target, so a tap anywhere on it calls the listener.
     */
    public void setRetryListener(OnClickListener retryListener) {
        networkLayout.setOnClickListener(retryListener);
    }

    /**
     * Showing or hiding only changes visibility; the animation keeps running and is never stopped
     * here.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 网络异常
     */
    public void showNetworkError() {
        networkLayout.setVisibility(View.VISIBLE);
    }

    public void hideNetworkError() {
        networkLayout.setVisibility(View.GONE);
    }
}
