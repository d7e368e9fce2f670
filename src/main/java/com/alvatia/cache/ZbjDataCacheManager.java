package com.alvatia.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数据缓存管理类
 */
@Deprecated
public class ZbjDataCacheManager {

	/**
	 * Lazily created on first getInstance(); the synchronized getter keeps concurrent first calls
	 * from building two instances.
	 */
	private static ZbjDataCacheManager mInstance = null;

	/**
	 * 获取ZbjDataCacheManager的单例
	 */
	public synchronized static ZbjDataCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ZbjDataCacheManager();
		}
		return mInstance;
	}
	
	/**
	 * Stays null until one of the init methods runs. Until then every save returns false and every
	 * read returns null.
	 */
	private ASimpleCache mDataCache;                   // 数据缓存

	/**
	 * 初始化数据缓存
	 * @param context  上下文
	 */
	public void init(Context context) {
		mDataCache = ASimpleCache.get(context);
	}
	
	/**
	 * 初始化数据缓存，路径为空时使用默认缓存
	 * @param context   上下文
	 * @param cacheFile  缓存文件夹的名字
	 */
	public void init(Context context,String cacheFile) {
		// An empty or null folder name falls back to the same default cache as init(Context).
		if(TextUtils.isEmpty(cacheFile)){
			mDataCache = ASimpleCache.get(context);
		}else{
			mDataCache = ASimpleCache.get(context,cacheFile);
		}
	}
	
	
	/**
	 * 缓存序列化数据
	 * @param key  cache序列话需要 key 
	 * @param model  需要缓存的序列化的数据
	 * @param time   缓存的有效期
	 */
	public boolean saveModelData(String key, Serializable model, int time) {
		boolean status = false;
		// Only the model is checked here, not the key. True means put was called, not that the
		// value reached storage.
		if (mDataCache != null && model != null) {
			mDataCache.put(key, model , time);
			status = true;
		}
		return status;

	}

	/**
	 * 获取缓存的序列化数据
	 * @param key  cache序列话需要 key
	 */
	public Object getModelData(String key) {
		Object model = null;
		// An empty or null key yields null without touching the cache.
		if (mDataCache != null && TextUtils.isEmpty(key)==false) {
			model =  mDataCache.getAsObject(key);
		}
		return model;
	}

	/**
	 * 保存不需要序列化的数据
	 * @param key  cache 存储需要的key值
	 * @param data 存储数据
	 * @param time 缓存保存的有效时间
	 */
	public boolean saveStringData(String key, String data, int time) {
		boolean status = false;
		// An empty string counts as nothing to store and returns false, the same as a null string.
		if (mDataCache != null && TextUtils.isEmpty(data) == false ) {
			mDataCache.put(key, data, time);
			status = true;
		}
		return status;
	}

	/**
	 * 获道缓存的String数据 
	 * @param key cache 存储需要的key值
	 */
	public String getStringData(String key){
		  String data = null;
		  if (mDataCache != null && TextUtils.isEmpty(key)==false) {
			  data = mDataCache.getAsString(key);
		  }
		  return data;
	}

}
