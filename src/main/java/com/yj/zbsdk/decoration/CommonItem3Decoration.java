/*
 * Only the right offset is set; the other sides stay as RecyclerView passes them.
 */
package com.yj.zbsdk.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of space px after every item but the last (a horizontal list). */
public class CommonItem3Decoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CommonItem3Decoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 3 items, positions 0 and 1 get the gap and 2 does not. A view reporting NO_POSITION
        // (-1) is below count - 1, so it still gets the gap.
        if (adapter != null && pos < adapter.getItemCount() - 1) outRect.right = space;
    }
}
