package com.sydalix.hm_cloud.model

/**
 * The game's config_info as the server sends it; nothing reads a key of it yet.
 */
class GameConfig : HashMap<String, Any?>()
