package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elvolio.xianying.R

/**
 * 邀请帮助：how an invite counts, shown from the task tab's help button, with the ways to invite:
 * the invited friends (and their share and poster), and entering the code of the one who invited you.
 */
class ChallengeHelpDialog(context: Context) : Dialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_challenge_info, null)
        setContentView(view)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<TextView>(R.id.tv_title)?.setText(R.string.challenge_help_title)
        view.findViewById<TextView>(R.id.tv_content)?.setText(R.string.challenge_help_text)
        view.findViewById<TextView>(R.id.btn_close)?.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.layout_invite)?.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.btn_invite)?.setOnClickListener {
            dismiss()
            InviteFriendDialog.fetchAndShow(context)
        }
        view.findViewById<TextView>(R.id.btn_invite_code)?.setOnClickListener {
            dismiss()
            InviteCodeDialog(context) { }.show()
        }
    }

    companion object {
        fun show(context: Context) = ChallengeHelpDialog(context).show()
    }
}
