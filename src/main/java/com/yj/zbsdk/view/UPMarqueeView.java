/*
 * A ViewFlipper that shows one row at a time and moves to the next every 3000 ms.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/** Rows that take turns (every 3 s). */
public class UPMarqueeView extends ViewFlipper {
    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setViews(List<View> views) {
        removeAllViews();
        for (View v : views) addView(v);
        // A single row stays still, and an empty list leaves the flipper empty.
        if (views.size() > 1) startFlipping();
    }
}
