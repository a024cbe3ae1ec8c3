/*
 * Lists collected tasks as title rows and forwards a row click to the listener set by the screen,
 * with the task and its current position.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.ZbTaskInfoData;

import java.util.List;

/** The user's collected tasks; a click opens the task. */
public class ZB_MyCollectTaskAdapter extends ZbBaseAdapter<ZbTaskInfoData> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        <T> void onItemClick(T item, int position);
    }

    public ZB_MyCollectTaskAdapter(Context context, List<ZbTaskInfoData> data) {
        super(context, data, R.layout.zb_item_text);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, ZbTaskInfoData item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(item.title);
        holder.itemView.setOnClickListener(v -> {
            // Clicks made before a listener is set are ignored, and the position is read at click
            // time, so it reflects moves made since binding.
            if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
        });
    }
}
