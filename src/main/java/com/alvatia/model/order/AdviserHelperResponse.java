/*
 * BaseResponse carrying a list of OrderAnswerArray answers and one Adviser.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.grab.OrderAnswerArray;

import java.util.ArrayList;
import java.util.List;

public class AdviserHelperResponse extends BaseResponse {

    private List<OrderAnswerArray> answers;
    private Adviser adviser;

    public List<OrderAnswerArray> getAnswers() {
        // A null list becomes a fresh empty ArrayList, so the result is never null, but items
        // added to that list are not kept.
        return answers == null ? new ArrayList<OrderAnswerArray>(0) : answers;
    }

    public void setAnswers(List<OrderAnswerArray> answers) {
        this.answers = answers;
    }

    public Adviser getAdviser() {
        // Unlike getAnswers, this may return null.
        return adviser;
    }

    public void setAdviser(Adviser adviser) {
        this.adviser = adviser;
    }
}
