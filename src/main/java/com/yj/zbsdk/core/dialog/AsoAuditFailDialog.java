/*
 * Builds a dialog from an inflated layout with a close icon and a confirm button, and shows it 300
 * dp wide. Callers get it from create or the constructor and chain setOnConfirmListener before
 * show. The close icon dismisses from the start, but the confirm button has no click handler until
 * setOnConfirmListener is called.
 */
package com.yj.zbsdk.core.dialog;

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

public class AsoAuditFailDialog extends AlertDialog {

    private ImageView closeView;
    private TextView confirmView;

    @DialogFactory
    public static AsoAuditFailDialog create(Context context) {
        return new AsoAuditFailDialog(context);
    }

    public AsoAuditFailDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.aso_dialog_audit_fail, null);
        setCanceledOnTouchOutside(true);
        setView(view);

        closeView = view.findViewById(R.id.iv_close);
        confirmView = view.findViewById(R.id.tv_confirm);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the size lands on the window just displayed: width is 300 dp
        // converted to pixels, and height wraps the content.
        getWindow().setLayout(DensityUtils2.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AsoAuditFailDialog setOnConfirmListener(final OnConfirmListener listener) {
        // Each call replaces the button's previous handler, so only the last listener passed is
        // used.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the click then only dismisses.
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
