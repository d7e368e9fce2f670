/*
 * Declares the callbacks that a hybrid web page can raise to its host: page navigation, a
 * user-data refresh, and clicks on a profile, discussion, sign-up or activity list.
 */
package com.alvatia.witkey.forum.view;

import com.android.hydra.hybrid_web.HybridInterface;

public interface SalonDetailInterface2 extends HybridInterface {
    /**
     * 跳转到指定页
     * @param url
     */
    public void navigateTo(String url);

    /**
     * 刷新当前用户的数据
     *
     */
    public void needRefreshUserInfo(String zbjId);

    /**
     * 点击个人头像
     *
     * @param zbjId 点击的那个用户的zbjId
     */
    public void onClickPersonal(String zbjId);

    /**
     * 点击去发言
     *
     * @param activityId
     */
    public void onClickToDiscuss(String activityId);

    /**
     * 非会员报名
     *
     * @param activityId
     */
    public void onClickToNotvip(String activityId);

    /**
     * 报名
     *
     * @param activityId
     */
    public void onClickToSingUp(String activityId);

    /**
     * 点击当前活动（有可能是其他用户的）的任务列表
     *
     * @param zbjId
     */
    public void onClickToActivityList(String zbjId);
}
