package com.example.push

import android.content.Context
import android.util.Log

/**
 * Vendor Push Initialization Bridge.
 *
 * Activates device hardware push channels via dynamic reflection.
 * - The vendor push SDKs are not part of this module, so the bridge classes are
 *   loaded by name using Reflection.
 * - If a vendor AAR is placed into `app/libs/vendor/<vendor>/` and the app is rebuilt, its bridge is used.
 * - If it is not bundled in the current build, a warning is logged and the push falls back to FCM or long-polling without crashing.
 */
object VendorBridge {
    private const val TAG = "VendorBridge"

    // Standardized Reflected Bridge Class mappings
    private val BRIDGE_CLASSES = mapOf(
        PushVendor.HUAWEI.vendorCode to "com.example.push.vendor.huawei.HuaweiPushBridge",
        PushVendor.HONOR.vendorCode to "com.example.push.vendor.honor.HonorPushBridge",
        PushVendor.XIAOMI.vendorCode to "com.example.push.vendor.xiaomi.XiaomiPushBridge",
        PushVendor.OPPO.vendorCode to "com.example.push.vendor.oppo.OppoPushBridge",
        PushVendor.VIVO.vendorCode to "com.example.push.vendor.vivo.VivoPushBridge",
        PushVendor.MEIZU.vendorCode to "com.example.push.vendor.meizu.MeizuPushBridge"
    )

    /**
     * Dynamically initializes the registered vendor push channel provider.
     */
    fun activate(context: Context, vendor: PushVendor) {
        // Vendors with no mapping, such as FCM or LONG_POLL, return silently without logging.
        val className = BRIDGE_CLASSES[vendor.vendorCode] ?: return
        try {
            // Loading runs the bridge's static initialiser. An error thrown there lands in the
            // Throwable branch.
            val clazz = Class.forName(className)
            // The bridge is expected to expose a static `register(Context)` that drives the
            // vendor SDK. It is invoked reflectively so this module compiles even when the
            // vendor AAR was not bundled.
            val register = clazz.getMethod("register", Context::class.java)
            // The null receiver works only for a static method. An instance method throws
            // NullPointerException here, also caught below.
            register.invoke(null, context)
            Log.i(TAG, "Vendor bridge [${vendor.vendorCode}] registered OK")
        } catch (ce: ClassNotFoundException) {
            Log.w(TAG, "Vendor SDK [${vendor.vendorCode}] not bundled. Put the official AAR into " +
                "app/libs/vendor/${vendor.vendorCode}/ and rebuild to enable this channel. " +
                "Falling back to FCM/long-poll.")
        } catch (t: Throwable) {
            // Errors inside register arrive wrapped in InvocationTargetException, whose message is
            // usually null. The log then shows "null".
            Log.w(TAG, "Vendor bridge [${vendor.vendorCode}] failed: ${t.message}")
        }
    }
}
