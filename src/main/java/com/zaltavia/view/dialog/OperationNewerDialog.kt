/*
 * Shows a full-width, non-cancelable dialog with an amount and calls acquire when the user taps
 * either the acquire frame or the background view. The close icon only dismisses and does not
 * notify the listener. Acquire taps do not dismiss, so the caller closes the dialog, for example
 * through getDialog(), which holds the latest instance built by show().
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * @explain 新手弹窗
 */
object OperationNewerDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_newer, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val amountTv = inflate.findViewById<TextView>(R.id.tv_amount)
        val unitTv = inflate.findViewById<TextView>(R.id.tv_unit)
        val viewBg = inflate.findViewById<View>(R.id.view_bg)

        // The amount string is shown as given, with no formatting.
        amountTv.text = amount
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        // The dialog stays open, so repeated taps can call acquire more than once.
        flAcquire.setOnClickListener {
            listener.acquire()
        }
        // A tap on the background view counts the same as a tap on the acquire frame.
        viewBg.setOnClickListener {
            listener.acquire()
        }

        // With cancel disabled, the close icon is the only built-in way to dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        //宽度铺满屏幕
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.show()
    }

    interface OnClick {
        fun acquire()
    }
}
