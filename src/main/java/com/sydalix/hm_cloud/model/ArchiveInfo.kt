package com.sydalix.hm_cloud.model

/**
 * One cloud save of ArchiveData.list: where the save file is and in which format.
 */
data class ArchiveInfo(
    val cid: String = "",
    val download_url: String = "",
    val format: String = "",
    val file_md5: String = "",
)
