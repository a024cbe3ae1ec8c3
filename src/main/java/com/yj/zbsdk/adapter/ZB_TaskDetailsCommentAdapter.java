/*
 * Shows each comment as one text row using its string form, so a null item appears as the text
 * null.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;

import java.util.List;

/** Other users' comments on an ASO task. */
public class ZB_TaskDetailsCommentAdapter extends ZbBaseAdapter<Object> {
    public ZB_TaskDetailsCommentAdapter(Context context, List<Object> data) {
        super(context, data, R.layout.zb_item_text);
    }

    @Override
    protected void bind(Holder holder, Object item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(String.valueOf(item));
    }
}
