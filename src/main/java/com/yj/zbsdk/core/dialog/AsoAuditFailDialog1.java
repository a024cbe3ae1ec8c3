/*
 * Shows a 300 dp wide dialog with a close icon, a description rendered from HTML and a confirm
 * button. The constructor inflates the layout, looks up the three views and wires the close icon
 * to dismiss. setDescription and setOnConfirmListener return the dialog so they can be chained
 * before show. The confirm button does nothing until setOnConfirmListener is called.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.utils.DensityUtils2;

public class AsoAuditFailDialog1 extends AlertDialog {

    private ImageView closeView;
    private TextView confirmView;
    private TextView descView;

    @DialogFactory
    public static AsoAuditFailDialog1 create(Context context) {
        return new AsoAuditFailDialog1(context);
    }

    public AsoAuditFailDialog1(Context context) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.aso_dialog_audit_fail1, null);
        setCanceledOnTouchOutside(true);
        setView(view);

        closeView = view.findViewById(R.id.iv_close);
        confirmView = view.findViewById(R.id.tv_confirm);
        // The description view is kept so setDescription can fill it after construction, before or
        // after show.
        descView = view.findViewById(R.id.dialog_desc);
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Sizing happens after super.show() so it applies to the shown window; the height still
        // follows the length of the description.
        getWindow().setLayout(DensityUtils2.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public AsoAuditFailDialog1 setDescription(String description) {
        // Text is parsed as HTML, so setDescription("<b>Rejected</b>") shows the word in bold, and
        // line breaks in plain text collapse unless written as <br>.
        descView.setText(Html.fromHtml(description));
        return this;
    }

    public AsoAuditFailDialog1 setOnConfirmListener(final OnConfirmListener listener) {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the confirm button just closes the dialog.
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
