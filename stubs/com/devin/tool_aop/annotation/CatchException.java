// Stand-in for devin tool_aop's @CatchException: marks a method whose exceptions the library's aspect would catch (no code here is woven with it).
package com.devin.tool_aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CatchException {
}
