package com.alvatia.witkey.forum;

/**
 * service协议常量定义类
 *
 */
@Deprecated
public class ServiceConstants {

    /**
     * 获取品类信息集合
     */
    public static final String GET_ASSORTMENT_LIST = "getAssortmentList";

    /**
     * 获取课程列表
     */
    public static final String GET_COURSE_LIST = "getCourseList";

}
