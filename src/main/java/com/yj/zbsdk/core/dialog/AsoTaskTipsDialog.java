/*
 * A two-button CommonDialog with a fixed title and text. A confirm listener, once set, first
 * records the acceptance in AsoTipsPreference and then runs.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;

import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.config.AsoTipsPreference;

/** The submit tips of an ASO task; confirming accepts them for good. */
public class AsoTaskTipsDialog extends CommonDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    @DialogFactory
    public static AsoTaskTipsDialog create(Context context) {
        return new AsoTaskTipsDialog(context);
    }

    public AsoTaskTipsDialog(Context context) {
        super(context, "提交须知", "请确认截图均为本人完成任务时的真实截图，\n虚假提交将无法通过审核。", "取消", "我已知晓，提交");
    }

    public AsoTaskTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        // The flag is written before the listener runs, so a listener that checks isTipsAccepted()
        // already sees true; the cancel button records nothing.
        onConfirm(() -> {
            AsoTipsPreference.instance.setTipsAccepted(true);
            listener.onConfirm();
        });
        return this;
    }
}
