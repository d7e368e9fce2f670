/*
 * One entry of the transaction-dynamic feed; its welcomeInfo uses the DynamicWelcomeInfo type from
 * the rake.recommend package.
 */
package com.alvatia.witkey.plaza.bean

class ListWelcomeAndSystemDynamic {
    // 对象动态 id
    var dynamicId: Int? = null
    var sceneType: Int? = null
    var jumpUrl: String? = null
    var dynamicContent: String? = null
    var welcomeInfo: com.alvatia.witkey.rake.recommend.DynamicWelcomeInfo? = null
}
