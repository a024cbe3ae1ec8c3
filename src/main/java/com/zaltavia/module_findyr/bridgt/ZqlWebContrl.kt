/*
 * Bridges scripts on the page in the X5WebView to native code. Each @JavascriptInterface method
 * lets the page close the host activity, echo text, or read the token, user id and app id from
 * TokenManager.
 */
package com.zaltavia.module_findyr.bridgt

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.view.webview.X5WebView

class ZqlWebContrl(private val context: Context?,private val webView: X5WebView?) {

    companion object {
        const val secret = "jrcpsecret"
    }

    fun getWebView():X5WebView?{
        return webView
    }

    /**
     * H5调用原生js方法，原生js截取方法
     */
    @JavascriptInterface
    fun finish(){
        (context as Activity).finish();
    }

    /**
     * js接口给H5调用
     */
    @JavascriptInterface
    fun getMessage(message:String) : String{
        // Appends a fixed suffix, so an input of "hello " returns "hello world !".
        return message+"world !"
    }

    @JavascriptInterface
    fun getToken():String{
        return TokenManager.token
    }
    @JavascriptInterface
    fun getUserId():String {
        // useID is converted with toString so the page receives a String.
        return TokenManager.useID.toString()
    }
    @JavascriptInterface
    fun getAppId():String{
        return TokenManager.appId
    }
}
