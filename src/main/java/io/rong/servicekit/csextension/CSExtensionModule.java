package io.rong.servicekit.csextension;

import io.rong.imkit.DefaultExtensionModule;

/**
 * 客服会话的输入扩展：替换默认扩展模块，沿用其插件。
 */
public class CSExtensionModule extends DefaultExtensionModule {
}
