/*
 * Reads the generic superclass of obj's runtime class and creates one of its type arguments by
 * reflection.
 */
package com.telnoren.platform.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtils {

    /**
     * Creates an instance of the type argument at index of obj's generic superclass, e.g. index 1
     * of BasePresenter<V, M> gives a new M. Returns null when the superclass is not generic, the
     * index is out of range, or the type cannot be created with its no-arg constructor.
     */
    public static Object getSuperClassGenricType(Object obj, int index) {
        Type genType = obj.getClass().getGenericSuperclass();
        // Only the direct superclass is examined. A class two levels below the generic one gets
        // null, and so does a type argument that is a type variable or itself generic, because it
        // is not a Class.
        if (!(genType instanceof ParameterizedType)) {
            return null;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index < 0 || index >= params.length || !(params[index] instanceof Class)) {
            return null;
        }
        try {
            return ((Class<?>) params[index]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
