package com.bytedance.sdk.commonsdk.biz.proguard.wheel

import android.animation.ValueAnimator
import android.widget.ImageView

/** Events of the lottery wheel (WheelSurfView). */
interface WheelRotateListener {
    /** The wheel stopped on sector [position], whose description is [des]. */
    fun onRotateFinish(position: Int, des: String)

    /** The centre "go" button was tapped. */
    fun onGoClick(goImg: ImageView)

    fun onAnimationUpdate(valueAnimator: ValueAnimator)
}
