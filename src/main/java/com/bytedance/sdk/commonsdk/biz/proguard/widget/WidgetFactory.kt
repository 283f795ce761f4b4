package com.bytedance.sdk.commonsdk.biz.proguard.widget

import android.content.Context
import android.os.Bundle
import com.bytedance.sdk.commonsdk.biz.proguard.bus.EventBus
import com.bytedance.sdk.commonsdk.biz.proguard.event.DpStartEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/** Builds the content SDKs' feed widgets, and starts the older short-video SDK. */
object WidgetFactory {

    /** The drama feed; the app passes no extra arguments ([args] is null). */
    fun createWidget(
        adCodeId: String,
        adListener: IDJXAdListener?,
        listener: IDJXDrawListener?,
        args: Bundle?
    ): IDJXWidget = DJXSdk.factory().createDraw(
        DJXWidgetDrawParams.obtain().adCodeId(adCodeId).listener(listener).adListener(adListener)
    )

    fun isDpStarted(): Boolean = DPSdk.isStartSuccess()

    /** The short-video feed. */
    fun createDpDraw(params: DPWidgetDrawParams): IDPWidget = DPSdk.factory().createDraw(params)

    /** Starts the short-video SDK; its end is posted as a [DpStartEvent]. */
    fun startDp(context: Context) {
        DPSdk.init(context)
        DPSdk.start { success, _ -> EventBus.getInstance().post(DpStartEvent(success)) }
    }
}
