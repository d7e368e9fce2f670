/*
 * Turns an unread count into badge text: 0 gives an empty badge, 1 to 99 give the number, and
 * anything above 99 gives "99+".
 */
package com.alvatia.bundle.im.presenter

class ConversationListLogicPresenter {

    companion object {
        @JvmStatic
        fun unreadNumSet(unreadNum: Int): String = when (unreadNum) {
            0 -> ""
            else -> if (unreadNum > 99) "99+" else unreadNum.toString()
        }


    }
}
