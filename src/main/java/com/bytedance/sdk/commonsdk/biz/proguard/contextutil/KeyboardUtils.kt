/*
 * Shows or hides the soft keyboard for a view, through the InputMethodManager of the view's
 * context.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.contextutil

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    @JvmStatic
    fun showSoftInput(view: View) {
        // The view takes focus first, because the input method serves the focused view.
        view.requestFocus()
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        imm(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun imm(view: View) = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
