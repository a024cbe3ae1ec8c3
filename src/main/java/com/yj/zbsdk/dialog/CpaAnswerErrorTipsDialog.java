/*
 * A CommonDialog for a wrong answer whose message follows the confirm button's visibility: visible
 * asks for a retry, hidden reports the failed task.
 */
package com.yj.zbsdk.dialog;

import android.content.Context;
import android.view.View;

import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.dialog.CommonDialog;

/** A wrong answer: with the button, try again; without it, the task has failed. Closing confirms too. */
public class CpaAnswerErrorTipsDialog extends CommonDialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    @DialogFactory
    public static CpaAnswerErrorTipsDialog create(Context context) {
        return new CpaAnswerErrorTipsDialog(context);
    }

    public CpaAnswerErrorTipsDialog(Context context) {
        super(context, "答案错误", "", "关闭", "重新作答");
        // Starts in the retry state, setting both the button and its message.
        setButtonVisibility(View.VISIBLE);
    }

    public CpaAnswerErrorTipsDialog setButtonVisibility(int visibility) {
        confirmView.setVisibility(visibility);
        // The message is chosen from visibility, so calling this again switches both; GONE and
        // INVISIBLE both give the failure text.
        html(visibility == View.VISIBLE ? "您提交的答案有误，请核对后重新提交。" : "答错次数已达上限，本次任务失败。");
        return this;
    }

    public CpaAnswerErrorTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        onConfirm(listener::onConfirm);
        onCancel(listener::onConfirm);
        return this;
    }
}
