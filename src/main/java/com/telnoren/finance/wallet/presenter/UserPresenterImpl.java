/*
 * Drives the user screen: each load method either reads local stores or sends a request through
 * the inherited request call, and its callback turns the response into calls on the UserView held
 * from construction. User info lives in two stores, UserBiz and UserCache. loadUserInfo writes
 * both, and getUserInfo reads UserBiz first and falls back to UserCache. The menu and real-name
 * requests take their user id from UserCache, so a user must be cached before they run. Real-name
 * results are turned into a number stored through setStrongVerifyFace.
 */
package com.telnoren.finance.wallet.presenter;

import android.content.Context;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.biz.UserBiz;
import com.telnoren.finance.wallet.cache.MenuCache;
import com.telnoren.finance.wallet.cache.UserCache;
import com.telnoren.finance.wallet.http.request.CmsReadRequest;
import com.telnoren.finance.wallet.http.request.UserInfoRequest;
import com.telnoren.finance.wallet.http.request.VerifyRealNameRequest;
import com.telnoren.finance.wallet.http.response.CmsReadResponse;
import com.telnoren.finance.wallet.http.response.UserInfoResponse;
import com.telnoren.finance.wallet.http.response.VerifyRealNameResponse;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;
import com.telnoren.finance.wallet.view.UserView;

import java.util.List;

/**
 * Desc:用户信息
 */
public class UserPresenterImpl extends BasePresenter implements UserPresenter {

    private UserView view = null;
    private UserBiz userBiz = null;

    public UserPresenterImpl(UserView userView) {
        view = userView;
        // Shared UserBiz instance; this presenter keeps no user state of its own.
        userBiz = UserBiz.getInstance();
    }


    /**
     * 获取我的页面的菜单
     */
    @Override
    public void loadMainMenu(final Context context) {
        // Cached menus are shown at once and the server result below replaces them, so the view
        // can receive updateMainMenu twice: once from cache and once from the server.
        List<MainMenu> menus = MenuCache.getInstance().getMenu(context);
        if(menus!=null) view.updateMainMenu(menus);
        String userId = UserCache.getInstance().getUserInfo().getUserId();
        CmsReadRequest request = new CmsReadRequest();
        request.setUserId(userId);
        request(10009, request, new TinaSingleCallBack<CmsReadResponse>() {
            @Override
            public void onSuccess(CmsReadResponse response) {
                // Only a response passing checkResponse is cached and shown; a failing one leaves
                // the cached menu on screen with no message.
                if(response.checkResponse()) {
                    List<MainMenu> menus = response.getData();
                    MenuCache.getInstance().saveMenuData(context, menus);
                    view.updateMainMenu(menus);

                }
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });
    }

    /**
     * 加载用户信息
     */
    @Override
    public void loadUserInfo(final String token, final String userId) {
        // With no view nothing is requested, since every result is reported to it.
        if(view != null){
            UserInfoRequest request = new UserInfoRequest();
            request.setUserId(userId);
            request(10009, request, new TinaSingleCallBack<UserInfoResponse>() {
                @Override
                public void onSuccess(UserInfoResponse response) {
                    // The code is passed through without checkResponse, so the view decides how to
                    // treat a non-success result; user info is saved only when data came with it.
                    String resultCode = response.getCode();
                    String resultMsg = response.getErrMsg();
                    UserInfo user = response.getData();
                    if (user != null) {
                        // The user id and token passed in are set on the returned user before
                        // saving, so both stores hold them alongside the server data.
                        user.setUserId(userId);
                        user.setToken(token);
                        userBiz.saveUserInfo(user);
                        UserCache.getInstance().saveUserInfo(user);
                    }
                    view.loadUserInfoSuccess(resultCode, resultMsg);
                }

                @Override
                public void onFail(TinaException e) {
                    view.loadUserInfoFail(e.getErrorMsg());
                }
            });
        }

    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        UserInfo user = userBiz.getUserInfo();
        // Falls back to UserCache when UserBiz has none; if both are empty the view receives null.
        if(user == null) user = UserCache.getInstance().getUserInfo();
        view.updateUserInfo(user);
    }

    /**
     * 实名认证验证
     */
    @Override
    public void doCheckVerifyRealName() {
        String userId = UserCache.getInstance().getUserInfo().getUserId();
        VerifyRealNameRequest request = new VerifyRealNameRequest();
        request.setUserId(userId);
        request(10009, request, new TinaSingleCallBack<VerifyRealNameResponse>() {
            @Override
            public void onSuccess(VerifyRealNameResponse response) {
                if (response.checkResponse()) {
                    // Each known code becomes a number, e.g. FAST_REAL stores 2; any other code
                    // leaves the stored status untouched yet still reports success to the view.
                    String verifyCode = response.getData();
                    if ("NORMAL_REAL".equals(verifyCode)){
                        setStrongVerifyFace(1);
                    }else if ("FAST_REAL".equals(verifyCode)){
                        setStrongVerifyFace(2);
                    }else if ("OVERDUE_REAL".equals(verifyCode)){
                        setStrongVerifyFace(4);
                    }else if ("NOT_REAL".equals(verifyCode)){
                        setStrongVerifyFace(0);
                    }
                    view.checkVerifyRealNameSuccess();
                }else{
                    view.checkVerifyRealNameFail();
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.requestFailed(e.getErrorMsg());
            }
        });
    }

    /**
     * Forwards the status straight to UserBiz; doCheckVerifyRealName calls it with 0, 1, 2 or 4.
     */
    @Override
    public void setStrongVerifyFace(int strongVerifyFace) {
        userBiz.updateVerifyStatus(strongVerifyFace);
    }
}
