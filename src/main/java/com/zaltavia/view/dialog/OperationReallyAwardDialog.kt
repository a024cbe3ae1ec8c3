/*
 * Shows a full-width, non-cancelable reward dialog with an amount and a toggle, and reports
 * through acquire(Boolean) whether the toggle was on when the acquire frame was tapped. The
 * toggle's state is the visibility of ivXz. Closing only dismisses and sends no callback, so the
 * listener hears nothing in that case. The newest dialog is kept in the shared field for
 * getDialog().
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

/**
 * @explain 奖励弹窗
 */
object OperationReallyAwardDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, amount: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_really_award, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val flXz = inflate.findViewById<FrameLayout>(R.id.fl_xz)
        val ivXz = inflate.findViewById<ImageView>(R.id.iv_xz)
        val amountTv = inflate.findViewById<TextView>(R.id.tv_amount)
        val unitTv = inflate.findViewById<TextView>(R.id.tv_unit)

        // Only the amount is set here; the unit view keeps its layout text.
        amountTv.text = amount
        // Dismissal without a callback, unlike the acquire path.
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        //切换勾选状态
        flXz.setOnClickListener {
            // Each tap flips ivXz between VISIBLE and GONE, starting from the layout's state.
            ivXz.visibility = if (ivXz.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        flAcquire.setOnClickListener {
            dialog?.dismiss()
            // true means the toggle was visible at the moment of the tap.
            listener.acquire(ivXz.visibility == View.VISIBLE)
        }

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        //宽度铺满屏幕
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.show()
    }

    interface OnClick {
        fun acquire(isRemind: Boolean)
    }
}
