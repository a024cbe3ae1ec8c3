/*
 * Inflates one layout with title, HTML content, cancel and confirm text views, and wires both
 * buttons to dismiss and then run the Runnable that a subclass stored through onConfirm or
 * onCancel. Subclasses fix the texts in the constructor and change them later through the
 * protected views. show() sets the width once the window exists.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DensityUtils2;

/** The SDK's title, text and one or two buttons dialog (zb_dialog_common); each button dismisses. */
public class CommonDialog extends AlertDialog {
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView cancelView;
    protected final TextView confirmView;
    private Runnable onConfirm;
    private Runnable onCancel;

    public CommonDialog(Context context, String title, String content, String cancel, String confirm) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_common, null);
        setView(view);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        titleView.setText(title);
        html(content);
        // A null cancel text hides the cancel button, which gives a one-button dialog such as
        // TaskStateDialog.
        cancelView.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        cancelView.setOnClickListener(v -> {
            dismiss();
            // The Runnables are read at click time, so they may be set after construction; when
            // one is null the button only dismisses.
            if (onCancel != null) onCancel.run();
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
    }

    protected void html(String content) {
        // Newlines become <br> because HTML collapses them, so "a\nb" shows as two lines; null
        // content shows as empty text.
        contentView.setText(content == null ? "" : Html.fromHtml(content.replace("\n", "<br>")));
    }

    protected void onConfirm(Runnable r) {
        onConfirm = r;
    }

    protected void onCancel(Runnable r) {
        onCancel = r;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), once the dialog window is created: the dialog is 300dp wide and
        // its height fits the content.
        getWindow().setLayout(DensityUtils2.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
