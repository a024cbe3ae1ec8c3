/*
 * Shows a full-width card-reward dialog with the given amount, in which closing and acquiring both
 * end in the same callback. show() saves each dialog to a shared field, replacing any earlier one,
 * and nothing resets the field when the dialog closes.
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
 * 奖励弹窗：显示金额，关闭或领取时都会关闭弹窗并回调
 */
object OperationDoubleCardAwardDialog1 {
    var dialog: AlertDialog? = null

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {

       val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create().also { this.dialog = it }


        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_card_award1, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        tvAmount.text = amount

        // The close image also calls acquire(), so the listener cannot tell the two taps apart.
        ivClose.setOnClickListener {
            dialog?.dismiss()
            listener.acquire()

        }


        flAcquire.setOnClickListener {
            dialog?.dismiss()
            listener.acquire()

        }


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
