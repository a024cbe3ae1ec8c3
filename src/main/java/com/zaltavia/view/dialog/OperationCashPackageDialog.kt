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
 * 现金红包弹窗：显示金额，点击领取时关闭弹窗并回调
 */
object OperationCashPackageDialog {
    /**
     * Holds the last dialog created by show() while it is open; closing it lets go of the dialog
     * and its Context.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create().also { this.dialog = it }

        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_cash_package, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        tvAmount.text = amount

        ivClose.setOnClickListener {
            // Closes this show()'s own dialog, even when a later show() has replaced the field.
            dialog?.dismiss()
        }


        flAcquire.setOnClickListener {
            // Closed before the callback, so if acquire() calls show() again this dialog is not
            // left open.
            dialog?.dismiss()
            listener.acquire()
        }

        dialog.setOnDismissListener { if (this.dialog === it) this.dialog = null }
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            setView(view)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            show()
        }
    }

    interface OnClick {
        fun acquire()

    }

}
