package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId
import com.example.notification.LauncherBadgeManager
import com.example.notification.PushNotificationManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: PushNotificationDao
    private val notifManager: PushNotificationManager

    private val _toastMessage: MutableStateFlow<String?>

    fun deleteNotification(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The row is read before deleteById because cancelling needs the full object. If the
            // lookup fails, the row is still deleted but no posted notification is cancelled.
            val notif = try {
                dao.getNotificationById(id)
            } catch (e: Exception) {
                null
            }
            dao.markNotificationIdSeen(SeenNotificationId(notificationId = id))
            dao.deleteById(id)
            if (notif != null) {
                notifManager.cancelNotificationFor(notif)
            }
            // Refresh launcher icon badge
            LauncherBadgeManager.refresh(getApplication(), dao)
        }
    }

    fun clearAllNotifications() {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is read before clearAll so the posted notifications can still be cancelled.
            // If the read fails, every row is still cleared but nothing is cancelled.
            val all = try {
                dao.getAllList()
            } catch (e: Exception) {
                emptyList<PushNotification>()
            }
            dao.clearAll()
            notifManager.cancelNotificationsFor(all)
            // Refresh launcher icon badge
            LauncherBadgeManager.refresh(getApplication(), dao)
            _toastMessage.value = "All notifications cleared"
        }
    }

    /**
     * Simulates and posts a HITL (Human-in-the-Loop) high-priority AI Agent decision alert.
     */
    fun dispatchHitlDecisionAlert(
        title: String = "AI Agent: Production Schema Migration",
        message: String = "Agent 'DB-AutoOptimizer' proposed dropping unused indexes on table 'orders_v2'. Impact: 12ms query speedup, lock duration ~450ms.",
        timeoutSec: Int = 60,
        requiresOtpInput: Boolean = true
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The mute state is read once so the toast and the posting decision agree.
            val isMutedValue = isCurrentlyMuted()

            if (isMutedValue) {
                _toastMessage.value = "Notifications muted due to active rules. HITL alert logged quietly."
            }

            val hitlId = UUID.randomUUID().toString()
            val notif = PushNotification(
                id = hitlId,
                title = title,
                message = message,
                source = "AI Agent (Llama-3-8B)",
                priority = "HITL",
                type = "HITL",
                status = "PENDING",
                timestamp = System.currentTimeMillis(),
                actionTimeoutSeconds = timeoutSec,
                requiresOtpInput = requiresOtpInput,
                escalationLevel = 0
            )
            // A muted alert is still stored and counted in the badge; only posting is skipped.
            dao.insert(notif)

            if (!isMutedValue) {
                // Post initial alert
                notifManager.postOrUpdateNotification(notif)
            }

            // Trigger immediate badge updates
            LauncherBadgeManager.refresh(getApplication(), dao)
        }
    }

    /**
     * Simulation of ongoing build or task: inserts a [PushNotification] of ONGOING type when no
     * active one exists, otherwise advances the progress in-place under the same key.
     */
    fun dispatchOngoingBuildTask(groupKey: String = "deploy_api_cluster") {
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Check if there is already an active build running with this groupKey to prevent duplication
            val activeTask = dao.getByGroupKey(groupKey)
            
            // A COMPLETED or FAILED task counts as finished, so the next call starts a new task
            // with a fresh id under the same groupKey.
            if (activeTask != null && activeTask.status != "COMPLETED" && activeTask.status != "FAILED") {
                // Increment progress in-place
                val currentProgress = activeTask.progress
                // Progress moves 25 → 50 → 80 → 100 on successive calls: 25 falls in 0..29, 50 in
                // 30..69, and 80 or any other value at or above 70 ends at 100.
                val nextProgress = when (currentProgress) {
                    in 0 until 30 -> 50
                    in 30 until 70 -> 80
                    else -> 100
                }
                val nextStatus = if (nextProgress < 100) "RUNNING" else "COMPLETED"
                val msg = when (nextProgress) {
                    50 -> "Step 2/4: Building Docker container & pushing to private registry..."
                    80 -> "Step 3/4: Rolling out 6 pods across us-east cluster..."
                    else -> "Step 4/4: Health checks passed (100% healthy)! Deployment succeeded in 1m 42s."
                }
                
                // copy keeps the id, so the posted notification is updated in place instead of a
                // second one appearing.
                val updated = activeTask.copy(
                    message = msg,
                    progress = nextProgress,
                    status = nextStatus,
                    timestamp = now
                )
                // The row is written whether or not notifications are muted; muting only skips
                // posting.
                dao.update(updated)
                if (!isCurrentlyMuted()) {
                    notifManager.postOrUpdateNotification(updated)
                }
                _toastMessage.value = "Task updated in-place: $nextProgress% ($nextStatus)"
            } else {
                // Insert new task Record
                val buildId = UUID.randomUUID().toString()
                val newTask = PushNotification(
                    id = buildId,
                    groupKey = groupKey,
                    title = "CI/CD Deployment: API-Gateway v2.14.0",
                    message = "Step 1/4: Compiling binary and running unit test suite...",
                    source = "DevOps",
                    priority = "NORMAL",
                    type = "ONGOING",
                    status = "RUNNING",
                    timestamp = now,
                    progress = 25
                )
                dao.insert(newTask)
                if (!isCurrentlyMuted()) {
                    notifManager.postOrUpdateNotification(newTask)
                }
                _toastMessage.value = "Ongoing build started (In-place update initialized)"
            }
        }
    }
}
