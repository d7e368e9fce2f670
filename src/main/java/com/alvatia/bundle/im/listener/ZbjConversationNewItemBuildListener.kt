/*
 * Callback that hands over each newly built conversation list entry, typed as non-null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.ZbjConversationListBean

interface ZbjConversationNewItemBuildListener {

    fun onNewConversationItemBuild(bean: ZbjConversationListBean)

}
