package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Stand-in for NewbieGuide's controller (not served): lays each page's layout over the activity's
 * content; a tap on one of the page's ids goes on to the next page, and after the last the guide
 * is removed. Counts the showings per label in SharedPreferences.
 */
public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout overlay;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    void show() {
        int shown = prefs.getInt(builder.label, 0);
        if (shown >= builder.showCounts || builder.pages.isEmpty()) return;
        prefs.edit().putInt(builder.label, shown + 1).apply();
        overlay = new FrameLayout(builder.activity);
        ((ViewGroup) builder.activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShowed(this);
        showNext();
    }

    private void showNext() {
        if (++index >= builder.pages.size()) {
            remove();
            return;
        }
        GuidePage page = builder.pages.get(index);
        overlay.removeAllViews();
        View content = LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), overlay, true);
        for (int id : page.getClickToDismissIds()) {
            View v = content.findViewById(id);
            if (v != null) v.setOnClickListener(x -> showNext());
        }
    }

    public void remove() {
        if (overlay == null) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.listener != null) builder.listener.onRemoved(this);
    }
}
