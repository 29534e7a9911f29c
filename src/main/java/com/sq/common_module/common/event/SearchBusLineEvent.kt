package com.sq.common_module.common.event

//搜索线路
class SearchBusLineEvent (val busLineStrId:String,val busLineNum:String,val busStaName:String) {

}
