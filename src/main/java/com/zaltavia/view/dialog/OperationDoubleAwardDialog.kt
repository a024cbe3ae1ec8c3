/*
 * Shows a full-width reward dialog with the given amount. Unlike its sibling dialogs, it keeps no
 * shared reference, so each show() creates a separate dialog that is held only by its own click
 * listeners.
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
object OperationDoubleAwardDialog {

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {

        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle)
            .create()


        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_operation_double_award, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = view.findViewById<FrameLayout>(R.id.fl_acquire)
        val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)

        tvAmount.text = amount

        ivClose.setOnClickListener {
            dialog.dismiss()
        }


        // Dismisses first, then calls acquire() once per tap; the caller decides what the reward
        // does.
        flAcquire.setOnClickListener {
            dialog.dismiss()
            listener.acquire()

        }


        dialog.apply {
            setCanceledOnTouchOutside(false)
            // Not cancelable, so the back key cannot close it; the close image and the acquire
            // area are the only ways out.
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
