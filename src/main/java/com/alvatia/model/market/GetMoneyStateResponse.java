/*
 * Response for a withdrawal-state query, holding a message, a time value returned by the server
 * and the state of the withdrawal application.
 */
package com.alvatia.model.market;

import com.alvatia.model.base.BaseResponse;

public class GetMoneyStateResponse extends BaseResponse{
    /**返回消息**/
    private String msg;
    /**当前时间，服务器返回的**/
    private long nowithdrawTime;
    /**申请提现状态**/
    private String withdrawState;
    /**
     * Both string getters replace null with an empty string. The time value is a plain long that
     * stays 0 until it is set.
     */
    public String getMsg() {
        return msg==null?"":msg;
    }
    public long getNowithdrawTime() {
        return nowithdrawTime;
    }
    public String getWithdrawState() {
        return withdrawState==null?"":withdrawState;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setNowithdrawTime(long nowithdrawTime) {
        this.nowithdrawTime = nowithdrawTime;
    }
    public void setWithdrawState(String withdrawState) {
        this.withdrawState = withdrawState;
    }
    
    
}
