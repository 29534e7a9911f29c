/*
 * An empty class with no fields, so only its type carries information.
 */
package com.sq.common_module.common.event

class MapCityEvent {
}
