/*
 * Shows a 300 dp wide dialog with a title, a description, a confirm button and a cancel button.
 * The constructor makes the cancel button dismiss-only. Callers then chain setOnConfirmListener,
 * setOnCancelClickListener and setOnDismissCallback before show. The last two wrap the caller's
 * callback in the GiveUp listener classes and register it on the button and on the dialog's own
 * cancel and dismiss events.
 */
package com.yj.zbsdk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.annotation.DialogFactory;
import com.yj.zbsdk.core.utils.DensityUtils2;

public class ZbGiveUpNoticeDialog extends AlertDialog {

    private Context context;
    private TextView titleView;
    private TextView descView;
    private TextView confirmView;
    private TextView cancelView;

    @DialogFactory
    public static ZbGiveUpNoticeDialog create(Context context) {
        return new ZbGiveUpNoticeDialog(context);
    }

    public ZbGiveUpNoticeDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_give_up_notice, null);
        setCanceledOnTouchOutside(true);
        setView(view);

        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);

        // This default handler stays until setOnCancelClickListener replaces it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the 300 dp width, converted to pixels, is set on the window
        // now shown.
        getWindow().setLayout(DensityUtils2.dp2px(300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ZbGiveUpNoticeDialog setOnConfirmListener(final OnConfirmListener listener) {
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null is tolerated, and the confirm tap then only dismisses.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        return this;
    }

    /** The cancel button and a cancel (back, outside tap) both call listener. */
    public ZbGiveUpNoticeDialog setOnCancelClickListener(OnCancelListener listener) {
        // This replaces the dismiss-only handler from the constructor. The parameter type is the
        // nested OnCancelListener below, which inside this class hides the same-named
        // DialogInterface type.
        cancelView.setOnClickListener(new GiveUpCancelClickListener(this, listener));
        setOnCancelListener(new GiveUpCancelListener(this, listener));
        return this;
    }

    public ZbGiveUpNoticeDialog setOnDismissCallback(OnDismissListener listener) {
        // The wrapper goes to Dialog's dismiss hook, which covers every dismissal: confirm,
        // cancel, outside tap and back key. Calling it again replaces the earlier callback.
        setOnDismissListener(new GiveUpDismissListener(this, listener));
        return this;
    }

    /**
     * Callback interfaces taken by the listener classes GiveUpCancelListener,
     * GiveUpCancelClickListener and GiveUpDismissListener.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * This nested type shadows DialogInterface.OnCancelListener within the class, so
     * setOnCancelListener calls must pass the GiveUp wrapper rather than this interface.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
