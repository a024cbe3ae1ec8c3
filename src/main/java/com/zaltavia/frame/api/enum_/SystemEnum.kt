package com.zaltavia.frame.api.enum_

/** The app's variants, by the app id that ConfigManager names. */
enum class SystemEnum(val id: String) {
    CAIPU("cp"), KKZ("kkz"), YWZ("ywz"), YYQ("yyq"), YK("yk"), YZ("yz"), ZQB("zqb"), XZ("xz"), TJZ("tjz"), ZZB("zzb"), YW("yw")
}
