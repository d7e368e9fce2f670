/*
 * Request that extends BaseRequest with a specialType value, which is 4 unless setSpecialType
 * changes it before sending.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

public class GetHallRequest extends BaseRequest {

    private int specialType = 4;

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }
}
