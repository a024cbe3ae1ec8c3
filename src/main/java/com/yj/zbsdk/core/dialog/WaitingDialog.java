/*
 * Inflates a layout with a message view into a transparent-styled AlertDialog; setMessage can be
 * chained before show().
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;

/** A spinner with a message, shown while a request runs. */
public class WaitingDialog extends AlertDialog {
    private final TextView messageView;

    public static WaitingDialog builder(Context context) {
        return new WaitingDialog(context);
    }

    public WaitingDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_waiting, null);
        messageView = view.findViewById(R.id.tv_message);
        // Touches outside do not dismiss it, but the back key is not blocked here, so the dialog
        // can still be cancelled that way.
        setCanceledOnTouchOutside(false);
        setView(view);
    }

    public WaitingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
