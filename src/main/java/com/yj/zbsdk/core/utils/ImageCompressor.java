/*
 * compress() turns any exception from scale() into false. scale() first reads only the bounds and
 * picks a power-of-two sample size so the decode stays at or above the target. It then decodes,
 * scales the rest of the way while keeping the aspect ratio, and writes JPEG at the given quality
 * to dst.
 */
package com.yj.zbsdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** Scales a picture down to fit maxW x maxH and writes it as JPEG. */
public final class ImageCompressor {
    private ImageCompressor() {
    }

    /** false: no picture could be read from src, or dst not written. */
    public static boolean compress(String src, int maxW, int maxH, int quality, String dst) {
        try {
            return scale(src, maxW, maxH, quality, dst);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean scale(String src, int maxW, int maxH, int quality, String dst) throws Exception {
        if (src == null || dst == null || src.isEmpty()) return false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) return false;
        opts.inSampleSize = 1;
        // Doubles while one more halving still meets both limits. For 4000x3000 into 1080x1080,
        // 2000x1500 fits and 1000x750 does not, so the sample size is 2.
        while (opts.outWidth / (opts.inSampleSize * 2) >= maxW && opts.outHeight / (opts.inSampleSize * 2) >= maxH) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src, opts);
        if (bitmap == null) return false;
        // Capped at 1, so small pictures are not enlarged. For 2000x1500 the factor is min(0.54,
        // 0.72), giving 1080x810.
        float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
        Bitmap out = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        try (OutputStream os = new FileOutputStream(dst)) {
            return out.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
    }
}
