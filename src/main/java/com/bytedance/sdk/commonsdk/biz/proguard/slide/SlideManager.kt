package com.bytedance.sdk.commonsdk.biz.proguard.slide

import com.elvolio.mylibrary.views.slide.SlideLayout

/** Keeps at most one row of a list slid open: opening or touching another row closes it. */
class SlideManager {

    private var openLayout: SlideLayout? = null

    fun onIntercept(layout: SlideLayout) {
        if (openLayout != null && openLayout !== layout) {
            openLayout?.close()
            openLayout = null
        }
    }

    fun onStateChanged(layout: SlideLayout, isOpen: Boolean) {
        if (isOpen) {
            if (openLayout !== layout) openLayout?.close()
            openLayout = layout
        } else if (openLayout === layout) {
            openLayout = null
        }
    }
}
