/*
 * Skin attribute that replaces an ImageView's image with the current skin's drawable for the
 * stored resource id.
 */
package com.telnoren.finance.counter.skinloader.attr;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.telnoren.finance.counter.skinloader.load.SkinManager;
import com.telnoren.finance.counter.skinloader.util.L;

public class ImageSrcAttr extends SkinAttr {

	@Override
	public void apply(View view) {
		// Views that are not ImageViews, and resources typed as anything other than drawable or
		// mipmap, are left unchanged.
		if (view instanceof ImageView && ("drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName))) {
			Drawable bg = SkinManager.getInstance().getMipmap(attrValueRefId);
			((ImageView) view).setImageDrawable(bg);
			L.i("applyAttr","apply as ImageResource");
		}
	}

}
