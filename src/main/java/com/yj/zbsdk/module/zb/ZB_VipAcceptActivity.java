/*
 * Opens a static page whose only behaviour is a back button that finishes it.
 */
package com.yj.zbsdk.module.zb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** What a VIP member gets (priority tasks); membership is not sold here. */
public class ZB_VipAcceptActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, ZB_VipAcceptActivity.class);
        // A context that is not an activity, such as the application, has no task to start into,
        // so the new-task flag is added; an activity caller launches within its own task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_vip_accept;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
