/*
 * Tries three sources in order and returns "" for a null Uri or a failed copy.
 */
package com.yj.zbsdk.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** A picked Uri as a file path: its own path, the media store's, or a copy in the cache. */
public final class UriPathResolver {
    private UriPathResolver() {
    }

    public static String getPath(Uri uri, Context context) {
        if (uri == null) return "";
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // A failed query or a missing column is swallowed, and control falls through to the
            // copy.
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).exists()) {
                return c.getString(0);
            }
        } catch (Exception ignored) {
        }
        // Characters other than word characters and dots become underscores. The millisecond
        // prefix keeps repeated picks of one name apart.
        String name = uri.getLastPathSegment() == null ? "pick" : uri.getLastPathSegment().replaceAll("[^\\w.]", "_");
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return "";
        }
    }
}
