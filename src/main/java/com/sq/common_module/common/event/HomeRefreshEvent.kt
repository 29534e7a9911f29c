/*
 * Event with a nullable isHomeLucky flag that defaults to false when it is omitted.
 */
package com.sq.common_module.common.event

class HomeRefreshEvent(
    val isHomeLucky: Boolean? = false

)
