package com.sydalix.hm_cloud.http

import android.os.Looper
import com.sydalix.hm_cloud.http.bean.HttpResponse
import com.sydalix.hm_cloud.server.CloudGameServer
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the local backend, and a call's outcome waited for on the main looper (where the
 * repositories deliver).
 */
object BackendCalls {
    val server: CloudGameServer get() = CloudGameServer.ensureStarted()

    fun asUser(userId: String) {
        server
        HttpManager.putCommonParam("user_id", userId)
    }

    class Outcome<T : Any> : Observer<HttpResponse<T>> {
        var response: HttpResponse<T>? = null
        var error: Throwable? = null
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: HttpResponse<T>) { response = t }
        override fun onError(e: Throwable) { error = e }
        override fun onComplete() {}
    }

    fun <T : Any> call(request: (Outcome<T>) -> Unit): Outcome<T> {
        val outcome = Outcome<T>()
        request(outcome)
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome.response == null && outcome.error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome
    }
}
