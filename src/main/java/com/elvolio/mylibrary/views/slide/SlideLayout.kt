package com.elvolio.mylibrary.views.slide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

/**
 * A list row that slides left to show a menu. The first child is the row's content and fills the
 * width; the second child (the menu, e.g. a delete button) lies to its right and shows as the row
 * slides. A drag past half the menu's width opens it on release, less closes it.
 */
class SlideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    interface OnStateChangeListener {
        /** A touch begins on this row; true keeps the touch from the row. */
        fun onIntercept(layout: SlideLayout): Boolean

        fun onStateChanged(layout: SlideLayout, isOpen: Boolean)
    }

    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: OnStateChangeListener? = null
    private var opened = false
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var blocked = false

    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(1).measuredWidth else 0

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    fun isOpen(): Boolean = opened

    fun close() = setOpen(false, true)

    /** Opens or closes the menu, sliding when [animate] is true; the listener hears of a change. */
    fun setOpen(open: Boolean, animate: Boolean) {
        val target = if (open) menuWidth else 0
        scroller.forceFinished(true)
        if (animate) {
            scroller.startScroll(scrollX, 0, target - scrollX, 0, 250)
            postInvalidateOnAnimation()
        } else {
            scrollTo(target, 0)
        }
        if (opened != open) {
            opened = open
            listener?.onStateChanged(this, open)
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0)
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(content.measuredWidth, widthMeasureSpec)
        val height = content.measuredHeight
        if (childCount > 1) {
            measureChild(getChildAt(1), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        getChildAt(0)?.layout(0, 0, width, getChildAt(0).measuredHeight)
        if (childCount > 1) {
            val menu = getChildAt(1)
            menu.layout(width, 0, width + menu.measuredWidth, menu.measuredHeight)
        }
        if (opened && scroller.isFinished) scrollTo(menuWidth, 0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                blocked = listener?.onIntercept(this) ?: false
                return blocked
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (blocked) return true
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                val x = (scrollX + (lastX - ev.x)).toInt().coerceIn(0, menuWidth)
                scrollTo(x, 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) setOpen(scrollX > menuWidth / 2, true) else if (ev.actionMasked == MotionEvent.ACTION_UP) performClick()
                dragging = false
            }
        }
        return true
    }
}
