/*
 * A horizontal progress bar with a 0 to 100 range that also stores a state code. Setting
 * STATE_DONE fills the bar; any other state leaves the progress as it was.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The download progress of a CPA task's app; state: STATE_IDLE, STATE_DOWNLOADING or STATE_DONE. */
public class DownloadProgressButton extends ProgressBar {
    public static final int STATE_IDLE = 102;
    public static final int STATE_DOWNLOADING = 103;
    public static final int STATE_DONE = 104;
    private int state = STATE_IDLE;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        // Passing this style attribute makes the bar horizontal even when the layout names no
        // style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setState(int state) {
        this.state = state;
        // The state is stored as given, without checking it against the three constants.
        if (state == STATE_DONE) setProgress(100);
    }

    public int getState() {
        return state;
    }
}
