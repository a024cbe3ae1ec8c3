/*
 * Reuses the parent's binding unchanged; its listener type extends the parent's, so such a
 * listener can be passed to setOnItemClickListener.
 */
package com.yj.zbsdk.adapter;

import android.content.Context;

import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskData;

import java.util.List;

/** {@link ZB_MyTaskListAdapter} for the second "my orders" list. */
public class ZB_MyTaskListAdapter1 extends ZB_MyTaskListAdapter {
    public interface OnItemClickListener extends ZB_MyTaskListAdapter.OnItemClickListener {
    }

    public ZB_MyTaskListAdapter1(Context context, List<ZbMyTaskData> data) {
        super(context, data);
    }
}
