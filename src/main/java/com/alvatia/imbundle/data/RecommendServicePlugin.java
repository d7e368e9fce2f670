/*
 * Adds a chat-extension button that lets the user pick services and posts each pick into the chat
 * as a ServiceObj message. A click asks the server whether any service is available; if so it
 * clears the shared ChoiceListCache and opens IMChooseServiceActivity, otherwise it shows a toast.
 * The picks are read back from ChoiceListCache, not from the result intent, turned into one
 * message each, and handed as a list to the inherited getGroupInfo. The hasGetGroupInfo override
 * stamps routing fields on every message and sends the whole list at once.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.app.im.activities.IMChooseServiceActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.app.im.logic.ImLogic;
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

    private Fragment mFragment;
    private RongExtension mRongExtension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.recommend_service_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "推荐服务";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "推荐服务"));
        mFragment = currentFragment;
        mRongExtension = extension;
        getUpServiceStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 150 matches the one used when the chooser is started; a null or empty
        // choice list posts nothing.
        if (requestCode == 150 && ChoiceListCache.getInstence().getChoiceList() != null
                && ChoiceListCache.getInstence().getChoiceList().size() > 0) {
            List<AllMessageObj<ServiceObj>> allMessageObjs = new ArrayList<>(0);
            AllMessageObj<ServiceObj> item;
            ServiceObj extra;
            for (HotShopServiceItem tmp : ChoiceListCache.getInstence().getChoiceList()) {
                item = new AllMessageObj<ServiceObj>();
                extra = new ServiceObj();
                extra.initDeviceInfo();
                extra.setUserIdentity(-1);
                extra.setCSID(UserCache.getInstance().getCustomerRongId());
                extra.setPictureUrl(tmp.getImgUrl());
                extra.setSale(tmp.getSales());
                // Appends the source parameters to the service URL.
                extra.setWapUrl(getSourceUrl(tmp.getWapUrl()));
                extra.setServiceId(tmp.getServiceId());
                // Float.valueOf converts the item's amount into the message price.
                extra.setPrice(Float.valueOf(tmp.getAmount()));
                extra.setTitle(tmp.getSubject());
                extra.setSessionId(((ImConversationFragment) mFragment).getSessionId());
                item.setExtra(extra);
                allMessageObjs.add(item);
            }
            // All chosen services are passed in one list, so they are sent together.
            getGroupInfo(mFragment, mRongExtension, allMessageObjs);
        }
    }

    // Appends the source tracking parameters unless they are already present
    private String getSourceUrl(String wapUrl) {
        if (TextUtils.isEmpty(wapUrl)) {
            wapUrl = "";
        } else {
            if (!wapUrl.contains("sourceFrom=dingpa")) {
                if (wapUrl.contains("?")) {
                    wapUrl = wapUrl + "&sourceFrom=dingpa&from_cid = 101";
                } else {
                    wapUrl = wapUrl + "?sourceFrom=dingpa&from_cid = 101";
                }
            }
        }
        return wapUrl;
    }


    /**
     * Only a zero result code with a non-null payload leads anywhere; otherwise the click has no
     * visible effect.
     */
    private void getUpServiceStatus(final IPluginModule plugin) {
        ImLogic imLogic = new ImLogic(null);
        imLogic.getUpServiceStatus(new ZBJCallback<GetUpServiceStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetUpServiceStatusResponse upServiceStatusResponse = (GetUpServiceStatusResponse) responseData.getResponseInnerParams();
                    if (upServiceStatusResponse != null) {
                        if (upServiceStatusResponse.isHasShelve()) {
                            // Clearing both cached lists before opening the chooser keeps picks
                            // from an earlier session out of this result.
                            ChoiceListCache.getInstence().clearChoiceList();
                            ChoiceListCache.getInstence().clearNetServiIdList();
                            Intent intent = new Intent(mRongExtension.getContext(), IMChooseServiceActivity.class);
                            mRongExtension.startActivityForPluginResult(intent, 150, plugin);
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "您还没有可推荐的服务", 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stamps every message with the same groupId as a decimal string, the cached customer id, the
     * current IM user and the conversation target, then sends the list with summary "[我的服务]" and
     * type "service".
     */
    @Override
    protected void hasGetGroupInfo(final Fragment fragment1, final RongExtension fragment2final, List<AllMessageObj<ServiceObj>> allMessageObjs, long groupId) {
        for (AllMessageObj<ServiceObj> objItem : allMessageObjs) {
            ServiceObj mm = objItem.getExtra();
            mm.setUserIdentity(-1);
            mm.setCSID(UserCache.getInstance().getCustomerRongId());
            mm.setKefuId(groupId + "");
            mm.setSessionId(((ImConversationFragment) fragment1).getSessionId());
            mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
            mm.setCustomerId(fragment2final.getTargetId());
        }
        sendEvaluate(fragment1, fragment2final.getTargetId(), "[我的服务]", "service", allMessageObjs);
    }
}
