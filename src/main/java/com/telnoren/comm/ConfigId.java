/*
 * Declares a runtime-retained annotation for types that carries one string value, empty by
 * default, readable through reflection.
 */
package com.telnoren.comm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)  
@Target(ElementType.TYPE)  
public @interface ConfigId {

	public String value() default "";
}
