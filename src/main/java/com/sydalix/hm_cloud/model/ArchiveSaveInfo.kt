/*
 * Carries a single is_save flag, which is false unless set.
 */
package com.sydalix.hm_cloud.model

data class ArchiveSaveInfo(
    val is_save:Boolean=false
)
