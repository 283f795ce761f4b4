/*
 * Prize-wheel dialog: the companion show fetches the prize list and opens the dialog only when
 * that list is non-empty. The wheel gets one sector per list item, with spaced titles, alternating
 * colors and an icon where the item has a withdrawal amount. Tapping go asks
 * ChallengeApi.getLottery for the result, keeps it in selectedLottery, and spins the wheel to that
 * item's sector. When rotation finishes, the same selectedLottery is passed to the callback, and
 * if it carries a message a TaskTipDialog appears two seconds later.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ClickUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.wheel.WheelRotateListener
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.base.BaseDialog
import com.bytedance.sdk.commonsdk.biz.proguard.challenge2.ChallengeApi
import com.elvolio.mylibrary.views.wheelsruflibrary.view.WheelSurfView
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.LotteryBean
import com.elvolio.xianying.bean.LotteryItemBean
import com.elvolio.xianying.databinding.DialogLotteryBinding

/**
 * 幸运抽奖弹框
 */
class LotteryDialog(mContext: Context, val lotteryList: List<LotteryItemBean>, val callback: (LotteryBean) -> Unit) : BaseDialog(mContext) {
    val hostContext = mContext
    /**
     * Null until getLottery returns a result; onRotateFinish reads it, so a finished spin with no
     * stored result reports nothing.
     */
    private var selectedLottery:LotteryBean? = null
    /**
     * Inflated from the dialog's own context, while hostContext, the constructor argument, is used
     * for the banner, the bitmaps and the child dialogs.
     */
    private val binding = DialogLotteryBinding.inflate(LayoutInflater.from(context))
    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initViews()

        window?.apply {
            attributes = attributes.also {
                it.width = ScreenUtils.getScreenWidth(context)
                it.height = ScreenUtils.getScreenHeight(context)
            }
            setGravity(Gravity.TOP)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun initViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)

        // 设置关闭按钮点击事件
        binding.ivClose.setOnClickListener { onCancelClick(it) }


        // 初始化 Wheel
        initWheel()

        // 加载 Banner
        loadBanner(hostContext, binding.bannerContainer)
    }

    /**
     * 初始化 Wheel
     */
    private fun initWheel() {
        // 标题的每个字符之间插入空格
        val titles = lotteryList.map { lotteryItemBean ->
            var string = ""
            // Puts a space after every character, e.g. "ABC" builds "A B C " and dropLast trims it
            // to "A B C"; an empty title stays empty.
            for (i in lotteryItemBean.title.indices) {
                string += (lotteryItemBean.title[i].toString() + " ")
            }
            string.dropLast(1)
        }.toTypedArray()

        // The first sector has its own color, then odd and even indices alternate; for four items
        // the pattern is first, odd, even, odd.
        val colors = lotteryList.mapIndexed { index, _ ->
            if (index == 0) {
                Color.parseColor("#fef9f7")
            } else {
                if (index % 2 != 0) {
                    Color.parseColor("#fbc6a9")
                } else {
                    Color.parseColor("#ffdecc")
                }
            }
        }.toTypedArray()



        // One entry per sector, indexed like lotteryList; a zero withdrawal_amount gives null (no
        // icon), otherwise the amount_bg drawable is decoded again for that sector.
        val icons = ArrayList<Bitmap?>()
        for (i in colors.indices) {
            if (lotteryList[i].withdrawal_amount == 0) {
                icons.add(null)
            } else {
                icons.add(BitmapFactory.decodeResource(hostContext.resources, R.drawable.amount_bg))
            }
        }
        val rotatedIcons = WheelSurfView.rotateBitmaps(icons)
        binding.wheelSurfView2.apply {
            setConfig(WheelSurfView.Builder()
                .setColors(colors)
                .setDescriptions(titles)
                .setIcons(rotatedIcons)
                .setType(1)
                .setTextColor(Color.parseColor("#FF6F00"))
                .setSectorCount(lotteryList.size)
                .build())

            setRotateListener(object : WheelRotateListener{
                override fun onRotateFinish(position: Int, des: String) {
                    // The callback below runs at once; the tip dialog is posted on the main
                    // handler with a 2000 ms delay, and only when the message is non-empty.
                    if (!TextUtils.isEmpty(selectedLottery?.lottery_message)){
                        MainHandler.getHandler().postDelayed({
                            TaskTipDialog(hostContext,
                                selectedLottery?.lottery_message!!,
                                buttonText = selectedLottery?.button_text?:"",
                                type = 9,
                                lotteryBean = selectedLottery).show()
                        },2000)
                    }
                    if (selectedLottery != null) {
                        callback(selectedLottery!!)
                    }
                }

                override fun onGoClick(goImg: ImageView) {
                    val loadingDialog = NetLoadDialog(hostContext)
                    loadingDialog.show()
                    // A null result only closes the loading dialog; a result whose id is not in
                    // lotteryList is stored, but startRotate is never called.
                    ChallengeApi.getLottery {
                        loadingDialog.dismiss()
                        if (it != null) {
                            selectedLottery = it
                            val bean = lotteryList.find { lotteryItemBean ->
                                lotteryItemBean.id == it.id
                            }

                            if (bean != null) {
                                // Stop position: index 0 maps to 1, and any other index maps to 1
                                // + size - index; with 8 items, index 3 gives 6 and index 7 gives
                                // 2.
                                val index = lotteryList.indexOf(bean)
                                // 根据中奖项下标计算转盘停止位置
                                startRotate(if (index != 0) 1 + (lotteryList.size - index) else 1)
                            }
                        }
                    }
                }

                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                }
            })
        }
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object {
        fun show(context: Context, callback: ((LotteryBean) -> Unit)?) {
            // Rapid repeated taps return before any request is made.
            if (ClickUtils.isFastClick()) {
                return
            }
            ChallengeApi.getLotteryList {
                if (!it.isNullOrEmpty()) {
                    // The wrapper callback updates UserManager's challenge and withdrawal state
                    // from the result before forwarding it to the optional caller callback.
                    LotteryDialog(context, it) { lotteryBean ->
                        UserManager.userChallenge = lotteryBean.user_challenge
                        UserManager.updateUserWithdrawal(lotteryBean.user_withdrawal)
                        callback?.invoke(lotteryBean)
                    }.show()
                }
            }
        }

    }
}
