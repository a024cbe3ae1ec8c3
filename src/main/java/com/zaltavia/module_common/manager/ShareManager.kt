package com.zaltavia.module_common.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.module_common.R
import com.zaltavia.utils.Utils

/** Sharing the app's invitation page, which R.string.share_url names on the app's server (empty: not available). */
object ShareManager {
    fun getShareUrl(): String = Utils.getAppContext().getString(R.string.share_url)
        .let { if (it.isEmpty()) it else RetrofitManager.getInstance().getmRetrofit().baseUrl().resolve(it).toString() }

    fun share(activity: Activity, userId: String) = send(activity, mapOf("user_id" to userId))

    /** Offers the page, with the given query parameters, to the apps that send text. */
    internal fun send(activity: Activity, params: Map<String, String>) {
        val uri = Uri.parse(getShareUrl()).buildUpon()
        params.forEach { (k, v) -> uri.appendQueryParameter(k, v) }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, uri.build().toString())
        activity.startActivity(Intent.createChooser(send, null))
    }
}
