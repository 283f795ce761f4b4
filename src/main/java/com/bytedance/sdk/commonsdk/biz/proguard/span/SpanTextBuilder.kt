/*
 * Builds a SpannableStringBuilder by appending pieces and styling the most recent one. start marks
 * where the last piece begins, and span() covers start through the current end.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds styled text piece by piece: each style call applies to the piece appended last.
 */
class SpanTextBuilder private constructor() {
    private val text = SpannableStringBuilder()
    /**
     * This is 0 before any append, so a style call at that point covers the empty range 0..0.
     */
    private var start = 0

    fun append(piece: CharSequence?): SpanTextBuilder {
        start = text.length
        text.append(piece ?: "")
        return this
    }

    fun color(color: Int): SpanTextBuilder = span(ForegroundColorSpan(color))

    /**
     * dip = true makes the size read as dp, not pixels.
     */
    fun textSize(dp: Int): SpanTextBuilder = span(AbsoluteSizeSpan(dp, true))

    fun bold(): SpanTextBuilder = span(StyleSpan(Typeface.BOLD))

    /** Makes the last piece clickable; [textView] gets the movement method that delivers taps. */
    fun setClickSpan(textView: TextView?, clickSpan: ClickableSpan): SpanTextBuilder {
        textView?.movementMethod = LinkMovementMethod.getInstance()
        // The transparent highlight stops a tap from leaving a colored background on the span.
        textView?.highlightColor = Color.TRANSPARENT
        return span(clickSpan)
    }

    fun build(): SpannableStringBuilder = text

    private fun span(what: Any): SpanTextBuilder {
        // EXCLUSIVE_EXCLUSIVE keeps later text out of the span: append("ab").bold().append("c")
        // bolds only "ab". Several style calls on one piece stack.
        text.setSpan(what, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        @JvmStatic
        fun create(): SpanTextBuilder = SpanTextBuilder()
    }
}
