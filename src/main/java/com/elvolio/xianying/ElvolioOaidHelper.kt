package com.elvolio.xianying

import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bytedance.sdk.commonsdk.biz.proguard.storage.SpHelper

/**
 * Reads the device's OAID through the MSA SDK, with the certificate that the backend gave
 * (saved under sp_key_oaid_cert). [callback] gets the OAID, or "" when there is none; it is called
 * once for every [getDeviceIds].
 */
class ElvolioOaidHelper(private val callback: (String) -> Unit, private val libraryName: String) : IIdentifierListener {

    fun getDeviceIds(context: Context) {
        try {
            System.loadLibrary(libraryName)
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "no native library $libraryName", e)
        }
        MdidSdkHelper.InitCert(context, SpHelper.getString("sp_key_oaid_cert", ""))
        val code = MdidSdkHelper.InitSdk(context, false, this)
        // On a certificate error the SDK never calls back, so the answer is given here.
        if (code == MdidSdkHelper.INIT_ERROR_CERT_ERROR) {
            Log.w(TAG, "MSA init failed: $code")
            callback("")
        }
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        callback(supplier?.oaid ?: "")
    }

    private companion object {
        const val TAG = "ElvolioOaidHelper"
    }
}
