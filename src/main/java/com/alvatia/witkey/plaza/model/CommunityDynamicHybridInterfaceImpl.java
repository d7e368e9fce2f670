/*
 * Lists the actions a HybridWebView hands to native code for a dynamic page, each taking its
 * arguments as one String. DynamicWebView implements them and parses most of those strings as
 * JSON.
 */
package com.alvatia.witkey.plaza.model;

import com.android.hydra.hybrid_web.HybridInterface;

public interface CommunityDynamicHybridInterfaceImpl extends HybridInterface {

    public void onClickPersonal(String params);
    public void onClickConsult(String params);
    public void onClickGood(String params);
    public void onClickShare(String params);
    public void onClickToLogin(String params);
    public void onClickToVip(String params);
    public void onClickToNotvip(String params);
    public void onClickToHomePage(String params);
    public void onClickToDeleteDynamic(String params);
    public void onClickDynamicImgBig(String params);
    public void needRefreshUserInfo(String params);

}
