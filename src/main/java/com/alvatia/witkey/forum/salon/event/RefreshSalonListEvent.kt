/*
 * An empty class with no state, so instances carry meaning only by their type.
 */
package com.alvatia.witkey.forum.salon.event

class RefreshSalonListEvent
