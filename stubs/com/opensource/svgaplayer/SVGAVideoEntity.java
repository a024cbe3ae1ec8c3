package com.opensource.svgaplayer;

import android.graphics.Bitmap;

/** Stand-in for SVGAPlayer-Android's decoded animation (not served): its frames. */
public class SVGAVideoEntity {
    final Bitmap[] frames;

    SVGAVideoEntity(Bitmap... frames) {
        this.frames = frames;
    }

    public int getFrames() {
        return frames.length;
    }
}
