/*
 * Adds a recommend-service entry to the chat panel. A click logs the event, stores the fragment
 * and extension, and asks the server whether the shop has any listed service. If it does, the
 * shared ChoiceListCache selection is cleared and IMChooseServiceActivity opens under request code
 * 150; if not, a toast is shown. On return, each selected HotShopServiceItem in ChoiceListCache
 * becomes one ServiceObj message, and the whole list goes to getGroupInfo, with hasGetGroupInfo
 * stamping ids on each and sending them under the "[我的服务]" summary.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.IMChooseServiceActivity;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.im.module.im.GetUpServiceStatusResponse;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.ServiceObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Im 插件（推荐服务）
 */
public class RecommendServicePlugin extends BasePlugin<ServiceObj> implements IPluginModule {

    /**
     * Saved in onClick and read later by the network callback and by the result handler.
     */
    private RongExtension mRongExtension;
    private Fragment mFragment;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.bundle_im_recommend_service_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "推荐服务";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "推荐服务"));
        mFragment = currentFragment;
        mRongExtension = extension;
        getUpServiceStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 150 matches the launch in getUpServiceStatus; the selection is read from
        // ChoiceListCache, not from the Intent, and a null or empty selection sends nothing.
        if (requestCode == 150 && ChoiceListCache.getInstence().getChoiceList() != null && ChoiceListCache.getInstence().getChoiceList().size() > 0) {

            List<AllMessageObj<ServiceObj>> allMessageObjs = new ArrayList<>(0);
            for (HotShopServiceItem tmp : ChoiceListCache.getInstence().getChoiceList()) {
                AllMessageObj<ServiceObj> item = new AllMessageObj<>();
                ServiceObj extra = new ServiceObj();
                extra.initDeviceInfo();
                extra.setUserIdentity(-1);
                extra.setCSID(ImUserCache.getInstances().getCustomerRongId());
                extra.setPictureUrl(tmp.getImgUrl());
                extra.setSale(tmp.getSales());
                extra.setWapUrl(getSourceUrl(tmp.getWapUrl()));
                extra.setServiceId(tmp.getServiceId());
                extra.setPrice(Float.valueOf(tmp.getAmount()));
                extra.setTitle(tmp.getSubject());
                extra.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
                // The shop id is the logged-in user's id, which must parse as a long or
                // Long.parseLong throws NumberFormatException.
                extra.setShopId(Long.parseLong(UserCache.getInstance().getUserId()));
                item.setExtra(extra);
                allMessageObjs.add(item);
            }
            // All selected services are passed on together as one list.
            getGroupInfo(mFragment,mRongExtension,allMessageObjs);

        }

    }


    /**
     * Adds the source tag at most once. Null or empty input becomes "", and a URL already
     * containing "sourceFrom=dingpa" is returned unchanged. Otherwise the tag is appended after
     * "&" if the URL has a query or after "?" if not, so "/s/1" becomes
     * "/s/1?sourceFrom=dingpa&from_cid = 101".
     */
    private String getSourceUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("sourceFrom=dingpa")) {
            if (url.contains("?")) {
                url = url + "&" + "sourceFrom=dingpa" + "&from_cid = 101";
            } else {
                url = url + "?" + "sourceFrom=dingpa" + "&from_cid = 101";
            }
        }

        return url;
    }

    /**
     * 获取是否有已上架的服务
     */
    private void getUpServiceStatus(final IPluginModule plugin) {

        ImLogic imLogic = new ImLogic(null);
        imLogic.getUpServiceStatus(new ZBJCallback<GetUpServiceStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Only a zero result code with a body acts; any other reply shows neither the
                // picker nor the toast.
                if (zbjResponseData.getResultCode() == 0) {
                    GetUpServiceStatusResponse res = (GetUpServiceStatusResponse) zbjResponseData.getResponseInnerParams();
                    if (res != null) {
                        if (res.isHasShelve()) {
                            // Both cached lists are emptied before the picker opens, so earlier
                            // choices do not carry into the new selection.
                            ChoiceListCache.getInstence().clearChoiceList();
                            ChoiceListCache.getInstence().clearNetServiIdList();
                            Intent intent = new Intent(mRongExtension.getContext(), IMChooseServiceActivity.class);
                            mRongExtension.startActivityForPluginResult(intent, 150, plugin);
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "您还没有可推荐的服务");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtension, List<AllMessageObj<ServiceObj>> message, long uid) {
        // Every message in the list gets the same uid, session, seat and customer ids before the
        // single send call.
        for(AllMessageObj<ServiceObj> objItem:message){
            ServiceObj mm = objItem.getExtra();
            mm.setUserIdentity(-1);
            mm.setCSID(ImUserCache.getInstances().getCustomerRongId());

            mm.setKefuId(""+uid);
            mm.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
            mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
            mm.setCustomerId(rongExtension.getTargetId());
        }
        // Sent to the chat target with "[我的服务]" as the summary text and "service" as the message
        // type.
        sendEvaluate(fragment, rongExtension.getTargetId(), "[我的服务]", "service", message);
    }
}
