package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.net.Uri;

/** Hands on to {@link UriPathResolver}. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPath(Uri uri, Context context) {
        return UriPathResolver.getPath(uri, context);
    }
}
