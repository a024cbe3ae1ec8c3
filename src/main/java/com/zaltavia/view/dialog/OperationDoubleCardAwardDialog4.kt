/*
 * Shows a blocking reward popup with the supplied amount and tells the caller which of its two
 * buttons was pressed through the OnClick callbacks. show() builds the AlertDialog, stores it in
 * the shared dialog field, inflates the layout and fills tv_amount. It wires the close icon to
 * close() and the frame to acquire(), then disables cancelling and displays the dialog. Each
 * button dismisses first and then calls back, and back presses and outside taps never reach the
 * listener.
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

object OperationDoubleCardAwardDialog4 {

    /**
     * Holds only the latest dialog; each show() overwrites it, and clicks dismiss the dialog they
     * belong to.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog
    @SuppressLint("StaticFieldLeak")
    fun show(
        context: Context,
        amount: String,
        listener: OnClick
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_operation_double_card_award, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)

        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                listener.close()
            }

        })
        flAcquire.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                listener.acquire()
            }
        })
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()

    }

    interface OnClick {
        fun acquire()
        fun close()
    }
}
