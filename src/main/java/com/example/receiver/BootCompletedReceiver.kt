/*
 * Restarts PushForegroundService when the receiver gets a broadcast. On Android 14 and later,
 * boot-style actions are only logged and skipped. Any other action still leads to a start attempt,
 * and a refused start is caught and logged.
 */
package com.example.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.example.service.PushForegroundService

class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is ignored entirely.
        val action = intent.action ?: return
        // Both conditions must hold to skip. For example, a boot action on API 33 falls through
        // and starts the service.
        if (isBootLikeAction(action) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 起 BOOT_COMPLETED 不再允许直接拉起 dataSync FGS，
            // 这里只留一条诊断日志。
            Log.w(
                TAG,
                "Skipping FGS start after $action: Android 14+ forbids dataSync foreground " +
                    "services from BOOT_COMPLETED. Background delivery now relies on FCM " +
                    "until the app is opened.",
            )
            return
        }

        Log.i(TAG, "Received $action; restarting background delivery service.")
        try {
            val serviceIntent = Intent(context, PushForegroundService::class.java)
            // startForegroundService exists only from API 26, so older versions fall back to
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (exception: Exception) {
            // The platform may refuse the start; log it and carry on.
            Log.w(TAG, "Platform refused to start PushForegroundService after $action: ${exception.message}")
        }
    }

    /**
     * Matching is exact string equality. The QUICKBOOT_POWERON literal is not an Intent constant
     * and is compared exactly as written.
     */
    private fun isBootLikeAction(action: String): Boolean =
        when (action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_LOCKED_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            -> true

            else -> false
        }

    companion object {
        private const val TAG = "BootCompletedReceiver"
    }
}
