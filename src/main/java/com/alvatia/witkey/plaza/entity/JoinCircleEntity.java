/*
 * Response model for one circle's card: its id, member, thread and post counts, join state,
 * banner, name, introduction and jump URL, each with a plain getter and setter. A nested Request
 * carries the circle to join and a list of ids to leave out.
 */
package com.alvatia.witkey.plaza.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class JoinCircleEntity extends ZbjBaseResponse{

    private int circleId = 0;
    private int member = 0;
    private int threads = 0;
    private int posts = 0;
    /**
     * Starts at 1, unlike the counters above, which start at 0, so an object that is never set
     * reads as joined.
     */
    private int isjoinCircle = 1;
    private String circleBanner = null;
    private String circleName = null;
    private String introduction = null;
    private String jumpUrl = null;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getIsjoinCircle() {
        return isjoinCircle;
    }

    public void setIsjoinCircle(int isjoinCircle) {
        this.isjoinCircle = isjoinCircle;
    }

    public String getCircleBanner() {
        return circleBanner;
    }

    public void setCircleBanner(String circleBanner) {
        this.circleBanner = circleBanner;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Request body for the join call. joinCircleId starts at 0 and ignoreIds at null, so a caller
     * that sets neither sends no circle and no exclusions.
     */
    public static class Request extends ZbjBaseRequest {

        public int joinCircleId = 0;
        /**
         * Stays null unless the caller assigns a list, so code reading it must handle null.
         */
        public List<Integer> ignoreIds = null;

    }

}
