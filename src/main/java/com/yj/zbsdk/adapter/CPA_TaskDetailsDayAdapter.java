/*
 * Shows each day of a multi-day task as one text row of its title and reward, so title Day 2 with
 * price 0.5 renders as Day 2 +0.5.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.data.cpa_taskdetails.TaskDaySteps;

import java.util.List;

/** The days of a multi-day CPA task and their rewards. */
public class CPA_TaskDetailsDayAdapter extends ZbBaseAdapter<TaskDaySteps> {
    public CPA_TaskDetailsDayAdapter(Context context, List<TaskDaySteps> data) {
        super(context, data, R.layout.zb_item_text);
    }

    @Override
    protected void bind(Holder holder, TaskDaySteps item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(item.title + " +" + item.price);
    }
}
