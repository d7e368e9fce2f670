/*
 * One open-shop task hint from getOpenShopTaskListTop; type and state default to 0, and canDo
 * defaults to false.
 */
package com.alvatia.witkey.plaza.bean

class OpenShopTask {
    /**
     * 标题
     */
    var title: String ?= null
    /**
     * 描述
     */
    var describle: String ?= null
    /**
     * 类型
     */
    var type: Int = 0
    /**
     * 状态
     */
    var state: Int = 0
    /**
     * 跳转url
     */
    var url: String ?= null
    /**
     * 是否可以去进行该任务
     */
    var canDo: Boolean = false
}
