/*
 * Builds EventParams for SDK failure events and sends them through EventReporter. The companion
 * exposes one shared ApiReporter, and the short API-failure form calls the detailed one with the
 * optional fields left empty.
 */
package com.elvazo.ltadsdk.impl

class ErrorReporter {
    companion object {
        @JvmField
        val reporter = ApiReporter()

        const val PLUGIN_LOAD = 12
    }
    class ApiReporter{
        fun report(eventId : String, params: EventParams){
            // Every report goes out through the shared EventReporter instance.
            EventReporter.holder.getInstance().reportEvent(eventId, params)
        }

        //sdk配置接口请求失败上报
        fun reportConfigFailure(time: Long , error : Int){
            // Only time and code are set on this event.
            report("sdk_config_resp_fail", EventParams().apply {
                this.time = time
                this.code = error
            })
        }

        /**
         * 上报API调用失败事件
         * @param api 接口名称
         * @param reportType 上报类型
         * @param errorCode 错误码
         */
        fun reportApiFailure(api: String, reportType: Int, errorCode: Int) {
            // Message, stack, host, request id and url are passed as null, and time as 0.
            reportApiFailureDetailed(api, reportType, errorCode, null, null, null, null, null, 0L)
        }

        /**
         * 上报API调用失败事件（详细版本）
         */
        fun reportApiFailureDetailed(
            api: String,
            reportType: Int,
            errorCode: Int,
            message: String?,
            stackTrace: String?,
            host: String?,
            requestId: String?,
            url: String?,
            time: Long
        ) {
            report("sdk_api_call_fail", EventParams().apply {
                this.api = api
                this.code = errorCode
                this.msg = message
                this.stack = stackTrace
                this.host = host
                this.time = time
                this.requestId = requestId
                this.url = url
                // reporttype goes in through put, next to the typed fields set above.
                put("reporttype", reportType)
            })
        }
    }
}
