/*
 * Pairs the reply shape, a list of Problem entries with public fields, with a Request type whose
 * annotation names the GET path.
 */
package com.alvatia.witkey.user.feedbackProblem;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * user/feedbackProblemGet: the problem points a community feedback is filed under.
 */
public class FeedbackProblemGet implements Serializable {

    public List<Problem> list;

    public static class Problem implements Serializable {
        public int problemId;
        public String problemName;
        /**
         * 1: the feedback must name a community.
         */
        public int problemLevel;
    }

    /**
     * The request declares no fields of its own; its path comes only from this annotation.
     */
    @Get("/user/feedbackProblem")
    public static class Request extends RenraTiaBaseRequest {
    }
}
