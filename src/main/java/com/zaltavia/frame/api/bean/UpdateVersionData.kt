package com.zaltavia.frame.api.bean

/** The newest version the server offers; the app compares version_number with its own. */
data class UpdateVersionData(val busData: BusData) {
    data class BusData(
        val version_number: Int,
        val version: String,
        val content: String,
        val apk_url: String,//下载地址，相对于文件服务器
        val update_type: Int//1 强制更新
    )
}
