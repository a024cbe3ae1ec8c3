/*
 * Rounds the corners by giving the view an outline provider and clipping drawing to it, leaving
 * the bitmap itself unchanged.
 */
package com.yj.zbsdk.core.view.roundedImageView;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.yj.zbsdk.core.utils.DensityUtils2;

/** An image with rounded corners (8dp), clipped by its outline. */
public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's width and height at the time the outline is requested, with an
                // 8dp radius converted by system density.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils2.dp2px(8f));
            }
        });
        setClipToOutline(true);
    }
}
