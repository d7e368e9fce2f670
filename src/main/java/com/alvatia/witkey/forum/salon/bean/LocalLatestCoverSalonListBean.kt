/*
 * Pairs an Int type tag with an optional activity list DTO.
 */
package com.alvatia.witkey.forum.salon.bean

import com.alvatia.witkey.circle.circle.ListActivityAppResDTO

data class LocalLatestCoverSalonListBean(var type: Int, var data: ListActivityAppResDTO? = null)
