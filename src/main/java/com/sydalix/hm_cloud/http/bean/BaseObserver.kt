/*
 * Observer whose four callbacks all do nothing, so subclasses override only what they need and
 * unhandled errors are ignored.
 */
package com.sydalix.hm_cloud.http.bean

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseObserver<T : Any> : Observer<T> {
    override fun onError(e: Throwable) {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(response: T) {
    }

    override fun onComplete() {
    }
}
