/*
 * Shows a full-width invitation-code dialog and reports the user's choice to an OnClick listener.
 * show() inflates the layout, wires three controls, stores the new AlertDialog in the shared
 * dialog field and then displays it. Close and give-up dismiss the dialog before calling back.
 * Binding calls back only with non-empty text and leaves the dialog open, so the caller has to
 * dismiss it, for example through getDialog().
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.utils.ToastUtil
import com.zaltavia.view.R

/**
 * @explain 邀请码弹窗
 */
object OperationInvitationDialog {

    /**
     * Exposed to Java as a plain static field; it stays null until show() is first called.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(context: Context, listener: OnClick) {
        // Each call builds a new dialog and replaces this field, so outside callers act on the most
        // recent one; the click handlers close their own.
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        // With a null parent the root's layout params are dropped, so the width comes from the
        // window setLayout call below.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_invitation, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val codeEt = inflate.findViewById<EditText>(R.id.et_invitation_code)
        val tvGiveUp = inflate.findViewById<TextView>(R.id.tv_give_up)
        val tvBinding = inflate.findViewById<TextView>(R.id.tv_binding)

        //关闭
        ivClose.setOnClickListener {
            dialog?.dismiss()
            listener.close()
        }
        //放弃
        tvGiveUp.setOnClickListener {
            dialog?.dismiss()
            listener.giveUp()
        }
        //绑定
        tvBinding.setOnClickListener {
            val inviteCode = codeEt.text.toString()
            // Only an empty string is rejected; whitespace such as "  " passes through to binding
            // unchanged.
            if (inviteCode.isEmpty()) {
                ToastUtil.showToast("邀请码不能为空")
            } else {
                listener.binding(inviteCode)
            }
        }

        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // buttons or the caller.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        //宽度铺满屏幕
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.show()
    }

    /**
     * Callback contract; binding receives the raw text exactly as typed.
     */
    interface OnClick {
        fun close()
        fun giveUp()
        fun binding(code: String)
    }
}
