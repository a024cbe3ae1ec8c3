package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for SlidingScaleTabLayout (a FlycoTabLayout fork, com.flyco.tablayout; not served): a
 * scrolling row of title tabs bound to a ViewPager. A tap on a tab shows its page; the tab of the
 * page shown is larger and bold.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView {
    private final LinearLayout row;
    private ViewPager pager;
    private final ViewPager.SimpleOnPageChangeListener follow = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * No indicator is drawn and the selected tab's 18sp bold against 15sp is fixed, whereas
     * Flyco's layouts draw an indicator and take sizes from XML attributes.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (pager != null) pager.removeOnPageChangeListener(follow);
        pager = viewPager;
        viewPager.addOnPageChangeListener(follow);
        row.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            row.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            tab.setTextSize(i == position ? 18 : 15);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (position < row.getChildCount()) smoothScrollTo(row.getChildAt(position).getLeft(), 0);
    }
}
