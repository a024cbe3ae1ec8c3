package com.yj.zbsdk.module.zb;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** The SDK's own page (TaskDetailsApi.open): the user's tasks. */
public class ZB_MyOrderActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_my_order;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ZB_MyOrderReceivingFragment1()).commitNow();
        }
    }
}
