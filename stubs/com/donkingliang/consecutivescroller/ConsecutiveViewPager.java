// Stand-in for ConsecutiveScroller's ConsecutiveViewPager (not served): a ViewPager as tall as its
// parent less the adjust height (the room a sticky header above it takes).
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ConsecutiveViewPager extends ViewPager {
    private int adjustHeight;

    public ConsecutiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdjustHeight(int adjustHeight) {
        this.adjustHeight = adjustHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = getParent() instanceof View ? ((View) getParent()).getMeasuredHeight() : 0;
        if (parentHeight > adjustHeight) heightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight - adjustHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
