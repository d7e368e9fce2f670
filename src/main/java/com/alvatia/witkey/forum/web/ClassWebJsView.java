/*
 * Bridge object for page JavaScript. The page calls invoke with a JSON envelope holding
 * functionName and params. methodName dispatches on that name to update the next-lesson button
 * through the NextClick listener, open the member centre, show a share dialog or post a
 * BuyVipTypeEvent. Names it does not recognise do nothing.
 */
package com.alvatia.witkey.forum.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.renratia.client.base.utils.JSONUtils;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.witkey.forum.model.WebModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ClassWebJsView {
    Context context;
    public ClassWebJsView(Context context) {
        this.context = context;
    }

    /**
     * Must be set before the page sends courseIsNextLesson, which calls it directly.
     */
    private NextClick nextClick;
    public void setNextClick(NextClick nextClick) {
        this.nextClick = nextClick;
    }

    public interface NextClick{
        void btnState(int isNext);
    }

    @JavascriptInterface
    public void invoke(String json) {
        // getString throws when functionName or params is absent, and methodName's own exceptions
        // land in this catch too. The share runnable runs later, outside this catch.
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String functionName = jsonObject.getString("functionName");
                String params = jsonObject.getString("params");
                methodName(functionName, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The raw payload is logged after dispatch, including when it is null.
        Log.e("zbj",String.valueOf(json));
    }

    private void methodName(String functionName, final String params) {

        if (functionName.equals("courseIsNextLesson")) {
            //更新下节课按钮状态
            if (params!=null){
                WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
                nextClick.btnState(webModel.getIsNext());
            }
        }else if (functionName.equals("onClickToNotvip")) {
            //跳转到会员中心
            ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
        }else if (functionName.equals("onShowShare")) {
            //分享按钮
            if (params!=null){
                ((BaseActivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
                        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(webModel.getContent(),
                                webModel.getTitle(),
                                webModel.getUrl(),
                                TextUtils.isEmpty(webModel.getPicture())?"":webModel.getPicture(),
                                0L,
                                webModel.getShareType(),
                                webModel.getShowType());
                        ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                        zbjShare.showDialog();
                    }
                });
            }

        }

        // Checked apart from the else-if chain, but the names are distinct, so at most one branch
        // runs per call.
        if (functionName.equals("needRefreshUserInfo")) {
            //刷新会员信息
            EventBus.getDefault().post(new BuyVipTypeEvent());
        }
    }
}
