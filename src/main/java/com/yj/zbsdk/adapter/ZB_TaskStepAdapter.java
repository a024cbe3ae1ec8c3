/*
 * Shows each step as a row numbered from one by position, followed by the item's string form, so
 * the third item reads 3. followed by its text.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;

import java.util.List;

/** The steps of an ASO task, numbered. */
public class ZB_TaskStepAdapter extends ZbBaseAdapter<Object> {
    public ZB_TaskStepAdapter(Context context, List<Object> data) {
        super(context, data, R.layout.zb_item_text);
    }

    @Override
    protected void bind(Holder holder, Object item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText((position + 1) + ". " + item);
    }
}
