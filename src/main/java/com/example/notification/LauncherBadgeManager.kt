/*
 * Pushes the unread count to the home-screen badge. refresh reads the count from the DAO and hands
 * it to apply. apply always sends the generic badge broadcast, and when the active push vendor is
 * one of the two checked it also calls that launcher's badge provider. Each channel fails on its
 * own: a failure is logged and ignored, so one channel failing never blocks the other.
 */
package com.example.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.example.data.db.PushNotificationDao
import com.example.push.PushRouter
import com.example.push.PushVendor

/**
 * 桌面角标：显示未读通知数。通用角标广播（三星 / LG / Sony 等桌面），华为、荣耀桌面走其角标 provider。
 */
object LauncherBadgeManager {
    private const val TAG = "LauncherBadgeManager"

    suspend fun refresh(context: Context, dao: PushNotificationDao) {
        apply(context, dao.getUnreadCount())
    }

    fun apply(context: Context, count: Int) {
        val appContext = context.applicationContext
        val pkg = appContext.packageName
        // Without a launch activity there is no class name to badge, so nothing is sent on either
        // channel.
        val launcher = appContext.packageManager.getLaunchIntentForPackage(pkg)?.component?.className ?: return
        // Negative counts are clamped before sending, e.g. -3 is sent as 0.
        val badge = count.coerceAtLeast(0)
        runCatching {
            appContext.sendBroadcast(
                Intent("android.intent.action.BADGE_COUNT_UPDATE")
                    .putExtra("badge_count", badge)
                    .putExtra("badge_count_package_name", pkg)
                    .putExtra("badge_count_class_name", launcher)
            )
        }.onFailure { Log.d(TAG, "Badge broadcast failed: ${it.message}") }
        if (PushRouter.activeVendor == PushVendor.HUAWEI || PushRouter.activeVendor == PushVendor.HONOR) {
            runCatching {
                val extras = Bundle().apply {
                    putString("package", pkg)
                    putString("class", launcher)
                    putInt("badgenumber", badge)
                }
                appContext.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras)
            }.onFailure { Log.d(TAG, "Huawei badge update failed: ${it.message}") }
        }
    }
}
