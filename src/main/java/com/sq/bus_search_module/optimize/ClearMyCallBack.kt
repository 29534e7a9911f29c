/*
 * Callback contract with one method, actionEnd, which receives an integer position.
 */
package com.sq.bus_search_module.optimize

interface  ClearMyCallBack{
    fun actionEnd(pos:Int)

}
