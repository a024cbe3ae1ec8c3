/*
 * Builds and shows an account-notice dialog from a layout, with the code in its text, and hands
 * the four ad frames to the listener before the dialog shows. Confirming is the only way out: it
 * dismisses the dialog, then calls complete. Nothing is kept between calls, since each show
 * inflates a fresh view and dialog.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 账号提示弹窗：shows the code the account query answered, with two ad frames (GDT, CSJ) that the
 * caller fills through showNativeExpress before the dialog shows. type: the caller's kind of notice.
 */
object AccountDialog3_2 {

    @SuppressLint("StaticFieldLeak", "SetTextI18n")
    fun show(context: Context, type: Int, code: String, listener: AccountDialog3_2Listener) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_account3_2, null)
        view.findViewById<TextView>(R.id.tv_content).text = "账号状态异常（$code）"
        // Dismiss runs before complete, so the listener sees the dialog already closed.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dialog.dismiss(); listener.complete() }
        // The frames are handed over before setView and show, while the view is not yet attached
        // to a window.
        listener.showNativeExpress(view.findViewById(R.id.fl_layout), view.findViewById(R.id.fl_container),
            view.findViewById(R.id.fl_layout_csj), view.findViewById(R.id.fl_container_csj))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setView(view)
        // Set after setView and before show, this stretches the dialog to the screen's width and
        // wraps its height to the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    interface AccountDialog3_2Listener {
        fun showNativeExpress(fl_layout: FrameLayout, fl_container: FrameLayout, fl_layout_csj: FrameLayout, fl_container_csj: FrameLayout)
        fun complete()
    }
}
