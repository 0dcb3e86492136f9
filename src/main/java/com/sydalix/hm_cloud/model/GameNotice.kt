package com.sydalix.hm_cloud.model

/**
 * A notice shown over the game: its title and text.
 */
data class GameNotice(val title: String, val des: String)
