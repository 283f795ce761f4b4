package com.elvolio.xianying.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog

/** Reads what the screen shows: the texts of the visible views of an activity and of its open dialogs. */
object ScreenText {

    fun of(activity: Activity?): List<String> {
        val texts = mutableListOf<String>()
        activity?.window?.decorView?.let { collect(it, texts) }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            dialog.window?.decorView?.let { collect(it, texts) }
        }
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
