/*
 * A FrameLayout holding only a refreshing flag: autoRefresh sets it, finishRefresh clears it and
 * isRefreshing reads it, with no loading or animation of its own.
 */
package com.yj.zbsdk.core.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A container whose content reloads on request; refreshing until finishRefresh(). */
public class SmartRefreshLayout extends FrameLayout {
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoRefresh() {
        refreshing = true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
