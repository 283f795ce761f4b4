/*
 * Bottom-anchored, full-width input dialog that sends a danmaku message for one drama episode at a
 * given video time. The init block inflates the layout, wires the listeners and then stretches the
 * window to screen width at the bottom. Sending starts from the keyboard's send action: the
 * trimmed text is checked for emptiness and passed to UserRequest.sendBarrage. The response's
 * status and code then decide whether sendCallback receives the text or a toast shows, and the
 * dialog closes after every response. An emoji picker appends emoji to the edit field and swaps
 * visibility with the soft keyboard.
 */
package com.elvolio.xianying.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.util.Consumer

import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.KeyboardUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.session.UserRequest
import com.elvolio.xianying.R
import com.elvolio.xianying.bean.SendBarrageBean
import com.elvolio.xianying.databinding.DialogBarrageInputBinding

/**
 * 输入弹窗
 */
class BarrageDialog(context: Context, val dramaId: Long,val episodeNum: Int,val videoTime:Int,val sendCallback:(String)->Unit) :
    Dialog(context, R.style.BaseBottomDialog) {
    /**
     * Property initializers and init blocks run in textual order, so this declaration must stay
     * above init, where initView already uses binding.
     */
    private val binding = DialogBarrageInputBinding.inflate(LayoutInflater.from(context))

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        // The attributes object is edited and then assigned back to the window, so the full screen
        // width takes effect alongside bottom gravity.
        window?.let {
            val lp = it.attributes
            lp.width = ScreenUtils.getScreenWidth(context)
            window?.setGravity(Gravity.BOTTOM)
            window?.attributes = lp
        }

    }

    override fun dismiss() {
        super.dismiss()
    }

    private fun initView() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        // Returning true after dismiss consumes the back key, so no default back handling runs as
        // well.
        setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else false
        })

        initListeners()

    }

    private fun sendBarrage(view: View,message:String) {
        // The caller trims first, so whitespace-only input also ends here with a toast and no
        // request.
        if(TextUtils.isEmpty(message)) {
            ToastUtils.show("请输入弹幕")
            return
        }
        UserRequest.sendBarrage(dramaId,0L,0,episodeNum,videoTime,message,object :
            ResultCallback<SendBarrageBean>() {
            override fun onResult(
                code: Int,
                msg: String?,
                error: String?,
                parse: SendBarrageBean?
            ) {
                super.onResult(code, msg, error, parse)
                // Status 15 or 30 wins even when code is nonzero; for example, code 0 with status
                // 20 gives neither a callback nor a toast.
                if(parse?.status == 15 || parse?.status == 30) {
                    sendCallback(message)
                }else if(code != 0 || parse?.status == 10) {
                    ToastUtils.show(msg)
                }
                // Runs for every outcome, including failures, so the typed text is discarded
                // whenever a response arrives.
                dismiss()
            }
        })
    }
    private fun initListeners() {
        binding.emojiPicker.setOnEmojiPickedListener(Consumer {
            binding.editContent.append(it.emoji)
        })
        binding.editContent.requestFocus()
        // Tapping back into the field closes the emoji picker.
        binding.editContent.setOnClickListener {
            hideEmojiPanel()
        }
        binding.editContent.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // A null text becomes an empty string, which sendBarrage then rejects.
                sendInput(binding.editContent,binding.editContent.text?.toString()?.trim()?:"")
                true
            } else {
                // 默认行为
                false
            }
        }
        binding.emojiButton.setOnClickListener {
            showEmojiPanel()
        }
    }

    private fun sendInput(view: View,content:String) {
        sendBarrage(view, content)
    }

    private fun hideEmojiPanel() {
        binding.emojiPicker.visibility = View.GONE
    }

    private fun showEmojiPanel() {
        // 隐藏系统键盘（如果已显示）
        hideKeyboard()

        // 显示表情面板
        binding.emojiPicker.visibility = View.VISIBLE

    }

    private fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(binding.editContent)
    }


    override fun show() {
        super.show()
    }

}
