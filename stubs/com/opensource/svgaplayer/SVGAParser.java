package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * Stand-in for SVGAPlayer-Android's parser (com.github.yyued:SVGAPlayer-Android, not served).
 * Decodes an asset off the main thread and answers on it, as the library does; an animation here
 * is its first frame, kept as an image (the app's placeholder .svga assets are PNG images).
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap frame = null;
            try (InputStream in = context.getAssets().open(name)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap decoded = frame;
            main.post(() -> {
                if (decoded == null) callback.onError();
                else callback.onComplete(new SVGAVideoEntity(decoded));
            });
        }, "SVGAParser").start();
    }
}
