// Stand-in for the Tina HTTP client's @Put annotation: the path a request class is sent to with HTTP PUT.
package com.tianpeng.client.tina.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Put {
    String value() default "";
}
