package com.zaltavia.module_common.config

/**
 * The Duoyou task wall's media id and the key its requests are signed with (plain placeholders:
 * the real ones are credentials).
 */
object CommonConfig {
    val mediaId = "dy_media_id"
    val signKey = "dy_sign_key"
}
