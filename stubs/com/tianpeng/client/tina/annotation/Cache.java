// Stand-in for the Tina HTTP client's @Cache annotation: a request class whose last answer is kept and handed to onCache first.
package com.tianpeng.client.tina.annotation;

import com.tianpeng.client.tina.enu.CacheType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cache {
    CacheType type() default CacheType.HOLDER;
}
