package com.alvatia.net;

import com.alvatia.net.Mgr.ZBJRequestTimeObject;

/**
 * 接口返回（多个请求合并一个回调）
 */
public interface ZBJCallbackEx {

	/**
	 * 对返回数据处理
	 * 
	 * @param data
	 *            返回的数据
	 * @param Time
	 *            耗时log
	 */
	void onComplete(Object[] data, ZBJRequestTimeObject Time);
}
