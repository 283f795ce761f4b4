/*
 * Runs a queue of barrage texts through three horizontal lanes; each text is a TextView that
 * slides from the right edge to just past the left one. addDanmaku queues a text, and drain hands
 * queued texts to the first lane whose free time has passed, reserving that lane for GAP_MS. drain
 * runs again when a flight ends, GAP_MS after each launch and on resume, so the queue empties
 * without new input. Nothing is queued until prepare, and release makes addDanmaku a no-op again.
 */
package com.elvolio.xianying.view.barrage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Barrage texts flying right to left over the video, in [ROWS] rows. A text waits in a queue
 * while the view is paused or every row is still busy with the previous text.
 */
class DanmakuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pending = ArrayDeque<CharSequence>()
    private val flying = HashMap<TextView, ObjectAnimator>()
    /**
     * Holds, per lane, the wall-clock millisecond from which it may take another text; 0 means the
     * lane is free now.
     */
    private val rowFreeAt = LongArray(ROWS)
    private var paused = false
    private var prepared = false

    /** Starts taking texts. */
    fun prepare() {
        prepared = true
        paused = false
    }

    /** Adds one text; it flies as soon as a row is free. */
    fun addDanmaku(text: CharSequence) {
        if (!prepared) return
        pending.addLast(text)
        drain()
    }

    /** Drops the waiting texts, and with [removeShown] the flying ones too. */
    fun clear(removeShown: Boolean) {
        pending.clear()
        if (removeShown) {
            // The values are copied first because cancelling ends each animator, and its end
            // listener removes it from flying while this loop runs.
            flying.values.toList().forEach { it.cancel() }
            rowFreeAt.fill(0)
        }
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
        flying.values.forEach { if (paused) it.pause() else it.resume() }
        if (!paused) drain()
    }

    fun setHidden(hidden: Boolean) {
        visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    fun release() {
        clear(true)
        prepared = false
    }

    private fun drain() {
        while (!paused && pending.isNotEmpty()) {
            val now = System.currentTimeMillis()
            // With no free lane, the texts stay queued until a later drain.
            val row = rowFreeAt.indices.firstOrNull { rowFreeAt[it] <= now } ?: return
            rowFreeAt[row] = now + GAP_MS
            fly(pending.removeFirst(), row)
        }
    }

    private fun fly(text: CharSequence, row: Int) {
        val view = TextView(context)
        view.text = text
        view.setTextColor(Color.WHITE)
        view.setShadowLayer(2f, 1f, 1f, Color.BLACK)
        view.textSize = 15f
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Lanes sit one and a half text heights apart: a 40 px text puts lane 2 at 2 × (40 + 20) =
        // 120 px.
        params.topMargin = row * (view.measuredHeight + view.measuredHeight / 2)
        addView(view, params)
        // The motion is linear over FLY_MS, so a wider text covers more pixels in the same time: a
        // width of 1080 and a text of 200 give 1280 px in 6 s.
        val animator = ObjectAnimator.ofFloat(view, "translationX", width.toFloat(), -view.measuredWidth.toFloat())
        animator.duration = FLY_MS
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                flying.remove(view)
                removeView(view)
                drain()
            }
        })
        flying[view] = animator
        animator.start()
        postDelayed({ drain() }, GAP_MS)
    }

    companion object {
        private const val ROWS = 3
        private const val GAP_MS = 1500L
        private const val FLY_MS = 6000L
    }
}
