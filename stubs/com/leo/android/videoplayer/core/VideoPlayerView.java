// Stand-in for the leo videoplayer's player view (com.leo.android.videoplayer.core, not served): it
// decodes nothing; a video "plays" by advancing its position a second at a time over DURATION_MS and
// telling its controller, which holds this view as its player control.
package com.leo.android.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout implements IMediaPlayerControl {
    /** How long every video lasts here, in ms. */
    public static final long DURATION_MS = 15_000;
    private static final long STEP_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private BaseVideoController controller;
    private Uri uri;
    private long position;
    private boolean playing;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the controller over the player and hands it the player's control. */
    public void setVideoController(BaseVideoController controller) {
        this.controller = controller;
        controller.setVideoControl(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        uri = Uri.parse(url);
        position = 0;
        controller.startPrepare(uri);
    }

    /** Plays on from the current position, reporting it now and each second. */
    public void start() {
        if (playing || uri == null || position >= DURATION_MS) return;
        playing = true;
        controller.updatePlayDuration(position, DURATION_MS);
        handler.postDelayed(tick, STEP_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The watched time is up: playing stops where it is. */
    @Override
    public void w() {
        pause();
    }

    private void tick() {
        position = Math.min(position + STEP_MS, DURATION_MS);
        controller.updatePlayDuration(position, DURATION_MS);
        if (!playing) return;
        if (position < DURATION_MS) {
            handler.postDelayed(tick, STEP_MS);
        } else {
            playing = false;
            controller.onCompletion();
        }
    }
}
