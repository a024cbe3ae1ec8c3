/*
 * Shows a non-cancelable popup with one amount and stores it in a shared field, replacing any
 * earlier one. The close icon dismisses it, but tapping the fl_big area only calls big, so the
 * dialog stays up unless the listener or the close icon closes it.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

object OperationTomorrowSignDialog {

    @JvmField
    var dialog: AlertDialog? = null
    /**
     * Returns the latest dialog, which is how a listener can reach and close it from big.
     */
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_tomorrow_sign, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flBig = view.findViewById<FrameLayout>(R.id.fl_big)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount
        ivClose.setOnClickListener { dialog?.dismiss() }
        // Every tap calls big again, since nothing here dismisses or disables the area.
        flBig.setOnClickListener { listener.big() }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface OnClick {
        fun big()
    }
}
