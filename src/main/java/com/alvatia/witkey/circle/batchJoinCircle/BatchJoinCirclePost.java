/*
 * Models joining several circles in one call: a POST to /circle/batchJoinCircle with a list of
 * JoinCircleUserReqDTO, each naming a circle ID, answered by a success flag.
 */
package com.alvatia.witkey.circle.batchJoinCircle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class BatchJoinCirclePost implements Serializable {

    public Boolean success;

    @Post("/circle/batchJoinCircle")
    public static class Request extends RenraTiaBaseRequest {

        public List<JoinCircleUserReqDTO> joinCircleUser;
    }
}
