/*
 * A text span that passes each click to the callback and draws the text in its own color with no
 * underline.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickSpan(
    var color: Int,
    var clickCallback: (View?) -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickCallback.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass applies the link color and an underline first, and the next two lines
        // override both.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = color
    }
}
