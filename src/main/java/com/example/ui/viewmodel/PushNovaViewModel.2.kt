package com.example.ui.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.AppDatabase
import com.example.data.db.SenderProfileUpdater
import com.example.data.model.EscalationRule
import com.example.data.model.PushNotification
import com.example.data.model.SenderProfile
import com.example.notification.PushNotificationManager
import com.example.service.BackgroundKeepAlive
import com.example.service.GatewayAuthStore
import com.example.service.GatewaySyncManager
import com.example.service.PushForegroundService
import com.example.util.AppLanguage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    private var lastDeviceInfoRefreshAt = 0L

    private val TAG = "PushNovaViewModel"

    private val database = AppDatabase.getInstance(application)
    private val dao = database.pushNotificationDao()
    private val senderProfileDao = database.senderProfileDao()
    private val senderProfileUpdater = SenderProfileUpdater(senderProfileDao)

    private val notifManager = PushNotificationManager(application)

    // All notifications from the database, shared while the UI is subscribed.
    val allNotifications: StateFlow<List<PushNotification>> = dao.getAllNotifications()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The full list of every notification shown in the UI. This is intentionally
     * identical to [allNotifications].
     */
    val notifications: StateFlow<List<PushNotification>> = allNotifications

    // One row per distinct sender, observed from the database.
    val senderRows: StateFlow<List<com.example.data.model.SenderRow>> =
        dao.observeSenderRows()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Unread count from the database.
    val unreadCount: StateFlow<Int> = dao.observeUnreadCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // Count of items still pending action.
    val pendingActionCount: StateFlow<Int> = dao.observePendingCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // List of items that require action.
    val actionRequired: StateFlow<List<PushNotification>> = dao.observeActionRequired()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // The newest unread notification, or null.
    val newestUnread: StateFlow<PushNotification?> = dao.observeNewestUnread()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Any exception yields null, the same as a missing row, so callers cannot tell a database
     * error from "not found".
     */
    suspend fun findNotification(id: String): PushNotification? =
        try {
            dao.getNotificationById(id)
        } catch (e: Exception) {
            null
        }

    /**
     * As with findNotification, a failure and "no unread notification" both come back as null.
     */
    suspend fun findNewestUnread(): PushNotification? =
        try {
            dao.getNewestUnread()
        } catch (e: Exception) {
            null
        }

    /**
     * WhileSubscribed(5000) keeps the query running for 5 seconds after the last collector leaves,
     * so a configuration change does not restart it. Until the first emission, collectors see an
     * empty list.
     */
    val senderProfiles: StateFlow<List<SenderProfile>> = senderProfileDao.observeAll()
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())

    // Group tags aggregated from the database, each assigned a color by group name.
    val groupTags: StateFlow<List<com.example.data.model.GroupTagRow>> = dao.observeGroupTagSource()
        .map { rows ->
            rows.map { src ->
                com.example.data.model.GroupTagRow(
                    name = src.name,
                    messageCount = src.messageCount,
                    lastMessageAt = src.lastMessageAt,
                    color = com.example.util.GroupColor.colorFor(src.name)
                )
            }
        }
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * flatMapLatest cancels the previous query's flow whenever the query changes, so results from
     * an older query never overwrite newer ones.
     */
    val searchResults: StateFlow<List<PushNotification>> = _searchQuery
        .flatMapLatest { query ->
            dao.searchNotifications(query)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setSearchQuery(query: String) {
        // StateFlow ignores a value equal to the current one, so setting the same query again does
        // not re-run the search.
        _searchQuery.value = query
    }

    private val _stormWindowMinutes = MutableStateFlow(5)
    val stormWindowMinutes: StateFlow<Int> = _stormWindowMinutes.asStateFlow()

    // Snooze / mute end time
    private val _mutedUntilTimestamp = MutableStateFlow(0L)
    val mutedUntilTimestamp: StateFlow<Long> = _mutedUntilTimestamp.asStateFlow()

    // Custom Gateway Server Address
    private val _customServerUrl = MutableStateFlow<String>(GatewayAuthStore.getGatewayUrl())
    /**
     * The gateway URL is read from GatewayAuthStore once, when the view model is constructed.
     */
    val customServerUrl: StateFlow<String> = _customServerUrl.asStateFlow()

    // App language
    private val _appLanguage = MutableStateFlow(AppLanguage.ZH)
    val appLanguage: StateFlow<AppLanguage> = _appLanguage.asStateFlow()

    // Temporary onscreen status toast events for UI Toasts
    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * An equal message set twice in a row is not re-emitted. It must be cleared to null between
     * repeats to show again.
     */
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    // Gateway polling heartbeat state.
    private val _gatewayPollingActive = MutableStateFlow(true)
    val gatewayPollingActive: StateFlow<Boolean> = _gatewayPollingActive.asStateFlow()

    private val _lastPollTimestamp = MutableStateFlow(0L)
    val lastPollTimestamp: StateFlow<Long> = _lastPollTimestamp.asStateFlow()

    private val _pullSuccessCount = MutableStateFlow(0)
    val pullSuccessCount: StateFlow<Int> = _pullSuccessCount.asStateFlow()

    private val _gatewaySyncStatus = MutableStateFlow("LISTENING")
    val gatewaySyncStatus: StateFlow<String> = _gatewaySyncStatus.asStateFlow()

    // True while a manual refresh is in flight.
    private val _manualRefreshing = MutableStateFlow(false)
    val manualRefreshing: StateFlow<Boolean> = _manualRefreshing.asStateFlow()

    // Whether to show the battery-optimization explainer.
    private val _showBatteryExplainer = MutableStateFlow(false)
    val showBatteryExplainer: StateFlow<Boolean> = _showBatteryExplainer.asStateFlow()

    // Battery-exemption-granted state. Defaults to true until
    // refreshBatteryExemptionState() re-evaluates it.
    private val _batteryExemptionGranted = MutableStateFlow(true)
    val batteryExemptionGranted: StateFlow<Boolean> = _batteryExemptionGranted.asStateFlow()

    // One-shot device-limit / re-authorization signal from the gateway.
    private val _deviceLimitEvent = MutableStateFlow<DeviceLimitInfo?>(null)
    /**
     * This flow holds its value until it is reset. Because DeviceLimitInfo is a data class, a
     * second event with identical fields compares equal and is not delivered again.
     */
    val deviceLimitEvent: StateFlow<DeviceLimitInfo?> = _deviceLimitEvent.asStateFlow()

    // Last known device-limit state, restored from persisted storage on start.
    private val _lastKnownDeviceLimit = MutableStateFlow<DeviceLimitInfo?>(null)
    val lastKnownDeviceLimit: StateFlow<DeviceLimitInfo?> = _lastKnownDeviceLimit.asStateFlow()

    // Info about this device as known by the gateway, restored on start.
    private val _deviceSelfInfo = MutableStateFlow<GatewaySyncManager.DeviceSelfInfo?>(null)
    val deviceSelfInfo: StateFlow<GatewaySyncManager.DeviceSelfInfo?> = _deviceSelfInfo.asStateFlow()

    // One-shot notice that the device identity was reset.
    private val _identityResetNotice = MutableStateFlow<IdentityResetNotice?>(null)
    val identityResetNotice: StateFlow<IdentityResetNotice?> = _identityResetNotice.asStateFlow()

    // Push this device's E2EE public key to the gateway and check whether the
    // device identity was reset.
    init {
        // This block runs before the admin flows and escalationRules declared below are
        // initialized, so nothing called from here may read them.
        syncE2eePublicKeyToGateway()
        checkIdentityReset()
    }

    // Admin console state. The entry is hidden by default.
    private val _adminEntryVisible = MutableStateFlow(false)
    val adminEntryVisible: StateFlow<Boolean> = _adminEntryVisible.asStateFlow()
    /**
     * Admin status here only means a stored key is non-empty. It is read once at construction,
     * like the email and key below.
     */
    private val _isAdmin = MutableStateFlow(GatewayAuthStore.getAdminApiKey().isNotEmpty())
    val isAdmin: StateFlow<Boolean> = _isAdmin.asStateFlow()
    private val _adminEmail = MutableStateFlow<String>(GatewayAuthStore.getAdminEmail())
    val adminEmail: StateFlow<String> = _adminEmail.asStateFlow()
    private val _adminApiKey = MutableStateFlow<String>(GatewayAuthStore.getAdminApiKey())
    val adminApiKey: StateFlow<String> = _adminApiKey.asStateFlow()
    private val _adminError = MutableStateFlow<String?>(null)
    val adminError: StateFlow<String?> = _adminError.asStateFlow()
    private val _adminBusy = MutableStateFlow(false)
    val adminBusy: StateFlow<Boolean> = _adminBusy.asStateFlow()

    private val escalationRules: List<EscalationRule> = listOf(
        EscalationRule(
            "rule_1",
            "Critical Infrastructure Unread Escalation",
            "If HIGH or EMERGENCY alert is unacknowledged for > 3 min",
            3,
            "EMERGENCY",
            true,
            true
        ),
        EscalationRule(
            "rule_2",
            "Financial & Security Risk Escalation",
            "If HITL approval timeout reaches 50% without user tap",
            1,
            "HIGH",
            false,
            false
        )
    )

    /**
     * Kotlin runs initializers in declaration order, so this block runs only after every flow
     * above and escalationRules exist. The persisted device state is loaded after the service
     * start is attempted.
     */
    init {
        seedInitialDemoDataIfEmpty()
        sanitizeExistingData()
        pruneExpiredSeenIds()
        startTimeoutMonitor()
        startLauncherBadgeSync()
        validateStoredAdminKeySilently()

        // Start the push foreground service; a failure is only logged.
        val app = getApplication<Application>()
        val intent = Intent(app, PushForegroundService::class.java)
        // Newer Android releases can throw when a foreground service is started while the app is
        // in the background. Catching here keeps construction of the view model from failing.
        try {
            // From API 26 a background-started service must go through startForegroundService and
            // then call startForeground within a few seconds. Older releases only accept
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent)
            } else {
                app.startService(intent)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to start PushForegroundService: ${e.message}")
        }

        _lastKnownDeviceLimit.value = loadPersistedDeviceLimitInfo()
        _deviceSelfInfo.value = loadPersistedDeviceSelfInfo()
        // The exemption flag starts as true and is re-evaluated here. The explainer below is only
        // ever switched on in this block, never off.
        refreshBatteryExemptionState()
        if (BackgroundKeepAlive.needsBatteryExemption(app)) {
            _showBatteryExplainer.value = true
        }
    }

    /**
     * Data class equality compares both ids, so an identical notice set twice is not re-emitted by
     * the StateFlow.
     */
    data class IdentityResetNotice(
        val newDeviceId: String,
        val oldDeviceId: String
    )

    /** Device-limit / re-authorization details. */
    data class DeviceLimitInfo(
        val statusCode: Int,
        val limit: Int?,
        val currentCount: Int?,
        val message: String?,
        /** raw response excerpt for the fallback display when fields are absent */
        val detail: String
    )
}
