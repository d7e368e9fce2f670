/*
 * Holds the filters for the community activity list request. Location and type default to zero,
 * while paging and sort stay null until a caller sets them.
 */
package com.alvatia.witkey.forum.api.body

class CommunityListActivityBody(var lon: Double = 0.0,
                                var lat: Double = 0.0,
                                var activityTypeId: Int = 0,
                                var currentPage: Int? = null,
                                var pageSize: Int? = null,
                                var sort: Int? = null)
