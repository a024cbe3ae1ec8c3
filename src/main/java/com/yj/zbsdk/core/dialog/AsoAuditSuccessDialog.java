/*
 * Shows a 300 dp wide result dialog with an amount label, a close icon and a confirm button.
 * Unlike the fail dialogs, the constructor wires no click handlers. setOnConfirmListener gives
 * both the close icon and the confirm button the same behaviour: call the listener, then dismiss.
 * A tap outside the dialog dismisses it without calling the listener.
 */
package com.yj.zbsdk.core.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.utils.DensityUtils2;

public class AsoAuditSuccessDialog extends AlertDialog {

    private ImageView closeView;
    private TextView amountView;
    private TextView confirmView;

    @DialogFactory
    public static AsoAuditSuccessDialog create(Context context) {
        return new AsoAuditSuccessDialog(context);
    }

    public AsoAuditSuccessDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.aso_dialog_audit_success, null);
        setCanceledOnTouchOutside(true);
        setView(view);

        // The close icon stays inert until setOnConfirmListener is called, because nothing else
        // gives it a handler.
        closeView = view.findViewById(R.id.iv_close);
        amountView = view.findViewById(R.id.tv_amount);
        confirmView = view.findViewById(R.id.tv_confirm);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the 300 dp width, converted to pixels, is set on the
        // displayed window.
        getWindow().setLayout(DensityUtils2.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("SetTextI18n")
    public AsoAuditSuccessDialog setAmount(String amount) {
        // The 元 unit is appended as-is, so setAmount("1.50") shows "1.50元"; a null amount shows
        // "null元" through string concatenation.
        amountView.setText(amount + "元");
        return this;
    }

    public AsoAuditSuccessDialog setOnConfirmListener(final OnConfirmListener listener) {
        // Closing by the icon counts as confirming, so the listener runs on either button.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, and the tap only dismisses.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
