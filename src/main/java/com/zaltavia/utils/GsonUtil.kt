package com.zaltavia.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/** JSON to objects and back with Gson. */
object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun GsonString(any: Any?): String = gson.toJson(any)

    /** The items of a JSON array; an empty list for blank input. */
    @JvmStatic
    fun <T> GsonToList(json: String?, cls: Class<T>): MutableList<T> {
        if (json.isNullOrBlank()) return ArrayList()
        return JsonParser.parseString(json).asJsonArray.mapTo(ArrayList()) { gson.fromJson(it, cls) }
    }
}
