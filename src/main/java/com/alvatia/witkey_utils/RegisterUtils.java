/*
 * Saves and reads JSON objects through RegisterItem, using either a per-user path or a path shared
 * by all users. getService builds the path from the save type and picks the external or internal
 * RegisterItem from the path type. saveDataExternal and getDataExternal always ask for the
 * external item.
 */
package com.alvatia.witkey_utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;

import org.json.JSONObject;

/**
 * 注册方法类，用于保存读取应用全局数据
 *
 */
public class RegisterUtils {
	
	public static final int SAVE_TYPE_USER = 1; // 此类别数据，与用户id关联。
	public static final int SAVE_TYPE_ALL = 2; // 此类别数据，与应用的所有用户共用，不与用户id绑定。 
	
	public static final int PATH_TYPE_INTERNAL = 1; // 存储在内部存储设备。
	public static final int PATH_TYPE_EXTERNAL = 2; // 存储在外部存储设备。
	
	private static final String USER_PATH = new StringBuilder("user").append("/").toString();

	public static void init(Context ctx) {
		RegisterItem.init(ctx);
	} 
	
	public static boolean saveDataExternal(int nSaveType, String key, JSONObject oData) {
		// Saving returns false when external storage is not mounted; reading does not make this
		// check.
		if( ! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
			return false;
		}
		RegisterItem tmpItem = getService(nSaveType, PATH_TYPE_EXTERNAL);
		if( null==tmpItem ) {
			return false;
		}
		
		tmpItem.put(key, oData);
		return true;
	}
	
	public static JSONObject getDataExternal(int nSaveType, String key) {
		RegisterItem tmpItem = getService(nSaveType, PATH_TYPE_EXTERNAL);
		if( null==tmpItem ) {
			return null;
		}
		
		return tmpItem.getAsJSONObject(key);
	}
	
	private static RegisterItem getService(int nSaveType,int nPathType) {
		String strPath = null;
		if( SAVE_TYPE_USER==nSaveType ) {
			// With user id 42 the path is "user/42/info", while SAVE_TYPE_ALL gives "user/info".
			strPath = new StringBuilder(USER_PATH).append(UserCache.getInstance().getUserId()).append("/").append("info").toString();
			if (TextUtils.isEmpty(strPath)) {
				return null;
			}
		}
		else 
		if( SAVE_TYPE_ALL==nSaveType ) {
			strPath = new StringBuilder(USER_PATH).append("info").toString();
		}
		else {
			// Any save type other than the two constants throws instead of returning null.
			throw new RuntimeException("error save category!");
		}

		RegisterItem tmpItem = null;
		switch (nPathType) {
		case PATH_TYPE_EXTERNAL:
			tmpItem = RegisterItem.getExternalItem(strPath);	
			break;
		case PATH_TYPE_INTERNAL:
			tmpItem = RegisterItem.getInternalItem(strPath);
			break;
		// An unknown path type yields null, which the public methods turn into false or null.
		default:
			break;
		}

		return tmpItem;
	}
}
