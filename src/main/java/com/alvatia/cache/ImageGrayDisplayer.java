/*
 * Image-loader displayer that passes each loaded bitmap to its target view. When the constructor
 * flag is set, it first converts the bitmap with ImageTools.toGrayscale.
 */
package com.alvatia.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.alvatia.utils.ImageTools;

public class ImageGrayDisplayer implements BitmapDisplayer {

	private boolean putGray = false;

	public ImageGrayDisplayer(boolean putGray) {
		this.putGray = putGray;
	}

	/**
	 * 实现展示的方法，可以在此处做些动作拓展
	 */
	@Override
	public void display(Bitmap resBitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		// The flag is set only in the constructor, so each instance always shows either gray or
		// original images.
		if (putGray) {
			resBitmap = ImageTools.toGrayscale(resBitmap);
		}
		imageAware.setImageBitmap(resBitmap);
	}
}
