/*
 * Response with two integer values, isIn and isOtherIn, which its boolean methods treat as true
 * when positive.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

public class SignedCategoryResponse extends BaseResponse {
    int isIn;

    int isOtherIn;

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public int getIsOtherIn() {
        return isOtherIn;
    }

    public void setIsOtherIn(int isOtherIn) {
        this.isOtherIn = isOtherIn;
    }

    public boolean isInWeb() {
        return isIn > 0;
    }

    public boolean isOtherIn() {
        return isOtherIn > 0;
    }

    /**
     * True if either value is positive; for example, isIn 0 and isOtherIn 2 gives true, while both
     * 0, or both negative, gives false.
     */
    public boolean isIn() {
        return isInWeb() || isOtherIn();
    }
}
