/*
 * Base for typed response callbacks. getGenericType reads the T type argument back at runtime from
 * the concrete subclass's declared superclass, and onComplete receives the response data wrapped
 * with that parameter type.
 */
package com.alvatia.net;

import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseParams;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口返回
 * 
 * 
 */
public abstract class ZBJCallback<T extends ZBJResponseParams> {

	/**
	 * 返回执行的类对象
	 * 
	 * @return 类对象
	 */
	public Class getGenericType() {
		// This only resolves when the subclass names T concretely, e.g. new
		// ZBJCallback<FooParams>(){} gives FooParams.class; a raw subclass is not a
		// ParameterizedType and falls back to Object.class.
		Type genType = getClass().getGenericSuperclass();
		Class clazz;
		if (!(genType instanceof ParameterizedType)) {
			clazz = Object.class;
		} else {
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
			// If the argument is itself a type variable or another generic type rather than a
			// plain Class, the result is also Object.class.
			clazz = !(params[0] instanceof Class) ? Object.class : (Class) params[0];
		}
		return clazz;
	}

	/**
	 * @param data
	 *            返回的数据
	 */
	public abstract void onComplete(ZBJResponseData<T> data);
}
