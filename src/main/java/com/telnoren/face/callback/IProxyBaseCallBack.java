/*
 * Proxy result callback; both outcomes carry the target the call was made for, such as TARGET_0 or
 * TARGET_1.
 */
package com.telnoren.face.callback;

public interface IProxyBaseCallBack<T>{
	
	void onSuccess(int target,T entity);
	
	void onFail(int target,String resMsg);
	
}
