/*
 * A single shared loader that hands a URL to Glide, bound to the view's lifecycle; a null or empty
 * URL leaves the view unchanged.
 */
package com.yj.zbsdk.core.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows pictures from URLs (Glide). */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view) {
        if (url == null || url.isEmpty()) return;
        Glide.with(view).load(url).into(view);
    }
}
