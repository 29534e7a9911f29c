/*
 * Declares an empty event class with no fields, so its type is the only information it carries.
 */
package com.sq.bus_search_module.event

class UpdateLocalEvent{
}
