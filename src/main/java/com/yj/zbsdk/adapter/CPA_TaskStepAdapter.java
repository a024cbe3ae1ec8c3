/*
 * Renders each task step as a numbered text row, and the opacity of every row comes from one
 * status shared by all instances.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.cpa_taskdetails.TaskSteps;

import java.util.List;

/** The steps of a CPA task; dimmed until the task is applied for (step status "1"). */
public class CPA_TaskStepAdapter extends ZbBaseAdapter<TaskSteps> {
    /**
     * Static, so a change reaches all adapters, but rows already shown update only when they are
     * bound again.
     */
    private static String stepStatus = "1";

    public CPA_TaskStepAdapter(Context context, List<TaskSteps> data) {
        super(context, data, R.layout.zb_item_text);
    }

    public static void setStepStatus(String status) {
        stepStatus = status;
    }

    @Override
    protected void bind(Holder holder, TaskSteps item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText((position + 1) + ". " + item.text);
        // Status "1" dims rows to 60% opacity, and any other value shows them fully.
        holder.itemView.setAlpha("1".equals(stepStatus) ? 0.6f : 1f);
    }
}
