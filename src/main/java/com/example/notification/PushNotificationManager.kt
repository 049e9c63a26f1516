/*
 * Turns each stored PushNotification into a system notification in one high-importance channel.
 * postOrUpdateNotification builds the body text, priority, tap intent, optional progress bar and
 * up to three action buttons. It then posts under an int id derived from the notification id, so a
 * repeat post replaces the earlier one. The cancel methods reach the same slot through the same
 * derivation. Button and reply intents go to NotificationActionReceiver and carry the notification
 * id, action key and system id.
 */
package com.example.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.example.R
import com.example.data.model.PushNotification
import com.example.data.model.isActionPending
import com.example.receiver.NotificationActionReceiver
import com.example.util.AckSummary
import org.json.JSONArray

/**
 * 系统通知：每条 [PushNotification] 对应一条系统通知（以 id 派生通知号），重复投递时原位更新。
 * 待决策的通知带动作按钮（需要输入的动作走直接回复），由 [NotificationActionReceiver] 处理；
 * 点按通知打开应用并以 `focus_notification_id` 定位到该条。
 */
class PushNotificationManager(context: Context) {

    private val appContext = context.applicationContext
    private val manager = NotificationManagerCompat.from(appContext)

    fun createNotificationChannel() {
        // Channels exist only from API 26 (O); below that the channel id given to the builder has
        // no effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val channel = NotificationChannel(CHANNEL_ID, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        appContext.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    fun postOrUpdateNotification(n: PushNotification) {
        // Creating a channel whose id already exists keeps the user's settings for it, so this can
        // run before every post.
        createNotificationChannel()
        val sysId = systemIdOf(n)
        // 已处理的通知附上决策结果与回执状态
        val text = buildList {
            // Lines are joined with newlines after blank ones are filtered out, so an empty
            // message with a verdict yields just the verdict line and no leading blank line.
            add(n.message)
            if (n.executedAction.isNotBlank()) {
                add(AckSummary.verdictLine(n.status, n.executedAction, n.inputReply))
                AckSummary.deliveryLine(n.callbackAck)?.let { add(it) }
            }
        }.filter { it.isNotBlank() }.joinToString("\n")
        val builder = NotificationCompat.Builder(appContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_pushnova)
            .setContentTitle(n.title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setWhen(n.timestamp)
            .setShowWhen(true)
            .setPriority(if (n.priority == "EMERGENCY" || n.priority == "HIGH") NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
        // When the package has no launch activity the notification is posted without a tap intent.
        contentIntent(n, sysId)?.let { builder.setContentIntent(it) }
        // A progress bar is shown only for ONGOING items with non-negative progress, and values
        // above 100 are capped (140 shows full). The notification stays non-dismissable only while
        // its status is RUNNING.
        if (n.type == "ONGOING" && n.progress >= 0) {
            builder.setProgress(100, n.progress.coerceAtMost(100), false).setOngoing(n.status == "RUNNING")
        }
        // Buttons are attached only while an action is pending, so an update posted after the
        // decision carries none.
        if (n.isActionPending()) addActions(builder, n, sysId)
        // Posting without the notification permission throws SecurityException; the notification
        // is then logged and skipped instead of crashing the caller.
        try {
            manager.notify(sysId, builder.build())
        } catch (e: SecurityException) {
            Log.w(TAG, "Notification permission missing, not posted: ${e.message}")
        }
    }

    /**
     * Uses the same id derivation as posting, so it removes exactly the slot that notification
     * occupies.
     */
    fun cancelNotificationFor(n: PushNotification) = manager.cancel(systemIdOf(n))

    fun cancelNotificationsFor(list: List<PushNotification>) = list.forEach { cancelNotificationFor(it) }

    private fun contentIntent(n: PushNotification, sysId: Int): PendingIntent? {
        val launch = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: return null
        // The launched activity reads this extra to focus the tapped notification. SINGLE_TOP with
        // CLEAR_TOP reuses a running instance instead of stacking a new one.
        launch.putExtra(EXTRA_FOCUS_NOTIFICATION_ID, n.id)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The system id is the request code, so each notification gets its own PendingIntent, and
        // UPDATE_CURRENT refreshes that one's extras instead of sharing one intent across
        // notifications.
        return PendingIntent.getActivity(appContext, sysId, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** actionsJson 中的前 3 个动作：`{key, label, style, requiresInput, inputHint}`。 */
    private fun addActions(builder: NotificationCompat.Builder, n: PushNotification, sysId: Int) {
        // An unparsable actionsJson adds no buttons at all.
        val arr = runCatching { JSONArray(n.actionsJson) }.getOrNull() ?: return
        // Only the first three array entries are examined, and an entry skipped below still uses
        // up one of those three.
        for (i in 0 until minOf(arr.length(), 3)) {
            val a = arr.optJSONObject(i) ?: continue
            // Entries without a key are skipped, and a blank label falls back to the key.
            val key = a.optString("key").ifBlank { continue }
            val label = a.optString("label").ifBlank { key }
            // An entry needs typed input when requiresInput is true or its style is INPUT in any
            // letter case.
            val needsInput = a.optBoolean("requiresInput", false) || a.optString("style").equals("INPUT", ignoreCase = true)
            val intent = Intent(appContext, NotificationActionReceiver::class.java)
                .setAction(if (needsInput) ACTION_DIRECT_REPLY else ACTION_BUTTON)
                .putExtra(EXTRA_NOTIFICATION_ID, n.id)
                .putExtra(EXTRA_ACTION_KEY, key)
                .putExtra(EXTRA_SYS_NOTIF_ID, sysId)
            // 直接回复需要可变 PendingIntent，系统才能填入输入内容
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                (if (needsInput) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE)
            // The request code mixes notification id and action key. Two buttons of the same kind
            // would otherwise resolve to one PendingIntent, and the last button's extras would
            // overwrite the others'.
            val pending = PendingIntent.getBroadcast(appContext, "${n.id}#$key".hashCode(), intent, flags)
            val action = NotificationCompat.Action.Builder(0, label, pending)
            if (needsInput) {
                // The reply field shows inputHint, or the button label when the hint is blank. The
                // typed text comes back under KEY_REMOTE_INPUT_TEXT.
                action.addRemoteInput(RemoteInput.Builder(KEY_REMOTE_INPUT_TEXT).setLabel(a.optString("inputHint").ifBlank { label }).build())
            }
            builder.addAction(action.build())
        }
    }

    companion object {
        private const val TAG = "PushNotificationManager"
        private const val CHANNEL_ID = "pushnova_alerts"
        private const val ACTION_BUTTON = "com.example.pushnova.ACTION_NOTIFICATION_BUTTON"
        private const val ACTION_DIRECT_REPLY = "com.example.pushnova.ACTION_DIRECT_REPLY"
        private const val EXTRA_NOTIFICATION_ID = "extra_notification_id"
        private const val EXTRA_ACTION_KEY = "extra_action_key"
        private const val EXTRA_SYS_NOTIF_ID = "extra_sys_notif_id"
        private const val KEY_REMOTE_INPUT_TEXT = "key_remote_input_text"
        private const val EXTRA_FOCUS_NOTIFICATION_ID = "focus_notification_id"

        /**
         * String hash of the id; posting and cancelling both rely on this single derivation to
         * agree.
         */
        private fun systemIdOf(n: PushNotification): Int = n.id.hashCode()
    }
}
