package com.renratia.client.biz_space.bean;

/**
 * 漫游工位
 */
public class RoamStation {

}
