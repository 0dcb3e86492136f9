/*
 * Keeps one lazily and synchronously created SdkHolder whose service field holds a
 * VideoPlayerBase, initially null.
 */
package com.elvazo.ltadsdk.impl

class SdkHolder {

    @JvmField
    var service: VideoPlayerBase? = null

    companion object Companion {
        @JvmField
        val lazyService: Lazy<SdkHolder> = lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { SdkHolder() }
        )
    }
}
