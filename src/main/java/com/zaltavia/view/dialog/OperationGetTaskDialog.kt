/*
 * Shows a non-cancelable task reward dialog from an inflated layout, filling in an icon, a title
 * and two amounts and wiring its buttons to an OnClick listener. Each show call builds a new
 * AlertDialog and stores it in the shared dialog field. It then sets view visibility from type and
 * kind, and only after that attaches the view and shows the dialog. The start and exchange buttons
 * call the listener without closing the dialog, so a caller that wants it gone must dismiss it
 * through dialog or getDialog().
 */
package com.zaltavia.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.utils.AppOpenUtils
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.R
import com.zaltavia.view.roundedImageView.RoundedImageView

object OperationGetTaskDialog {

    /**
     * The latest dialog, for outside callers; the close and button handlers act on the dialog
     * that was tapped.
     */
    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    /**
     * The field keeps the last dialog, and through it its context, even after dismissal until the
     * next show replaces it; a new show does not dismiss an earlier dialog.
     */
    @SuppressLint("StaticFieldLeak")
    fun show(
        context: Context,
        type: Int,
        kind: Int,
        icon: String,
        title: String,
        amount1: String,
        amount2: String,
        listener: OnClick
    ) {
        val dialog = AlertDialog.Builder(context, R.style.AccountDialogStyle).create().also { this.dialog = it }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_operation_get_task, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivIcon = view.findViewById<RoundedImageView>(R.id.iv_icon)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tvAmount1 = view.findViewById<TextView>(R.id.tv_amount1)
        val tvUnit1 = view.findViewById<TextView>(R.id.tv_unit1)
        val tvAmount2 = view.findViewById<TextView>(R.id.tv_amount2)
        val tvUnit2 = view.findViewById<TextView>(R.id.tv_unit2)
        val tv_title2 = view.findViewById<TextView>(R.id.tv_title2)
        val tvExchange = view.findViewById<TextView>(R.id.tv_exchange)
        val tvStart = view.findViewById<TextView>(R.id.tv_start)
        val flDouble1 = view.findViewById<FrameLayout>(R.id.fl_double1)
        val flDouble2 = view.findViewById<FrameLayout>(R.id.fl_double2)
        val fl_double_bg = view.findViewById<FrameLayout>(R.id.fl_double_bg)
        val viewLine = view.findViewById<View>(R.id.view)
        val ll1 = view.findViewById<LinearLayout>(R.id.ll1)
        val ll2 = view.findViewById<LinearLayout>(R.id.ll2)

        // Only logs the floating-window permission check; the result changes nothing the dialog
        // shows.
        Log.e("XXXXXXXXXXXdialog", AppOpenUtils.hasFloatingPermission(context).toString())
        // type 3 shows the double-reward frames and background; any other type hides them with
        // GONE so they take no space.
        if (type == 3) {
            fl_double_bg.visibility = View.VISIBLE
            flDouble1.visibility = View.VISIBLE
            flDouble2.visibility = View.VISIBLE
            // kind 1, 2 and 3 all hide ll1 and the divider and set the second title to the same
            // fixed label; any other kind leaves those views as inflated.
            if (kind == 1) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            } else if (kind == 2) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            } else if (kind == 3) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            }
        } else {
            fl_double_bg.visibility = View.GONE
            flDouble1.visibility = View.GONE
            flDouble2.visibility = View.GONE

            if (kind == 1) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            } else if (kind == 2) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            } else if (kind == 3) {
                ll1.visibility = View.GONE
                viewLine.visibility = View.GONE
                tv_title2.setText("今日奖励")
            }
        }
        GlideEngine.createGlideEngine().loadImage(context, icon, ivIcon)
        tv_title.setText(title)
        tvAmount1.setText(amount1)
        tvAmount2.setText(amount2)
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        tvExchange.setOnClickListener { listener.exchange() }
        tvStart.setOnClickListener {
            listener.acquire()
        }
        // Back presses and outside taps cannot close it, so the close icon or an outside dismiss
        // call is needed to remove it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(view)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.show()
    }
    interface OnClick{
        fun acquire()
        fun exchange()
    }
}
