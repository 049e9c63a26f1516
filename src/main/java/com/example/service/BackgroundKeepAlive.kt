package com.example.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.util.Log

/**
 * Helpers for asking the user to exempt the app from battery optimizations so
 * background work keeps running.
 */
object BackgroundKeepAlive {
    private const val TAG = "BackgroundKeepAlive"
    /**
     * Every helper reads this file. Renaming it clears the stored "asked" flag for all users.
     */
    private const val PREFS = "pushnova_keepalive"

    fun isBatteryExemptionGranted(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return true // assume granted on devices that can't tell us
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Whether the user should be shown the battery exemption explainer.
     * True only when the OS exemption is NOT currently granted AND the user has
     * not already been asked or dismissed the explainer.
     */
    fun needsBatteryExemption(context: Context): Boolean {
        // A granted exemption always wins; the stored flag only matters while it is not granted.
        if (isBatteryExemptionGranted(context)) return false
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Both dismissing the explainer and requestBatteryExemptionOnce set this key, so either
        // one hides the explainer.
        return !prefs.getBoolean("battery_exemption_asked", false)
    }

    /**
     * The user dismissed the explainer. Record it so we stop auto-prompting.
     */
    fun markExplainerDismissed(context: Context) {
        // Failures are swallowed silently; the explainer may then be offered again.
        try {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean("battery_exemption_asked", true).apply()
            Log.i(TAG, "Battery exemption explainer dismissed by user; will not auto-ask again.")
        } catch (ignored: Throwable) {}
    }

    /**
     * Explicitly open the system battery-optimization exemption flow, regardless
     * of whether the user was asked before. No-op when already granted.
     */
    fun requestBatteryExemptionFromSettings(context: Context) {
        try {
            if (isBatteryExemptionGranted(context)) {
                Log.i(TAG, "Battery optimization exemption already granted.")
                return
            }
            // This path never reads or writes the "asked" flag.
            launchExemptionIntent(context)
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to request battery exemption from settings: ${t.message}")
        }
    }

    /**
     * Ask for the battery-optimization exemption at most once. The request is
     * remembered before launching, so later calls do nothing. No-op when
     * already granted.
     */
    fun requestBatteryExemptionOnce(context: Context) {
        try {
            if (isBatteryExemptionGranted(context)) {
                Log.i(TAG, "Battery optimization exemption already granted.")
                return
            }
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val asked = prefs.getBoolean("battery_exemption_asked", false)
            if (asked) {
                Log.i(TAG, "Battery exemption already requested before; not asking again.")
                return
            }
            // The flag is stored before launching, so a launch that fails still counts as asked.
            // apply() writes asynchronously.
            prefs.edit().putBoolean("battery_exemption_asked", true).apply()
            launchExemptionIntent(context)
        } catch (t: Throwable) {
            Log.w(TAG, "Failed to request battery exemption: ${t.message}")
        }
    }

    /**
     * Single source of truth for launching the OS battery-optimization exemption
     * flow. Prefers ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS (the system
     * dialog); falls back to the battery-optimization list activity when the
     * dialog Intent throws.
     */
    private fun launchExemptionIntent(context: Context) {
        // The package: URI targets this app. NEW_TASK lets a non-Activity context start the
        // activity.
        val requestIntent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(requestIntent)
            Log.i(TAG, "Requested battery optimization exemption via system dialog.")
        } catch (e: Exception) {
            Log.w(TAG, "Exemption dialog unavailable (${e.message}); opening battery settings list.")
            // The list screen makes the user find the app themselves. If this also throws, the
            // caller's catch logs it.
            val fallback = Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(fallback)
        }
    }
}
