package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.fcm.FcmTokenRegistrar
import com.example.notification.NotificationIngestor
import com.example.service.CryptoManager
import com.example.service.GatewaySyncManager
import com.example.service.WebhookDispatcher
import com.example.util.AckSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var dao: PushNotificationDao

    private lateinit var _customServerUrl: MutableStateFlow<String>

    private lateinit var _pullSuccessCount: MutableStateFlow<Int>

    lateinit var _toastMessage: MutableStateFlow<String?>

    /**
     * Treats the error as a device-limit error only if its message contains "403" and the text
     * from the first '{' onward is JSON whose status is "device_limit_exceeded". Any JSON parse
     * failure yields null.
     */
    private fun parseDeviceLimitError(error: Throwable): DeviceLimitInfo? {
        val msg = error.message ?: return null
        if (!msg.contains("403")) return null

        val jsonStart = msg.indexOf('{')
        if (jsonStart < 0) return null

        return try {
            val json = JSONObject(msg.substring(jsonStart))
            if (json.optString("status") != "device_limit_exceeded") return null

            val currentCount = json.optInt("current_count", 0)
            val maxDevices = json.optInt("max_devices", 0)
            val isPro = json.optBoolean("is_pro", false)
            val rawUrl = json.optString("upgrade_url", "")
            val upgradeUrl = resolveUpgradeUrl(rawUrl)

            DeviceLimitInfo(
                currentCount = currentCount,
                maxDevices = maxDevices,
                isPro = isPro,
                upgradeUrl = upgradeUrl
            )
        } catch (e: Exception) {
            null
        }
    }

    /** Makes the upgrade URL absolute against the gateway's scheme and host if it arrived as a relative path. */
    private fun resolveUpgradeUrl(raw: String): String {
        val trimmed = raw.trim()
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed
        }
        // Relative upgrade paths resolve against the gateway's scheme and authority only, so a
        // gateway path such as "/v1/" is dropped. If parsing fails or the scheme is missing, the
        // whole trimmed gateway string is used as the base.
        var customGatewayBase = _customServerUrl.value.trim().trimEnd('/')
        // Keep only the scheme and authority of the gateway URL when it can be parsed
        try {
            val uri = Uri.parse(customGatewayBase)
            if (uri.scheme != null && uri.authority != null) {
                customGatewayBase = "${uri.scheme}://${uri.authority}"
            }
        } catch (e: Exception) {
        }
        // An empty raw value resolves to the base plus "/".
        val path = if (!trimmed.startsWith("/")) "/$trimmed" else trimmed
        return customGatewayBase + path
    }

    private fun persistDeviceLimitInfo(info: DeviceLimitInfo) {
        try {
            val prefs = getApplication<Application>().getSharedPreferences("pushnova_quota", Context.MODE_PRIVATE)
            prefs.edit()
                .putInt("device_current", info.currentCount)
                .putInt("device_max", info.maxDevices)
                .putBoolean("device_is_pro", info.isPro)
                .putString("device_upgrade_url", info.upgradeUrl)
                .apply()
        } catch (e: Exception) {
        }
    }

    private fun loadPersistedDeviceLimitInfo(): DeviceLimitInfo? {
        return try {
            val prefs = getApplication<Application>().getSharedPreferences("pushnova_quota", Context.MODE_PRIVATE)
            val maxDevices = prefs.getInt("device_max", 0)
            // A max of zero means nothing usable was stored, including an explicitly saved zero.
            if (maxDevices <= 0) return null

            DeviceLimitInfo(
                currentCount = prefs.getInt("device_current", 0),
                maxDevices = maxDevices,
                isPro = prefs.getBoolean("device_is_pro", false),
                upgradeUrl = prefs.getString("device_upgrade_url", "") ?: ""
            )
        } catch (e: Exception) {
            null
        }
    }

    private lateinit var _lastPollTimestamp: MutableStateFlow<Long>

    private lateinit var _gatewaySyncStatus: MutableStateFlow<String>

    private suspend fun syncWithGatewayInternal(): Int {
        val gatewayUrl = _customServerUrl.value
        val deviceToken = CryptoManager.getDevicePushToken()
        val result = GatewaySyncManager.pullNotifications(gatewayUrl, deviceToken)
        // Set before the result is checked, so failed polls also count as the last poll time.
        _lastPollTimestamp.value = System.currentTimeMillis()
        
        if (result.isFailure) {
            _gatewaySyncStatus.value = "OFFLINE"
            result.exceptionOrNull()?.let { error ->
                parseDeviceLimitError(error)?.let { onDeviceLimit(it) }
            }
            // A failed sync reports zero added and skips the device refresh, the FCM retry and the
            // ack.
            return 0
        }
        val notifications = result.getOrNull() ?: emptyList()
        _gatewaySyncStatus.value = "LISTENING" // Successfully polled gateway
        
        // Refresh this device's info after every successful sync
        refreshDeviceSelfInfo()

        // Retry any pending FCM token registration.
        FcmTokenRegistrar.retryIfPending(getApplication())
        
        // The device refresh and FCM retry above still run when the pull returns nothing.
        if (notifications.isEmpty()) return 0
        
        var addedCount = 0
        val processedIds = mutableListOf<String>()
        // Only notifications the ingestor accepted (non-null result) are acked. Rejected ones are
        // left unacknowledged on the gateway.
        notifications.forEach { n ->
            if (processIncomingNotification(n) != null) {
                addedCount++
                processedIds.add(n.id)
            }
        }

        if (processedIds.isNotEmpty()) {
            GatewaySyncManager.ackPulledNotifications(gatewayUrl, deviceToken, processedIds)
        }

        _pullSuccessCount.value += addedCount
        return addedCount
    }

    private suspend fun processIncomingNotification(incoming: PushNotification): PushNotification? {
        val result = NotificationIngestor.ingest(
            context = getApplication(),
            dao = dao,
            notification = incoming,
            isAutomationCheckEnabled = !isCurrentlyMuted()
        )
        result?.let {
            val s = getCurrentStrings()
            // Each accepted notification overwrites the previous toast, so only the last title of
            // a batch stays visible.
            _toastMessage.value = s.toastReceivedCurlNotif(it.title)
        }
        return result
    }

    fun executeNotificationAction(notification: PushNotification, actionKey: String, inputReply: String = "") {
        // Determine status based on keyword
        val keyword = actionKey.lowercase()
        // Any non-empty reply wins over the action key. Otherwise a substring match decides, so
        // "force_abort" counts as REJECTED and every unmatched key becomes APPROVED.
        val status = if (inputReply.isNotEmpty()) {
            "REPLIED"
        } else {
            when {
                keyword.contains("reject") || keyword.contains("deny") || keyword.contains("abort") -> "REJECTED"
                else -> "APPROVED"
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Record Action in local DB, then mark it as read
            try {
                // Database failures are swallowed, and the webhook is still dispatched afterwards.
                dao.recordAction(
                    id = notification.id,
                    status = status,
                    actionKey = actionKey,
                    ackDetails = "", // Will update ACK details after webhook executes
                    reply = inputReply
                )

                dao.markRead(notification.id)
            } catch (e: Exception) {
            }

            // Sync launcher badge after decision recorded / read flag flipped.
            com.example.notification.LauncherBadgeManager.refresh(getApplication(), dao)

            // Run Webhook callback dispatch
            val callbackUrl = notification.callbackUrl
            val deviceToken = com.example.service.CryptoManager.getDevicePushToken()
            val ackDetails = WebhookDispatcher.executeCallback(
                callbackUrl = callbackUrl,
                notificationId = notification.id,
                actionKey = actionKey,
                inputReply = inputReply,
                devicePushToken = deviceToken,
                gatewayUrl = _customServerUrl.value
            )

            // Update local record with the callback report
            try {
                dao.updateCallbackAck(notification.id, ackDetails)
            } catch (e: Exception) {
            }

            notification.copy(
                status = status,
                callbackAck = ackDetails,
                actionKey = actionKey,
                inputReply = inputReply
            )

            // Post toast feedback
            val isSuccess = AckSummary.isSuccess(ackDetails)
            val cleanAck = if (isSuccess) {
                ""
            } else {
                // Strip the structured JSON block that might bloat the toast
                val withoutJson = ackDetails.replace(Regex("\\{.*\\}"), "").trim()
                // If stripping leaves nothing, the raw ack is shown instead. Either way it is
                // capped at 50 characters.
                if (withoutJson.isNotBlank()) withoutJson.take(50) else ackDetails.take(50)
            }
            _toastMessage.value = if (isSuccess) {
                getCurrentStrings().toastActionSuccess(actionKey, cleanAck)
            } else {
                getCurrentStrings().toastActionFailure(actionKey, cleanAck)
            }
        }
    }
}
