/*
 * Carries the course info summary: two counters, an ad image and its jump link, a link for more
 * learning environments, and lists of learning environments and offline activities. The two lists
 * use the same element types as MyCourseInfoItemEntity, so they can be handed to rows of that
 * entity without conversion.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class MyCourseInfoResponse extends ZbjBaseResponse {

    /**
     * Plain counter as received; it stays 0 when the response omits it.
     */
    private int studyNum;

    /**
     * Same as studyNum: a raw count that defaults to 0.
     */
    private int collectNum;

    private String adUrl; // 广告图链接

    private String adJumpUrl; // 广告跳转链接

    private String learnEnvironmentsMoreUrl; // 学习环境的更多跳转链接

    private List<LearnEnvironment> learnEnvironments; // 学习环境列表

    /**
     * Both lists are returned exactly as stored and may be null. Unlike ServerEareaResponse, no
     * empty list is substituted, so callers must check for null before iterating.
     */
    private List<OfflineActivity> offlineActivitys; // 线下活动列表

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public String getLearnEnvironmentsMoreUrl() {
        return learnEnvironmentsMoreUrl;
    }

    public void setLearnEnvironmentsMoreUrl(String learnEnvironmentsMoreUrl) {
        this.learnEnvironmentsMoreUrl = learnEnvironmentsMoreUrl;
    }

    public List<LearnEnvironment> getLearnEnvironments() {
        return learnEnvironments;
    }

    public void setLearnEnvironments(List<LearnEnvironment> learnEnvironments) {
        this.learnEnvironments = learnEnvironments;
    }

    public List<OfflineActivity> getOfflineActivitys() {
        return offlineActivitys;
    }

    public void setOfflineActivitys(List<OfflineActivity> offlineActivitys) {
        this.offlineActivitys = offlineActivitys;
    }
}
