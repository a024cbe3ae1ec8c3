/*
 * Clips the image view's drawing to a rounded rectangle with 8 dp corners. Each draw rebuilds the
 * path at the current size, clips the canvas, lets the image view draw and restores the canvas.
 */
package com.zaltavia.view.roundedImageView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image (task icon, head picture) drawn inside rounded corners. */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val radius = 8 * resources.displayMetrics.density
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // Rebuilt on every draw, so the clip follows any change of size.
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
