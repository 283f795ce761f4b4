package com.bytedance.sdk.commonsdk.biz.proguard.challenge

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * Tells an emulator from a phone by the build properties, optionally by the emulator files
 * ([EmulatorNativeCheck]) and by the sensors a phone has. The result reaches the listener on the
 * main thread.
 */
class EmulatorDetector private constructor(private val context: Context) {

    interface EmulatorDetectorListener {
        fun onEmulatorChecked(result: Boolean)
    }

    private var nativeCheck = true
    private var sensorCheck = false

    fun setNativeCheck(enabled: Boolean): EmulatorDetector = apply { nativeCheck = enabled }

    fun setSensorCheck(enabled: Boolean): EmulatorDetector = apply { sensorCheck = enabled }

    fun detect(listener: EmulatorDetectorListener) {
        val result = isEmulatorBuild() ||
            (nativeCheck && EmulatorNativeCheck.isNativeEmulator()) ||
            (sensorCheck && lacksSensors())
        Handler(Looper.getMainLooper()).post { listener.onEmulatorChecked(result) }
    }

    private fun isEmulatorBuild(): Boolean {
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        val hardware = Build.HARDWARE ?: ""
        val product = Build.PRODUCT ?: ""
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") ||
            model.contains("google_sdk") || model.contains("Emulator") ||
            model.contains("Android SDK built for") ||
            hardware.contains("goldfish") || hardware.contains("ranchu") ||
            product.contains("sdk_gphone") || product == "google_sdk" ||
            (Build.BRAND ?: "").startsWith("generic") && (Build.DEVICE ?: "").startsWith("generic")
    }

    /** A phone has an accelerometer and a light sensor; most emulators lack one of them. */
    private fun lacksSensors(): Boolean {
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return true
        return manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null ||
            manager.getDefaultSensor(Sensor.TYPE_LIGHT) == null
    }

    companion object {
        @JvmStatic
        fun initialize(context: Context?): EmulatorDetector? = context?.let { EmulatorDetector(it.applicationContext ?: it) }
    }
}
