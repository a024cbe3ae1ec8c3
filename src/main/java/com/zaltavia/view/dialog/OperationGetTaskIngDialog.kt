/*
 * Shows a non-cancelable in-progress task dialog with an icon, a title and one amount, storing
 * each new dialog in the shared dialog field before it is shown. The continue button dismisses the
 * dialog and then calls the listener's acquire, while the close icon only dismisses it with no
 * callback.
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
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.R
import com.zaltavia.view.roundedImageView.RoundedImageView

object OperationGetTaskIngDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(
        context: Context,
        type: Int,
        icon: String,
        title: String,
        amount: String,
        listener: OnClick
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_task_ing, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvContinue = view.findViewById<TextView>(R.id.tv_continue)
        val ivIcon = view.findViewById<RoundedImageView>(R.id.iv_icon)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val flDouble = view.findViewById<FrameLayout>(R.id.fl_double)
        GlideEngine.createGlideEngine().loadImage(context, icon, ivIcon)
        tvTitle.setText(title)
        tvAmount.setText(amount)
        // type 3 shows the double frame; any other type makes it INVISIBLE, so it keeps its space
        // in the layout instead of collapsing as GONE would.
        if (type == 3) {
            flDouble.visibility = View.VISIBLE
        } else {
            flDouble.visibility = View.INVISIBLE
        }
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        tvContinue.setOnClickListener {
            // Dismissal comes first, so the dialog is already closing when acquire runs, even if
            // acquire opens another dialog or throws.
            dialog?.dismiss()
            listener.acquire()
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
    interface OnClick{
        fun acquire()
    }
}
