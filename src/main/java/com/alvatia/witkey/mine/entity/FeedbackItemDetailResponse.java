/*
 * Response for one feedback item: a contact phone string and an ordered list of FeedbackStepInfo
 * steps. Each step holds content and a follow-up date in three string forms.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class FeedbackItemDetailResponse extends ZbjBaseResponse {

    private String customPhone;
    private List<FeedbackStepInfo> stepList;

    public String getCustomPhone() {
        return customPhone;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public List<FeedbackStepInfo> getStepList() {
        // Returns a new empty list when none was set, so callers can iterate without a null check,
        // but items added to that temporary list are lost. Once a list has been set, the stored
        // list itself is returned.
        return stepList==null?new ArrayList<FeedbackStepInfo>(0):stepList;
    }

    public void setStepList(List<FeedbackStepInfo> stepList) {
        this.stepList = stepList;
    }

    /**
     * Plain holder whose followDate, followDateMD and followDateHMS are kept as separate strings;
     * nothing here derives one from another.
     */
    public static class FeedbackStepInfo {
        private String content;
        private String followDate;
        private String followDateMD;
        private String followDateHMS;

       public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFollowDate() {
            return followDate;
        }

        public void setFollowDate(String followDate) {
            this.followDate = followDate;
        }

        public String getFollowDateMD() {
            return followDateMD;
        }

        public void setFollowDateMD(String followDateMD) {
            this.followDateMD = followDateMD;
        }

        public String getFollowDateHMS() {
            return followDateHMS;
        }

        public void setFollowDateHMS(String followDateHMS) {
            this.followDateHMS = followDateHMS;
        }
    }
}
