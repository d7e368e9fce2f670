/*
 * Like the base proxy callback, with onHelp for a server code and message; onHelp gets no target.
 */
package com.telnoren.face.callback;

public interface IProxyHelpCallBack<T>{
	
	void onSuccess(int target,T entity);
	
	void onHelp(String code, String msg);
	
	void onFail(int target,String resMsg);
	
}
