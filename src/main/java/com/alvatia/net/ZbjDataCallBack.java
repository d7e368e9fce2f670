/*
 * Typed receiver of a parsed response: getGenericType reads the type argument a subclass declares,
 * which the queue uses as the JSON parse target before onComplete runs.
 */
package com.alvatia.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ZbjDataCallBack<T extends ZbjResponse> {

	  public Class getGenericType() {
          Class c;

          Type genType = getClass().getGenericSuperclass();
          if (!(genType instanceof ParameterizedType)) {
              c = Object.class;
          } else {
	          Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
	          // A parameterized argument such as Foo<Bar> is not a Class, so it falls back to
	          // Object.class too.
	          if (!(params[0] instanceof Class)) {
	              c = Object.class;
	          } else {
	              c = (Class) params[0];
	          }
          }

          return c;
      }
	
	public abstract void onComplete(int resultCode, T data, String result);
}
