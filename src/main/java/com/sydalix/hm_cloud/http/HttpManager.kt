/*
 * Keeps one shared Retrofit builder set up with an OkHttp client (30-second timeouts, request then
 * response interceptor), an RxJava3 call adapter, and scalar converters ahead of Gson. Services
 * and the base URL are read by building a fresh Retrofit from that builder on each call, so a base
 * URL change reaches only services created afterwards. Common params and headers live in the
 * request interceptor's own maps, which the other methods edit in place.
 */
package com.sydalix.hm_cloud.http

import com.sydalix.hm_cloud.http.interceptor.RequestInterceptor
import com.sydalix.hm_cloud.http.interceptor.ResponseInterceptor
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

//http配置管理者
object HttpManager {
    //retrofit的构建者
    private val retrofitBuilder = Retrofit.Builder()

    //公共参数拦截器
    private val requestInterceptor: RequestInterceptor = RequestInterceptor()

    //相应拦截器
    private val responseInterceptor: ResponseInterceptor = ResponseInterceptor()

    init {
        //创建OkHttpClient的Builder对象
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(requestInterceptor)
            .addInterceptor(responseInterceptor)
        //配置retrofitBuilder
        // The setting hm_cloud.base_url points the app at its backend; "https://api.example" is a
        // placeholder.
        retrofitBuilder.baseUrl(System.getProperty("hm_cloud.base_url") ?: "https://api.example")
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create()) //string数据的支持
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build())
        //创建retrofit对象
        val retrofit = retrofitBuilder.build()
    }

    //创建service对象
    fun <H> createService(type: Class<H>): H {
        // Each call builds a new Retrofit, so the service uses the base URL set at that moment,
        // while services created earlier keep theirs.
        return retrofitBuilder.build().create(type)
    }

    //获取baseUrl
    val baseUrl: HttpUrl
        get() {
            // Builds a throwaway Retrofit only to read the URL; init always sets one, so build has
            // a base URL to use.
            return retrofitBuilder.build().baseUrl()
        }

    /**
     * Returns the interceptor's own map, not a copy, so changes made through it change what the
     * interceptor holds.
     */
    val commonParams: HashMap<String, Any>
        //获取公共参数
        get() {
            return requestInterceptor.params
        }

    //获取自定义header
    val httpHeaders: HashMap<String, Any>
        get() {
            return requestInterceptor.headers
        }

    //重置baseurl
    fun setBaseUrl(url: String) {
        // Only the builder changes; the String form throws on a malformed URL.
        retrofitBuilder.baseUrl(url)
    }

    fun setBaseUrl(url: URL) {
        retrofitBuilder.baseUrl(url)
    }

    fun setBaseUrl(url: HttpUrl) {
        retrofitBuilder.baseUrl(url)
    }

    //添加公共参数
    fun putCommonParam(key: String, value: Any) {
        // An existing key is overwritten.
        requestInterceptor.params[key] = value
    }

    //添加自定义header
    fun putHttpHeader(key: String, value: Any) {
        requestInterceptor.headers[key] = value
    }

    //设置公共参数
    fun setCommonParams(commonParam: HashMap<String, Any>) {
        // Replaces the whole set, so old keys missing from commonParam are dropped.
        requestInterceptor.params.clear()
        requestInterceptor.params.putAll(commonParam)
    }

    //设置自定义header
    fun setHttpHeaders(httpHeader: HashMap<String, Any>) {
        requestInterceptor.headers.clear()
        requestInterceptor.headers.putAll(httpHeader)
    }

    //删除指定公共参数
    fun removeCommonParam(key: String) {
        // Removing an absent key does nothing.
        requestInterceptor.params.remove(key)
    }

    //删除指定自定義header
    fun removeHttpHeader(key: String) {
        requestInterceptor.headers.remove(key)
    }
}
