/*
 * Event whose single Boolean is nullable and defaults to false, so receivers must treat null apart
 * from false.
 */
package com.sq.common_module.common.event

class CashDoubleResultEvent(
    val showRedAnimator: Boolean? = false
)
