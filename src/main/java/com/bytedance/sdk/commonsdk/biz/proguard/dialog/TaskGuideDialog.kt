/*
 * Shows a centered dialog at four fifths of the screen width with a caller-supplied title, a close
 * button and a detail button. Detail dismisses this dialog and opens the challenge dialog from
 * HomeFloatView with the current userChallenge. The chosen challenge is then stored back in
 * UserManager and a RefreshEvent is posted. Both buttons dismiss first, so only the follow-up
 * dialog stays open.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.event.RefreshEvent
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.elvolio.xianying.databinding.DialogTaskGuideBinding
import com.elvolio.xianying.view.HomeFloatView

class TaskGuideDialog(mContext: Context, private val title: String) :
    Dialog(mContext) {
    /**
     * Keeps the constructor context as a nullable field that shadows Dialog's context property,
     * which is why other code calls getContext() explicitly.
     */
    private val context: Context? = mContext
    private val binding = DialogTaskGuideBinding.inflate(LayoutInflater.from(getContext()))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        initWindow()
    }

    private fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.tvDetail.setOnClickListener(::onDetailClick)

        bindTitle()
    }

    private fun initWindow() {
        window?.run {
            val params = this.attributes
            // Integer math multiplies before dividing, so a 1080-pixel screen gives 864 and
            // precision is not lost to early truncation.
            params.width = ScreenUtils.getScreenWidth(this@TaskGuideDialog.getContext()) * 4 / 5
            this.attributes = params
            this.setGravity(Gravity.CENTER)
            this.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun bindTitle() {
        binding.tvTitle.text = title
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onDetailClick(view: View) {
        dismiss()
        // The challenge dialog opens with the nullable context field, so a null context skips it
        // quietly.
        context?.let {
            HomeFloatView.showChallengeDialog(
                it,
                UserManager.userChallenge,
                0
            ) { challenge ->
                UserManager.userChallenge = challenge
                // Posted after userChallenge is updated, so listeners that refresh see the new
                // challenge.
                EventBus.getInstance()
                    .post(RefreshEvent())
            }
        }
    }

    /**
     * These overrides only delegate, and the companion object is empty.
     */
    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    companion object {
    }
}
