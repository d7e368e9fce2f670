/*
 * Fetches a single circle by circleId; the result arrives in data as one CircleDetail rather than
 * a list.
 */
package com.alvatia.witkey.community.circleDetail;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 圈子详情
 */

public class CircleDetailGet implements Serializable{
    public CircleDetail data; //圈子详情

    @Get("/community/circleDetail")
    public static class Request extends RenraTiaBaseRequest {
        public Integer circleId; //圈子ＩＤ
    }
}
