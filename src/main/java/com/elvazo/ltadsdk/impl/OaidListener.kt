package com.elvazo.ltadsdk.impl

interface OaidListener {
    fun onResult(oaid: String?)
}
