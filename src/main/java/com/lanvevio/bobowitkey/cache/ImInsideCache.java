/*
 * Keeps two per-app stores side by side: an ASimpleCache named im_insidecache for strings and
 * Serializable objects, and SharedPreferences named im_inside_sp for ints, longs, floats and
 * booleans. Both are created by init, so init must run before any other call. Until then every
 * save returns false and every read returns its default: 0, false, "" or null. remove and clear
 * act on both stores, because the class does not record which store a key went to.
 */
package com.lanvevio.bobowitkey.cache;

import com.alvatia.cache.ASimpleCache;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;

public class ImInsideCache {

	/**
	 * Created once on first demand; its stores stay null until init is called on it.
	 */
	private static ImInsideCache mInstance;

	private final String CACHE_NAME = "im_insidecache";
	private final String CACHE_NAME_SP = "im_inside_sp";

	/**
	 * Holds strings and Serializable objects only; a key written with saveAsInt lives in the
	 * preferences instead, so getAsString cannot see it.
	 */
	private ASimpleCache mDataCache;
	private SharedPreferences mPreferences;
	/**
	 * One editor is kept and reused for every write, so each commit also flushes anything else
	 * pending on it.
	 */
	private SharedPreferences.Editor mEditor;

	private ImInsideCache() {
	}

	public static ImInsideCache getInstance() {
		// Checked once without the lock and again inside it, so concurrent first callers still
		// produce a single instance.
		if (null == mInstance) {
			synchronized (ZbjDataCache.class) {
				if (null == mInstance) {
					mInstance = new ImInsideCache();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Calling this again replaces both stores with ones obtained from the new context.
	 */
	public void init(Context context) {
		mDataCache = ASimpleCache.get(context, CACHE_NAME);
		mPreferences = context.getSharedPreferences(CACHE_NAME_SP, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	
	public boolean saveAsInt(String key, int value) {
		if (null == mEditor) {
			return  false;
		} else {
			// commit writes synchronously and reports whether the write succeeded; a false here
			// means the value may not be on disk.
			return mEditor.putInt(key, value).commit();
		}
	}

	
	public int getAsInt(String key) {
		// Gives 0 both when the key is absent and when init has not run, so those two cases cannot
		// be told apart.
		return mPreferences != null ? getAsInt(key, 0) : 0;
	}

	
	public int getAsInt(String key, int defaultValue) {
		return mPreferences != null ? mPreferences.getInt(key, defaultValue) : defaultValue;
	}

	
	public boolean saveAsLong(String key, long value) {
		if (null == mEditor) {
			return  false;
		} else {
			return mEditor.putLong(key, value).commit();
		}
	}

	
	public long getAsLong(String key) {
		return mPreferences != null ? getAsLong(key, 0) : 0;
	}

	
	public long getAsLong(String key, long defaultValue) {
		return mPreferences != null ? mPreferences.getLong(key, defaultValue) : defaultValue;
	}

	
	public boolean saveAsFloat(String key, float value) {
		if (null == mEditor) {
			return  false;
		} else {
			return mEditor.putFloat(key, value).commit();
		}
	}

	
	public float getAsFloat(String key) {
		return mPreferences != null ? getAsFloat(key, 0) : 0;
	}

	
	public float getAsFloat(String key, float defaultValue) {
		return mPreferences != null ? mPreferences.getFloat(key, defaultValue) : defaultValue;
	}

	
	public boolean saveAsBoolean(String key, boolean value) {
		if (null == mEditor) {
			return  false;
		} else {
			return mEditor.putBoolean(key, value).commit();
		}
	}

	
	public boolean getAsBoolean(String key) {
		return mPreferences != null ? getAsBoolean(key, false) : false;
	}

	
	public boolean getAsBoolean(String key, boolean defaultValue) {
		return mPreferences != null ? mPreferences.getBoolean(key, defaultValue) : defaultValue;
	}

	
	public boolean saveAsString(String key, String value) {
		if (null == mDataCache) {
			return false;
		} else {
			mDataCache.put(key, value);
			return true;
		}
	}

	
	/**
	 * time is handed to ASimpleCache unchanged; how it limits the entry is up to that cache.
	 */
	public boolean saveAsString(String key, String value, int time) {
		if (null == mDataCache) {
			return false;
		} else {
			mDataCache.put(key, value, time);
			return true;
		}
	}

	
	public String getAsString(String key) {
		return getAsString(key, "");
	}

	
	public String getAsString(String key, String defaultValue) {
		if (null == mDataCache) {
			return defaultValue;
		} else {
			String value = mDataCache.getAsString(key);
			// Null and empty both count as missing: a stored "" read with default "n/a" returns
			// "n/a".
			if (TextUtils.isEmpty(value)) {
				value = defaultValue;
			}
			return value;
		}
	}

	
	public boolean saveAsObject(String key, Serializable value) {
		if (null == mDataCache) {
			return false;
		} else {
			mDataCache.put(key, value);
			return true;
		}
	}

	
	public boolean saveAsObject(String key, Serializable value, int saveTime) {
		if (null == mDataCache) {
			return false;
		} else {
			mDataCache.put(key, value, saveTime);
			return true;
		}
	}

	
	/**
	 * Returns null before init or for a missing key; the caller must cast the result to the type
	 * it saved.
	 */
	public Object getAsObject(String key) {
		if (null == mDataCache) {
			return null;
		} else {
			return mDataCache.getAsObject(key);
		}
	}

	
	/**
	 * Both removals always run, and the result is true if either one reports success. The
	 * preferences commit reports only whether the write succeeded, not whether the key existed, so
	 * after init this usually returns true.
	 */
	public boolean remove(String key) {
		if (null == mDataCache && null == mEditor) {
			return false;
		} else {
			boolean remove1 = false;
			if (null != mDataCache) {
				remove1 = mDataCache.remove(key);
			}
			boolean remove2 = false;
			if (null != mEditor) {
				remove2 = mEditor.remove(key).commit();
			}
			return remove1 || remove2;
		}
	}

	
	public boolean clear() {
		if (null == mDataCache && null == mEditor) {
			return false;
		} else {
			boolean clear1 = false;
			// The file cache gives no result for clear, so its half counts as success whenever the
			// cache exists.
			if (null != mDataCache) {
				mDataCache.clear();
				clear1 = true;
			}
			boolean clear2 = false;
			if (null != mEditor) {
				clear2 = mEditor.clear().commit();
			}
			return clear1 || clear2;
		}
	}

}
