/*
 * Builds the list of plugin buttons shown in the chat input extension, starting from the default
 * set. For group conversations the default list is returned unchanged. For other types it appends,
 * in order: the recommend-service plugin for users who are not sub-accounts, the transfer plugin,
 * one plugin per eligible server-configured ImModule from IMCache, and then the evaluate and
 * quick-reply plugins. The target id and name captured in the constructor are passed into the
 * plugins that need them.
 */
package com.alvatia.witkey.im.plugins;

import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.witkey.im.cache.IMCache;
import com.alvatia.witkey.im.module.im.ImModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ZBJExtensionModule extends DefaultExtensionModule {

    /**
     * These fields hold the most recently built instances; each call to getPluginModules replaces
     * them with new objects.
     */
    private EvaluateMePlugin evaluateMePlugin;
    private RecommendServicePlugin recommendServicePlugin;
    private QuickReplyPlugin quickReplyPlugin;
    private TransferPlugin transferPlugin;
    private String mTargetName;
    private String mTargetId;


    public ZBJExtensionModule(String targetName, String targetId) {
        mTargetName = targetName;
        mTargetId = targetId;
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> pluginModules = super.getPluginModules(type);

        if (type != Conversation.ConversationType.GROUP) {
            // A missing user counts as not a sub-account, so a user with no cached profile also
            // gets the recommend plugin.
            if (UserCache.getInstance().getUser() == null || !UserCache.getInstance().isSubAccount()) {
                recommendServicePlugin = new RecommendServicePlugin();
                pluginModules.add(recommendServicePlugin);
            }

            // TransferPlugin takes the id first and the name second, the reverse of this class's
            // constructor order.
            transferPlugin = new TransferPlugin(mTargetId, mTargetName);
            pluginModules.add(transferPlugin);
            List<ImModule> imModuleList = IMCache.getInstance().getImModuleList();
            if (imModuleList == null) {
                imModuleList = new ArrayList<>();
            }
            if (imModuleList != null && imModuleList.size() > 0) {
                for (ImModule imModule : imModuleList) {
                    // Only modules with displayType 1 become buttons, and a module lacking either
                    // a URL or a name is skipped.
                    if (imModule.getDisplayType() == 1) {
                        if (TextUtils.isEmpty(imModule.getModuleUrl()) || TextUtils.isEmpty(imModule.getModuleName())) {
                            continue;
                        }
                        // Sub-accounts also need subDisplayType 1. Past that check the id mapping
                        // matches main accounts: id 1 gives PlaceOrderPlugin, id 2 gives
                        // PlaceSendDemandPlugin, and any other id gives the generic
                        // ImModuleConfigPlugin.
                        if (UserCache.getInstance().isSubAccount()) {
                            if (imModule.getSubDisplayType() == 1) {
                                // 下单
                                if (imModule.getModuleId() == 1) {
                                    PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, imModule);
                                    pluginModules.add(placeOrderPlugin);
                                }
                                //发任务
                                else if (imModule.getModuleId() == 2) {
                                    PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, imModule);
                                    pluginModules.add(placeSendDemandPlugin);
                                }
                                //其他
                                else {
                                    ImModuleConfigPlugin moduleConfigPlugin = new ImModuleConfigPlugin(imModule);
                                    pluginModules.add(moduleConfigPlugin);
                                }
                            }
                        } else {
                            // 下单
                            if (imModule.getModuleId() == 1) {
                                PlaceOrderPlugin placeOrderPlugin = new PlaceOrderPlugin(mTargetId, imModule);
                                pluginModules.add(placeOrderPlugin);
                            }
                            // 发任务
                            else if (imModule.getModuleId() == 2) {
                                PlaceSendDemandPlugin placeSendDemandPlugin = new PlaceSendDemandPlugin(mTargetId, imModule);
                                pluginModules.add(placeSendDemandPlugin);
                            }
                            // 其它
                            else {
                                ImModuleConfigPlugin moduleConfigPlugin = new ImModuleConfigPlugin(imModule);
                                pluginModules.add(moduleConfigPlugin);
                            }
                        }
                    }

                }
            }

            // These are added last, so they appear after every module button in the extension
            // panel.
            evaluateMePlugin = new EvaluateMePlugin();
            quickReplyPlugin = new QuickReplyPlugin();
            pluginModules.add(evaluateMePlugin);
            pluginModules.add(quickReplyPlugin);
        }
        return pluginModules;
    }
}
