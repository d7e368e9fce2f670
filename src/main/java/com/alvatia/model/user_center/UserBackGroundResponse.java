package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

/**
 * Response wrapping one UserBackGround data object, with an isDataError override that flags codes
 * such as 1 or 3 as errors.
 */
public class UserBackGroundResponse extends BaseResponse{
    
    private UserBackGround data;

    public UserBackGround getData() {
        return data;
    }

    public void setData(UserBackGround data) {
        this.data = data;
    }

    // 0 和 2 均不视为数据错误
    @Override
    public boolean isDataError(int code) {
        if(code != 0 && code != 2){
            return true;
        }
        return false;
    }
    
}
