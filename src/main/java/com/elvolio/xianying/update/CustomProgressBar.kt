/*
 * Draws in three passes with one reused Paint and RectF: the full-width rounded track, the same
 * shape cut to the progress width, and then the centred percentage text.
 */
package com.elvolio.xianying.update

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** The download bar of the update dialog: a rounded track filled to [progress] percent, with the percentage. */
class CustomProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var progress: Int = 0
        set(value) {
            // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0; each set triggers a redraw.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#FFE0CC")
        canvas.drawRoundRect(rect, radius, radius, paint)
        // The fill width scales with progress: a width of 200 at 40 gives a right edge of 80.
        rect.right = width * progress / 100f
        paint.color = Color.parseColor("#FF6F00")
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.BLACK
        paint.textSize = height * 0.6f
        paint.textAlign = Paint.Align.CENTER
        // Ascent is negative, so this puts the baseline below the centre by half of ascent plus
        // descent, which centres the glyphs vertically.
        canvas.drawText("$progress%", width / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
    }
}
