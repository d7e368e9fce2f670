/*
 * Response describing one activity and the SPUs signed up to it: its name, its start and end times
 * as strings, sign-up counts, an ended flag and a list of SignedUpSpuActivity entries, one per
 * signed-up SPU.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class GetSignUpServiceSpusResponse extends BaseResponse {

    private String activityName;
    /**
     * Times stay as raw strings; nothing here parses them or checks that the start comes before
     * the end.
     */
    private String endTime;
    private String qq;
    /**
     * signUpNumber and signUpTotalAmount default to 0 when never set, so 0 cannot be told apart
     * from an unset value here.
     */
    private int signUpNumber;
    private int signUpTotalAmount;
    private String startTime;
    private boolean activityEnd;
    /**
     * The getter returns the stored list itself, so it is null when never set and callers must
     * check before iterating, unlike UserECard.getCategory3Name.
     */
    private List<SignedUpSpuActivity> activitySpuVoList;

    public GetSignUpServiceSpusResponse() {

    }

    public boolean isActivityEnd() {
        return activityEnd;
    }

    public void setActivityEnd(boolean activityEnd) {
        this.activityEnd = activityEnd;
    }

    public List<SignedUpSpuActivity> getActivitySpuVoList() {
        return activitySpuVoList;
    }

    public void setActivitySpuVoList(List<SignedUpSpuActivity> activitySpuVoList) {
        this.activitySpuVoList = activitySpuVoList;
    }


    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(int signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public int getSignUpTotalAmount() {
        return signUpTotalAmount;
    }

    public void setSignUpTotalAmount(int signUpTotalAmount) {
        this.signUpTotalAmount = signUpTotalAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
