package com.zaltavia.core.main.data

/** The bottom bar's entries, as ConfigManager.config_navigation lists them. */
class NavigationData {
    data class Item(
        val name: String = "",
        val icon_choose: String = "",
        val icon_lose: String = "",
        val color: String = "#000000",
        val color_lose: String = "#000000",
        val status: Int = 0,
        val master_id: Int = 0,
        /** The ARouter path of the provider that hands out this entry's fragment. */
        val route: String = ""
    )
}
