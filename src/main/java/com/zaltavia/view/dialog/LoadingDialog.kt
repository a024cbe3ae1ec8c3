package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * 加载中弹窗：show() while an ad or a request is on its way, cancel() when it has answered.
 */
object LoadingDialog {

    @SuppressLint("StaticFieldLeak")
    private var dialog: AlertDialog? = null

    fun show(context: Context) {
        cancel()
        dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).setView(R.layout.dialog_loading).create()
        dialog?.setCancelable(false)
        dialog?.show()
    }

    fun cancel() {
        dialog?.dismiss()
        dialog = null
    }
}
