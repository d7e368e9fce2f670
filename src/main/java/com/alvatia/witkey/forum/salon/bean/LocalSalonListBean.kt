/*
 * Pairs an Int type tag, default 0, with an optional activity DTO.
 */
package com.alvatia.witkey.forum.salon.bean

import com.alvatia.witkey.circle.circle.ListActivityAppResDTO

data class LocalSalonListBean(var type: Int = 0, var data: ListActivityAppResDTO? = null)
