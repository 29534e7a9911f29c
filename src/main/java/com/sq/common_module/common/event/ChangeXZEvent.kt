/*
 * Event class wrapping one required xz string; as a plain class, it compares by identity.
 */
package com.sq.common_module.common.event

class ChangeXZEvent(
    val xz: String
)
