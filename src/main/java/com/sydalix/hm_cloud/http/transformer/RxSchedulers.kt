/*
 * Supplies transformers for use with compose that move the subscription and upstream work onto the
 * RxJava io scheduler. They differ only in where downstream items arrive: on the Android main
 * thread, for updating UI, or on the io scheduler again.
 */
package com.sydalix.hm_cloud.http.transformer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object RxSchedulers {

    fun <T : Any> ioToMainTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            ioToMain(upstream)
        }

    fun <T : Any> ioToIoTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            ioToIo(upstream)
        }

    private fun <T : Any> ioToMain(upstream: Observable<T>): ObservableSource<T> {
        // subscribeOn takes effect wherever it is placed, while observeOn only switches threads
        // for operators after this point.
        return upstream.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    private fun <T : Any> ioToIo(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(
            Schedulers.io()
        )
    }
}
