package com.elvazo.ltadsdk.api.ad

/**
 * An ad SDK error: a code and its message. The ERROR_ pairs hold the codes the SDK reports;
 * ERROR_ADREQUEST is the base that server answer codes are added to.
 */
class AdError(val code: Int, val message: String) {

    constructor(error: Pair<Int, String>) : this(error.first, error.second)

    constructor(code: Int) : this(code, "ad request error $code")

    override fun toString(): String = "AdError(code=$code, message=$message)"

    companion object {
        const val ERROR_ADREQUEST = 430000

        @JvmField val ERROR_INIT_PARAMS_EMPTY = Pair(100001, "init params empty")
        @JvmField val ERROR_INIT_PROCESSING = Pair(100002, "init processing")
        @JvmField val ERROR_START_FAIL_NOINIT = Pair(100101, "start fail, sdk not inited")
        @JvmField val ERROR_START_FAIL_UNKNOWN = Pair(100102, "start fail, unknown error")
        @JvmField val ERROR_PLUGIN_URL_EMPTY = Pair(100201, "plugin url empty")
        @JvmField val ERROR_CONFIG_EMPTY = Pair(200001, "config empty")
        @JvmField val ERROR_CONFIG_EXCEPTION = Pair(200002, "config request exception")
        @JvmField val ERROR_CONFIG_JSON_EXCEPTION = Pair(200003, "config json exception")
        @JvmField val ERROR_CONFIG_DECRYPT = Pair(200004, "config decrypt fail")
        @JvmField val ERROR_CONFIG_RETRY = Pair(200005, "config request retry fail")
        @JvmField val ERROR_CONFIG_UNKNOWN = Pair(200006, "config unknown error")
        @JvmField val ERROR_REQUEST_UNKNOWN = Pair(300001, "ad request unknown error")
        @JvmField val ERROR_REQUEST_AD_EMPTY = Pair(300002, "no ad")
        @JvmField val ERROR_REQUEST_CONFIG_EMPTY = Pair(300003, "ad slot config empty")
        @JvmField val ERROR_REQUEST_NO_NETWORK = Pair(300004, "no network")
        @JvmField val ERROR_REQUEST_FC = Pair(300005, "ad frequency limited")
        @JvmField val ERROR_REQUEST_AD_JSON_EXCEPTION = Pair(300006, "ad json exception")
        @JvmField val ERROR_REQUEST_AD_DECRYPT = Pair(300007, "ad decrypt fail")
        @JvmField val ERROR_REQUEST_AD_HAP_BLOCK = Pair(300008, "ad blocked")
        @JvmField val ERROR_SPLASH_CONTAINER_NULL = Pair(400001, "splash container null")
        @JvmField val ERROR_SPLASH_RENDER_UNKNOWN = Pair(400002, "splash render unknown error")
        @JvmField val ERROR_INTERSTITIAL_RENDER_TEMP_NO_SUPPORT = Pair(400101, "interstitial template not supported")
        @JvmField val ERROR_INTERSTITIAL_RENDER_TEMP_IMAGE_DLD_FAIL = Pair(400102, "interstitial image download fail")
        @JvmField val ERROR_VIDEO_PLAYER_ERROR = Pair(400201, "video player error")
    }
}
