/*
 * Shows a full-width card-reward dialog with the given amount and reports a tap on the acquire
 * area through OnClick. show() stores each new dialog in a shared field for getDialog(). No
 * dismiss listener clears that field, so it still refers to the last dialog after it closes.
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
 * 奖励弹窗：显示金额，点击领取时关闭弹窗并回调
 */
object OperationDoubleCardAwardDialog {
    /**
     * Last dialog from show(). A new call overwrites it; the click handlers below close their own
     * dialog.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {

       val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create().also { this.dialog = it }


        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_card_award, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        tvAmount.text = amount

        // Closing here does not call the listener; only the acquire area reports back.
        ivClose.setOnClickListener {
            dialog?.dismiss()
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
