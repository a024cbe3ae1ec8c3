package com.zaltavia.utils.bean

/** The ad configuration kept in SPUtils: styles by id, each with its ads (id, code, remark). */
class AdConfig2Data {
    class BusData(var styles: ArrayList<Style>? = null)

    class Style(var style_id: String = "", var ads: ArrayList<Ads>? = null)

    class Ads(var ad_id: String = "", var code: String? = null, var remark: String? = null)
}
