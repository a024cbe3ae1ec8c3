package com.zaltavia.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/** The app's web page view on the X5 engine; its pages talk to the app through JavaScript bridges (ZqlWebContrl). */
@SuppressLint("SetJavaScriptEnabled")
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
    }
}
