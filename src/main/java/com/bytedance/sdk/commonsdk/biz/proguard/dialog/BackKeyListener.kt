package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Consumes the back key so the dialog cannot be closed with it.
 */
class BackKeyListener : DialogInterface.OnKeyListener {
    /**
     * Returns true for the back key on both down and up, consuming it. Other keys fall through to
     * default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
