/*
 * Shows a full-width task-reward dialog with the given amount. show() builds and inflates it,
 * wires the close and acquire images, then shows it. The newest open dialog is kept in a shared
 * field that its own dismiss listener clears.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 完成任务奖励弹窗：显示金额，点击领取时关闭弹窗并回调
 */
object OperationCompleteTaskDialog {
    /**
     * Last dialog created by show(), while it is open; closing it lets go of the dialog and its
     * Context.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    /**
     * Each call builds a new dialog from the given Context and records it in the field before
     * inflating, so getDialog() returns it right away.
     */
    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create().also { this.dialog = it }

        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_complete_task, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivAcquire = view.findViewById<ImageView>(R.id.iv_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        val tvTime = view.findViewById<TextView>(R.id.tv_time)

        tvAmount.text = amount

        ivClose.setOnClickListener {
            dialog?.dismiss()
        }


        // Acquire dismisses the dialog before invoking the callback; close only dismisses.
        ivAcquire.setOnClickListener {
            dialog?.dismiss()
            listener.acquire()

        }

        // Compares by identity: if show() ran again, the field holds the newer dialog, and
        // dismissing this older one leaves it in place.
        dialog.setOnDismissListener { if (this.dialog === it) this.dialog = null }
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // With cancel turned off, the back key and outside taps do nothing, so only the two
            // images can close the dialog.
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
