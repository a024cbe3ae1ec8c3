/*
 * Shows a non-cancelable dialog holding a vertical list whose contents the caller supplies through
 * the listener's loadData, plus close and continue buttons. loadData is called inside show, before
 * the dialog appears, with the layout manager already in place. Continue dismisses the dialog and
 * then calls refresh.
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltavia.view.R

object OperationGetTaskIngDialog1 {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    @SuppressLint("StaticFieldLeak")
    fun show(
            context: Context,
            listener: OnClick
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_task_ing1, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val recycle = view.findViewById<RecyclerView>(R.id.recycle)
        val tvContinue = view.findViewById<TextView>(R.id.tv_continue)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // Set before loadData so any adapter the listener attaches lays out its items vertically.
        recycle?.layoutManager = linearLayoutManager
        listener.loadData(recycle)

        // Close only dismisses; refresh is called by the continue button alone.
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        tvContinue.setOnClickListener {
            dialog?.dismiss()
            listener.refresh()
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
    interface OnClick{
        fun refresh()
        fun loadData(recyclerView: RecyclerView)
    }
}
