package com.example.notification

import android.content.Context
import android.util.Log
import com.example.data.db.AppDatabase
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId

/**
 * Notification ingestion layer.
 * 
 * Handles both new notification inserts and safe updates of existing notifications.
 * Prevents duplicate insertion and blocks status regression (e.g., COMPLETED -> a non-terminal status).
 */
object NotificationIngestor {
    private const val TAG = "NotificationIngestor"

    /**
     * Entries must stay uppercase, because isTerminal uppercases its input before the lookup.
     */
    val TERMINAL_STATUSES: Set<String> = setOf("APPROVED", "REJECTED", "REPLIED", "EXPIRED", "COMPLETED", "FAILED", "CANCELLED")

    /**
     * The check ignores case, so "completed" counts as terminal. The later status comparisons do
     * not ignore case: if the stored status is "COMPLETED" and "completed" arrives, that is not a
     * regression, and it is stored as a status change.
     */
    fun isTerminal(status: String): Boolean = TERMINAL_STATUSES.contains(status.uppercase())

    /**
     * Filters out garbage JSON strings like "undefined", "[]", "{}", "null" returning empty string.
     */
    fun cleanField(raw: String): String {
        val trimmed = raw.trim()
        return when {
            // Only exact matches after trimming are dropped. "\"\"" is a literal pair of quote
            // characters. " null " becomes "", but "NULL" and "[ ]" are kept as they are.
            trimmed == "undefined" || trimmed == "\"\"" || trimmed == "[]" || trimmed == "{}" || trimmed == "null" -> ""
            else -> trimmed
        }
    }

