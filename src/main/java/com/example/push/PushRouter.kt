package com.example.push

import android.content.Context
import android.util.Log
import com.example.fcm.FcmMessageProcessor
import com.example.fcm.FcmTokenRegistrar

/**
 * Global Push Dispatcher.
 *
 * Acts as the central point for initializing hardware pushes.
 * Routes message delivery based on the detected device vendor.
 */
object PushRouter {
    private const val TAG = "PushRouter"

    /**
     * Volatile so other threads see the value set by init. It stays LONG_POLL until init runs.
     */
    @Volatile
    var activeVendor: PushVendor = PushVendor.LONG_POLL
        private set

    /**
     * Initialize PushRouter, detect active push channel vendor, and boot system integrations.
     */
    fun init(context: Context) {
        // 1. Scan active vendor
        activeVendor = VendorDetector.detectVendor(context)
        Log.i(TAG, "Initialized. Active Push Vendor detected: ${activeVendor.displayNameZh} [${activeVendor.vendorCode}]")

        // 2. Start standard Firebase Registrar to sync tokens
        FcmTokenRegistrar.refreshToken(context)

        // 3. Setup routes based on detected device brand
        when (activeVendor) {
            // Every PushVendor constant has a branch here, so a new constant needs one.
            PushVendor.FCM -> {
                Log.d(TAG, "Google FCM is the active transport; real FCM token registration started.")
            }
            // Activation failures are only logged inside VendorBridge, and activeVendor keeps this
            // value.
            PushVendor.HUAWEI, PushVendor.HONOR,
            PushVendor.XIAOMI, PushVendor.OPPO,
            PushVendor.VIVO, PushVendor.MEIZU -> {
                // Activate native cloud push vendor integration channels
                VendorBridge.activate(context, activeVendor)
            }
            PushVendor.LONG_POLL -> {
                Log.i(TAG, "Using ultra-low power long polling engine fallback (no vendor push channel).")
            }
        }
    }

    /**
     * Processes incoming messages from FCM or dynamic Push SDK wrappers.
     */
    fun onMessageReceived(context: Context, data: Map<String, String>, sourceVendor: PushVendor) {
        // sourceVendor is used only for this log. Every payload goes to the same processor.
        Log.i(TAG, "Received push payload from [${sourceVendor.vendorCode}], size: ${data.size}")

        // Dispatch to FcmMessageProcessor for handling
        FcmMessageProcessor.process(context, data)
    }
}
