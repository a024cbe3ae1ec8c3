/*
 * Shows one web page under a title. start puts the title and URL into the intent extras under the
 * keys "title" and "url", and initView reads them back under those same keys.
 */
package com.yj.zbsdk.module;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** A web page under a title (the rules and notices of the task screens). */
public class WebViewActivity extends BaseActivity {
    /**
     * Unlike ZB_VipAcceptActivity.start, this adds no new-task flag, so callers pass an activity
     * context.
     */
    public static void start(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_webview;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The back button only finishes this screen; the page's own history is not walked back.
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("url"));
    }
}
