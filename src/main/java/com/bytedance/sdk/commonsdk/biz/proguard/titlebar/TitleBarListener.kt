package com.bytedance.sdk.commonsdk.biz.proguard.titlebar

import com.elvolio.mylibrary.views.titltbar.TitleBar

/** A click on a [TitleBar]'s back button; nothing happens unless overridden. */
interface TitleBarListener {
    fun onBackClick(titleBar: TitleBar?) {}
}
