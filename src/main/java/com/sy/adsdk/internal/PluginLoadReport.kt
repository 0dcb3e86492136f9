/*
 * Companion-object helpers that pack plugin load details into AdEventParams and report them
 * through EventReport, one for the start of a load and one for a failure. Both write the same
 * seven plg* extras. The failure event also fills errorCode, cost and message.
 */
package com.sy.adsdk.internal

/**
 * 插件的报告类.提供报告插件加载状态等信息.
 */
class PluginLoadReport {
    companion object PluginLoadReporter{
        fun reportLoadStart(key:String,ver:Int,cacheVer:Int,newVer:Int,internalVer:Int,minVer:Int,from:Int){
            val n = AdEventParams()
            n.putExtra("plgbizkey",key)
            n.putExtra("plgver",ver)
            n.putExtra("plgcachever",cacheVer)
            n.putExtra("plgnewver",newVer)
            n.putExtra("plginternalver",internalVer)
            n.putExtra("plgminver",minVer)
            n.putExtra("plgfrom",from)
            EventReport.getInstance().reportEvent("sdk_plg_load_start",n)
        }

        /**
         * Reports under event sdk_plg_load_fail with the same extras as reportLoadStart; msg may
         * be null and is stored as given.
         */
        fun reportLoadFail(key:String,ver:Int,cacheVer:Int,newVer:Int,internalVer:Int,minVer:Int,code:Int,cost:Long,msg:String?,from:Int){
            val n = AdEventParams()
            n.errorCode = code
            n.cost = cost
            n.message = msg
            n.putExtra("plgbizkey",key)
            n.putExtra("plgver",ver)
            n.putExtra("plgcachever",cacheVer)
            n.putExtra("plgnewver",newVer)
            n.putExtra("plginternalver",internalVer)
            n.putExtra("plgminver",minVer)
            n.putExtra("plgfrom",from)
            EventReport.getInstance().reportEvent("sdk_plg_load_fail",n)
        }
    }
}
