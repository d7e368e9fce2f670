/*
 * Sets priority to 1000000 / (uses + 1). For example, 0 uses give 1000000, 3 give 250000, and
 * 999999 uses give 1.
 */
package com.alvatia.witkey.utils;

import android.graphics.Bitmap;

/**
 * A cached bitmap: the fewer times it was used, the larger its priority, so rarely used pictures go first.
 */
public class BitmapCacheObject extends CacheObject<Bitmap> {
	private static final long PRIORITY_SCALE = 1000000L;

	@Override
	public void updatePriority() {
		priority = PRIORITY_SCALE / (getUsedCount() + 1);
	}
}
