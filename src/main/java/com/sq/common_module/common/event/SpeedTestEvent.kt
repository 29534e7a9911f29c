/*
 * Event with Float up and down values and a Double ms value, none of them nullable.
 */
package com.sq.common_module.common.event

class SpeedTestEvent(val up: Float, val down: Float, val ms: Double) {
}
