package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for SVGAPlayer-Android's animation view (not served): shows the animation's frames. */
public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** Shows the frame and, with andPlay, plays on from it. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null || videoItem.frames.length == 0) return;
        setImageBitmap(videoItem.frames[Math.min(frame, videoItem.frames.length - 1)]);
        animating = andPlay;
    }

    public boolean isAnimating() {
        return animating;
    }
}
