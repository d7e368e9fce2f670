/*
 * Declares the callbacks a circle web page can trigger in native code. Each one receives its
 * arguments as a single JSON string. Extending HybridInterface lets an implementing web view serve
 * as its own bridge.
 */
package com.alvatia.witkey.forum.web;

import com.android.hydra.hybrid_web.HybridInterface;

public interface CircleHybridInterfaceImpl extends HybridInterface {

    //加入状态改变（是否加入）
    void isJoinType(String params);

    //点击查看详情
    void onClickJumpToDetails(String params);

    //点击跳转到会员中心
    void onClickToNotvip(String params);


    //点击发表动态
    void onClickToPublishDynamic(String params);

    //进入个人中心
    void onClickPersonal(String params);

    //点击私信
    void onClickConsult(String params);

    //点击显示分享按钮
    void onClickShare(String params);

    //点击进去申请加入
    void onClickToHomePage(String params);

    //点击申请加入成功
    void onClickToJoinSuccess(String params);

    //需要刷新个人信息
    void needRefreshUserInfo(String params);
}
