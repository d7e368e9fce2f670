/*
 * Response model that holds a list of OrderQuestionArray questions.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 放弃接单反馈信息
 */

public class OrderReasonResponse extends BaseResponse {
    private List<OrderQuestionArray> questions;

    public List<OrderQuestionArray> getQuestions() {
        // A missing list yields a new empty list that is not stored, so adding to it changes
        // nothing here.
        if (questions == null) {
            return new ArrayList<OrderQuestionArray>(0);
        }
        return questions;
    }

    public void setQuestions(List<OrderQuestionArray> questions) {
        this.questions = questions;
    }

}
