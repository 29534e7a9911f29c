/*
 * Event holding a required amount kept as a String rather than a numeric type.
 */
package com.sq.common_module.common.event

class SmallCashEvent(val amount: String) {
}
