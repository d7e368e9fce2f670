/*
 * Adds a chat-extension button that opens a web order page for the conversation partner and then
 * posts the finished order into the chat as a structured message. A click stores the fragment and
 * extension, resolves a consult id for the session, then asks the server for the adviser id. Both
 * ids, the target id and the module URL go to PlaceOrderWebActivity. When that page returns,
 * onActivityResult turns its extras into a CreateOrderObj message for the inherited getGroupInfo,
 * and the hasGetGroupInfo override stamps routing fields and sends it. onClick must run first,
 * since every later step reads the fields it sets.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.ConversationActivity;
import com.alvatia.app.im.activities.MessageBoxActivity;
import com.alvatia.app.im.activities.PlaceOrderWebActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.model.im.HasAdviserResponse;
import com.alvatia.model.im.ImModule;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;

import java.io.File;

/**
 * 代下单
 */


public class PlaceOrderPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {

    /**
     * Request code given to startActivityForPluginResult and matched in onActivityResult; results
     * with any other request code are ignored.
     */
    public static final int PLACE_ORDER_RESULT_CODE = 101;

    /**
     * Id of the other party, passed to the web page as employerId.
     */
    private String mTargetId;
    private Fragment mFragment;
    private RongExtension mRongExtension;
    /**
     * Supplies the button title, the icon URL and the page URL opened on click.
     */
    private ImModule mImModule;
    /**
     * Created anew on each click with the extension's context as its host page, so it stays null
     * until the first onClick.
     */
    private ImLogic mImlogic;

