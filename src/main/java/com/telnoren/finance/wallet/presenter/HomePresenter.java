/*
 * Drives the home screen: the main menus, the user's profile and the real-name status. Menus are
 * shown from a local cache first and then refreshed from the server. User info fetched from the
 * server is written to both the in-memory UserSession and the UserInfoCache, and displayUserInfo
 * reads those two in that order. checkRealName maps the server's real-name type to a numeric level
 * and stores it in the session through setStrongVerifyFace. Each server call goes through the
 * inherited sendRequest with a callback whose failure branch passes the error message to the view.
 */
package com.telnoren.finance.wallet.presenter;

import android.content.Context;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.finance.wallet.session.UserSession;
import com.telnoren.finance.wallet.cache.MainMenuCache;
import com.telnoren.finance.wallet.cache.UserInfoCache;
import com.telnoren.finance.wallet.view.HomeView;
import com.telnoren.finance.wallet.http.request.CmsReadRequest;
import com.telnoren.finance.wallet.http.request.UserInfoRequest;
import com.telnoren.finance.wallet.http.request.VerifyRealNameRequest;
import com.telnoren.finance.wallet.http.response.CmsReadResponse;
import com.telnoren.finance.wallet.http.response.UserInfoResponse;
import com.telnoren.finance.wallet.http.response.VerifyRealNameResponse;
import com.telnoren.finance.wallet.model.MainMenu;
import com.telnoren.finance.wallet.model.UserInfo;

import java.util.List;

public class HomePresenter extends BasePresenter implements HomeContract {

    private HomeView view = null;

    private UserSession userStore = null;

    public HomePresenter(HomeView view) {
        this.view = view;
        userStore = UserSession.getInstance();
    }

    @Override
    public void loadMenus(Context context) {
        // Cached menus are shown at once when present, so the view may receive showMenus twice:
        // once from the cache and once after the refresh below.
        List<MainMenu> menus = MainMenuCache.getInstance().loadMenus(context);
        if (menus != null) {
            view.showMenus(menus);
        }

        // The request uses the user id from UserInfoCache, not from the session.
        String userId = UserInfoCache.getInstance().getUserInfo().getUserId();
        CmsReadRequest request = new CmsReadRequest();
        request.setUserId(userId);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleCmsRead((CmsReadResponse)object);
            }

            @Override
            public void onFail(TinaException e) {
                view.showError(e.getErrorMsg());
            }

            public void handleCmsRead(CmsReadResponse rsp) {
                // Only a response that passes checkResponse overwrites the cache and the shown
                // menus; otherwise the cached menus stay on screen and nothing is reported.
                if (rsp.checkResponse()) {
                    List<MainMenu> menus = rsp.getData();
                    MainMenuCache.getInstance().saveMenus(context, menus);
                    view.showMenus(menus);
                }
            }
        });
    }

    @Override
    public void loadUserInfo(String token, String userId) {
        if (view != null) {
            UserInfoRequest request = new UserInfoRequest();
            request.setUserId(userId);

            sendRequest(10009, request, new TinaSingleCallBack() {
                @Override
                public void onSuccess(Object object) {
                    handleUserInfo((UserInfoResponse)object);
                }

                public void handleUserInfo(UserInfoResponse rsp) {
                    String code = rsp.getCode();
                    String message = rsp.getErrMsg();
                    UserInfo userInfo = rsp.getData();
                    // The token and user id passed in are stamped onto the returned info before it
                    // is stored, so later readers of the session or cache see them. When the data
                    // is null, neither store changes.
                    if (userInfo != null) {
                        userInfo.setUserId(userId);
                        userInfo.setToken(token);
                        userStore.setUserInfo(userInfo);
                        UserInfoCache.getInstance().setUserInfo(userInfo);
                    }
                    // The view gets the result code and message whether or not data came back.
                    view.onUserInfoLoaded(code, message);
                }

                @Override
                public void onFail(TinaException e) {
                    view.showUserInfoError(e.getErrorMsg());
                }
            });
        }
    }

    @Override
    public void displayUserInfo() {
        UserInfo userInfo = userStore.getUserInfo();
        // The session is preferred and the cache is the fallback; whatever the cache returns, null
        // included, is passed straight to the view.
        if (userInfo == null) {
            userInfo = UserInfoCache.getInstance().getUserInfo();
        }
        view.showUserInfo(userInfo);
    }

    @Override
    public void checkRealName() {
        String userId = UserInfoCache.getInstance().getUserInfo().getUserId();
        VerifyRealNameRequest request = new VerifyRealNameRequest();
        request.setUserId(userId);

        sendRequest(10009, request, new TinaSingleCallBack() {
            @Override
            public void onSuccess(Object object) {
                handleVerifyRealName((VerifyRealNameResponse)object);
            }

            public void handleVerifyRealName(VerifyRealNameResponse rsp) {
                if (rsp.checkResponse()) {
                    String realNameType = rsp.getData();
                    // Mapping: NORMAL_REAL gives 1, FAST_REAL 2, OVERDUE_REAL 4 and NOT_REAL 0.
                    // Any other type leaves the stored level unchanged but still reports
                    // onRealNameChecked.
                    if ("NORMAL_REAL".equals(realNameType)) {
                        setStrongVerifyFace(1);
                    } else if ("FAST_REAL".equals(realNameType)) {
                        setStrongVerifyFace(2);
                    } else if ("OVERDUE_REAL".equals(realNameType)) {
                        setStrongVerifyFace(4);
                    } else if ("NOT_REAL".equals(realNameType)) {
                        setStrongVerifyFace(0);
                    }
                    view.onRealNameChecked();
                } else {
                    view.onRealNameCheckFailed();
                }
            }

            @Override
            public void onFail(TinaException e) {
                view.showError(e.getErrorMsg());
            }
        });

    }

    @Override
    public void setStrongVerifyFace(int frontFaceCheck) {
        userStore.setStrongVerifyFace(frontFaceCheck);
    }
}
