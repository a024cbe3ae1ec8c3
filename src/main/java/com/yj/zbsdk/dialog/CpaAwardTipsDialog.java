/*
 * A reward dialog whose message is rebuilt from amount and unit whenever either setter runs, so
 * the setters may be called in any order.
 */
package com.yj.zbsdk.dialog;

import android.content.Context;

import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.dialog.CommonDialog;

/** The reward of a passed CPA task: "+amount unit". */
public class CpaAwardTipsDialog extends CommonDialog {
    /**
     * Both start empty, so a single setter still yields valid text: setAmount("5") alone shows
     * "+5" until setUnit("元") makes it "+5元".
     */
    private String amount = "";
    private String unit = "";

    public interface OnConfirmListener {
        void onConfirm();
    }

    @DialogFactory
    public static CpaAwardTipsDialog create(Context context) {
        return new CpaAwardTipsDialog(context);
    }

    public CpaAwardTipsDialog(Context context) {
        super(context, "恭喜获得奖励", "", null, "开心收下");
    }

    public CpaAwardTipsDialog setAmount(String amount) {
        this.amount = amount;
        html("+" + amount + unit);
        return this;
    }

    public CpaAwardTipsDialog setUnit(String unit) {
        this.unit = unit;
        html("+" + amount + unit);
        return this;
    }

    public CpaAwardTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        onConfirm(listener::onConfirm);
        return this;
    }
}
