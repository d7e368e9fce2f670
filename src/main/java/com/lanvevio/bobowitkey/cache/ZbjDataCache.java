/*
 * Wraps a single ASimpleCache instance for models, strings and bitmaps, each with an optional time
 * argument passed straight through. init or init with a path must run first; before that, saves
 * return false and reads return null. Saves reject null models and bitmaps and empty strings, and
 * reads reject empty keys.
 */
package com.lanvevio.bobowitkey.cache;

import com.alvatia.cache.ASimpleCache;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

public class ZbjDataCache {

	private static ZbjDataCache mInstance;
	private ASimpleCache mDataCache;

	public static ZbjDataCache getInstance() {
		if (null == mInstance) {
			synchronized (ZbjDataCache.class) {
				if (null == mInstance) {
					mInstance = new ZbjDataCache();
				}
			}
		}
		return mInstance;
	}

	public void init(Context context) {
		mDataCache = ASimpleCache.get(context);
	}

	
	/**
	 * A null or empty path falls back to the default cache, the same as init(context).
	 */
	public void init(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			mDataCache = ASimpleCache.get(context);
		} else {
			mDataCache = ASimpleCache.get(context, path);
		}
	}

	
	public boolean saveModelData(String key, Serializable model, int time) {
		// A null model never reaches the cache, so false here can mean either no init or no model.
		if (null == mDataCache || null == model) {
			return false;
		} else {
			mDataCache.put(key, model, time);
			return true;
		}
	}

	
	public boolean removeData(String key) {
		if (null == mDataCache) {
			return false;
		} else {
			return mDataCache.remove(key);
		}
	}

	public boolean clear(){
		if (null == mDataCache) {
			return false;
		} else {
			mDataCache.clear();
			return true;
		}
	}
	
	public Object getModelData(String key) {
		// An empty key returns null without consulting the cache.
		if (null == mDataCache || TextUtils.isEmpty(key)) {
			return null;
		} else {
			return mDataCache.getAsObject(key);
		}
	}

	
	public boolean saveStringData(String key, String value, int time) {
		// Null or empty values are refused, so an empty string can never be stored through this
		// method.
		if (null == mDataCache || TextUtils.isEmpty(value)) {
			return false;
		} else {
			mDataCache.put(key, value, time);
			return true;
		}
	}

	public boolean saveStringData(String key, String value) {
		if (null == mDataCache || TextUtils.isEmpty(value)) {
			return false;
		} else {
			mDataCache.put(key, value);
			return true;
		}
	}
	
	public String getStringData(String key) {
		if (null == mDataCache || TextUtils.isEmpty(key)) {
			return null;
		} else {
			return mDataCache.getAsString(key);
		}
	}

	public boolean saveBitmapData(String key, Bitmap bitmap) {
		if (null == mDataCache || null == bitmap) {
			return false;
		} else {
			mDataCache.put(key, bitmap);
			return true;
		}
	}

	public boolean saveBitmapData(String key, Bitmap bitmap, int time) {
		if (null == mDataCache || null == bitmap) {
			return false;
		} else {
			mDataCache.put(key, bitmap, time);
			return true;
		}
	}

	/**
	 * Returns null before init, for an empty key, or whatever the cache yields for a missing
	 * entry.
	 */
	public Bitmap getBitmapgData(String key) {
		if (null == mDataCache || TextUtils.isEmpty(key)) {
			return null;
		}
		return mDataCache.getAsBitmap(key);
	}

}
