// Stand-in for devin tool_aop's @SingleClick: marks a click method whose repeats within a short time are dropped (SingleClickAspect).
package com.devin.tool_aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
