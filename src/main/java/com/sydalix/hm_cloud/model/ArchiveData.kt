/*
 * Holds a numeric code, two strings and a nullable ArchiveInfo list.
 */
package com.sydalix.hm_cloud.model

data class ArchiveData(
    val code: Int,
    val custodian: String,
    val list: List<ArchiveInfo>?,
    val target: String
)
