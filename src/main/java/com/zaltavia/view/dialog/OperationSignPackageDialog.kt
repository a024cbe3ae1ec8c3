/*
 * Shows a full-width, non-cancelable sign-in package dialog with an amount and calls acquire on
 * the listener when it closes. The dialog is kept only in a local variable, so callers cannot
 * reach or dismiss it from outside. Because both the close icon and the acquire frame dismiss and
 * then call acquire, the listener cannot tell which one was tapped.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * @explain 签到礼包弹窗
 */
object OperationSignPackageDialog {

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {
        // No shared field is set here, unlike the sibling dialogs; only the click handlers hold
        // this instance.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_sign_package, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val amountTv = inflate.findViewById<TextView>(R.id.tv_amount)
        val unitTv = inflate.findViewById<TextView>(R.id.tv_unit)

        amountTv.text = amount
        // Closing is reported as acquire too, so it grants the same result as the acquire frame.
        ivClose.setOnClickListener {
            dialog.dismiss()
            listener.acquire()
        }
        flAcquire.setOnClickListener {
            dialog.dismiss()
            listener.acquire()
        }

        // Back presses and outside taps are ignored, so one of the two handlers always ends the
        // dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(inflate)
        //宽度铺满屏幕
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    interface OnClick {
        fun acquire()
    }
}