    /**
     * Ingests an incoming notification, performing a merge/update if it matches an existing record,
     * or inserting as a new record otherwise. Safely protects terminal status notifications from regressions.
     * 
     * @return The updated notification object if it was newly ingested or updated, or null if ignored as a duplicate/replay.
     */
    suspend fun ingest(
        context: Context,
        dao: PushNotificationDao,
        incoming: PushNotification,
        notifyIfChanged: Boolean = true
    ): PushNotification? {
        val notificationManager = PushNotificationManager(context)

        // 1. Try to find an existing notification by incoming ID
        val existingById = dao.getNotificationById(incoming.id)

        // 2. For ONGOING notifications with a group key, also look for a group key match
        val existingByGroup = if (incoming.type.equals("ONGOING", ignoreCase = true) && incoming.groupKey.isNotBlank()) {
            dao.getByGroupKey(incoming.groupKey)
        } else {
            null
        }

        // An ID match takes precedence over a group key match
        val existing = existingById ?: existingByGroup
        // A muted channel (its sender profile's mutedUntil after now) is stored and counted, but not posted.
        val senderMuted = (AppDatabase.getInstance(context).senderProfileDao().get((existing ?: incoming).senderKey)?.mutedUntil ?: 0L) > System.currentTimeMillis()

        if (existing != null) {
            // Clean incoming rich content fields (filter out undefined/empty values)
            val cleanKlineJson = cleanField(incoming.klineJson)
            // Cleaned incoming values fall back to the cleaned stored values, so placeholder
            // strings already saved are also cleared on the next update.
            val cleanTableJson = cleanField(incoming.tableJson)
            val cleanMetricsJson = cleanField(incoming.metricsJson)
            val cleanRichMarkdown = cleanField(incoming.richMarkdown)
            val cleanDiffJson = cleanField(incoming.diffJson)

            // ── Regression Guard ───────────────────────────────────────────────────────
            // If existing status is terminal, block the status from regressing back to in-progress statuses.
            val existingTerminal = isTerminal(existing.status)
            val incomingTerminal = isTerminal(incoming.status)
            // A blank incoming status is not terminal. Against a terminal record it is logged as a
            // regression, and the stored status is kept.
            val isRegressionAttempt = existingTerminal && !incomingTerminal

            if (isRegressionAttempt) {
                Log.d(TAG, "Suppressed regression attempt for id=${existing.id}: localStatus=${existing.status}, incomingStatus=${incoming.status}")
            }

            // A move from one terminal status to another, such as APPROVED to COMPLETED, is
            // allowed. Only a move from terminal to non-terminal is blocked.
            val finalStatus = when {
                isRegressionAttempt -> existing.status
                incoming.status.isNotBlank() -> incoming.status
                else -> existing.status
            }

            // ── Deduplication Guard ────────────────────────────────────────────────────
            // Check if any meaningful field changed
            val hasProgressChanged = incoming.progress >= 0 && incoming.progress != existing.progress
            val hasTitleChanged = incoming.title.isNotBlank() && incoming.title != existing.title
            val hasMessageChanged = incoming.message.isNotBlank() && incoming.message != existing.message
            val hasPriorityChanged = incoming.priority.isNotBlank() && incoming.priority != existing.priority
            val hasStatusChanged = finalStatus != existing.status

            // Only progress, title, message, priority and status count as changes here. A negative
            // progress means "not supplied". An incoming record that differs only in JSON content,
            // actions, fingerprint, storm count or timestamp returns null and is not stored.
            if (!hasProgressChanged && !hasTitleChanged && !hasMessageChanged && !hasPriorityChanged && !hasStatusChanged) {
                Log.d(TAG, "Duplicate / unchanged notification ignored: id=${existing.id}, status=${existing.status}")
                return null
            }

            // ── Update Properties ──────────────────────────────────────────────────────
            val updated = existing.copy(
                title = incoming.title.ifBlank { existing.title },
                message = incoming.message.ifBlank { existing.message },
                priority = incoming.priority.ifBlank { existing.priority },
                type = incoming.type.ifBlank { existing.type },
                status = finalStatus,
                progress = if (incoming.progress >= 0) incoming.progress else existing.progress,
                timestamp = incoming.timestamp, // Update timestamp to reflect recent activity
                actionsJson = if (incoming.actionsJson != "[]" && incoming.actionsJson.isNotBlank()) incoming.actionsJson else existing.actionsJson,
                metricsJson = cleanMetricsJson.ifBlank { cleanField(existing.metricsJson) },
                diffJson = cleanDiffJson.ifBlank { cleanField(existing.diffJson) },
                richMarkdown = cleanRichMarkdown.ifBlank { cleanField(existing.richMarkdown) },
                klineJson = cleanKlineJson.ifBlank { cleanField(existing.klineJson) },
                tableJson = cleanTableJson.ifBlank { cleanField(existing.tableJson) },
                // Additive fields from incoming
                fingerprint = incoming.fingerprint.ifBlank { existing.fingerprint },
                stormCount = if (incoming.stormCount > 1) incoming.stormCount else existing.stormCount,
                executedAction = if (existing.executedAction.isNotBlank()) existing.executedAction else incoming.executedAction,
                inputReply = if (existing.inputReply.isNotBlank()) existing.inputReply else incoming.inputReply,
                callbackAck = if (existing.callbackAck.isNotBlank()) existing.callbackAck else incoming.callbackAck
            )

            // The record keeps the existing id even when it was matched by group key. The incoming
            // id is then never marked as seen. executedAction, inputReply and callbackAck keep the
            // first non-blank value.
            dao.update(updated)
            
            if (notifyIfChanged && !senderMuted) {
                notificationManager.postOrUpdateNotification(updated)
            }
            // The badge is refreshed even when notifyIfChanged is false.
            LauncherBadgeManager.refresh(context, dao)
            Log.d(TAG, "Notification safely updated: id=${updated.id}, status=${updated.status}")
            return updated
        } else {
            // ── Tombstone Guard ───────────────────────────────────────────────────────
            // No active record exists. If the id was seen before, it was cleared or deleted
            // earlier -> suppress this redelivery. Otherwise it is a first arrival -> record
            // it as seen.
            if (dao.isNotificationIdSeen(incoming.id)) {
                Log.d(TAG, "Re-delivered already-seen notification suppressed (cleared/deleted earlier): id=${incoming.id}")
                return null
            }

            // ── New notification ───────────────────────────────────────────────────────
            val newNotification = incoming.copy(
                metricsJson = cleanField(incoming.metricsJson),
                diffJson = cleanField(incoming.diffJson),
                richMarkdown = cleanField(incoming.richMarkdown),
                klineJson = cleanField(incoming.klineJson),
                tableJson = cleanField(incoming.tableJson)
            )

            dao.insert(newNotification)
            // The id is marked as seen only after the insert. If the insert throws, the id stays
            // unseen and a redelivery can retry. Once the id is marked, any later arrival after
            // the row is removed is suppressed.
            dao.markNotificationIdSeen(SeenNotificationId(newNotification.id))
            
            if (notifyIfChanged && !senderMuted) {
                notificationManager.postOrUpdateNotification(newNotification)
            }
            LauncherBadgeManager.refresh(context, dao)
            Log.d(TAG, "New notification ingested: id=${newNotification.id}, title=${newNotification.title}, status=${newNotification.status}")
            return newNotification
        }
    }
}
