package com.elvolio.xianying.view.invitecode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.elvolio.xianying.R

/**
 * A code input shown as a row of boxes, one character each (attribute vcv_count, 6 by default).
 * Typing goes to a transparent field over the boxes; the listener hears of every change under both
 * of its names, as its callers check the length themselves (a deleted digit turns their button off).
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface InputCompleteListener {
        fun onInputComplete() {}

        fun onInputChanged() {}
    }

    private val count: Int
    private val boxes = LinearLayout(context)
    private val editText = EditText(context)
    private var listener: InputCompleteListener? = null

    /** The characters entered so far. */
    val inputContent: String
        get() = editText.text.toString()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView)
        count = a.getInt(R.styleable.VerificationCodeView_vcv_count, 6)
        a.recycle()
        val density = resources.displayMetrics.density
        boxes.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until count) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.textSize = 20f
            box.setTextColor(Color.BLACK)
            box.background = GradientDrawable().apply {
                setColor(Color.parseColor("#F5F5F5"))
                setStroke(density.toInt().coerceAtLeast(1), Color.parseColor("#FF6F00"))
                cornerRadius = 6 * density
            }
            val params = LinearLayout.LayoutParams(0, (44 * density).toInt(), 1f)
            params.marginStart = if (i == 0) 0 else (8 * density).toInt()
            boxes.addView(box, params)
        }
        addView(boxes, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.filters = arrayOf(InputFilter.LengthFilter(count))
        editText.setBackgroundColor(Color.TRANSPARENT)
        editText.setTextColor(Color.TRANSPARENT)
        editText.isCursorVisible = false
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                for (i in 0 until count) {
                    (boxes.getChildAt(i) as TextView).text = if (i < text.length) text[i].toString() else ""
                }
                listener?.onInputChanged()
                listener?.onInputComplete()
            }
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener?) {
        this.listener = listener
    }

    /** Fills the boxes with [text] (cut to the box count), as if it had been typed. */
    fun setOutText(text: String) {
        editText.setText(text.take(count))
        editText.setSelection(editText.length())
    }
}
