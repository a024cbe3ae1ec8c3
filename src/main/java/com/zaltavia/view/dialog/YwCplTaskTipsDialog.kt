/*
 * Shows a cancelable task-tips popup that formats three amounts with a currency suffix, sets two
 * free text lines, and lets the caller fill a banner container before the dialog appears. The
 * newest dialog is kept in a shared field. Only the start button calls onclick, after dismissing;
 * a back press or an outside tap closes it with no callback.
 */
package com.zaltavia.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.MyButton
import com.zaltavia.view.R

object YwCplTaskTipsDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    /**
     * sum, unitPrice and subsidy are display strings; they are shown as given, without any parsing
     * or rounding.
     */
    fun show(context: Context, sum: String,unitPrice: String, subsidy: String,t1 :String, t2 :String, onClick: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.yw_dialog_cpl_task_tips, null)
        val tvSum = view.findViewById<TextView>(R.id.tv_sum)
        val tvUnitPrice = view.findViewById<TextView>(R.id.tv_unit_price)
        val tvSubsidy = view.findViewById<TextView>(R.id.tv_subsidy)
        val flBanner = view.findViewById<FrameLayout>(R.id.fl_banner)
        val btnStart = view.findViewById<MyButton>(R.id.btnStart)
        val tvT1 = view.findViewById<TextView>(R.id.tv_t1)
        val tvT2 = view.findViewById<TextView>(R.id.tv_t2)
        // The suffix is appended to the raw text, so a sum of "0.5" shows as 0.5元.
        tvSum.text = "${sum}元"
        tvUnitPrice.text = "${unitPrice}元"
        tvSubsidy.text = "${subsidy}元"
        tvT1.text = t1
        tvT2.text = t2
        btnStart.setOnClickListener { dialog?.dismiss();onClick.onclick() }
        // getBanner runs synchronously before setView and show, while the container already sits
        // inside the inflated view, so anything the caller adds is there when the dialog opens.
        onClick.getBanner(flBanner)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        dialog?.setView(view)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }

    interface OnClick {
        fun onclick()
        fun getBanner(fl_banner: FrameLayout)
    }
}
