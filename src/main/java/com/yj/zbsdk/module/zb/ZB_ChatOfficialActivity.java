/*
 * Shows the official service page with a back button. Its content text is replaced by the
 * appeal-submitted notice only when the intent carries the Integer 1 under common_question.
 */
package com.yj.zbsdk.module.zb;

import android.widget.TextView;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.base.BaseActivity;

/** The official service page; common_question 1: after an appeal, its notice. */
public class ZB_ChatOfficialActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.zb_activity_chat_official;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Calling equals on Integer.valueOf(1) is false for a missing extra (null) and for a
        // non-Integer value such as the String "1".
        if (Integer.valueOf(1).equals(getIntent().getSerializableExtra("common_question"))) {
            ((TextView) findViewById(R.id.tv_content)).setText("您的申诉已提交，客服将尽快处理，请留意消息。");
        }
    }
}
