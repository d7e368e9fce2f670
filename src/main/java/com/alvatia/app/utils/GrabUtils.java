/*
 * Decides which category web page to open for the current user and opens it in BridgeWebActivity.
 * doGetSignedCategory fetches the category list for id 0, counts the items marked isIn == 1 into
 * inCateNum, sets isInCategpry, and then calls goSingWeb. goSingWeb opens category1.html when no
 * signed category was found and otherwise hands off to goToWeb, which picks a crowned or uncrowned
 * entered-category page. Both paths first exchange the target address for a URL from
 * UserLogic.getCommonLoginWebUrl and launch the activity only when that call returns result code
 * 0.
 */
package com.alvatia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.app.market.logic.ConditionLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.model.screen.OpenCategoryItem;
import com.alvatia.model.screen.OpenCategoryResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * GrabUtils:抢单网页跳转
 */
public class GrabUtils {

    private Context mContext;
    private ConditionLogic conditionLogic;
    /**
     * Holds the number of categories with isIn == 1 from the latest response; it is reset to 0
     * before each count.
     */
    private int inCateNum = 0;
    /**
     * Set to true when any returned category is marked isIn == 1; goSingWeb branches on it.
     */
    private boolean isInCategpry;

    /**
     * The context is cast to ZBJRequestHostPage here and again in both page-opening methods, so it
     * must implement that interface.
     */
    public GrabUtils(Context context){
        this.mContext = context;
        conditionLogic = new ConditionLogic((ZBJRequestHostPage)context);
    }

    /**
     * 获取已签类目
     */
    public void doGetSignedCategory() {
        // Category id 0 is the only value this method sends to doGetLevelCategory.
        int cate_id = 0;
        conditionLogic.doGetLevelCategory(cate_id, new ZBJCallback<OpenCategoryResponse>() {

            @Override
            public void onComplete(ZBJResponseData<OpenCategoryResponse> responseData) {
                // A failed result or a null body ends the flow with no message: no page opens.
                if (responseData.getResultCode() == 0) {
                    OpenCategoryResponse data = (OpenCategoryResponse) responseData
                            .getResponseInnerParams();
                    if (data != null) {
                        StringBuffer sb = new StringBuffer();
                        inCateNum = 0;
                        for (OpenCategoryItem item : data.list) {
                            if (item.isIn == 1) {
                                inCateNum++;
                                sb.append(item.name + "、");
                                isInCategpry = true;
                            }
                        }
                       goSingWeb();
                    }
                }
            }
        });
    }


    /**
     * BridgeWebActivity跳转
     */
    private void goSingWeb() {
        if (!isInCategpry) {
            // Users without a signed category are sent to category1.html, and no title extra is
            // added on this path.
            String targetUrl = Config.JAVA_WEB_BASE_RUL
                    + "category1.html";
            final ZBJLoadingProgress progress = ZBJLoadingProgress
                    .getLoadingObject(mContext);
            progress.showLoading();
            final CommonLoginWebRequest request = new CommonLoginWebRequest();
            request.setTargetUrl(targetUrl);
            UserLogic userCenterLogic = new UserLogic((ZBJRequestHostPage)mContext);
            userCenterLogic.getCommonLoginWebUrl(request,
                    new ZBJCallback<CommonLoginWebResponse>() {

                        @Override
                        public void onComplete(
                                ZBJResponseData<CommonLoginWebResponse> zbjResponseData) {
                            progress.dismisLoading();
                            // Only a zero result code launches the page; the loading dialog is
                            // dismissed in either case.
                            if (zbjResponseData.getResultCode() == 0) {
                                CommonLoginWebResponse response = zbjResponseData
                                        .getResponseInnerParams();
                                String finalUrl = response.getUrl();
                                Intent intent = new Intent(mContext,
                                        BridgeWebActivity.class);
                                Bundle bundle = new Bundle();
                                // The extras are keyed is_have_url and url; goToWeb also adds a
                                // title under the key title.
                                bundle.putBoolean("is_have_url", true);
                                bundle.putString("url", finalUrl);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } else {
            goToWeb();
        }
    }


    /**
     * BridgeWebActivity跳转
     */
    private void goToWeb() {
        // The try covers only the synchronous setup and the request dispatch; startActivity runs
        // later inside the callback, outside this block.
        try {
            String url;
            // inCateNum picks the page: 0 gives category-entered-nocrown.html, and any count of 1
            // or more (for example 3 signed categories) gives category-entered-crown.html; both
            // pages get the fws=0 query appended.
            if (inCateNum <= 0) {
                url = "category-entered-nocrown.html";
            } else {
                url = "category-entered-crown.html";
            }
            String targetUrl = Config.JAVA_WEB_BASE_RUL
                    + url + "?fws=0";
            final ZBJLoadingProgress progress = ZBJLoadingProgress
                    .getLoadingObject(mContext);

            progress.showLoading();

            final CommonLoginWebRequest request = new CommonLoginWebRequest();
            request.setTargetUrl(targetUrl);
            UserLogic userCenterLogic = new UserLogic((ZBJRequestHostPage)mContext);
            userCenterLogic.getCommonLoginWebUrl(request,
                    new ZBJCallback<CommonLoginWebResponse>() {

                        @Override
                        public void onComplete(
                                ZBJResponseData<CommonLoginWebResponse> zbjResponseData) {
                            progress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 0) {
                                CommonLoginWebResponse response = zbjResponseData
                                        .getResponseInnerParams();
                                String finalUrl = response.getUrl();
                                Intent intent = new Intent(mContext,
                                        BridgeWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("is_have_url", true);
                                bundle.putString("url", finalUrl);
                                // The title extra is the Chinese for skill management.
                                bundle.putString("title", "技能管理");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
        } catch (Exception e) {
            ToastUtils.show(mContext, "无法正确打开浏览器，请检查您是否安装了浏览器",
                    Toast.LENGTH_LONG);
        }
    }
}
