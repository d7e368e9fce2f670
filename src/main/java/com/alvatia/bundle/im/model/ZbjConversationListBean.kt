/*
 * Data class pairing a type code with optional conversation-list data.
 */
package com.alvatia.bundle.im.model

data class ZbjConversationListBean(var type : Int = 0,var data : ZbjConversationListData? = null)
