/*
 * Shows a withdraw-success dialog, four fifths of the screen wide and as tall as the screen below
 * the status bar. 200 ms after show, it flies eight red images toward an external anchorView,
 * pulses that anchor and counts an external amountView from fromAmount to toAmount. show sets
 * shown and posts startTask on the main handler. dismiss removes any still-pending startTask, so
 * dismissing within the delay skips the animations. bindViews fills redViews and picks the centre
 * image by type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.WindowUtils
import com.bytedance.sdk.commonsdk.biz.proguard.log.Logger
import com.elvolio.xianying.R
import com.elvolio.xianying.databinding.DialogWithdrawSuccessBinding
import java.math.BigDecimal

class WithdrawSuccessDialog(
  context: Context,
  val type: Int,
  private val tips: String,
  private val anchorView: View? = null,
  private val amountView: TextView? = null,
  private val fromAmount: Double = 0.0,
  private val toAmount: Double = 0.0
) : Dialog(context) {

  private val binding = DialogWithdrawSuccessBinding.inflate(LayoutInflater.from(context))
  /**
   * Set by show and never reset by dismiss, so isShown stays true after the dialog closes.
   */
  private var shown = false // 标记弹窗是否已显示
  private val startTask = Runnable {
    playRewardAnimation()
  }
  /**
   * Stays null until bindViews fills it with the eight red images. playRewardAnimation treats null
   * the same as an empty list.
   */
  private var redViews: MutableList<ImageView>? = null

  init {
    setupViews()
    window?.let {
      val params = it.attributes

      params.width = ScreenUtils.getScreenWidth(context) * 4 / 5
      // The cast means a Context that is not an Activity throws ClassCastException here. For
      // example, a 2400 px screen with an 80 px status bar gives a height of 2320 px.
      params.height = ScreenUtils.getScreenHeight(context) - WindowUtils.getStatusBarHeight(context as Activity)
      it.attributes = params
      it.setGravity(Gravity.CENTER)
      it.setBackgroundDrawableResource(android.R.color.transparent)
    }
  }

  /**
   * 销毁并清理资源
   */
  override fun dismiss() {
    super.dismiss()
    // 清除动画及 handler 回调
    MainHandler.getHandler().removeCallbacks(startTask)

    anchorView?.clearAnimation()
    redViews?.forEach { it.clearAnimation() }
  }

  /**
   * 执行缩放动画
   */
  private fun playScaleAnimation(view: View) {
    val animator = AnimatorSet().apply {
      // Seven keyframes make three shrinks to 60% and back within 1200 ms, starting 500 ms after
      // the call.
      playTogether(
        ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.6f, 1f, 0.6f, 1f, 0.6f, 1f),
        ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.6f, 1f, 0.6f, 1f, 0.6f, 1f)
      )
      duration = 1200
      addListener(EmptyAnimatorListener())
      startDelay = 500
    }
    animator.start()
  }

  fun isShown(): Boolean {
    return shown
  }

  private fun setupViews() {
    setContentView(binding.root)
    setCanceledOnTouchOutside(false)
    binding.d.setOnClickListener { dismiss() }
    binding.n.setOnClickListener { dismiss() }
    bindViews()
  }

  // 动画：从 currentView 飞到 targetView
  private fun flyToTarget(currentView: ImageView?, targetView: View, delay: Int) {
    currentView ?: return

    val targetLocation = IntArray(2)
    targetView.getLocationOnScreen(targetLocation)
    // Centre of the target on screen, as the dialog and the screen are two windows.
    val targetX = targetLocation[0] + targetView.width / 2
    val targetY = targetLocation[1] + targetView.height / 2

    val currentLocation = IntArray(2)
    currentView.getLocationOnScreen(currentLocation)
    val currentX = currentLocation[0]
    val currentY = currentLocation[1]

    // These offsets move the view's centre onto the target's centre. For example, a target centre
    // x of 500, a view left of 100 and a width of 60 give 500 - 100 - 30 = 370.
    val translateX = targetX - currentX - currentView.width / 2
    val translateY = targetY - currentY - currentView.height / 2

    val animator = AnimatorSet().apply {
      playTogether(
        ObjectAnimator.ofFloat(currentView, "translationX", translateX.toFloat()),
        ObjectAnimator.ofFloat(currentView, "translationY", translateY.toFloat()),
        ObjectAnimator.ofFloat(currentView, "scaleX", 1f, 0.3f),
        ObjectAnimator.ofFloat(currentView, "scaleY", 1f, 0.3f)
      )
      duration = 500
      // The view becomes visible when its flight starts and is set to GONE when it lands.
      addListener(VisibilityAnimatorListener(currentView))
      // playRewardAnimation passes index * 150, so the eighth image starts at 1050 ms.
      startDelay = delay.toLong()
    }
    animator.start()
  }

  // 设置 Red 图片
  private fun setRedImage(currentView: ImageView, drawableRes: Int) {
    currentView.setImageResource(drawableRes)
  }

  private fun bindViews() {
    redViews = mutableListOf()
    redViews?.run {
      add(binding.e)
      add(binding.f)
      add(binding.g)
      add(binding.h)
      add(binding.i)
      add(binding.j)
      add(binding.k)
      add(binding.l)
    }
    if (type == 1) {
      setRedImage(binding.b, R.mipmap.icon_withdraw_1_center)
    } else {
      setRedImage(binding.b, R.mipmap.icon_withdraw_2_center)
    }

    binding.p.text = tips
  }

  /**
   * 播放奖励动画
   */
  private fun playRewardAnimation() {
    // Without anchorView nothing plays, including the amount count.
    val anchorView = this.anchorView ?: return
    val redViews = redViews
    if (redViews.isNullOrEmpty()) return

    // 依次播放红包飞入动画
    redViews.forEachIndexed { index, currentView ->
      flyToTarget(currentView, anchorView, index * 150)
    }
    // 播放缩放动画
    playScaleAnimation(anchorView)

    // 金额滚动动画
    animateAmount(amountView, fromAmount, toAmount)
  }

  /**
   * 展示弹窗并在短暂延迟后执行入场动画
   */
  override fun show() {
    super.show()
    this.shown = true

    val mainHandler = MainHandler.getHandler()
    // The delay lets layout run before flyToTarget reads screen positions.
    mainHandler.postDelayed(startTask, 200)
  }


  // Animator 的辅助类
  class EmptyAnimatorListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      super.onAnimationEnd(animation)
    }
  }

  class VisibilityAnimatorListener(private val currentView: ImageView) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
      super.onAnimationStart(animation)
      currentView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
      super.onAnimationEnd(animation)
      currentView.visibility = View.GONE
    }
  }

  companion object {
    fun animateAmount(tv: TextView?, fromAmount: Double, toAmount: Double) {
      // Frames are computed as floats, and AmountEndListener then overwrites the last frame with
      // the Double toAmount.
      val amountAnimator = ValueAnimator.ofFloat(fromAmount.toFloat(), toAmount.toFloat())
      amountAnimator.duration = 1400 // 动画时间

      // The scale is the number of decimals in toAmount's Double text, so 12.5 gives 1 and 3.0
      // also gives 1. Each frame shows that many decimals.
      val bigDecimal = BigDecimal(toAmount.toString())
      val scale = bigDecimal.scale()

      Logger.d("WithdrawSuccessDialog", "scale=$scale")

      amountAnimator.addUpdateListener {
        updateAmountText(tv, scale, it)
      }
      // 动画结束时显示最终金额
      amountAnimator.addListener(AmountEndListener(tv, toAmount))
      amountAnimator.start()
    }

    private fun updateAmountText(amountView: TextView?, scale: Int, animation: ValueAnimator) {
      val animatedValue = animation.animatedValue as Float
      amountView?.let {
        // For example, scale 2 and an animated value of 1.2345 give "1.23元".
        it.text = String.format("%.${scale}f", animatedValue) + "元"
      }
    }

    class AmountEndListener(
      private val tv: TextView?,
      private val toAmount: Double
    ) : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        tv?.let {
          // Uses the Double's own text, so 3.0 shows as "3.0元", matching the decimals used during
          // the count.
          it.text = "$toAmount" + "元"
        }
      }
    }
  }
}
