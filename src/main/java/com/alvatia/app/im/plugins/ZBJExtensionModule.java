/*
 * Builds the extension-panel plugin list. Group conversations get only the default plugins. Other
 * conversations get RecommendServicePlugin, except for a logged-in sub-account, plus
 * TransferPlugin in every case. After that comes one plugin per configured ImModule that has
 * display type 1 and a non-empty URL and name: module id 1 gives PlaceOrderPlugin, 2 gives
 * PlaceSendDemandPlugin, and any other id gives ImModuleConfigPlugin. Sub-accounts also need sub
 * display type 1. Each call creates fresh plugin instances, and the two fields keep the most
 * recent ones.
 */
package com.alvatia.app.im.plugins;

import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.model.im.ImModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ZBJExtensionModule extends DefaultExtensionModule {
    private String mTargetName, mTargetId;
    private RecommendServicePlugin recommendServicePlugin;
    private TransferPlugin transferPlugin;

    public ZBJExtensionModule(String targetName, String targetId) {
        mTargetName = targetName;
        mTargetId = targetId;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The default plugins come first, so the custom buttons are appended after them in the
        // order they are added here.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);//获取融云默认的加号栏里面的按钮
        if (conversationType != Conversation.ConversationType.GROUP) {
            // With no user, or with a user who is not a sub-account, the recommend button is
            // added. It is left out only for a logged-in sub-account.
            if (UserCache.getInstance().getUser() == null) {// 为卖家时传统显示
                recommendServicePlugin = new RecommendServicePlugin();
                pluginModules.add(recommendServicePlugin);
            } else if (!UserCache.getInstance().isSubAccount()) {// 广告主模式隐藏，卖家显示
                recommendServicePlugin = new RecommendServicePlugin();
                pluginModules.add(recommendServicePlugin);
            }

            transferPlugin = new TransferPlugin(mTargetId, mTargetName);
            pluginModules.add(transferPlugin);

            // The module list is read from a static accessor. A null or empty list adds no module
            // buttons.
            List<ImModule> imModuleList = MainFragmentActivity.getmImModuleList();
            if((imModuleList != null) && (imModuleList.size() > 0)) {
                for(ImModule item : imModuleList) {
                    // All three conditions must hold. For example, a module with display type 1
                    // and a URL but an empty name is skipped.
                    if((item.getDisplayType() == 1) && !TextUtils.isEmpty(item.getModuleUrl()) && !TextUtils.isEmpty(item.getModuleName())) {
                        // 广告主
                        if (UserCache.getInstance().isSubAccount()) {
                            // Sub-accounts get a module only when its sub display type is also 1.
                            // Sellers, in the else branch, skip this extra check.
                            if (item.getSubDisplayType() == 1) {
                                if (item.getModuleId() == 1) {
                                    PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, item);
                                    pluginModules.add(placeOrderPlugin);
                                } else if (item.getModuleId() == 2) {
                                    PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, item);
                                    pluginModules.add(placeSendDemandPlugin);
                                } else {
                                    ImModuleConfigPlugin imModuleConfigPlugin = new ImModuleConfigPlugin(item);
                                    pluginModules.add(imModuleConfigPlugin);
                                }
                            }
                        } else {// 卖家
                            if (item.getModuleId() == 1) {
                                PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, item);
                                pluginModules.add(placeOrderPlugin);
                            } else if (item.getModuleId() == 2) {
                                PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, item);
                                pluginModules.add(placeSendDemandPlugin);
                            } else {
                                ImModuleConfigPlugin imModuleConfigPlugin = new ImModuleConfigPlugin(item);
                                pluginModules.add(imModuleConfigPlugin);
                            }
                        }
                    }
                }
            }
        }
        return pluginModules;
    }

}
