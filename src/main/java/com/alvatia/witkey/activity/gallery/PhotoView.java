/*
 * Shows an image scaled to fit inside the view, keeping its aspect ratio and centred.
 */
package com.alvatia.witkey.activity.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One page of the image browser: the picture fitted to the page, keeping its proportions.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		// Passing null attributes sends both constructors through the one that sets the scale
		// type.
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
