/*
 * Shows a result dialog with two amounts, a toggle and a pulsing acquire button, then reports
 * through acquire(Boolean) whether the toggle was on. The toggle's state is simply the visibility
 * of ivXz; no separate flag exists. Both close and acquire dismiss the dialog before calling back,
 * so the listener is told exactly once per dialog. The last built dialog stays reachable through
 * the shared field and getDialog().
 */
package com.zaltavia.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zaltavia.view.R

/**
 * @explain 新手结果弹窗
 */
object OperationNewerResultDialog {

    @JvmField
    var dialog: AlertDialog? = null
    fun getDialog(): AlertDialog? = dialog

    /**
     * amount1 fills two views, the one under the image and the one on the button; amount2 fills
     * the popup amount only.
     */
    fun show(context: Context, amount1: String, amount2: String, listener: OnClick) {
        val dialog = AlertDialog.Builder(context,R.style.AccountDialogStyle).create().also { this.dialog = it }
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_operation_newer_result, null)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flXz = inflate.findViewById<FrameLayout>(R.id.fl_xz)
        val flAcquire = inflate.findViewById<FrameLayout>(R.id.fl_acquire)
        val ivXz = inflate.findViewById<ImageView>(R.id.iv_xz)
        val tvAmount1 = inflate.findViewById<TextView>(R.id.tv_amount1)//图片下方金额
        val tvAmount2 = inflate.findViewById<TextView>(R.id.tv_amount2)//领取弹窗金额
        val tvAmount3 = inflate.findViewById<TextView>(R.id.tv_amount3)//领取按钮金额

        tvAmount1.text = amount1
        tvAmount3.text = amount1
        tvAmount2.text = amount2

        ivClose.setOnClickListener {
            dialog?.dismiss()
            // Closing always reports false, whatever the toggle shows.
            listener.acquire(false)
        }

        //切换勾选状态
        flXz.setOnClickListener {
            // The starting state comes from the layout; each tap flips between VISIBLE and GONE.
            ivXz.visibility = if (ivXz.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        flAcquire.setOnClickListener {
            dialog?.dismiss()
            // The view is still readable after dismiss, so the toggle state at the moment of the
            // tap is passed on.
            listener.acquire(ivXz.visibility == View.VISIBLE)
        }
        // Starting before show() is harmless; the animation runs once the view is drawn.
        scaleAnimation(flAcquire)

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        dialog?.setView(inflate)
        //宽度铺满屏幕
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.show()
    }

    /**
     * 缩放动画
     *
     * @param fl 要执行动画的View
     */
    private fun scaleAnimation(fl: FrameLayout) {
        // 创建缩放动画对象
        val scaleAnimation = ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f)
        // With no pivot given, scaling is around the top-left corner, so the frame shrinks toward
        // that corner to 70% in 500 ms, REVERSE brings it back in another 500 ms, and INFINITE
        // repeats this one-second pulse endlessly.
        scaleAnimation.duration = 500 // 动画持续时间
        scaleAnimation.repeatMode = Animation.REVERSE // 设置重复模式
        scaleAnimation.repeatCount = Animation.INFINITE // 设置重复次数
        fl.startAnimation(scaleAnimation)
    }

    interface OnClick {
        fun acquire(isRemind: Boolean)
    }
}
