/*
 * A model with one numeric userId, which is 0 until a value is assigned.
 */
package com.alvatia.bundle.im.model

/**
 * 呼呼小助手
 */
class GetHuhuHelpIdItem {
    var userId: Long = 0
}
