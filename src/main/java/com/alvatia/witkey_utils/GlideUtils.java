package com.alvatia.witkey_utils;

/**
 * 图片工具类
 */
@Deprecated
public class GlideUtils {


}
