/*
 * Draws two circles of radius 6 dp that trade places. A ValueAnimator sweeps a fraction from 0 to
 * 1 and back, 700 ms each way, for as long as the view is attached. Each update stores the
 * fraction and invalidates, and onDraw shifts both circles by it in opposite directions.
 */
package com.zaltavia.view.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The loading mark of short-video apps: a red and a cyan ball that keep swapping places. */
class DouyinLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Six dp in pixels. onMeasure asks for 6 radii by 2 radii (36 by 12 dp): room for two circles
     * whose centres sit 3 radii apart.
     */
    private val radius = 6 * resources.displayMetrics.density
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 700
        repeatCount = ValueAnimator.INFINITE
        // With INFINITE repeats, REVERSE runs the fraction 0→1, then 1→0, so the circles swap and
        // swap back without a jump.
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener { fraction = it.animatedValue as Float; invalidate() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(resolveSize((radius * 6).toInt(), widthMeasureSpec), resolveSize((radius * 2).toInt(), heightMeasureSpec))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Started on attach and cancelled on detach, so a view that is off the window stops being
        // redrawn.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // With radius 6 px and fraction 0, the first centre is at the middle −9 and the second at
        // +9. At fraction 1 the shift is 18, so the first is at +9 and the second at −9.
        val left = width / 2f - radius * 1.5f
        val shift = radius * 3 * fraction
        paint.color = Color.parseColor("#FE2C55")
        canvas.drawCircle(left + shift, height / 2f, radius, paint)
        // The second circle is drawn last, so it covers the first where they overlap mid-swap.
        paint.color = Color.parseColor("#25F4EE")
        canvas.drawCircle(left + radius * 3 - shift, height / 2f, radius, paint)
    }
}
