/*
 * A CommonDialog that starts with an empty title and text and default cancel and confirm labels,
 * filled in through chained setters; setPositiveButton replaces both the confirm label and its
 * action.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;

/** A notice with a cancel and a positive button. */
public class NoticeDialog extends CommonDialog {
    public interface ConfirmListener {
        void onConfirm();
    }

    public static NoticeDialog builder(Context context) {
        return new NoticeDialog(context);
    }

    public NoticeDialog(Context context) {
        super(context, "", "", "取消", "确定");
    }

    public NoticeDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public NoticeDialog setContent(String content) {
        html(content);
        return this;
    }

    public NoticeDialog setPositiveButton(String text, ConfirmListener listener) {
        confirmView.setText(text);
        // The method reference is bound here, so a null listener fails at once with a
        // NullPointerException rather than at click time.
        onConfirm(listener::onConfirm);
        return this;
    }
}
