// Stand-in for the leo videoplayer's controller base (com.leo.android.videoplayer.core, not served):
// a view over the player that the player tells about its state and progress (durations in ms),
// holding the player's control.
package com.leo.android.videoplayer.core;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {
    private IMediaPlayerControl videoControl;

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMediaPlayerControl getVideoControl() {
        return videoControl;
    }

    public void setVideoControl(IMediaPlayerControl videoControl) {
        this.videoControl = videoControl;
    }

    public abstract void resetView();

    public abstract void stopPlayer(boolean isPlayComplete);

    public abstract void startPrepare(Uri uri);

    public abstract void updatePlayDuration(long currentDuration, long videoDuration);

    public abstract void onLoadStart();

    public abstract void onLoadProgress(int progress);

    public abstract void onLoadEnd();

    public abstract void onPrepared();

    public abstract void onBufferingUpdate(int percent);

    public abstract void onError(int what, int extra, String msg);

    public abstract void onCompletion();

    public abstract void onFirstFrameStart();

    public abstract void onInfo(int what, int extra);

    public abstract void onPause();

    public abstract void onFullScreenChange(boolean isFullScreen);
}
