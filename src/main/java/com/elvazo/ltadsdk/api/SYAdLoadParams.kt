package com.elvazo.ltadsdk.api

/**
 * What a load asks for: the slot, whether it is a preload, the wanted size and orientation, and
 * extras (e.g. "media_request_id"). Built with [Builder].
 */
class SYAdLoadParams private constructor(builder: Builder) {
    val slotId: String = builder.slotId
    val isPreload: Boolean = builder.isPreload
    val orientation: Int = builder.orientation
    val width: Int = builder.width
    val height: Int = builder.height
    val ext: Map<String, Any>? = builder.ext

    class Builder {
        internal var slotId = ""
        internal var isPreload = false
        internal var orientation = AD_ORI_AUTO
        internal var width = 0
        internal var height = 0
        internal var ext: Map<String, Any>? = null

        fun setSlotId(slotId: String): Builder = apply { this.slotId = slotId }
        fun setPreload(preload: Boolean): Builder = apply { this.isPreload = preload }
        fun setOrientation(orientation: Int): Builder = apply { this.orientation = orientation }
        fun setSize(width: Int, height: Int): Builder = apply { this.width = width; this.height = height }
        fun setExt(ext: Map<String, Any>?): Builder = apply { this.ext = ext }
        fun putExt(key: String, value: Any): Builder = apply { this.ext = (ext ?: emptyMap()) + (key to value) }
        fun build(): SYAdLoadParams = SYAdLoadParams(this)
    }

    companion object {
        const val AD_ORI_AUTO = 0
        const val AD_ORI_PORTRAIT = 1
        const val AD_ORI_LANDSCAPE = 2
    }
}
