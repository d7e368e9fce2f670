/*
 * Holds the action strings that broadcast senders and receivers share, so both sides match by
 * using these fields rather than their own literals.
 */
package com.telnoren.platform.utils;

public class BroadcastConstantUtil {

    public static final String MESSAGE_UNREAD_NOTICE = "com_telnoren_message_activity_message_unread_notice";

    public static final String UPDATE_MESSAGE_SETTING_STATE = "com_telnoren_update_message_setting_state";

    /*私信有新的信息，广播通知*/
    public static final String RECEIVED_NEW_PRIVATE_LETTER = "com_telnoren_received_new_private_letter";

    public static final String LETTER_UNREAD_NOTICE = "com_telnoren_message_activity_letter_unread_notice";

    public static final String MESSAGE_IM_UNREAD_NOTICE = "com_telnoren_witkey_tool_bar_IM_message_unread_notice";

    public static final String NOTIFY_UPDATE_RED_ICON = "com_telnoren_notify_update_red_icon";

    public static final String NOTIFY_UPDATE_UNREAD_MESSAGE_NUMBER = "com_telnoren_notify_update_unread_message_number";

    /**
     * Unlike the other fields this one is not final, so code can reassign it; a receiver
     * registered with the earlier value would then no longer match.
     */
    public static String NOTIFY_PAY_FINISHED = "PayResultActivity_notify_pay_finished";


}