    public PlaceOrderPlugin(String targetId, ImModule imModule) {
        mTargetId = targetId;
        mImModule = imModule;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The cached icon is looked up at the config dir plus the MD5 of the icon URL plus ".png",
        // so each distinct URL maps to its own file.
        String filePathStr = ZbjConfigManager.getInstance().getDir() + File.separator + MD5.Md5(mImModule.getModuleImgUrl()) + ".png";
        Drawable drawable;
        // The bundled place_order_icon is used when there is no URL, when the cached file is
        // absent, or when decoding the file throws.
        if (TextUtils.isEmpty(mImModule.getModuleImgUrl())) {
            drawable = context.getResources().getDrawable(R.drawable.place_order_icon);
        } else {
            File file = new File(filePathStr);
            if (!file.exists()) {
                drawable = context.getResources().getDrawable(R.drawable.place_order_icon);
            } else {
                try {
                    drawable = new BitmapDrawable(ProjectUtils.getBitmapFromPath(filePathStr));
                } catch (Exception e) {
                    drawable = context.getResources().getDrawable(R.drawable.place_order_icon);
                }
            }
        }
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "代下单-雇佣"));
        mFragment = currentFragment;
        mRongExtension = extension;
        // The extension's context must be a ZBJRequestHostPage; the cast throws otherwise.
        mImlogic = new ImLogic((ZBJRequestHostPage) mRongExtension.getContext());
        // The fragment must be an ImConversationFragment, whose session id drives the consult
        // lookup.
        getConsultInfo(this, ((ImConversationFragment) currentFragment).getSessionId());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked before the extras are read.
        if (requestCode == PLACE_ORDER_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String title = bundle.getString("title");
                String content = bundle.getString("content");
                String price = bundle.getString("price");
                String taskId = bundle.getString("taskId");
                AllMessageObj<CreateOrderObj> createOrderMesssage = new AllMessageObj<CreateOrderObj>();
                CreateOrderObj extra = new CreateOrderObj();
                extra.initDeviceInfo();
                extra.setContent(content);
                extra.setTitle(title);
                // price and taskId must hold numeric text, since Float.parseFloat and
                // Long.parseLong throw on null or non-numeric values; for example "12.5" becomes
                // 12.5f and "3001" becomes 3001L.
                extra.setPrice(Float.parseFloat(price));
                extra.setOrderId(Long.parseLong(taskId));
                // mFragment is the fragment stored by the last onClick, so a click must precede
                // this result.
                extra.setSessionId(((ImConversationFragment) mFragment).getSessionId());
                createOrderMesssage.setExtra(extra);
                // Continues in the inherited getGroupInfo with the same fragment and extension
                // that launched the page.
                getGroupInfo(mFragment, mRongExtension, createOrderMesssage);
            }
        }
    }

    /**
     * consultId is not sent with the adviser request; it is captured for the callback, where it
     * becomes the page's adviserOrderId.
     */
    private void getAdviserStatus(final IPluginModule pluginModule, final String consultId) {
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // On a non-zero result code or a null payload nothing further happens and no page
                // opens.
                if (responseData.getResultCode() == 0) {
                    HasAdviserResponse hasAdviserResponse = (HasAdviserResponse) responseData.getResponseInnerParams();
                    if (hasAdviserResponse != null) {
                        goPlaceOrderWeb(pluginModule, String.valueOf(hasAdviserResponse.getAdviserId()), consultId);
                    }
                }
            }
        });
    }

    /**
     * Resolves the consult id in one of three ways: an empty session id opens the page at once
     * with "0" for both ids, a cached entry in the activity's consultInfoMap skips the network,
     * and otherwise the id is fetched and cached before the adviser lookup.
     */
    private void getConsultInfo(final IPluginModule pluginModule, final String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            goPlaceOrderWeb(pluginModule, "0", "0");
        } else {
            // The extension's context must be a ConversationActivity; its consultInfoMap is keyed
            // by session id and is also read and filled by PlaceSendDemandPlugin.
            String consultIdStr = ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.get(sessionId);
            if (!TextUtils.isEmpty(consultIdStr)) {
                getAdviserStatus(pluginModule, consultIdStr);
            } else {
                GetConsultRequest consultRequest = new GetConsultRequest();
                consultRequest.setSessionId(sessionId);
                mImlogic.getConsultInfo(consultRequest, new ZBJCallback<GetConsultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        if (responseData.getResultCode() == 0) {
                            GetConsultResponse consultResponse = (GetConsultResponse) responseData.getResponseInnerParams();
                            if (consultResponse != null) {
                                // The fetched id is cached under the session id so later clicks
                                // skip this request; an empty id is cached too but still fails the
                                // isEmpty check, so it is fetched again next time.
                                String consultIdStr = consultResponse.getConsultId();
                                ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.put(sessionId, consultIdStr);
                                getAdviserStatus(pluginModule, consultIdStr);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the extras for PlaceOrderWebActivity and starts it for a plugin result, so the page's
     * outcome returns to pluginModule's onActivityResult.
     */
    private void goPlaceOrderWeb(IPluginModule pluginModule, String adviserId, String adviserOrderId) {
        Intent intent = new Intent(mRongExtension.getContext(), PlaceOrderWebActivity.class);
        Bundle bundle = new Bundle();
        // An empty order id becomes "0", the same value the no-session path passes.
        if (!TextUtils.isEmpty(adviserOrderId)) {
            bundle.putString("adviserOrderId", adviserOrderId);
        } else {
            bundle.putString("adviserOrderId", "0");
        }
        // adviserId is the stringified adviser id, for example 57 becomes "57", or "0" when there
        // is no session.
        bundle.putString("consultantId", adviserId);
        bundle.putString("employerId", mTargetId);
        bundle.putString("url", mImModule.getModuleUrl());
        intent.putExtras(bundle);
        mRongExtension.startActivityForPluginResult(intent, PLACE_ORDER_RESULT_CODE, pluginModule);
    }

    private void showTipDialog(int openShopType) {
        Intent intent = new Intent(mRongExtension.getContext(), MessageBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("message_box_content", "你尚未满足经营条件，暂不能代雇主下单");
        bundle.putString("message_box_left", "取消");
        bundle.putString("message_box_right", "立即完善");
        bundle.putInt("message_box_type", 1);
        bundle.putInt("message_box_open_shop_type", openShopType);
        intent.putExtras(bundle);
        mRongExtension.getContext().startActivity(intent);
    }

    /**
     * Fills the routing fields of the given message from groupId, the cached customer id, the
     * current IM user and the conversation target, then sends it with summary text "[代下单]" and
     * type "CreateOrder".
     */
    @Override
    protected void hasGetGroupInfo(final Fragment fragment1, final RongExtension fragment2final, AllMessageObj<CreateOrderObj> obj, long groupId) {
        CreateOrderObj mm = obj.getExtra();
        mm.setUserIdentity(-1);
        mm.setCSID(UserCache.getInstance().getCustomerRongId());
        mm.setSessionId(((ImConversationFragment) fragment1).getSessionId());
        // groupId is stored as its decimal string, for example 8812 becomes "8812".
        mm.setKefuId(groupId + "");
        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setCustomerId(fragment2final.getTargetId());
        sendEvaluate(fragment1, fragment2final.getTargetId(), "[代下单]", "CreateOrder", obj);
    }
}
