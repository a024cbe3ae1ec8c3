/*
 * Reuses the base order list with ZB_MyTaskListAdapter1 and its own row listener and asks for task
 * kinds 1 to 4. Loading and refreshing come unchanged from the base fragment.
 */
package com.yj.zbsdk.module.zb;

import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter;
import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter1;

import java.util.ArrayList;

/** My bounty orders: tasks of every kind. */
public class ZB_MyOrderReceivingFragment1 extends ZB_MyOrderReceivingFragment {
    @Override
    protected ZB_MyTaskListAdapter createAdapter() {
        ZB_MyTaskListAdapter1 a = new ZB_MyTaskListAdapter1(requireContext(), new ArrayList<>());
        a.setOnItemClickListener(new MyOrderReceivingFragment1ItemClickListener(a, this));
        return a;
    }

    @Override
    protected String kinds() {
        return "1,2,3,4";
    }
}
