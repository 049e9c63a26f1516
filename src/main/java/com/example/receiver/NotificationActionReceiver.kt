/*
 * Handles taps on notification action buttons and direct replies, off the main thread on an IO
 * coroutine kept alive by goAsync. It turns the action key or reply text into a status and records
 * it, along with the read flag, in the database. It reposts the notification at once, refreshes
 * the launcher badge, and sends the callback through WebhookDispatcher. It then stores the
 * returned ack and reposts the notification a second time.
 */
package com.example.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import com.example.data.db.AppDatabase
import com.example.notification.LauncherBadgeManager
import com.example.notification.PushNotificationManager
import com.example.service.CryptoManager
import com.example.service.WebhookDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // Without an id the broadcast is dropped before goAsync, so nothing is recorded or sent.
        val notificationId = intent.getStringExtra("extra_notification_id") ?: return
        val actionKey = intent.getStringExtra("extra_action_key") ?: "default_action"

        // goAsync lets the coroutine outlive onReceive; the matching finish call sits in the
        // finally block so it runs on every path.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = AppDatabase.getInstance(context)
                val dao = db.pushNotificationDao()
                val notif = dao.getNotificationById(notificationId)
                val notifManager = PushNotificationManager(context)

                // 1. Resolve Direct Reply text if present
                var replyText: String? = null
                // Only this action reads RemoteInput, so every other action leaves the reply
                // empty.
                if (action == "com.example.pushnova.ACTION_DIRECT_REPLY") {
                    val results = RemoteInput.getResultsFromIntent(intent)
                    replyText = results?.getCharSequence("key_remote_input_text")?.toString()
                }

                val safeReplyText = replyText ?: ""

                // 2. Map action to status
                val actionLower = actionKey.lowercase()
                // Branch order decides ties: any reply text wins, then reject words beat approve
                // words, so "cancel_approval" gives REJECTED. A key such as "snooze" matches
                // nothing and gives "ACTIONED:SNOOZE".
                val status = when {
                    safeReplyText.isNotEmpty() -> "REPLIED"
                    actionLower.contains("reject") || actionLower.contains("deny") || actionLower.contains("cancel") -> "REJECTED"
                    actionLower.contains("approv") || actionLower.contains("confirm") || actionLower.contains("accept") -> "APPROVED"
                    else -> "ACTIONED:${actionKey.uppercase()}"
                }

                // 3. Record locally in DAO
                dao.recordAction(
                    id = notificationId,
                    status = status,
                    action = actionKey,
                    ack = "",
                    reply = safeReplyText
                )
                try {
                    // A failed read mark is ignored so the repost and callback still happen.
                    dao.markRead(notificationId)
                } catch (_: Exception) {}

                // 4. Update existing notification right-away to updated state
                if (notif != null) {
                    // Reposted before the network call with an empty callbackAck, so the new
                    // status shows at once.
                    val updated = notif.copy(
                        status = status,
                        callbackAck = "",
                        executedAction = actionKey,
                        inputReply = safeReplyText
                    )
                    notifManager.postOrUpdateNotification(updated)
                }
                // Refreshed after the read mark, so the badge sees the updated read state.
                LauncherBadgeManager.refresh(context, dao)

                // 5. Dispatch Callback to backend with the device push token
                val finalCallbackUrl = notif?.callbackUrl ?: ""
                val ackStatus = WebhookDispatcher.executeCallback(
                    callbackUrl = finalCallbackUrl,
                    notificationId = notificationId,
                    actionKey = actionKey,
                    replyText = safeReplyText,
                    deviceToken = CryptoManager.devicePushToken
                )

                // 6. Update Ack status inside list & post final notification state
                dao.updateCallbackAck(notificationId, ackStatus)
                // The row is read again only if the first lookup found nothing.
                val finalNotif = notif ?: dao.getNotificationById(notificationId)
                if (finalNotif != null) {
                    val updated = finalNotif.copy(
                        status = status,
                        callbackAck = ackStatus,
                        executedAction = actionKey,
                        inputReply = safeReplyText
                    )
                    notifManager.postOrUpdateNotification(updated)
                }
            } catch (e: Exception) {
                // Any failure skips the remaining steps and is only printed.
                e.printStackTrace()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
