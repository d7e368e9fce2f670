/*
 * Sends a DELETE to /community/circleUser to leave circles and reads back a success flag.
 */
package com.alvatia.witkey.community.circleUser;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 退出圈子
 */

public class CircleUserDelete implements Serializable{
    public java.lang.Boolean success;
    @Delete("/community/circleUser")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 0 leaves every circle at once; any other value leaves just that circle.
         */
        public Integer circleId; //圈子ID（0：取消所有圈子 其他值：取消圈子)
    }
}
