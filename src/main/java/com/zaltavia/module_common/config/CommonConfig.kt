package com.zaltavia.module_common.config

/**
 * The Duoyou task wall's media id and the key its requests are signed with (plain placeholders:
 * the real ones are credentials). Callers read them as CommonConfig.mediaId or through
 * CommonConfig.config.
 */
object CommonConfig {
    val mediaId = "dy_media_id"
    val signKey = "dy_sign_key"

    @JvmField
    val config = Config

    object Config {
        fun mediaId(): String = CommonConfig.mediaId
        fun getMediaId(): String = CommonConfig.mediaId
        fun signKey(): String = CommonConfig.signKey
        fun getSignKey(): String = CommonConfig.signKey
    }
}
