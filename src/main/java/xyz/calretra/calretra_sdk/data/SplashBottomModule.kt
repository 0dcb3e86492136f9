package xyz.calretra.calretra_sdk.data

/**
 * The view under the splash ad, from the splash view's "SplashBottomView" creation param: its height in
 * dp, a background colour ("#RRGGBB") and a Flutter asset image shown in its middle.
 */
class SplashBottomModule(val height: Double, val backgroundColor: String?, val imagePath: String?) {

    companion object {
        /** The module the shown splash view uses, or null. */
        private var current: SplashBottomModule? = null

        @JvmStatic
        fun setCurrent(module: SplashBottomModule?) {
            current = module
        }

        @JvmStatic
        fun fromMap(map: Map<*, *>?): SplashBottomModule? {
            if (map == null) return null
            return SplashBottomModule(
                (map["height"] as? Number)?.toDouble() ?: 0.0,
                map["backgroundColor"] as? String,
                map["imagePath"] as? String
            )
        }
    }
}
