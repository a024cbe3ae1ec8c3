package com.zaltavia.module_findyr

import android.widget.TextView
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_findyr.bridgt.ZqlWebContrl
import com.zaltavia.view.webview.X5WebView

/**
 * The app's web screen: the crowdsourcing audit page the findyr home opens (extras "title", "url")
 * and the links wlpj://xd/h5?url=… (its "url"). The page reaches the app through ZqlWebContrl.
 */
class ZqlTaskDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.findyr_activity_zql_task_details

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        val web = findViewById<X5WebView>(R.id.webView)
        web.addJavascriptInterface(ZqlWebContrl(this, web), "ZqlWebContrl")
        web.loadUrl(intent.getStringExtra("url") ?: intent.data?.getQueryParameter("url") ?: return)
    }
}
