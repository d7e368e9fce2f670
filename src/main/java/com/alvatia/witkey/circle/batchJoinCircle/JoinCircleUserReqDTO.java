package com.alvatia.witkey.circle.batchJoinCircle;

import java.io.Serializable;

/**
 * 加圈请求类
 */
public class JoinCircleUserReqDTO implements Serializable {

    //圈子id
    public Integer circleId;
}
