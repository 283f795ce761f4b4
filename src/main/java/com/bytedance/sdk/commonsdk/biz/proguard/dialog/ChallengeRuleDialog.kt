package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.elvolio.xianying.R

/**
 * 挑战规则：the rule text of the challenge list (`rule_desc`), fetched when the dialog opens.
 * The callback runs when the dialog is dismissed.
 */
class ChallengeRuleDialog(context: Context, private val callback: () -> Unit) : Dialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_challenge_info, null)
        setContentView(view)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        view.findViewById<TextView>(R.id.tv_title)?.setText(R.string.challenge_rule_title)
        view.findViewById<TextView>(R.id.btn_close)?.setOnClickListener { dismiss() }
        setOnDismissListener { callback() }
        ChallengeApi.getChallengeTaskList { bean ->
            if (bean != null) view.findViewById<TextView>(R.id.tv_content)?.text = Html.fromHtml(bean.rule_desc)
        }
    }
}
