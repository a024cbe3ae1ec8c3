/*
 * Hosts one order list fragment in fl_container and swaps it with two tabs. The all tab shows
 * ZB_MyOrderReceivingFragment1, which asks for kinds 1 to 4. The aso tab shows the base fragment,
 * which asks for kinds 1 and 2.
 */
package com.yj.zbsdk.module.zb;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** The SDK's own page (TaskDetailsApi.open): the user's tasks, all of them or the app trials. */
public class ZB_MyOrderActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_my_order;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tab_all).setOnClickListener(v -> show(new ZB_MyOrderReceivingFragment1()));
        findViewById(R.id.tab_aso).setOnClickListener(v -> show(new ZB_MyOrderReceivingFragment()));
        // The default list is added only when the container is empty, so a fragment restored by
        // the manager is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) show(new ZB_MyOrderReceivingFragment1());
    }

    private void show(ZB_MyOrderReceivingFragment list) {
        // commitNow applies the replace at once. Each tab tap creates a fresh fragment, which
        // loads its list again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, list).commitNow();
    }
}
