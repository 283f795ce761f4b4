/*
 * Saves a bitmap as a JPEG once the storage or media permission is held. checkPermissionAndSave
 * asks requestStoragePermission first. It then shows a progress dialog and writes the file on a
 * ThreadUtils worker through saveBitmapToGallery. Finally it posts back to the main handler to
 * close the dialog and toast the outcome. saveBitmapToGallery writes the file, then registers it
 * with MediaStore and sends a media-scan broadcast.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.MainHandler
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ThreadUtils
import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.NetLoadDialog
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    fun checkPermissionAndSave(context: Context, bmp: Bitmap) {
        // The context must be a FragmentActivity, because PermissionX is started from it.
        requestStoragePermission(context as FragmentActivity) { granted ->
            // Without the permission nothing is saved.
            if (!granted) return@requestStoragePermission
            // The dialog is shown on the calling thread and is only dismissed in the posted
            // runnable, so it stays up for the whole write.
            val progressDialog = NetLoadDialog(context)
            progressDialog.show()
            ThreadUtils.execute {
                val saved = saveBitmapToGallery(context, bmp)
                val handler = MainHandler.getHandler()
                // The dismissal and the toast run on the main thread, because the save itself ran
                // on the worker.
                handler.post {
                    progressDialog.dismiss()
                    ToastUtils.show(if (saved) "保存成功" else "保存失败")
                }
            }
        }
    }

    /**
     * Calls back with true at once when every needed permission is already held. Otherwise it asks
     * through PermissionX and forwards its all-granted flag. API 33 and up needs only
     * READ_MEDIA_IMAGES, while older versions need both external storage read and write.
     */
    fun requestStoragePermission(
        activity: FragmentActivity,
        callback: (Boolean) -> Unit
    ) {
        val permissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        var granted = true
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    activity, it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                granted = false
            }
        }
        if (granted){
            callback.invoke(true)
            return
        }

        PermissionX.init(activity)
            .permissions(permissions)
            .request { granted, grantedList, deniedList ->
                if (granted) {
                    callback.invoke(true)
                }else{
                    callback.invoke(false)
                }
            }
    }


    /**
     * This does blocking file I/O. checkPermissionAndSave calls it from a worker thread. Returns
     * false when the file could not be written.
     */
    fun saveBitmapToGallery(context: Context, bmp: Bitmap): Boolean {
        // On API 30 and up the app-specific external dir is used, and it can be null when storage
        // is unavailable. Older versions use a "elvolio" folder at the storage root.
        val appDir =
            if (Build.VERSION.SDK_INT >= 30) context.getExternalFilesDir(null) else File(
                Environment.getExternalStorageDirectory(), "elvolio"
            )
        if (appDir == null) {
            return false
        }
        // mkdir creates only the last folder level and its result is not checked, so a failed
        // creation shows up as the FileNotFoundException below.
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The file is named by the millisecond timestamp, so two saves in the same millisecond
        // write to the same file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            // use closes the stream even on the early return when compress fails, and that case
            // yields false.
            FileOutputStream(file).use { fos ->
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) return false
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        try {
            // A FileNotFoundException from the gallery insert is only logged, and the scan
            // broadcast below is still sent for the written file.
            MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // The broadcast asks the media scanner to index the written file.
        val filePath = file.absolutePath
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.setData(Uri.fromFile(File(filePath)))
        context.sendBroadcast(scanIntent)
        return true
    }
}
