package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 超级店铺获取优质服务商卡信息请求实体
 */
public class SuperWorkGetCardVORequest extends ZbjBaseRequest {

}
