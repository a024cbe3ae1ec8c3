/*
 * Shows a mixed list of two task types as title rows and forwards each click with the item and its
 * current position.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.ZbTaskInfoData;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoData;

import java.util.List;

/** A list of tasks (ZbTaskInfoData or AsoTaskInfoData); a click opens the task. */
public class ZB_TaskAllListAdapter extends ZbBaseAdapter<Object> {
    private TaskItemClickListener listener;

    public interface TaskItemClickListener {
        <T> void onItemClick(T data, int position);
    }

    @SuppressWarnings("unchecked")
    public ZB_TaskAllListAdapter(Context context, List<?> data) {
        // Unchecked cast: the list is used as List<Object> without checking its elements.
        super(context, (List<Object>) data, R.layout.zb_item_text);
    }

    public void setTaskItemClickListener(TaskItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, Object item, int position) {
        // Any item that is not a ZbTaskInfoData is cast to AsoTaskInfoData, so items of other
        // types throw ClassCastException when bound.
        String title = item instanceof ZbTaskInfoData ? ((ZbTaskInfoData) item).title : ((AsoTaskInfoData) item).title;
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(title);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
        });
    }
}
