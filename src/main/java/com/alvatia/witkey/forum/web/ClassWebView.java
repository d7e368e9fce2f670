/*
 * Course web view that acts as its own hybrid bridge. The page's onShowShare, courseIsNextLesson
 * and onClickToNotvip calls land on the overrides here. nextClass runs the other way and calls the
 * page's courseIsNextLesson function from native code. Next-lesson state reaches the host only
 * through the NextClick listener it sets.
 */
package com.alvatia.witkey.forum.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.hydra.hybrid_web.HybridInterface;
import com.telnoren.platform.widget.ZworkTempWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.BaseActivity;
import com.renratia.client.base.utils.JSONUtils;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.witkey.forum.model.WebModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClassWebView extends ZworkTempWebView implements ClassHybridInterfaceImpl {
    /**
     * onShowShare and nextClass cast this to BaseActivity to reach runOnUiThread, so the view must
     * be hosted in one.
     */
    private Context context;

    public ClassWebView(Context context) {
        super(context);
        this.context=context;
    }

    public ClassWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    /**
     * Set before the page calls courseIsNextLesson, which uses it directly.
     */
    private NextClick nextClick;
    public void setNextClick(NextClick nextClick) {
        this.nextClick = nextClick;
    }

    public interface NextClick{
        void btnState(int isNext);
    }

    @NotNull
    @Override
    public HybridInterface getInterface() {
        return this;
    }

    @Nullable
    @Override
    public String getSessionId() {
        return UserCache.getInstance().getUserkey();
    }

    @Override
    public void onShowShare(final String params) {
        Log.e("dingpa","params="+params);
        //分享按钮
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
                // Unlike ClassWebJsView, the share image here is always an empty string. Content,
                // title and URL come straight from the page.
                ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(webModel.getContent(),
                        webModel.getTitle(),
                        webModel.getUrl(),
                        "",
                        0L,
                        webModel.getShareType(),
                        webModel.getShowType());
                ZBJShare zbjShare = new ZBJShare(context, zbjShareEntity, null);
                zbjShare.showDialog();
            }
        });
    }

    @Override
    public void courseIsNextLesson(String params) {
        //更新下节课按钮状态
        WebModel webModel = (WebModel) JSONUtils.jsonToObject(params, WebModel.class);
        // isNext is forwarded unchanged; the host decides what each value means for the button.
        nextClick.btnState(webModel.getIsNext());
        Log.e("dingpa","params="+params);
    }


    @Override
    public void onClickToNotvip(String params) {
        //跳转到会员中心
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
    }

    //调用js方法
    public void nextClass(){
        ((BaseActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls the page's courseIsNextLesson with no arguments and no callback. It is
                // wrapped in runOnUiThread so the call happens on the UI thread, as WebView
                // requires.
                invokeJavaScript("courseIsNextLesson", null, null);

            }
        });
    }
}
