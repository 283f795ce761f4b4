/*
 * Shows an 80 dp loading box whose text cycles through four dot counts while the dialog is
 * visible. show starts the animator and dismiss cancels it, so the infinite animation only runs
 * while the dialog is shown.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.elvolio.xianying.databinding.DialogNetLoadBinding

class NetLoadDialog(context: Context) : BaseDialog(context) {

    private var binding:DialogNetLoadBinding? = null
    private var loadingTexts: Array<String>? = null
    private var animator: ValueAnimator? = null

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews(context)
        window?.apply {
            val layoutParams = attributes
            layoutParams.width = ScreenUtils.dpToPx(context, 80F)
            attributes = layoutParams
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initViews(ctx:Context){

        this@NetLoadDialog.binding = DialogNetLoadBinding.inflate(LayoutInflater.from(ctx))

        setContentView(binding!!.root)
        // This array must hold four entries to match the index % 4 used in startAnimation.
        loadingTexts = arrayOf(
            "加载中",
            "加载中.",
            "加载中..",
            "加载中..."
        )
        setCanceledOnTouchOutside(false)
    }

    private fun startAnimation(){
        // Any earlier animator is cancelled first, so repeated show calls never leave two
        // animators writing the text.
        stopAnimation()
        animator = ValueAnimator.ofInt(0,4)
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.addUpdateListener {
            // Over the 1000 ms cycle the value runs from 0 to 4. The end value 4 wraps to entry 0
            // through % 4, so it cannot go out of bounds.
            val index = it.animatedValue as Int
            binding?.loadingText?.text = loadingTexts!![index % 4]
        }
        animator?.duration = 1000
        animator?.start()
    }

    override fun dismiss() {
        super.dismiss()
        // Without this, the infinitely repeating animator would keep updating the text after the
        // dialog closes.
        stopAnimation()
    }

    private fun stopAnimation(){
        if (animator != null) {
            animator?.cancel()
            animator = null
        }
    }

    override fun show() {
        super.show()
        startAnimation()
    }

}
