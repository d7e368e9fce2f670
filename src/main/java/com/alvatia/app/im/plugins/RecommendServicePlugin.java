/*
 * Adds a recommend-service button that sends the seller's chosen services into the chat as service
 * messages. onClick stores the fragment and extension, then getUpServiceStatus asks the server
 * whether any service is on the shelf. If one is, it empties ChoiceListCache and opens
 * IMChooseServiceActivity with request code 150; if none is, it shows a toast. On the result, each
 * item in ChoiceListCache becomes one ServiceObj message, and the whole list goes to getGroupInfo.
 * hasGetGroupInfo stamps every item with the group id and the seat and customer ids, then sends
 * them in one sendEvaluate call. ChoiceListCache is the state that the chooser and this plugin
 * share.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.im.activities.IMChooseServiceActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.model.im.GetUpServiceStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.ServiceObj;

import java.util.ArrayList;
import java.util.List;

public class RecommendServicePlugin extends BasePlugin<ServiceObj> implements IPluginModule {
    private RongExtension mRongExtension;
    private Fragment mFragment;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.recommend_service_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "推荐服务";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","推荐服务"));

        mFragment = currentFragment;
        mRongExtension = extension;

        getUpServiceStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the contents of ChoiceListCache alone decide whether
        // anything is sent. 150 is the same literal used when the chooser is started.
        if (requestCode == 150) {
            // A null or empty selection sends nothing.
            if ((ChoiceListCache.getInstence().getChoiceList() == null) || (ChoiceListCache.getInstence().getChoiceList().size() <= 0)) {
                return;
            }

            // Each HotShopServiceItem becomes its own message, keeping the order of the selection.
            List<AllMessageObj<ServiceObj>> allMessageObjs = new ArrayList<>(0);
            for (HotShopServiceItem tmp : ChoiceListCache.getInstence().getChoiceList()) {
                AllMessageObj<ServiceObj> item = new AllMessageObj<ServiceObj>();
                ServiceObj serviceObj = new ServiceObj();
                serviceObj.initDeviceInfo();
                serviceObj.setUserIdentity(-1);
                serviceObj.setCSID(ImUserCache.getInstances().getCustomerRongId());
                serviceObj.setPictureUrl(tmp.getImgUrl());
                serviceObj.setSale(tmp.getSales());
                // The service link is tagged by getSourceUrl before it is stored.
                serviceObj.setWapUrl(getSourceUrl(tmp.getWapUrl()));
                serviceObj.setServiceId(tmp.getServiceId());
                // The amount text must parse as a float, for example "99.5" becomes 99.5f.
                serviceObj.setPrice(Float.valueOf(tmp.getAmount()));
                serviceObj.setTitle(tmp.getSubject());
                serviceObj.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
                item.setExtra(serviceObj);
                allMessageObjs.add(item);
            }

            getGroupInfo(mFragment, mRongExtension, allMessageObjs);
        }
    }

    private String getSourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.contains("sourceFrom=dingpa")) {
                if (url.contains("?")) {
                    url = url + "&sourceFrom=dingpa&from_cid=101";
                } else {
                    url = url + "?sourceFrom=dingpa&from_cid=101";
                }
            }
        }
        return url;
    }

    private void getUpServiceStatus(final IPluginModule pluginModule) {
        ImLogic imLogic = new ImLogic(null);
        imLogic.getUpServiceStatus(new ZBJCallback<GetUpServiceStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetUpServiceStatusResponse> zbjResponseData) {
                // A non-zero result code or a null body does nothing, and no toast is shown.
                if (zbjResponseData.getResultCode() == 0) {
                    GetUpServiceStatusResponse getUpServiceStatusResponse = zbjResponseData.getResponseInnerParams();
                    if (getUpServiceStatusResponse != null) {
                        boolean hasShelve = getUpServiceStatusResponse.isHasShelve();
                        if (hasShelve) {
                            // Clearing both lists before the chooser opens keeps earlier
                            // selections from being sent again when this result comes back.
                            ChoiceListCache.getInstence().clearChoiceList();
                            ChoiceListCache.getInstence().clearNetServiIdList();

                            Intent intent = new Intent(mRongExtension.getContext(), IMChooseServiceActivity.class);
                            mRongExtension.startActivityForPluginResult(intent, 150, pluginModule);
                        } else {
                            // This message is shown when the server reports that the seller has
                            // nothing on the shelf.
                            ToastUtils.show(mRongExtension.getContext(), "您还没有可推荐的服务", 3);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal, List<AllMessageObj<ServiceObj>> allMessageObjs, long groupId) {
        // The CSID and session id set while building are set again here, along with the group,
        // seat and customer ids that only become known at this point.
        for (AllMessageObj<ServiceObj> objItem : allMessageObjs) {
            ServiceObj serviceObj = objItem.getExtra();
            serviceObj.setUserIdentity(-1);
            serviceObj.setCSID(ImUserCache.getInstances().getCustomerRongId());
            serviceObj.setKefuId("" + groupId);
            serviceObj.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
            serviceObj.setSeatId(RongIMClient.getInstance().getCurrentUserId());
            serviceObj.setCustomerId(rongExtensionfinal.getTargetId());
        }

        // All selected services go out in a single call, with a fixed summary text and the type
        // tag "service".
        sendEvaluate(fragment, rongExtensionfinal.getTargetId(), "[我的服务]", "service", allMessageObjs);
    }
}
