package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.AppDatabase
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.notification.PushNotificationManager
import com.example.service.BackgroundKeepAlive
import com.example.service.CryptoManager
import com.example.service.GatewaySyncManager
import com.example.service.PushForegroundService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Main ViewModel for PushNova - Manages application state, Room interactions,
 * handles action callbacks and syncs with the gateway.
 */
class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG = "PushNovaViewModel"

    private val db = AppDatabase.getInstance(application)
    private val dao = db.pushNotificationDao()
    private val prefs = application.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
    private val notifManager = PushNotificationManager(application)

    // All messages (including non-pending ones)
    val allNotifications: StateFlow<List<PushNotification>> = dao.getAllNotifications()

    // Pending messages only
    val pendingNotifications = dao.getPendingNotifications()

    // App Language State ("ZH" or "EN") — initialized from the OS locale on first setup
    private val _currentLanguage = MutableStateFlow(prefs.getString("language", null) ?: defaultLanguageForLocale())
    val currentLanguage = _currentLanguage.asStateFlow()

    // Static typed String resolution
    val currentStrings: Strings
        get() = getStringsForLanguage(_currentLanguage.value)

    // Configured Gateway URL
    private val _customServerUrl = MutableStateFlow(prefs.getString("custom_server_url", "https://gateway.example") ?: "https://gateway.example")
    val customServerUrl = _customServerUrl.asStateFlow()

    // App-wide toasts / banners
    private val _toastMessage = MutableStateFlow<String?>(null)
    val toastMessage = _toastMessage.asStateFlow()

    // Local simulation panel visibility toggle
    private val _isSimulatorVisible = MutableStateFlow(prefs.getBoolean("is_test_panel_visible", false))
    val isSimulatorVisible = _isSimulatorVisible.asStateFlow()

    // Gateway polling status — default ON
    private val _gatewayPollingActive = MutableStateFlow(true)
    /**
     * This is not persisted, so every new ViewModel starts with polling on even if it was paused
     * before.
     */
    val gatewayPollingActive: StateFlow<Boolean> = _gatewayPollingActive.asStateFlow()

    // Gateway sync visual status
    private val _gatewaySyncStatus = MutableStateFlow<String>("IDLE")
    val gatewaySyncStatus = _gatewaySyncStatus.asStateFlow()

    // Manual pull-to-refresh in flight; drives the pull-to-refresh loading spinner.
    private val _manualRefreshing = MutableStateFlow(false)
    val manualRefreshing: StateFlow<Boolean> = _manualRefreshing.asStateFlow()

    // Battery exemption state
    private val _showBatteryExplainer = MutableStateFlow(BackgroundKeepAlive.shouldShowExplainerOnOpen(application))
    val showBatteryExplainer: StateFlow<Boolean> = _showBatteryExplainer.asStateFlow()

    private val _batteryExemptionGranted = MutableStateFlow(BackgroundKeepAlive.isBatteryExemptionGranted(application))
    val batteryExemptionGranted: StateFlow<Boolean> = _batteryExemptionGranted.asStateFlow()

    // One-shot event emitted when the device limit is reached; cleared by consumeDeviceLimitEvent().
    private val _deviceLimitEvent = MutableStateFlow<DeviceLimitInfo?>(null)
    val deviceLimitEvent: StateFlow<DeviceLimitInfo?> = _deviceLimitEvent.asStateFlow()

    // Last seen device-limit info, persisted to SharedPreferences so it
    // survives clearing the one-shot _deviceLimitEvent.
    private val _lastKnownDeviceLimit = MutableStateFlow<DeviceLimitInfo?>(loadPersistedDeviceLimitInfo())
    val lastKnownDeviceLimit: StateFlow<DeviceLimitInfo?> = _lastKnownDeviceLimit.asStateFlow()

    /**
     * Set only when a fetch succeeds.
     */
    private var lastDeviceInfoRefreshAt: Long = 0L

    // ── Device preferences (preview/sound) ─────────────────────────────────────

    private val _devicePreview = MutableStateFlow(prefs.getBoolean("device_preview", true))
    val devicePreview: StateFlow<Boolean> = _devicePreview.asStateFlow()

    private val _deviceSound = MutableStateFlow(prefs.getBoolean("device_sound", true))
    val deviceSound: StateFlow<Boolean> = _deviceSound.asStateFlow()

    // Server-confirmed device info (refreshed periodically)
    private val _deviceSelfInfo = MutableStateFlow(loadPersistedDeviceSelfInfo())
    val deviceSelfInfo: StateFlow<GatewaySyncManager.DeviceSelfInfo?> = _deviceSelfInfo.asStateFlow()

    init {
        // Create core notification channels
        notifManager.createNotificationChannel()

        // Start the foreground polling service.
        val appContext = application.applicationContext

        // One-shot battery exemption prompt.
        BackgroundKeepAlive.maybeRequestOnce(appContext)

        // Starting the service can throw, for example under background start limits. That failure
        // is logged so the ViewModel is still created.
        try {
            // From API 26 a service started this way must call startForeground soon after, or the
            // system stops the app.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                androidx.core.content.ContextCompat.startForegroundService(
                    appContext, Intent(appContext, PushForegroundService::class.java)
                )
            } else {
                appContext.startService(Intent(appContext, PushForegroundService::class.java))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to start PushForegroundService: ${e.message}")
        }

        startTimeoutMonitor()

        // Register with the gateway in the background. Failures just log; the polling path still works.
        viewModelScope.launch(Dispatchers.IO) {
            // The gateway is told about a China locale only when the app language is ZH.
            val ok = GatewaySyncManager.ensureRegistered(
                baseUrl = _customServerUrl.value,
                isChinaLocale = _currentLanguage.value == "ZH"
            )
            // A failed registration only logs here. Nothing retries it from this path.
            if (!ok) {
                Log.w(TAG, "Background registration failed — continuing in poll-only mode")
            }
        }

        // Fetch server-confirmed device info (group name, channels, plan)
        refreshDeviceSelfInfo(force = true)
    }

    // Once a second, expires pending messages whose timeout has passed.
    private fun startTimeoutMonitor() {
        // This runs for the life of viewModelScope. delay() is cancellable, so the loop stops when
        // the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                kotlinx.coroutines.delay(1_000)
                val now = System.currentTimeMillis()
                // A message is handled only while its status in this list is PENDING, so once the
                // recorded EXPIRED status is reflected here it is not expired again.
                val pendingList = allNotifications.value
                for (n in pendingList) {
                    // A timeoutTimestamp of 0 or less means no timeout. For example, a message
                    // with timeoutTimestamp 1_000_030_000 expires on the first tick where now is
                    // at least that value, up to about a second late.
                    if (n.status == "PENDING" && n.timeoutTimestamp > 0 && now >= n.timeoutTimestamp) {
                        // A blank default action is recorded as TIMEOUT_REJECT.
                        val action = n.defaultAction.ifBlank { "TIMEOUT_REJECT" }
                        val expiredStatus = "EXPIRED"
                        val expiredNote = "AUTO_TIMEOUT: Expired after ${n.timeoutSeconds}s -> Triggered '$action'"
                        val expiredReplyLabel = "Expired on Timeout"

                        dao.recordAction(
                            id = n.id,
                            status = expiredStatus,
                            action = action,
                            note = expiredNote,
                            replyLabel = expiredReplyLabel
                        )

                        // The shown notification is rebuilt from the in-memory copy with the
                        // expired fields, not re-read from the database.
                        notifManager.postOrUpdateNotification(
                            n.copy(status = expiredStatus, lastAction = action, lastNote = expiredNote)
                        )
                    }
                }
            }
        }
    }

    /**
     * Manually sync/pull all notifications from the custom relay server.
     */
    fun manualSyncWithGateway() {
        viewModelScope.launch(Dispatchers.IO) {
            _gatewaySyncStatus.value = "CONNECTING"
            _toastMessage.value = currentStrings.toastSyncingFromGateway

            val syncedCount = syncWithGatewayInternal()

            // A count of 0 shows the "synced, nothing new" toast rather than a success count.
            if (syncedCount > 0) {
                _toastMessage.value = currentStrings.toastSyncCountSuccess(syncedCount)
            } else {
                _toastMessage.value = currentStrings.toastGatewaySyncedEmpty
            }
        }
    }

    // ============ Pull-to-refresh ============

    /**
     * Pull-to-refresh entry point. Drains the server queue
     * and updates sync status.
     */
    fun pullRefreshFromGateway() {
        // Only the spinner flag is checked here, so a pull while one is already shown returns
        // without starting a second drain.
        if (_manualRefreshing.value) return
        viewModelScope.launch(Dispatchers.IO) {
            _manualRefreshing.value = true
            _gatewaySyncStatus.value = "CONNECTING"
            // Set only when the drain throws, so that a success leaves the status as the sync sets
            // it and shows no toast.
            var failed = false
            try {
                // Drain any queued messages from the gateway.
                syncWithGatewayInternal()
            } catch (e: Exception) {
                Log.w(TAG, "Pull-to-refresh sync failed", e)
                _gatewaySyncStatus.value = "OFFLINE"
                failed = true
            }
            // Release the pull-to-refresh spinner regardless of outcome.
            _manualRefreshing.value = false
            if (failed) {
                _toastMessage.value = currentStrings.toastRefreshFailed
            }
        }
    }

    /**
     * Toggle gateway polling manually.
     */
    fun toggleGatewayPolling(active: Boolean) {
        _gatewayPollingActive.value = active
        val appContext = getApplication<Application>()
        val serviceIntent = Intent(appContext, PushForegroundService::class.java)
        // Pausing stops the service outright. Turning polling back on starts it again, with the
        // same start rules as at init.
        if (!active) {
            appContext.stopService(serviceIntent)
            _gatewaySyncStatus.value = "PAUSED"
            _toastMessage.value = currentStrings.toastPollingPaused
            return
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                appContext.startForegroundService(serviceIntent)
            } else {
                appContext.startService(serviceIntent)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to restart PushForegroundService: ${e.message}")
        }
        _toastMessage.value = currentStrings.toastPollingActive
    }

    // ============ Battery exemption helpers ============

    fun acceptBatteryExplainer() {
        _showBatteryExplainer.value = false
        BackgroundKeepAlive.requestBatteryExemptionOnce(getApplication())
        // This reads the state straight after the request. A grant made later in the system dialog
        // shows only on a later call to refreshBatteryExemptionState.
        refreshBatteryExemptionState()
    }

    fun dismissBatteryExplainer() {
        _showBatteryExplainer.value = false
        BackgroundKeepAlive.markExplainerDismissed(getApplication())
    }

    fun retryBatteryExemption() {
        BackgroundKeepAlive.requestBatteryExemptionFromSettings(getApplication())
    }

    fun refreshBatteryExemptionState() {
        _batteryExemptionGranted.value = BackgroundKeepAlive.isBatteryExemptionGranted(getApplication())
    }

    // ============ Device limit handling ============

    fun consumeDeviceLimitEvent() {
        // Only the one-shot event is cleared, so lastKnownDeviceLimit keeps the last info.
        _deviceLimitEvent.value = null
    }

    /**
     * The event drives a one-time prompt. The last-known copy and the stored prefs keep the same
     * info after the event is consumed and across restarts.
     */
    private fun onDeviceLimit(info: DeviceLimitInfo) {
        _deviceLimitEvent.value = info
        _lastKnownDeviceLimit.value = info
        persistDeviceLimitInfo(info)
        android.util.Log.i(TAG, "Device limit reached: ${info.currentCount}/${info.maxDevices} (pro=${info.isPro})")
    }

    // ============ Server-confirmed device info ============

    /**
     * Fetch server-confirmed device info (group name, channels, plan).
     * Unless forced, skipped while the last refresh is younger than [GATEWAY_LIST_TTL_MS].
     */
    fun refreshDeviceSelfInfo(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // lastDeviceInfoRefreshAt starts at 0, so the first call always passes. With the 300_000
        // ms TTL, a non-forced call 120 s after a successful refresh is skipped. The timestamp
        // moves only on success, so after a failure the next call tries again.
        if (!force && now - lastDeviceInfoRefreshAt < GATEWAY_LIST_TTL_MS) return

        // Skip if no device token yet
        if (CryptoManager.getDevicePushToken().isBlank()) return

        viewModelScope.launch(Dispatchers.IO) {
            val baseUrl = _customServerUrl.value
            // Read again inside the coroutine rather than reusing the value checked above.
            val pushToken = CryptoManager.getDevicePushToken()
            GatewaySyncManager.fetchDeviceSelfInfo(baseUrl, pushToken).fold(
                onSuccess = { info ->
                    lastDeviceInfoRefreshAt = System.currentTimeMillis()
                    _deviceSelfInfo.value = info
                    persistDeviceSelfInfo(info)
                    android.util.Log.d(TAG, "Device self info refreshed: group=${info.groupName}, channels=${info.channels.size}")
                },
                onFailure = { /* silent — non-critical */ }
            )
        }
    }

    /** Persist device self-info to SharedPreferences. */
    private fun persistDeviceSelfInfo(info: GatewaySyncManager.DeviceSelfInfo) {
        // Any failure is swallowed. apply() writes asynchronously, so a read straight after may
        // still see the old values.
        try {
            val channelsJson = JSONArray().apply {
                info.channels.forEach { put(JSONObject().put("topic", it.topic).put("name", it.name)) }
            }.toString()
            val subscribedJson = JSONArray().apply {
                info.subscribedTopics.forEach { put(it) }
            }.toString()
            // This uses a separate preferences file from the main app preferences.
            getApplication<Application>().getSharedPreferences("pushnova_quota", Context.MODE_PRIVATE).edit()
                .putString("self_device_name", info.deviceName)
                .putString("self_device_model", info.deviceModel)
                .putString("self_group_name", info.groupName)
                .putString("self_channels", channelsJson)
                .putString("self_subscribed", subscribedJson)
                .putString("self_plan", info.plan)
                .putBoolean("self_is_pro", info.isPro)
                .putInt("self_current_devices", info.currentDevices)
                .putInt("self_max_devices", info.maxDevices)
                .apply()
        } catch (_: Exception) { /* best-effort */ }
    }

    /** Reconstruct device self-info from SharedPreferences; null if nothing was persisted. */
    private fun loadPersistedDeviceSelfInfo(): GatewaySyncManager.DeviceSelfInfo? {
        return try {
            val p = getApplication<Application>().getSharedPreferences("pushnova_quota", Context.MODE_PRIVATE)
            val groupName = p.getString("self_group_name", "") ?: ""
            // A blank group name together with no positive device maximum is treated as nothing
            // stored.
            if (groupName.isBlank() && p.getInt("self_max_devices", 0) <= 0) return null

            val channels = mutableListOf<GatewaySyncManager.DeviceChannelRef>()
            // Corrupt channel JSON leaves the list empty or partly filled, and the rest of the
            // info is still returned.
            try {
                val arr = JSONArray(p.getString("self_channels", "[]") ?: "[]")
                for (i in 0 until arr.length()) {
                    // Entries that are not JSON objects are skipped.
                    val obj = arr.optJSONObject(i) ?: continue
                    channels.add(GatewaySyncManager.DeviceChannelRef(
                        topic = obj.optString("topic"), name = obj.optString("name")
                    ))
                }
            } catch (_: Exception) {}
            val subscribed = mutableListOf<String>()
            try {
                val arr = JSONArray(p.getString("self_subscribed", "[]") ?: "[]")
                // Blank topics are dropped.
                for (i in 0 until arr.length()) { val t = arr.optString(i); if (t.isNotBlank()) subscribed.add(t) }
            } catch (_: Exception) {}

            GatewaySyncManager.DeviceSelfInfo(
                deviceName = p.getString("self_device_name", "") ?: "",
                deviceModel = p.getString("self_device_model", "") ?: "",
                groupName = groupName,
                channels = channels,
                subscribedTopics = subscribed,
                plan = p.getString("self_plan", "FREE")?.ifBlank { "FREE" } ?: "FREE",
                isPro = p.getBoolean("self_is_pro", false),
                currentDevices = p.getInt("self_current_devices", 0),
                maxDevices = p.getInt("self_max_devices", 0)
            )
        } catch (_: Exception) { null }
    }

    companion object {
        // Minimum interval between device self info fetches (5 min)
        private const val GATEWAY_LIST_TTL_MS = 300_000L
    }
}
