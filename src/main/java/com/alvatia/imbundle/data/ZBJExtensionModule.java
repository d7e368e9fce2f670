/*
 * Builds the list of input-panel plugins for a conversation on top of the defaults returned by
 * DefaultExtensionModule. Users who are not sub-accounts, and cases with no cached user, get a
 * recommend-service plugin first; then every user gets quick reply, transfer and evaluate, in that
 * order. Modules configured on the server and held by MainFragmentActivity are appended last, each
 * mapped to a plugin type by its module id. Every call creates new plugin instances and overwrites
 * the fields that hold them.
 */
package com.alvatia.imbundle.data;

import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.model.im.ImModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ZBJExtensionModule extends DefaultExtensionModule {

    /**
     * Stored at construction and handed to the transfer, place-order and send-demand plugins.
     */
    private String mTargetName;
    private String mTargetId;
    private TransferPlugin transferPlugin;
    private EvaluateMePlugin evaluateMePlugin;
    private QuickReplyPlugin quickReplyPlugin;
    private RecommendServicePlugin recommendServicePlugin;

    public ZBJExtensionModule(String targetName, String targetId) {
        mTargetName = targetName;
        mTargetId = targetId;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        // A null user short-circuits the test, so isSubAccount is only consulted when a user is
        // cached.
        if (UserCache.getInstance().getUser() == null || !UserCache.getInstance().isSubAccount()) //非企账号 调用推荐服务
        {
            recommendServicePlugin = new RecommendServicePlugin();
            pluginModules.add(recommendServicePlugin);

        }
        quickReplyPlugin = new QuickReplyPlugin();
        evaluateMePlugin = new EvaluateMePlugin();
        // This module takes the name first, but TransferPlugin takes the id first, so the
        // arguments are swapped here.
        transferPlugin = new TransferPlugin(mTargetId, mTargetName);

        pluginModules.add(quickReplyPlugin);
        pluginModules.add(transferPlugin);
        pluginModules.add(evaluateMePlugin);

        // A null or empty list leaves only the built-in plugins.
        List<ImModule> imModuleList = MainFragmentActivity.getmImModuleList();
        if (imModuleList != null && imModuleList.size() > 0)
            for (ImModule imModule : imModuleList) {
                // A module is added only when its display type is 1 and both its URL and name are
                // non-empty.
                if (imModule.getDisplayType() == 1 && !TextUtils.isEmpty(imModule.getModuleUrl()) && !TextUtils.isEmpty(imModule.getModuleName())) {
                    // Sub-accounts also need subDisplayType 1; other users skip that check, and
                    // both branches map module ids the same way.
                    if (UserCache.getInstance().isSubAccount()) {
                        if (imModule.getSubDisplayType() == 1)//子账号权限控制
                        {
                            // Module id 1 gives a place-order plugin, 2 a send-demand plugin, and
                            // any other id a generic config plugin.
                            if (imModule.getModuleId() == 1) {
                                PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, imModule);
                                pluginModules.add(placeOrderPlugin);
                            } else if (imModule.getModuleId() == 2) {
                                PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, imModule);
                                pluginModules.add(placeSendDemandPlugin);
                            } else {
                                ImModuleConfigPlugin moduleConfigPlugin = new ImModuleConfigPlugin(imModule);
                                pluginModules.add(moduleConfigPlugin);
                            }
                        }
                    } else {
                        if (imModule.getModuleId() == 1) {
                            PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, imModule);
                            pluginModules.add(placeOrderPlugin);
                        } else if (imModule.getModuleId() == 2) {
                            PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, imModule);
                            pluginModules.add(placeSendDemandPlugin);
                        } else {
                            ImModuleConfigPlugin moduleConfigPlugin = new ImModuleConfigPlugin(imModule);
                            pluginModules.add(moduleConfigPlugin);
                        }
                    }
                }
            }

        return pluginModules;
    }

}
