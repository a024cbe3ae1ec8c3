/*
 * Binds each of the user's tasks to a row with a title, a give-up button and an appeal button, and
 * the status picks which button shows. Row clicks and give-up clicks go to one listener, while the
 * appeal opens its screen directly.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.app.ActivityNavigator;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData;
import com.yj.zbsdk.module.zb.ZB_ArtificialMiddleActivity;

import java.util.List;

/**
 * The user's tasks ("my orders"): a click on the row or on btnGiveUp reaches the listener with the
 * view. A failed task offers the appeal (btnAppeal) in place of giving up.
 */
public class ZB_MyTaskListAdapter extends ZbBaseAdapter<ZbMyTaskData> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        <T> void onItemClick(View v, T item, int position);
    }

    public ZB_MyTaskListAdapter(Context context, List<ZbMyTaskData> data) {
        super(context, data, R.layout.zb_item_my_task);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(Holder holder, ZbMyTaskData item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        // One handler serves both the row and the give-up button, and the listener tells them
        // apart by the view passed in.
        View.OnClickListener click = v -> {
            if (listener != null) listener.onItemClick(v, item, holder.getAdapterPosition());
        };
        holder.itemView.setOnClickListener(click);
        holder.itemView.findViewById(R.id.btnGiveUp).setOnClickListener(click);
        // Status "4" hides give-up and shows appeal, and every other status does the reverse.
        boolean failed = "4".equals(item.status);
        holder.itemView.findViewById(R.id.btnGiveUp).setVisibility(failed ? View.GONE : View.VISIBLE);
        View appeal = holder.itemView.findViewById(R.id.btnAppeal);
        appeal.setVisibility(failed ? View.VISIBLE : View.GONE);
        appeal.setOnClickListener(v -> {
            // The appeal screen receives the task's id as user_task_id, and this click never
            // reaches the listener.
            Bundle extras = new Bundle();
            extras.putString("user_task_id", item.id);
            ActivityNavigator.start(ZB_ArtificialMiddleActivity.class, extras);
        });
    }
}
