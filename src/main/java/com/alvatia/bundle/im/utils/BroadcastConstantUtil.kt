/*
 * String constants that the IM module uses to name its events, such as mute-setting changes, new
 * private letters, unread-count and red-dot refreshes and payment completion, so that each side of
 * an event compares against one shared value.
 */
package com.alvatia.bundle.im.utils

class BroadcastConstantUtil {
    /**
     * NOTIFY_PAY_FINISHED is a var rather than a const val, so it can be reassigned at runtime and
     * is not inlined where it is used.
     */
    companion object {
        /**
         * 更新消息免打扰
         */
        const val UPDATE_MESSAGE_SETTING_STATE = "com_telnoren_update_message_setting_state"

        //收到新私信
        const val RECEIVED_NEW_PRIVATE_LETTER = "com_telnoren_received_new_private_letter"

        //通知消息列表未读消息，刷新数量
        const val NOTIFY_UPDATE_UNREAD_MESSAGE_NUMBER = "com_telnoren_notify_update_unread_message_number"

        //私信未读消息通知
        const val LETTER_UNREAD_NOTICE = "com_telnoren_message_activity_letter_unread_notice"

        //诸葛猪未读消息通知
        const val MESSAGE_UNREAD_NOTICE = "com_telnoren_message_activity_message_unread_notice"

        //全局的微聊红标提示
        const val MESSAGE_IM_UNREAD_NOTICE = "com_telnoren_witkey_tool_bar_IM_message_unread_notice"

        //整个分类红点消息
        const val NOTIFY_UPDATE_RED_ICON = "com_telnoren_notify_update_red_icon"

        /**
         * 刷新支付结果
         */
        var NOTIFY_PAY_FINISHED = "PayResultActivity_notify_pay_finished"



    }

}
