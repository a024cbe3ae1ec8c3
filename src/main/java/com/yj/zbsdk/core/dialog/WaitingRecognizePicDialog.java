/*
 * Shows a progress-style dialog that outside taps do not close. It comes from builder or the
 * constructor. show sets a 200 dp width, while showWaiting shows it and returns the dialog for
 * chaining.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DensityUtils2;

public class WaitingRecognizePicDialog extends AlertDialog {

    @Keep
    public static WaitingRecognizePicDialog builder(Context context) {
        return new WaitingRecognizePicDialog(context);
    }

    public WaitingRecognizePicDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_waiting_recognize_pic, null);
        // Outside taps are ignored, so the dialog stays up until it is dismissed or cancelled
        // another way.
        setCanceledOnTouchOutside(false);
        setView(view);
    }

    @Override
    public void show() {
        super.show();
        // The width is set after super.show() so it applies to the displayed window: 200 dp
        // converted to pixels, with the height wrapping the layout.
        getWindow().setLayout(DensityUtils2.dp2px(200.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Shows the dialog without applying the fixed width from show().
    public WaitingRecognizePicDialog showWaiting() {
        super.show();
        return this;
    }
}
