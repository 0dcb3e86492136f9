/*
 * Merges a shared map of extra parameters and a map of default headers into each outgoing OkHttp
 * request. GET requests get the parameters as URL query entries, while POST requests get them in a
 * rebuilt body (form, multipart or JSON object) and also in the URL. Default headers are then
 * filled in only where the request lacks a usable value.
 */
package com.sydalix.hm_cloud.http.interceptor

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.HashMap

internal class RequestInterceptor : Interceptor {

    /**
     * Values are sent as their toString() text, and both maps are read live on every request
     * through this interceptor, so later edits apply to later calls.
     */
    val params: HashMap<String, Any> by lazy { hashMapOf<String, Any>() }
    val headers: HashMap<String, Any> by lazy { hashMapOf<String, Any>() }

    private fun readBodyAsString(body: RequestBody): String {
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    /**
     * 往请求地址里面添加参数
     */
    private fun addParamsToUrl(request: Request): Request {
        // addQueryParameter appends rather than replaces, so for a URL ending ?a=1 and params a=2
        // the result is ?a=1&a=2.
        return request.newBuilder()
            .url(request.url.newBuilder().also { builder ->
                params.keys.forEach { key ->
                    builder.addQueryParameter(key, params[key].toString())
                }
            }.build()).build()
    }

    /**
     * 替换post请求，添加参数
     */
    private fun rewritePostRequest(request: Request): Request {
        request.body?.let { requestBody ->
            var body: RequestBody? = requestBody
            when (requestBody) {
                is FormBody -> {
                    body = FormBody.Builder(Charset.defaultCharset()).also { builder ->
                        // 把原来的参数添加到新的构造器中
                        for (i in 0 until requestBody.size) {
                            // The original pairs are copied already encoded, and the extra params
                            // also go in with addEncoded, so their values are sent without further
                            // encoding.
                            builder.addEncoded(requestBody.encodedName(i), requestBody.encodedValue(i))
                        }
                        // 把自定义的参数添加到新的构造器中
                        params.keys.forEach { key ->
                            builder.addEncoded(key, params[key].toString())
                        }
                    }.build()
                }
                is MultipartBody -> {
                    body = MultipartBody.Builder().also { builder ->
                        // 把原来的表单添加到新的构造器中
                        for (part in requestBody.parts) {
                            builder.addPart(part)
                        }
                        // 把自定义的参数添加到新的构造器中
                        params.keys.forEach { key ->
                            builder.addFormDataPart(key, params[key].toString())
                        }
                        builder.setType(requestBody.type)
                    }.build()
                }
                else -> {
                    try {
                        var jsonObject: JsonElement? = null
                        // An empty body becomes an empty JSON object so the params are still sent;
                        // an unknown length (-1) is not zero and falls through to reading the
                        // body.
                        if (requestBody.contentLength() == 0L) {
                            jsonObject = JsonObject()
                        } else {
                            val json = readBodyAsString(requestBody)
                            // Json合法性校验
                            if (json.startsWith("{")) {
                                jsonObject = Gson().fromJson(json, JsonObject::class.java)
                            } else if (json.startsWith("[")) {
                                jsonObject = Gson().fromJson(json, JsonArray::class.java)
                            } else {
                                throw JsonParseException("Error Json: $json")
                            }
                        }
                        // Params merge only into a JSON object; a JSON array is re-serialized
                        // unchanged.
                        if (jsonObject is JsonObject) {
                            // 将重新组装更新的json对象传递到服务器
                            params.keys.forEach { key ->
                                jsonObject.addProperty(key, params[key].toString())
                            }
                        }
                        body = jsonObject.toString().toRequestBody(null)
                    } catch (e: Exception) {
                        // Any parse failure leaves body pointing at the original request body, so
                        // the request still goes out with its old content.
                        e.printStackTrace()
                    }
                }
            }

            // The params are appended to the URL query as well, so a POST carries them in both the
            // body and the URL.
            return request.newBuilder().also { builder ->
                builder.url(request.url.newBuilder().also { request ->
                    params.keys.forEach { key ->
                        request.addQueryParameter(key, params[key].toString())
                    }
                }.build())
                builder.header("Content-Type", "application/json")
                builder.post(body!!)
            }.build()
        }
        // A POST without a body is passed on unchanged.
        return request
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // Methods other than POST and GET skip the parameter step but still receive the default
        // headers below.
        when (request.method) {
            "POST" -> request = rewritePostRequest(request)
            "GET" -> request = addParamsToUrl(request)
        }
        val builder = request.newBuilder().also {
            it.headers(request.headers)
            // A caller's non-blank header wins; the default is added only when that header is
            // missing or blank.
            headers.keys.forEach { key ->
                if (request.headers[key].isNullOrBlank()) {
                    it.addHeader(key, headers[key].toString())
                }
            }
        }

        return chain.proceed(builder.build())
    }
}
