/*
 * Response that adds a list of qualification conditions and an int type to the fields inherited
 * from BaseResponse.
 */
package com.alvatia.model.qualification;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QualificationResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 455L;

    // 条件列表
    private List<QualificationConditions> conditions;

    // 条件类型
    private int type;

    public List<QualificationConditions> getConditions() {
        // A null list gives a fresh empty ArrayList on each call, so items added to that result
        // are not kept in the response.
        return conditions == null ? new ArrayList<QualificationConditions>(0) : conditions;
    }

    public void setConditions(List<QualificationConditions> conditions) {
        this.conditions = conditions;
    }

}
