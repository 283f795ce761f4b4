/*
 * Shows a poster image that arrives as a Base64 string in a centered dialog with close and save
 * buttons. fetchAndShow requests "/user/share/image" behind a loading dialog, reads the "data"
 * field of the JSON body, and opens the dialog only when that field is non-empty. Saving decodes
 * the string again and hands the bitmap to ImageSaver.checkPermissionAndSave.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.challenge.ImageSaver
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils
import com.bytedance.sdk.commonsdk.biz.proguard.network.HttpClient
import com.bytedance.sdk.commonsdk.biz.proguard.network.ResultCallback
import com.elvolio.xianying.databinding.DialogFriendPosterBinding
import org.json.JSONObject

class SharePosterDialog(mContext: Context, imageBase64Str: String) : Dialog(mContext) {
    lateinit var mContext: Context
    lateinit var imageBase64: String

    override fun show() {
        super.show()
    }

    /**
     * The bytes are decoded with Base64.DEFAULT and turned into a bitmap on every call. Nothing is
     * cached, so showing the poster and saving it decode twice.
     */
    fun decodeImage(base64: String): Bitmap {
        val decode = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decode, 0, decode.size)
    }

    lateinit var binding: DialogFriendPosterBinding
    override fun dismiss() {
        super.dismiss()
    }

    init {
        // Both lateinit fields are set before setupViews, because bindContent reads imageBase64.
        this.mContext = mContext
        imageBase64 = imageBase64Str
        binding = DialogFriendPosterBinding.inflate(LayoutInflater.from(mContext))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
        window?.let {
            val attributes = it.attributes
            attributes.width = ScreenUtils.getScreenWidth(mContext) * 4/5
            window?.attributes = attributes
            window?.setGravity(Gravity.CENTER)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    fun setupViews() {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.btnClose.setOnClickListener(::onCloseClick)
        bindContent()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun bindContent() {
        // An empty string skips decoding and leaves ivPoster with whatever the layout defines.
        if(!TextUtils.isEmpty(imageBase64)){
            binding.ivPoster.setImageBitmap(decodeImage(imageBase64))
        }
        binding.btnSave.setOnClickListener(::onSaveClick)
    }

    private fun onSaveClick(view: View) {
        // The string is decoded afresh on every save click.
        ImageSaver.checkPermissionAndSave(mContext,decodeImage(imageBase64))
    }

    companion object {
        fun fetchAndShow(context: Context){
            val loadDialog = NetLoadDialog(context)
            loadDialog.show()
            HttpClient.getInstance().request(String::class.java,"/user/share/image",object : ResultCallback<String>() {

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                    // On failure the loader closes and no dialog is shown.
                    loadDialog.dismiss()
                }

                override fun onSuccess(code: Int, message: String?, t: String?, extra: String?) {
                    super.onSuccess(code, message, t, extra)
                    loadDialog.dismiss()
                    // Only code 0 with a non-empty body goes on to parsing. The JSONObject
                    // constructor or getString throws JSONException if the body is malformed or
                    // has no "data" key.
                    if(code == 0 && !TextUtils.isEmpty(t)){
                        val data = JSONObject(t).getString("data");
                        if(!TextUtils.isEmpty(data)){
                            SharePosterDialog(context,data).show()
                        }
                    }
                }
            })
        }
    }
}
