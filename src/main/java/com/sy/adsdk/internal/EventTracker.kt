package com.sy.adsdk.internal

/**
 * 事件追踪器（广告SDK事件上报）
 */
class EventTracker {
    /**
     * 事件上报器
     */
    companion object EventReporter {


        /**
         * Every report in this companion goes through Analytics.instance under the given event id.
         */
        fun report(eventId: String, eventParams: EventParams) {
            Analytics.instance.reportEvent(eventId, eventParams)
        }

        /**
         * 上报广告配置请求失败。
         * @param costMs 总耗时
         * @param errorCode 错误码
         */
        fun reportConfigFailure(costMs: Long, errorCode: Int) {
            val params = EventParams().apply {
                cost = costMs
                this.errorCode = errorCode
            }
            report("sdk_config_resp_fail", params)
        }

        /**
         * 上报API调用失败（无附加信息，耗时为0）。
         * @param api API名称
         * @param reporttype 异常类型
         * @param errorCode 错误码
         */
        fun reportApiFailure(api: String, reporttype: Int, errorCode: Int) {
            // The cost is fixed at 0, and all optional strings are passed as null.
            reportApiCallFailure(api, reporttype, errorCode, null, null, null, null, null, 0L)
        }

        /**
         * 上报API调用失败。
         * @param api API名称
         * @param reporttype 异常类型
         * @param errorCode 错误码
         * @param costMs 总耗时
         */
        fun reportApiCallFailure(
            api: String,
            reporttype: Int,
            errorCode: Int,
            adCodeId: String?, adId: String?, message: String?,
            slotId: String?, requestId: String?,
            costMs: Long
        ) {
            val params = EventParams().apply {
                this.apiName = api
                this.errorCode = errorCode
                this.adCodeId = adCodeId
                this.adId = adId
                this.message = message
                cost = costMs
                this.slotId = slotId
                this.requestId = requestId
                // reporttype has no dedicated field, so it travels as an extra under the key
                // "reporttype".
                putExtra("reporttype", reporttype)
            }
            report("sdk_api_call_fail", params)
        }


    }
}
