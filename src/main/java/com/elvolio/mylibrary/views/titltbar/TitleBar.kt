package com.elvolio.mylibrary.views.titltbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.commonsdk.biz.proguard.titlebar.TitleBarListener
import com.elvolio.xianying.R

/**
 * A screen's top bar: a back button on the left and the title (attribute tb_title) in the middle.
 * A click on back goes to the [TitleBarListener].
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val backView = TextView(context)
    val titleView = TextView(context)
    private var listener: TitleBarListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        titleView.text = a.getString(R.styleable.TitleBar_tb_title)
        a.recycle()
        val pad = (12 * resources.displayMetrics.density).toInt()
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        backView.text = "‹ 返回"
        for (view in arrayOf(backView, titleView)) {
            view.setTextColor(Color.BLACK)
            view.setPadding(pad, pad, pad, pad)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        backView.setOnClickListener { listener?.onBackClick(this) }
    }

    fun setOnTitleBarListener(listener: TitleBarListener?) {
        this.listener = listener
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
