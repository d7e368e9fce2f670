/*
 * Base for the module's request classes; subclasses inherit the public token field.
 */
package com.alvatia.witkey.forum.model;

/**
 * 知识百科模块请求基类
 */
public class ZschoolBaseRequest {
    public String token = "YOUR_API_TOKEN";
}
