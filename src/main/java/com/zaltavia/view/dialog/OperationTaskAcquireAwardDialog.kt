/*
 * Builds and shows a non-cancelable award popup that fills three amount labels from two strings
 * and picks its title and extra line by type, storing the new dialog in the shared field before
 * showing it. The close icon and the confirm button both dismiss the dialog and then call the
 * listener's acquire, so the caller hears of either exit in the same way.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * Holds only the most recent dialog: each show call overwrites it. Each dialog's buttons close
 * that dialog.
 */
object OperationTaskAcquireAwardDialog {

    @JvmField
    var dialog: AlertDialog? = null
    /**
     * Starts as null and is replaced by each show call, so it can still point at a dialog that has
     * already been dismissed.
     */
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(context: Context, type: Int, amount1: String, amount2: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_task_acquire_award, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvExtra = view.findViewById<TextView>(R.id.tv_extra)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val tvAmount1 = view.findViewById<TextView>(R.id.tv_amount1)
        val tvAmount2 = view.findViewById<TextView>(R.id.tv_amount2)
        val tvAmount3 = view.findViewById<TextView>(R.id.tv_amount3)
        tvAmount1.text = amount1
        tvAmount2.text = amount2
        // The third label repeats amount2 inside a fixed sentence, so amount2 appears twice; for
        // example, amount2 "1.5" shows as 1.5 in the second label and again inside this sentence.
        tvAmount3.text = "明日现金红包已变大至${amount2}元"
        // Only type 1 hides the extra line; any other value, such as 0 or 2, takes the second
        // title and shows the extra line.
        if (type == 1) {
            tvTitle.text = "现金红包变大成功"
            tvExtra.visibility = View.GONE
        } else {
            tvTitle.text = "奖励领取成功"
            tvExtra.visibility = View.VISIBLE
        }
        ivClose.setOnClickListener { dialog?.dismiss();
            listener.acquire()
        }
        tvConfirm.setOnClickListener { dialog?.dismiss();
            listener.acquire()
        }
        dialog?.setCanceledOnTouchOutside(false)
        // With both cancel paths off, back presses and outside taps do nothing, so the two buttons
        // are the only in-dialog ways out and each of them runs acquire.
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface OnClick {
        fun acquire()
    }
}
