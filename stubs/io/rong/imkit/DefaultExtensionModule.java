// Stand-in for RongCloud IMKit io.rong.imkit.DefaultExtensionModule: the built-in module; its plugin list is where subclasses add theirs.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Empty, unlike the library's built-in plugins.
        return new ArrayList<>();
    }
}
