/*
 * Process-wide, lazily created store of unread offline conversations, shared through instance.
 */
package com.alvatia.bundle.im.model

class UnreadOfflineConversations {
    /**
     * Holds GetRecentContactsAndCrowdsResponse's nested PagerData, not this package's top-level
     * PagerData.
     */
    var list : ArrayList<GetRecentContactsAndCrowdsResponse.DataBean.PagerData> = ArrayList()

    companion object {
        val instance: UnreadOfflineConversations by lazy { UnreadOfflineConversations() }
    }
}
