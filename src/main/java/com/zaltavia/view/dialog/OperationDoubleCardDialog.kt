/*
 * Shows a non-cancelable popup with the supplied amount, a close icon and a video button. show()
 * creates the AlertDialog, stores it in the shared field, inflates the layout, sets tv_amount and
 * displays the dialog at full width. The close icon only dismisses and never notifies the
 * listener. The video button only calls acquire() and leaves the dialog on screen.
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

object OperationDoubleCardDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog
    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_operation_double_card, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flVideo = view.findViewById<FrameLayout>(R.id.fl_video)

        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        tvAmount.text = amount

        ivClose.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }

        })
        // This handler does not dismiss, so the popup stays up after acquire(). Other code can
        // reach the latest dialog through the dialog field or getDialog() to close it.
        flVideo.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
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
    }
}
