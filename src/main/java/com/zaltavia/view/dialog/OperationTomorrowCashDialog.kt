/*
 * Shows a non-cancelable popup with one amount, whose title and button text depend on whether this
 * is the first time, and keeps the newest dialog in a shared field. The close icon only dismisses
 * it, while tapping the fl_big area calls big and then dismisses, so the listener hears only about
 * that choice.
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

object OperationTomorrowCashDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, is_first: Boolean, amount: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_tomorrow_cash, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flBig = view.findViewById<FrameLayout>(R.id.fl_big)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvBtn = view.findViewById<TextView>(R.id.tv_btn)
        tvAmount.text = amount
        // A true is_first gives the first-offer wording and false gives the continue wording; the
        // amount label is set the same way in both cases.
        if (is_first) {
            tvTitle.text = "恭喜获得现金红包，点击可变大"
            tvBtn.text = "去变大"
        } else {
            tvTitle.text = "继续变大现金红包"
            tvBtn.text = "继续变大"
        }
        ivClose.setOnClickListener { dialog?.dismiss() }
        // big runs before dismiss, so anything the listener does through getDialog during big
        // still finds this dialog showing.
        flBig.setOnClickListener { listener.big();dialog?.dismiss() }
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
