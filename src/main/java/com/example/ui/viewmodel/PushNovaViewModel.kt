/*
 * The view model sits between the notification screens and the Room database, the gateway client,
 * the system notification manager and the launcher badge. It reads dao queries as StateFlows that
 * the UI collects: all notifications, sender rows, counts, group tallies and search results. It
 * also holds many MutableStateFlow flags for toasts, sync status, admin login, battery exemption
 * and device quota. The init block starts several independent jobs: key sync, demo seeding, data
 * cleanup, seen-id pruning, a one-second timeout loop, badge sync, admin key validation, the
 * foreground service and gateway registration. User actions launch coroutines on Dispatchers.IO;
 * each writes through the dao, cancels or reposts system notifications and refreshes the badge.
 * Gateway pulls go through syncWithGatewayInternal, which ingests each item, acks the ids it
 * accepted, and turns a 403 device-limit body into a DeviceLimitInfo that is persisted in the
 * "pushnova_quota" preferences.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.AppDatabase
import com.example.data.db.GroupChannel
import com.example.data.db.SenderProfileUpdater
import com.example.data.model.EscalationRule
import com.example.data.model.GroupTagRow
import com.example.data.model.PushNotification
import com.example.data.model.SeenNotificationId
import com.example.data.model.SenderProfile
import com.example.fcm.FcmTokenRegistrar
import com.example.notification.LauncherBadgeManager
import com.example.notification.NotificationIngestor
import com.example.notification.PushNotificationManager
import com.example.service.AdminApi
import com.example.service.BackgroundKeepAlive
import com.example.service.CryptoManager
import com.example.service.E2eeCrypto
import com.example.service.GatewayAuthStore
import com.example.service.GatewaySyncManager
import com.example.service.PushForegroundService
import com.example.service.WebhookDispatcher
import com.example.service.session
import com.example.util.AckSummary
import com.example.util.AppLanguage
import com.example.util.LocalizationManager
import com.example.util.Strings
import com.example.util.getStringsFor
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 2,592,000,000 ms is 30 × 24 × 3,600 × 1,000; pruneExpiredSeenIds subtracts it from the current
 * time to get the cutoff below which seen ids are dropped.
 */
private const val SEEN_ID_RETENTION_MS: Long = 2592000000L // 30 days

private const val MAX_SSE_FAILURES: Int = 2

private const val SSE_RETRY_COOLDOWN_MS: Long = 300000L // 5 minutes

/**
 * Main ViewModel for PushNova - Manages application state, Room interactions,
 * handles action callbacks and syncs with the gateway.
 */
class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Wall-clock millis of the last successful device self-info fetch. It starts at 0, so the
     * first non-forced refreshDeviceSelfInfo call always passes the TTL gate. It is written inside
     * an IO coroutine and read on the caller's thread.
     */
    private var lastDeviceInfoRefreshAt = 0L

    private val TAG = "PushNovaViewModel"

    /**
     * The database handle comes from AppDatabase.getInstance, and both daos are taken from it
     * once, when the view model is built.
     */
    private val database = AppDatabase.getInstance(application)
    private val dao = database.pushNotificationDao()
    private val senderProfileDao = database.senderProfileDao()
    // All sender-profile mutations (rename / emoji / icon / pin / sort / mute) go through this updater.
    private val senderProfileUpdater = SenderProfileUpdater(senderProfileDao)
    /**
     * This file holds the test-panel flag, device_preview, device_sound and selected_language. Two
     * other files are kept apart from it: the seed flag lives in "pushnova_app_prefs" and the
     * quota and self-info keys live in "pushnova_quota".
     */
    private val prefs = application.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
    /**
     * Every path that marks a row read or deletes it cancels the matching system notification
     * through this manager. Every path that creates or changes a card posts or updates one through
     * it.
     */
    private val notifManager = PushNotificationManager(application)

    // All messages (including non-pending ones)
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
     * Any dao exception becomes null, so a caller cannot tell a missing id from a failed query.
     */
    suspend fun findNotification(id: String): PushNotification? =
        try {
            dao.getNotificationById(id)
        } catch (e: Exception) {
            null
        }

    /**
     * Same error handling as findNotification: a failed query and an empty table both yield null.
     */
    suspend fun findNewestUnread(): PushNotification? =
        try {
            dao.getNewestUnread()
        } catch (e: Exception) {
            null
        }

    /**
     * Custom names, emojis, pins, sort order and mute times per sender key. They are written only
     * through senderProfileUpdater below.
     */
    val senderProfiles: StateFlow<List<SenderProfile>> = senderProfileDao.observeAll()
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())

    // Counts messages and unread messages per reached group, busiest groups first.
    val groupTags: StateFlow<List<com.example.data.model.GroupTagRow>> = dao.observeGroupTagSource()
        .map { sources ->
            val groupTotals = LinkedHashMap<String, Int>()
            // A group gets a key here only once one of its rows is unread, which is why the row
            // builder below falls back to 0 with ?:.
            val groupUnread = LinkedHashMap<String, Int>()

            // Each source row counts once for every group it lists. Example: a row whose
            // reachedGroups is ["ops","dev"] and whose readAt is 0 adds 1 to the total and 1 to
            // the unread count of both ops and dev.
            for (source in sources) {
                parseReachedGroups(source.reachedGroups).forEach { group ->
                    groupTotals[group] = (groupTotals[group] ?: 0) + 1
                    // A readAt of 0 is the unread marker; any other value counts as read.
                    if (source.readAt == 0L) {
                        groupUnread[group] = (groupUnread[group] ?: 0) + 1
                    }
                }
            }

            // Groups are sorted by total, descending, with ties broken by name, ascending.
            // Example: {ops:3, dev:3, qa:5} becomes qa, dev, ops.
            groupTotals.entries
                .sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
                .map { entry ->
                    GroupTagRow(
                        groupName = entry.key,
                        total = entry.value,
                        unread = groupUnread[entry.key] ?: 0
                    )
                }
        }
        .stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Backing value for the search box; setSearchQuery is its only writer here.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * flatMapLatest cancels the dao flow of the previous query as soon as a new query arrives, so
     * results for stale text stop arriving. A blank query maps to an empty list without touching
     * the database.
     */
    val searchResults: StateFlow<List<PushNotification>> = _searchQuery
        .flatMapLatest { query ->
            searchNotificationsFlow(query)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Storm-fold window in minutes, read by simulateAlertStormBurst. The default 5 gives a 300,000
     * ms sliding window, and the number also appears in the card text.
     */
    private val _stormWindowMinutes = MutableStateFlow(5)
    val stormWindowMinutes: StateFlow<Int> = _stormWindowMinutes.asStateFlow()

    // Snooze / mute end time
    // Global mute expiration timestamp.
    private val _mutedUntilTimestamp = MutableStateFlow(0L)
    /**
     * 0 means no mute. isCurrentlyMuted compares this value against the current time, so a past
     * timestamp unmutes on its own without a reset.
     */
    val mutedUntilTimestamp: StateFlow<Long> = _mutedUntilTimestamp.asStateFlow()

    // Custom Gateway Server Address
    private val _customServerUrl = MutableStateFlow<String>(GatewayAuthStore.getGatewayUrl())
    /**
     * Starts from the value saved in GatewayAuthStore. setCustomServerUrl updates both this flow
     * and the store. syncE2eePublicKeyToGateway reads the store directly rather than this flow.
     */
    val customServerUrl: StateFlow<String> = _customServerUrl.asStateFlow()

    // App language
    private val _appLanguage = MutableStateFlow(LocalizationManager.resolveInitialLanguage(application))
    /**
     * The first value comes from LocalizationManager.resolveInitialLanguage. setLanguage writes
     * later choices to the "selected_language" preference.
     */
    val appLanguage: StateFlow<AppLanguage> = _appLanguage.asStateFlow()

    // String bundle for the current language.
    val currentStrings: Strings
        get() = getStringsFor(_appLanguage.value)

    // App-wide toasts / banners
    // Temporary onscreen status toast events for UI Toasts
    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * Single-slot toast: a later write replaces a message the UI has not shown yet. Because
     * StateFlow drops equal values, writing the same text twice in a row emits only once unless
     * clearToast ran in between.
     */
    val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

    // Local simulation panel visibility toggle
    private val _isSimulatorVisible = MutableStateFlow(prefs.getBoolean("is_test_panel_visible", false))
    /**
     * The initial value comes from the "is_test_panel_visible" preference and defaults to false.
     */
    val isSimulatorVisible = _isSimulatorVisible.asStateFlow()

    // Gateway polling heartbeat state.
    // Gateway polling status — default ON
    private val _gatewayPollingActive = MutableStateFlow(true)
    /**
     * Starts true on every new view model; only toggleGatewayPolling changes it, and the value is
     * not written to preferences.
     */
    val gatewayPollingActive: StateFlow<Boolean> = _gatewayPollingActive.asStateFlow()

    private val _lastPollTimestamp = MutableStateFlow(0L)
    /**
     * Set on every pull attempt in syncWithGatewayInternal, whether the pull failed or succeeded.
     */
    val lastPollTimestamp: StateFlow<Long> = _lastPollTimestamp.asStateFlow()

    private val _pullSuccessCount = MutableStateFlow(0)
    /**
     * Running total of notifications accepted by all pulls during this view model's life. It is
     * never reset here.
     */
    val pullSuccessCount: StateFlow<Int> = _pullSuccessCount.asStateFlow()

    // Gateway sync visual status
    private val _gatewaySyncStatus = MutableStateFlow("LISTENING")
    /**
     * Status values used in this class are "LISTENING" (initial, and after a successful pull),
     * "CONNECTING" (a manual sync or refresh has started), "OFFLINE" (the pull failed or threw)
     * and "PAUSED" (polling was switched off).
     */
    val gatewaySyncStatus: StateFlow<String> = _gatewaySyncStatus.asStateFlow()

    // True while a manual refresh is in flight.
    // Manual pull-to-refresh in flight; drives the pull-to-refresh loading spinner.
    private val _manualRefreshing = MutableStateFlow(false)
    /**
     * Also acts as the re-entry guard that makes pullRefreshFromGateway return at once while a
     * refresh is running.
     */
    val manualRefreshing: StateFlow<Boolean> = _manualRefreshing.asStateFlow()

    // Whether to show the battery-optimization explainer.
    private val _showBatteryExplainer = MutableStateFlow(false)
    /**
     * Set to true in init when BackgroundKeepAlive.needsBatteryExemption says so.
     * acceptBatteryExplainer and dismissBatteryExplainer clear it.
     */
    val showBatteryExplainer: StateFlow<Boolean> = _showBatteryExplainer.asStateFlow()

    // Battery-exemption-granted state. Defaults to true until
    // refreshBatteryExemptionState() re-evaluates it.
    private val _batteryExemptionGranted = MutableStateFlow(true)
    val batteryExemptionGranted: StateFlow<Boolean> = _batteryExemptionGranted.asStateFlow()

    // One-shot device-limit / re-authorization signal from the gateway.
    // One-shot event emitted when the device limit is reached; cleared by consumeDeviceLimitEvent().
    private val _deviceLimitEvent = MutableStateFlow<DeviceLimitInfo?>(null)
    /**
     * Only onDeviceLimit sets this, and only for a pull failure that parseDeviceLimitError
     * recognises.
     */
    val deviceLimitEvent: StateFlow<DeviceLimitInfo?> = _deviceLimitEvent.asStateFlow()

    // Last known device-limit state, restored from persisted storage on start.
    // Last seen device-limit info, persisted to SharedPreferences so it
    // survives clearing the one-shot _deviceLimitEvent.
    private val _lastKnownDeviceLimit = MutableStateFlow<DeviceLimitInfo?>(null)
    val lastKnownDeviceLimit: StateFlow<DeviceLimitInfo?> = _lastKnownDeviceLimit.asStateFlow()

    // Info about this device as known by the gateway, restored on start.
    // Server-confirmed device info (refreshed periodically)
    private val _deviceSelfInfo = MutableStateFlow<GatewaySyncManager.DeviceSelfInfo?>(null)
    /**
     * init fills this from preferences through loadPersistedDeviceSelfInfo, and each successful
     * fetch in refreshDeviceSelfInfo replaces it.
     */
    val deviceSelfInfo: StateFlow<GatewaySyncManager.DeviceSelfInfo?> = _deviceSelfInfo.asStateFlow()

    // One-shot notice that the device identity was reset.
    private val _identityResetNotice = MutableStateFlow<IdentityResetNotice?>(null)
    /**
     * Set by checkIdentityReset when either crypto identity reports a reset;
     * consumeIdentityResetNotice clears it.
     */
    val identityResetNotice: StateFlow<IdentityResetNotice?> = _identityResetNotice.asStateFlow()

    // ── Device preferences (preview/sound) ─────────────────────────────────────

    private val _devicePreview = MutableStateFlow(prefs.getBoolean("device_preview", true))
    /**
     * Defaults to true when the "device_preview" key has never been written.
     */
    val devicePreview: StateFlow<Boolean> = _devicePreview.asStateFlow()

    /**
     * Defaults to true when the "device_sound" key has never been written.
     */
    private val _deviceSound = MutableStateFlow(prefs.getBoolean("device_sound", true))
    val deviceSound: StateFlow<Boolean> = _deviceSound.asStateFlow()

    // Admin console state. The entry is hidden by default.
    // Hidden admin-console entry, revealed on demand; not persisted.
    private val _adminEntryVisible = MutableStateFlow(false)
    val adminEntryVisible: StateFlow<Boolean> = _adminEntryVisible.asStateFlow()
    /**
     * Starts true whenever an admin key is stored, before anyone has checked that key.
     * validateStoredAdminKeySilently later confirms it or clears it.
     */
    private val _isAdmin = MutableStateFlow(GatewayAuthStore.getAdminApiKey().isNotEmpty())
    val isAdmin: StateFlow<Boolean> = _isAdmin.asStateFlow()
    private val _adminEmail = MutableStateFlow<String>(GatewayAuthStore.getAdminEmail())
    val adminEmail: StateFlow<String> = _adminEmail.asStateFlow()
    /**
     * Mirrors the stored admin key; adminLogin, adminLogout and the silent validation keep it in
     * step with GatewayAuthStore.
     */
    private val _adminApiKey = MutableStateFlow<String>(GatewayAuthStore.getAdminApiKey())
    val adminApiKey: StateFlow<String> = _adminApiKey.asStateFlow()
    /**
     * User-facing login error text. It is null when there is no error and is cleared by
     * clearAdminError, by logout and at the start of each login.
     */
    private val _adminError = MutableStateFlow<String?>(null)
    val adminError: StateFlow<String?> = _adminError.asStateFlow()
    /**
     * True from the moment adminLogin passes its checks until adminLoginCoroutine finishes either
     * branch. While it is true, new login attempts are ignored.
     */
    private val _adminBusy = MutableStateFlow(false)
    val adminBusy: StateFlow<Boolean> = _adminBusy.asStateFlow()

    /**
     * A fixed list, built the same way on every construction. The arguments are positional, so
     * their order must match the EscalationRule constructor.
     */
    val escalationRules: List<EscalationRule> = listOf(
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
     * Only channel creation, checkIdentityReset, the service start and the state restores run
     * synchronously here. The other calls each launch their own coroutine, so their order of
     * completion is not fixed; for example, the sanitize pass may read the table before seeding
     * has inserted anything.
     */
    init {
        // Create core notification channels
        notifManager.createNotificationChannel()

        // Push this device's E2EE public key to the gateway and check whether the
        // device identity was reset.
        syncE2eePublicKeyToGateway()
        // Runs right after syncE2eePublicKeyToGateway has only launched its coroutine, so the
        // reset check does not wait on the network.
        checkIdentityReset()

        // Only launches its coroutine when the seed flag in "pushnova_app_prefs" is still unset.
        seedInitialDemoDataIfEmpty()
        sanitizeExistingData()
        pruneExpiredSeenIds()
        // The timeout loop lives as long as viewModelScope; it is cancelled only when the view
        // model is cleared.
        startTimeoutMonitor()
        startLauncherBadgeSync()
        // Returns at once when no admin key is stored, so no network call is made in that case.
        validateStoredAdminKeySilently()

        // Start the push foreground service; a failure is only logged.
        PushForegroundService.mutedUntil = 0L // the service follows this view model's mute, which starts off
        val app = getApplication<Application>()
        val intent = Intent(app, PushForegroundService::class.java)
        try {
            // From API 26 on, a service started from the background must go through
            // startForegroundService, and that service then has to call startForeground promptly.
            // Older releases use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent)
            } else {
                app.startService(intent)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to start PushForegroundService: ${e.message}")
        }

        // Persisted values are restored before any network work, so the UI shows the last known
        // quota and device info straight away.
        _lastKnownDeviceLimit.value = loadPersistedDeviceLimitInfo()
        _deviceSelfInfo.value = loadPersistedDeviceSelfInfo()
        // Replaces the optimistic true default with the real exemption state before the explainer
        // decision below.
        refreshBatteryExemptionState()
        if (BackgroundKeepAlive.needsBatteryExemption(app)) {
            _showBatteryExplainer.value = true
        }

        // Register with the gateway in the background. Failures just log; the polling path still works.
        viewModelScope.launch(Dispatchers.IO) {
            // isChinaLocale is true only for AppLanguage.ZH; ZH_TW and every other language pass
            // false.
            val ok = GatewaySyncManager.ensureRegistered(
                baseUrl = _customServerUrl.value,
                isChinaLocale = _appLanguage.value == AppLanguage.ZH
            )
            if (!ok) {
                Log.w(TAG, "Background registration failed — continuing in poll-only mode")
            }
        }

        // Fetch server-confirmed device info (group name, channels, plan)
        refreshDeviceSelfInfo(force = true)
    }

    /**
     * Runs the lookup on IO and returns the dao's result; null means no sender was found for that
     * group name.
     */
    suspend fun resolveGroupChannel(groupName: String): GroupChannel? = withContext(Dispatchers.IO) {
        dao.findLatestSenderForGroup(groupName)
    }

    /**
     * Each call makes a new stateIn collection on the dao flow, so callers should keep the
     * returned flow rather than call this again on every recomposition.
     */
    fun notificationsForSender(senderKey: String): StateFlow<List<PushNotification>> =
        dao.observeBySender(senderKey)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The row is read before markRead so its system notification can still be cancelled. Any
     * exception is swallowed, which also skips the badge refresh.
     */
    fun markNotificationRead(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val notification = dao.getNotificationById(id)
                dao.markRead(id)
                if (notification != null) {
                    notifManager.cancelNotificationFor(notification)
                }
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    /**
     * Uses the caller's object directly, with no database lookup, to cancel its system
     * notification after the row is marked read.
     */
    fun handleNotificationClick(notification: PushNotification) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dao.markRead(notification.id)
                notifManager.cancelNotificationFor(notification)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    /**
     * The sender's rows are read before the bulk update, so every system notification of that
     * sender is cancelled, whether or not its row was unread.
     */
    fun markSenderRead(senderKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = dao.getBySender(senderKey)
                dao.markSenderRead(senderKey)
                notifManager.cancelNotificationsFor(list)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    /**
     * The snapshot is taken before markAllRead so every posted notification can be cancelled. The
     * toast sits outside the try block and appears even when the database work failed.
     */
    fun markAllRead() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = dao.getAllList()
                dao.markAllRead()
                notifManager.cancelNotificationsFor(list)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
            _toastMessage.value = currentStrings.allMarkedRead
        }
    }

    /**
     * All sender-profile edits come through here. The fallback display name is passed as a lambda,
     * so displayNameFallback runs only if the updater calls it. Failures are dropped silently, and
     * the UI gets no error or toast.
     */
    private fun updateSenderProfile(
        senderKey: String,
        transform: (SenderProfile) -> SenderProfile
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                senderProfileUpdater.update(
                    senderKey = senderKey,
                    fallbackDisplayName = { displayNameFallback(senderKey) },
                    transform = transform,
                )
            } catch (e: Exception) {
                // Best-effort UI action; failures are ignored.
            }
        }
    }

    /** 重命名发送方. */
    fun renameSender(senderKey: String, displayName: String) =
        updateSenderProfile(senderKey) { it.copy(displayName = displayName.trim()) }

    /** 设置表情头像. */
    fun setSenderEmoji(senderKey: String, emoji: String) =
        updateSenderProfile(senderKey) { it.copy(iconEmoji = emoji.trim()) }

    /** Set the sender's custom profile-photo URI. */
    fun setSenderIconUri(senderKey: String, iconUri: String) =
        updateSenderProfile(senderKey) { it.copy(iconUri = iconUri) }

    /** 置顶 / 取消置顶. */
    fun setSenderPinned(senderKey: String, pinned: Boolean) =
        updateSenderProfile(senderKey) { it.copy(pinned = pinned) }

    /** 列表自定义排序. */
    fun setSenderSortOrder(senderKey: String, order: Int) =
        updateSenderProfile(senderKey) { it.copy(sortOrder = order) }

    /** 静音到指定时刻. */
    fun setSenderMutedUntil(senderKey: String, mutedUntil: Long) =
        updateSenderProfile(senderKey) { it.copy(mutedUntil = mutedUntil) }

    /** 删除发送方资料. */
    fun clearSenderProfile(senderKey: String) {
        // Removes the stored profile through the updater; the sender's notification rows are left
        // as they are.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                senderProfileUpdater.delete(senderKey)
            } catch (e: Exception) {
                // Best-effort UI action; failures are ignored.
            }
        }
    }

    /** 彻底删除发送方的全部聊天记录. */
    fun deleteSenderMessages(senderKey: String) {
        // The rows are read before the delete so their system notifications can be cancelled
        // afterwards. Unlike deleteNotification, this path records no seen ids.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val snapshot = dao.getBySender(senderKey)
                dao.deleteBySender(senderKey)
                notifManager.cancelNotificationsFor(snapshot)
                LauncherBadgeManager.refresh(getApplication(), dao)
            } catch (e: Exception) {
                // Best-effort UI action; failures are ignored.
            }
        }
    }

    /**
     * The prefix checks run before the blank check. For example, "ch:alerts" gives "alerts",
     * "grp:ops" gives "ops", "ch:" alone gives an empty string, a blank key or "_direct" gives the
     * fixed direct-push label, and any other key is returned unchanged.
     */
    private fun displayNameFallback(senderKey: String): String = when {
        senderKey.startsWith("ch:") -> senderKey.removePrefix("ch:")
        senderKey.startsWith("grp:") -> senderKey.removePrefix("grp:")
        senderKey.isBlank() || senderKey == "_direct" -> "直连推送"
        else -> senderKey
    }

    /**
     * Parses the JSON array of group names kept on each row. Blank or "[]" input returns early,
     * optString turns non-string elements into text, blank names are dropped and malformed JSON
     * gives an empty list. Example: ["ops","","dev"] gives [ops, dev].
     */
    private fun parseReachedGroups(raw: String): List<String> {
        if (raw.isBlank() || raw == "[]") return emptyList()
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { arr.optString(it).takeIf { s -> s.isNotBlank() } }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * apply() writes the preference asynchronously. The in-memory flow changes first, so
     * currentStrings switches language at once.
     */
    fun setLanguage(language: AppLanguage) {
        // currentStrings reads this value on each access.
        _appLanguage.value = language
        prefs.edit().putString("selected_language", language.code).apply()
    }

    fun consumeIdentityResetNotice() {
        _identityResetNotice.value = null
    }

    /**
     * Consumes the crypto stores' one-shot reset flags and, if either identity was
     * reset, raises [identityResetNotice] for the UI.
     */
    fun checkIdentityReset() {
        // Catches Throwable rather than Exception, so even an Error thrown by the crypto stores
        // cannot break view model construction.
        try {
            val token = CryptoManager.consumeTokenResetFlag(getApplication())
            val e2ee = E2eeCrypto.consumeIdentityResetFlag(getApplication())
            // One notice carries both flags, and the UI can use IdentityResetNotice.anyReset to
            // decide whether to show it.
            if (token || e2ee) {
                android.util.Log.w(TAG, "Device crypto identity was reset (token=$token, e2ee=$e2ee); notifying user.")
                _identityResetNotice.value = IdentityResetNotice(token, e2ee)
            }
        } catch (e: Throwable) {
            android.util.Log.w(TAG, "checkIdentityReset failed: ${e.message}")
        }
    }

    /**
     * Publishes the device's E2EE public key to the gateway in the background;
     * [onResult], if given, receives whether it succeeded.
     */
    fun syncE2eePublicKeyToGateway(
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        // The token and key are read on IO. If either is blank, the result is false and no network
        // call is made; the URL comes from GatewayAuthStore, not from _customServerUrl.
        viewModelScope.launch(Dispatchers.IO) {
            val deviceToken = CryptoManager.devicePushToken
            val publicKey = CryptoManager.deviceIdentityPublicKey
            val url = GatewayAuthStore.getGatewayUrl()

            if (deviceToken.isBlank() || publicKey.isBlank()) {
                onResult?.invoke(false)
                return@launch
            }

            // The call's Boolean result drives both the toast choice and the value handed to
            // onResult.
            val success = GatewaySyncManager.registerDeviceE2eePublicKey(url, deviceToken, publicKey)
            // Toasts are only shown when the caller asked for a result.
            if (success) {
                // The success text is picked by language; EN and any language not listed fall
                // through to the English text.
                val message = when (_appLanguage.value) {
                    AppLanguage.ZH -> "✔ E2EE 身份公钥已同步至网关"
                    AppLanguage.ZH_TW -> "✔ E2EE 身份公鑰已同步至網關"
                    AppLanguage.JA -> "✔ E2EE公開鍵をゲートウェイに同期しました"
                    AppLanguage.KO -> "✔ E2EE 공개키가 게이트웨이에 동기화되었습니다"
                    AppLanguage.DE -> "✔ E2EE-Schlüssel mit Gateway synchronisiert"
                    AppLanguage.FR -> "✔ Clé publique E2EE synchronisée avec la passerelle"
                    AppLanguage.ES -> "✔ Clave pública E2EE sincronizada con la pasarela"
                    AppLanguage.RU -> "✔ Публичный ключ E2EE синхронизирован со шлюзом"
                    else -> "✔ E2EE identity public key synced to gateway"
                }
                if (onResult != null) {
                    _toastMessage.value = message
                }
            } else if (onResult != null) {
                // The failure toast has the same language fallback as the success toast and is
                // only built when a caller is waiting for the result.
                val message = when (_appLanguage.value) {
                    AppLanguage.ZH -> "✖ E2EE 身份公钥同步失败，请检查网关连接"
                    AppLanguage.ZH_TW -> "✖ E2EE 身份公鑰同步失敗，請檢查網關連接"
                    AppLanguage.JA -> "✖ E2EE公開鍵の同期に失敗しました。接続を確認してください"
                    AppLanguage.KO -> "✖ E2EE 공개키 동기화 실패, 게이트웨이 연결을 확인하세요"
                    AppLanguage.DE -> "✖ Fehler beim Synchronisieren des E2EE-Schlüssels mit dem Gateway"
                    AppLanguage.FR -> "✖ Échec de la synchronisation de la clé E2EE avec la passerelle"
                    AppLanguage.ES -> "✖ Error al sincronizar clave E2EE con la pasarela"
                    AppLanguage.RU -> "✖ Не удалось синхронизировать ключ E2EE со шлюзом"
                    else -> "✖ Failed to sync E2EE public key to gateway"
                }
                _toastMessage.value = message
            }
            // onResult runs on the IO dispatcher thread after the toast is set, so a callback that
            // touches UI must switch threads itself.
            if (onResult != null) {
                onResult.invoke(success)
            }
        }
    }

    /**
     * Only shows the admin entry point; the flag is never saved and resets to false with each new
     * view model.
     */
    fun revealAdminEntry() {
        _adminEntryVisible.value = true
    }

    fun clearToast() {
        _toastMessage.value = null
    }

    /**
     * A value of zero or less unmutes. Example: 30 minutes gives now + 30 × 60 × 1,000 = now +
     * 1,800,000 ms. The same instant is copied into PushForegroundService.mutedUntil so the
     * service and isCurrentlyMuted agree.
     */
    fun setMuteDuration(minutes: Int) {
        val mutedUntil = if (minutes <= 0) 0L else System.currentTimeMillis() + minutes * 60 * 1000L
        _mutedUntilTimestamp.value = mutedUntil
        PushForegroundService.mutedUntil = mutedUntil
        // This toast text is English only and does not come from currentStrings.
        _toastMessage.value = if (minutes <= 0) "Notifications unmuted" else "Muted for $minutes minutes"
    }

    /**
     * Updates the flow, saves the URL and calls stopStreaming. It does not restart the stream or
     * register again by itself.
     */
    fun setCustomServerUrl(url: String) {
        _customServerUrl.value = url
        GatewayAuthStore.saveGatewayUrl(url)
        GatewaySyncManager.stopStreaming()
    }

    /** 管理员登录 */
    fun adminLogin(apiKey: String) {
        // The key is trimmed before the empty check, so input made only of spaces is rejected with
        // adminKeyRequired.
        val k = apiKey.trim()
        if (k.isEmpty()) {
            _adminError.value = currentStrings.adminKeyRequired
            return
        }
        // The busy check and set both run on the calling thread before the launch, so a second tap
        // during a login is ignored.
        if (_adminBusy.value) return
        _adminBusy.value = true
        _adminError.value = null
        // viewModelScope's default dispatcher is Main, so the state writes inside the coroutine
        // happen on the main thread.
        viewModelScope.launch {
            adminLoginCoroutine(k)
        }
    }

    /**
     * Admin key login.
     *
     * Exchanges the typed key for an admin session. On success the key and the returned email are
     * saved, admin mode is enabled and a confirmation toast is shown. On failure admin mode stays
     * disabled and an error message is surfaced via [adminError]. The busy flag is cleared either way.
     */
    private suspend fun adminLoginCoroutine(clean: String) {
        // The trimmed key is saved only after the session call succeeds, together with the email
        // the session returned.
        com.example.service.AdminApi.session(clean).fold(
            onSuccess = { session ->
                com.example.service.GatewayAuthStore.saveAdmin(clean, session.email)
                _adminApiKey.value = clean
                _adminEmail.value  = session.email
                _isAdmin.value     = true
                _adminError.value  = null
                _toastMessage.value = currentStrings.adminLoggedInAs(session.email)
            },
            onFailure = { e ->
                _isAdmin.value    = false
                _adminError.value = adminErrorMessage(e)
            },
        )
        // Runs after both fold branches, so the busy flag never stays set once session returns a
        // Result.
        _adminBusy.value = false
    }

    /**
     * Clears the stored admin data and every admin flow; adminEntryVisible is left as it is.
     */
    fun adminLogout() {
        GatewayAuthStore.clearAdmin()
        _adminApiKey.value = ""
        _adminEmail.value = ""
        _isAdmin.value = false
        _adminError.value = null
    }

    fun clearAdminError() {
        _adminError.value = null
    }

    /**
     * Maps status 401 to adminKeyInvalid and 403 to adminNotAdmin. Any other error uses its own
     * message if it has one, otherwise adminLoadFailed; for example, an exception with a blank
     * message shows adminLoadFailed.
     */
    private fun adminErrorMessage(err: Throwable): String {
        val s = currentStrings
        if (err is com.example.service.AdminApi.AdminHttpException) {
            if (err.statusCode == 401) return s.adminKeyInvalid
            if (err.statusCode == 403) return s.adminNotAdmin
        }
        return err.message?.takeIf { it.isNotBlank() } ?: s.adminLoadFailed
    }

    /** 校验当前已保存的管理员 Key 是否仍然有效。失败一律静默清空，绝不弹 UI。 */
    private fun validateStoredAdminKeySilently() {
        // Returns without any network call when no key is stored.
        val stored = GatewayAuthStore.getAdminApiKey()
        if (stored.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            // getOrNull turns every failure into null, so a network error clears the stored key
            // and logs the admin out just as a rejected key does.
            val info = AdminApi.session(stored).getOrNull()

            if (info != null) {
                GatewayAuthStore.saveAdmin(stored, info.email)
                _adminEmail.value = info.email
                _isAdmin.value = true
            } else {
                GatewayAuthStore.clearAdmin()
                _adminApiKey.value = ""
                _adminEmail.value = ""
                _isAdmin.value = false
            }
        }
    }

    /**
     * Placeholder strings become empty. Examples: " null " gives "", "{}" gives "", and "\"\""
     * gives ""; real JSON such as {"a":1} is returned trimmed but otherwise unchanged.
     */
    private fun cleanField(raw: String): String {
        val t = raw.trim()
        return when (t) {
            "null", "undefined", "{}", "[]", "\"\"" -> ""
            else -> t
        }
    }

    /**
     * One pass over every row at startup, normalising stored fields and rewriting a few known
     * titles into fixed card types. Any exception ends the whole pass silently.
     */
    private fun sanitizeExistingData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val all = dao.getAllList()
                all.forEach { notification ->
                    var modified = false
                    var updated = notification

                    // 1. Clean polluted JSON fields
                    val cleanKline = cleanField(updated.klineJson)
                    val cleanTable = cleanField(updated.tableJson)
                    val cleanMetrics = cleanField(updated.metricsJson)
                    val cleanMarkdown = cleanField(updated.richMarkdown)
                    val cleanDiff = cleanField(updated.diffJson)

                    // A copy is made only when the kline, table or metrics value changed. The
                    // cleaned markdown and diff values are carried along only in that copy.
                    if (cleanKline != updated.klineJson || cleanTable != updated.tableJson || cleanMetrics != updated.metricsJson) {
                        updated = updated.copy(
                            klineJson = cleanKline,
                            tableJson = cleanTable,
                            metricsJson = cleanMetrics,
                            richMarkdown = cleanMarkdown,
                            diffJson = cleanDiff
                        )
                        modified = true
                    }

                    // 2. Database Connection Pool Storm
                    if ((updated.title.contains("数据库连接池耗尽告警") || updated.title.contains("Database Connection Pool")) &&
                        (updated.type != "STORM_FOLD" || updated.stormCount < 40)
                    ) {
                        updated = updated.copy(
                            type = "STORM_FOLD",
                            fingerprint = "fp_db_conn_pool_exhausted",
                            stormCount = 42,
                            klineJson = ""
                        )
                        modified = true
                    // 3. API Gateway Real-Time Performance Metrics
                    } else if ((updated.title.contains("API 网关实时性能遥测") || updated.title.contains("API Gateway Real-Time Performance")) &&
                        (updated.type != "METRIC" || updated.klineJson.isNotBlank() || updated.metricsJson.isBlank())
                    ) {
                        updated = updated.copy(
                            type = "METRIC",
                            metricsJson = "{\"cpu\": 88.4, \"memory\": 74.1, \"qps\": 14850, \"p99_latency_ms\": 12.8, \"sparkline\": [45, 52, 60, 75, 82, 88.4]}",
                            klineJson = ""
                        )
                        modified = true
                    // 4. Multi-Cloud Resource Quota Checklist
                    } else if ((updated.title.contains("多云资产配额与消耗清单") || updated.title.contains("Multi-Cloud Asset Quota")) &&
                        (updated.type != "STRUCTURED_TABLE" || updated.klineJson.isNotBlank())
                    ) {
                        updated = updated.copy(
                            type = "STRUCTURED_TABLE",
                            klineJson = ""
                        )
                        modified = true
                    }

                    // Only rows changed by one of the branches are written back; untouched rows
                    // cause no database write.
                    if (modified) {
                        dao.update(updated)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Seen ids older than the retention cutoff are removed; errors are ignored and nothing is
     * retried until the next view model.
     */
    private fun pruneExpiredSeenIds() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Keep seen IDs only within 30 days (in milliseconds)
                val thirtyDaysAgo = System.currentTimeMillis() - SEEN_ID_RETENTION_MS
                dao.pruneSeenIds(thirtyDaysAgo)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Refreshes the badge once right away, then applies every new unread count. collect does not
     * return until the scope is cancelled, and an exception ends the badge sync with no restart.
     */
    private fun startLauncherBadgeSync() {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            LauncherBadgeManager.refresh(app, dao)
            try {
                dao.observeUnreadCount().collect { count ->
                    LauncherBadgeManager.apply(app, count)
                }
            } catch (_: Exception) { }
        }
    }

    /** 手动触发角标重算 */
    fun refreshLauncherBadge() {
        // Runs on IO and swallows errors, so it can be called from any thread without a try block.
        viewModelScope.launch(Dispatchers.IO) {
            try { LauncherBadgeManager.refresh(getApplication(), dao) } catch (_: Exception) { }
        }
    }

    // Once a second, expires pending messages whose timeout has passed.
    private fun startTimeoutMonitor() {
        // Checks every second on Dispatchers.Default, reading the last emitted value of
        // allNotifications rather than querying the dao.
        viewModelScope.launch(Dispatchers.Default) {
            while (true) {
                kotlinx.coroutines.delay(1_000)
                val now = System.currentTimeMillis()
                val pendingList = allNotifications.value
                for (n in pendingList) {
                    // A row expires only when it is PENDING, has a positive timeoutTimestamp (0
                    // means no timeout) and that instant has passed. Example: created at T with a
                    // 60 s timeout, the deadline is T + 60,000 and the first tick at or after that
                    // instant expires it.
                    if (n.status == "PENDING" && n.timeoutTimestamp > 0 && now >= n.timeoutTimestamp) {
                        // A blank defaultAction becomes "TIMEOUT_REJECT", and the resulting action
                        // name goes into both the database note and the reposted notification.
                        val action = n.defaultAction.ifBlank { "TIMEOUT_REJECT" }
                        val expiredStatus = "EXPIRED"
                        val expiredNote = "AUTO_TIMEOUT: Expired after ${n.timeoutSeconds}s -> Triggered '$action'"
                        val expiredReplyLabel = "Expired on Timeout"

                        dao.recordAction(
                            id = n.id,
                            status = expiredStatus,
                            action = action,
                            ack = expiredNote,
                            reply = expiredReplyLabel
                        )

                        // The system notification is rebuilt from a copy of the snapshot object,
                        // because n itself still holds the old PENDING status.
                        notifManager.postOrUpdateNotification(
                            n.copy(status = expiredStatus, executedAction = action, callbackAck = expiredNote)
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
        // Sets CONNECTING and a "syncing" toast, then replaces the toast with the result. A count
        // of 0 covers both a failed pull and an empty queue.
        viewModelScope.launch(Dispatchers.IO) {
            _gatewaySyncStatus.value = "CONNECTING"
            _toastMessage.value = currentStrings.toastSyncingFromGateway

            val syncedCount = syncWithGatewayInternal()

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
        // The guard is read on the caller's thread; the flag is set to true only once the IO
        // coroutine starts.
        if (_manualRefreshing.value) return
        viewModelScope.launch(Dispatchers.IO) {
            _manualRefreshing.value = true
            _gatewaySyncStatus.value = "CONNECTING"
            // syncWithGatewayInternal reports a failed Result by returning 0 rather than throwing,
            // so toastRefreshFailed appears only when something inside it throws.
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
        // The flag changes first. Switching off stops the service, shows PAUSED and returns;
        // switching on starts the service again using the same API-level split as init.
        _gatewayPollingActive.value = active
        val appContext = getApplication<Application>()
        val serviceIntent = Intent(appContext, PushForegroundService::class.java)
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
        // Hides the explainer, asks for the exemption and reads the state straight away. Calling
        // refreshBatteryExemptionState again later picks up a change made in system settings.
        _showBatteryExplainer.value = false
        BackgroundKeepAlive.requestBatteryExemptionOnce(getApplication())
        refreshBatteryExemptionState()
    }

    fun dismissBatteryExplainer() {
        _showBatteryExplainer.value = false
        // Hides the explainer and records its dismissal through
        // BackgroundKeepAlive.markExplainerDismissed.
        BackgroundKeepAlive.markExplainerDismissed(getApplication())
    }

    fun retryBatteryExemption() {
        // Asks for the exemption again through BackgroundKeepAlive's settings path; it does not
        // update the granted flag itself.
        BackgroundKeepAlive.requestBatteryExemptionFromSettings(getApplication())
    }

    fun refreshBatteryExemptionState() {
        // Reads the current exemption state from BackgroundKeepAlive and replaces the flag's value
        // with it.
        _batteryExemptionGranted.value = BackgroundKeepAlive.isBatteryExemptionGranted(getApplication())
    }

    // ============ Device limit handling ============

    fun consumeDeviceLimitEvent() {
        // Clears only the one-shot event; lastKnownDeviceLimit and the persisted values stay as
        // they are.
        _deviceLimitEvent.value = null
    }

    /**
     * Sets the one-shot event, updates the last known value, persists it, then logs, so the quota
     * survives after the UI consumes the event.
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
        // TTL gate. Example: last success at T and a non-forced call at T + 120,000 gives 120,000
        // < 300,000, so the call returns without fetching.
        val now = System.currentTimeMillis()
        if (!force && now - lastDeviceInfoRefreshAt < GATEWAY_LIST_TTL_MS) return

        // Skip if no device token yet
        if (CryptoManager.devicePushToken.isBlank()) return

        viewModelScope.launch(Dispatchers.IO) {
            val baseUrl = _customServerUrl.value
            val pushToken = CryptoManager.devicePushToken
            // Only success moves lastDeviceInfoRefreshAt forward. A failure leaves it as it was,
            // so the next non-forced call tries again.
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
        // Channels are stored as a JSON array of {topic, name} objects and subscriptions as an
        // array of strings; loadPersistedDeviceSelfInfo reads the same shapes back.
        try {
            val channelsJson = JSONArray().apply {
                info.channels.forEach { put(JSONObject().put("topic", it.topic).put("name", it.name)) }
            }.toString()
            val subscribedJson = JSONArray().apply {
                info.subscribedTopics.forEach { put(it) }
            }.toString()
            // Shares the "pushnova_quota" file with the device-limit values, but every key here
            // starts with "self_", so the two sets of values do not overwrite each other.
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
        // The whole restore sits in one try, so any failure reading preferences yields null.
        return try {
            val p = getApplication<Application>().getSharedPreferences("pushnova_quota", Context.MODE_PRIVATE)
            val groupName = p.getString("self_group_name", "") ?: ""
            // Returns null only when the group name is blank and the max-device count is 0 or
            // less; for example, group "ops" with max 0 is still restored.
            if (groupName.isBlank() && p.getInt("self_max_devices", 0) <= 0) return null

            val channels = mutableListOf<GatewaySyncManager.DeviceChannelRef>()
            // A separate try, so malformed channel JSON gives an empty channel list while the
            // other fields are still restored. Entries that are not objects are skipped.
            try {
                val arr = JSONArray(p.getString("self_channels", "[]") ?: "[]")
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    channels.add(GatewaySyncManager.DeviceChannelRef(
                        topic = obj.optString("topic"), name = obj.optString("name")
                    ))
                }
            } catch (_: Exception) {}
            val subscribed = mutableListOf<String>()
            try {
                val arr = JSONArray(p.getString("self_subscribed", "[]") ?: "[]")
                // Blank topic strings are dropped.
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

    /**
     * Recognises a device-limit error only when the exception message contains "403" and has a
     * '{'; the text from the first '{' on is parsed as a JSON object. Example: a message ending in
     * {"status":"device_limit_exceeded","current_count":3,"max_devices":2} gives
     * DeviceLimitInfo(3, 2, false, …).
     */
    private fun parseDeviceLimitError(error: Throwable): DeviceLimitInfo? {
        val msg = error.message ?: return null
        if (!msg.contains("403")) return null

        val jsonStart = msg.indexOf('{')
        if (jsonStart < 0) return null

        return try {
            val json = JSONObject(msg.substring(jsonStart))
            // Any other status returns null, so a plain 403 does not raise the device-limit event.
            if (json.optString("status") != "device_limit_exceeded") return null

            // Missing numbers default to 0; a missing is_pro is false and a missing upgrade_url
            // resolves to the gateway base plus "/".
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
        // An absolute http or https URL is returned trimmed and otherwise unchanged.
        val trimmed = raw.trim()
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return trimmed
        }
        // Trailing slashes are removed so joining it with a path starting with "/" never doubles
        // the slash. If the URL has no scheme and authority, the whole trimmed base, path
        // included, is kept.
        var customGatewayBase = _customServerUrl.value.trim().trimEnd('/')
        // Keep only the scheme and authority of the gateway URL when it can be parsed
        try {
            val uri = Uri.parse(customGatewayBase)
            if (uri.scheme != null && uri.authority != null) {
                customGatewayBase = "${uri.scheme}://${uri.authority}"
            }
        } catch (e: Exception) {
        }
        val path = if (!trimmed.startsWith("/")) "/$trimmed" else trimmed
        return customGatewayBase + path
    }

    /**
     * Written with apply(); exceptions are ignored, leaving the values from the previous save.
     */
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
            // A max of 0 or less counts as never saved, so null is returned.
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

    /**
     * Pulls the queue, stamps the poll time, and on failure marks OFFLINE and checks for a
     * device-limit error. On success it marks LISTENING, refreshes device info (subject to the
     * TTL), retries FCM registration, ingests each item, acks the accepted ids and returns how
     * many were accepted.
     */
    private suspend fun syncWithGatewayInternal(): Int {
        val gatewayUrl = _customServerUrl.value
        val deviceToken = CryptoManager.devicePushToken
        val result = GatewaySyncManager.pullNotifications(gatewayUrl, deviceToken)
        _lastPollTimestamp.value = System.currentTimeMillis()
        
        // Every failure returns 0, so callers cannot tell it from an empty queue by the number
        // alone.
        if (result.isFailure) {
            _gatewaySyncStatus.value = "OFFLINE"
            result.exceptionOrNull()?.let { error ->
                parseDeviceLimitError(error)?.let { onDeviceLimit(it) }
            }
            return 0
        }
        // A null payload is treated the same as an empty list.
        val notifications = result.getOrNull() ?: emptyList()
        _gatewaySyncStatus.value = "LISTENING" // Successfully polled gateway
        
        // Refresh this device's info after every successful sync
        refreshDeviceSelfInfo()

        // Retry any pending FCM token registration.
        FcmTokenRegistrar.retryIfPending(getApplication())
        
        // An empty pull returns here, after the device-info refresh and FCM retry have already
        // run.
        if (notifications.isEmpty()) return 0
        
        var addedCount = 0
        val processedIds = mutableListOf<String>()
        // Items run through the ingestor one at a time; those it returns null for are left out of
        // the count and the ack list.
        notifications.forEach { n ->
            if (processIncomingNotification(n) != null) {
                addedCount++
                processedIds.add(n.id)
            }
        }

        if (processedIds.isNotEmpty()) {
            // Acks only the accepted ids, in one call; its result is not checked.
            GatewaySyncManager.ackPulledNotifications(gatewayUrl, deviceToken, processedIds)
        }

        // Added to the running total after the acks, even if acking failed.
        _pullSuccessCount.value += addedCount
        return addedCount
    }

    /**
     * The mute state goes to the ingestor as notifyIfChanged = !muted, and what happens to the row
     * is left to the ingestor. Each accepted item writes a toast, so after a batch only the last
     * title stays visible.
     */
    private suspend fun processIncomingNotification(incoming: PushNotification): PushNotification? {
        val result = NotificationIngestor.ingest(
            context = getApplication(),
            dao = dao,
            incoming = incoming,
            notifyIfChanged = !isCurrentlyMuted()
        )
        result?.let {
            val s = currentStrings
            _toastMessage.value = s.toastReceivedCurlNotif(it.title)
        }
        return result
    }

    /**
     * A non-empty reply always gives REPLIED. Otherwise the lowercased key decides: "REJECT_AUDIT"
     * gives REJECTED because it contains "reject", "BLOCK_TRANSACTION" gives APPROVED because it
     * contains none of the keywords, and "PARAM_OVERRIDE" with reply "123" gives REPLIED.
     */
    fun executeNotificationAction(notification: PushNotification, actionKey: String, inputReply: String = "") {
        // Determine status based on keyword
        val keyword = actionKey.lowercase()
        val status = if (inputReply.isNotEmpty()) {
            "REPLIED"
        } else {
            when {
                keyword.contains("reject") || keyword.contains("deny") || keyword.contains("abort") -> "REJECTED"
                else -> "APPROVED"
            }
        }

        // Steps run in order: record the action with an empty ack, mark read, refresh the badge,
        // call the webhook, store the ack, repost, then show a toast. A database failure in either
        // try block is swallowed and the webhook call still runs.
        viewModelScope.launch(Dispatchers.IO) {
            // Record Action in local DB, then mark it as read
            try {
                dao.recordAction(
                    id = notification.id,
                    status = status,
                    action = actionKey,
                    ack = "", // Will update ACK details after webhook executes
                    reply = inputReply
                )

                dao.markRead(notification.id)
            } catch (e: Exception) {
            }

            // Sync launcher badge after decision recorded / read flag flipped.
            com.example.notification.LauncherBadgeManager.refresh(getApplication(), dao)

            // Run Webhook callback dispatch
            val callbackUrl = notification.callbackUrl
            val deviceToken = com.example.service.CryptoManager.devicePushToken
            // The dispatcher returns a report string. It is stored as callbackAck and later
            // checked with AckSummary.isSuccess.
            val ackDetails = WebhookDispatcher.executeCallback(
                callbackUrl = callbackUrl,
                notificationId = notification.id,
                actionKey = actionKey,
                replyText = inputReply,
                deviceToken = deviceToken,
                gatewayServerUrl = _customServerUrl.value
            )

            // Update local record with the callback report
            try {
                dao.updateCallbackAck(notification.id, ackDetails)
            } catch (e: Exception) {
            }

            // The reposted notification is a copy of the caller's object with the new status, ack,
            // action and reply, not a row read back from the database.
            notifManager.postOrUpdateNotification(notification.copy(
                status = status,
                callbackAck = ackDetails,
                executedAction = actionKey,
                inputReply = inputReply
            ))

            // Post toast feedback
            val isSuccess = AckSummary.isSuccess(ackDetails)
            // On success no detail is shown. On failure the greedy regex removes everything from
            // the first '{' to the last '}' on one line, and the text is cut to 50 characters; if
            // nothing is left, the first 50 characters of the raw report are used. Example: HTTP
            // 500 {"error":"x"} gives "HTTP 500".
            val cleanAck = if (isSuccess) {
                ""
            } else {
                // Strip the structured JSON block that might bloat the toast
                val withoutJson = ackDetails.replace(Regex("\\{.*\\}"), "").trim()
                if (withoutJson.isNotBlank()) withoutJson.take(50) else ackDetails.take(50)
            }
            _toastMessage.value = if (isSuccess) {
                currentStrings.toastActionSuccess(actionKey, cleanAck)
            } else {
                currentStrings.toastActionFailure(actionKey, cleanAck)
            }
        }
    }

    /**
     * A failed lookup gives null, but the delete still goes ahead; only the system notification
     * cancel is skipped.
     */
    fun deleteNotification(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val notif = try {
                dao.getNotificationById(id)
            } catch (e: Exception) {
                null
            }
            // The id goes into the seen table (the table pruneExpiredSeenIds trims after 30 days)
            // before the row is deleted.
            dao.markNotificationIdSeen(SeenNotificationId(id = id))
            dao.deleteById(id)
            if (notif != null) {
                notifManager.cancelNotificationFor(notif)
            }
            // Refresh launcher icon badge
            LauncherBadgeManager.refresh(getApplication(), dao)
        }
    }

    /**
     * The snapshot is taken before clearAll so every posted notification can be cancelled; no seen
     * ids are recorded. The toast is English only.
     */
    fun clearAllNotifications() {
        viewModelScope.launch(Dispatchers.IO) {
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
        // Mute is read before storing, because storeHitlDecisionAlert sets its own toast and the
        // muted message below has to replace it.
        viewModelScope.launch(Dispatchers.IO) {
            val isMutedValue = isCurrentlyMuted()

            storeHitlDecisionAlert(title, message, timeoutSec, requiresOtpInput)

            // When muted, the final toast is the "logged quietly" text, because it overwrites the
            // "dispatched" toast that storeHitlDecisionAlert just set.
            if (isMutedValue) {
                _toastMessage.value = "Notifications muted due to active rules. HITL alert logged quietly."
            }

            // Trigger immediate badge updates
            LauncherBadgeManager.refresh(getApplication(), dao)
        }
    }

    /**
     * Builds a PENDING HITL card with Approve and Reject actions, plus an input action when
     * requiresOtpInput is true. The timeout monitor expires it with AUTO_REJECT_TIMEOUT once its
     * deadline passes.
     */
    private suspend fun storeHitlDecisionAlert(
        title: String,
        message: String,
        timeoutSec: Int,
        requiresOtpInput: Boolean
    ) {
        val timeNow = System.currentTimeMillis()
        val actionsArray = org.json.JSONArray()
        
        val approveAction = org.json.JSONObject()
        approveAction.put("key", "APPROVE")
        approveAction.put("label", "Approve & Execute")
        approveAction.put("style", "PRIMARY")
        approveAction.put("requiresInput", false)
        actionsArray.put(approveAction)
        
        val rejectAction = org.json.JSONObject()
        rejectAction.put("key", "REJECT")
        rejectAction.put("label", "Reject Migration")
        rejectAction.put("style", "DESTRUCTIVE")
        rejectAction.put("requiresInput", false)
        actionsArray.put(rejectAction)
        
        // Only this action sets requiresInput to true and gives an inputHint; the UI uses these to
        // ask for a reply, which executeNotificationAction then records as REPLIED.
        if (requiresOtpInput) {
            val overrideAction = org.json.JSONObject()
            overrideAction.put("key", "PARAM_OVERRIDE")
            overrideAction.put("label", "Override / OTP")
            overrideAction.put("style", "INPUT")
            overrideAction.put("requiresInput", true)
            overrideAction.put("inputHint", "Enter 2FA OTP or maintenance reason")
            actionsArray.put(overrideAction)
        }
        
        val notificationId = java.util.UUID.randomUUID().toString()
        // A non-positive timeout means the alert never expires
        val timeoutExpiry = if (timeoutSec > 0) timeNow + (timeoutSec * 1000L) else 0L
        
        // timeoutTimestamp is an absolute time in milliseconds. For example, timeoutSec 90 gives timeNow
        // + 90000. Multiplying by 1000L keeps the product a Long.
        val hitlAlert = PushNotification(
            id = notificationId,
            title = title,
            message = message,
            category = "AI Agent (HITL)",
            priority = "HIGH",
            type = "HITL",
            status = "PENDING",
            timestamp = timeNow,
            timeoutSeconds = timeoutSec,
            timeoutTimestamp = timeoutExpiry,
            defaultAction = "AUTO_REJECT_TIMEOUT",
            actionsJson = actionsArray.toString(),
            callbackUrl = "https://api.internal/v1/agent/decision-callback"
        )
        
        // The row is always inserted; the system notification is posted only when not muted.
        dao.insert(hitlAlert)
        if (!isCurrentlyMuted()) {
            notifManager.postOrUpdateNotification(hitlAlert)
        }
        _toastMessage.value = "HITL Actionable Notification Dispatched!"
    }

    /**
     * Simulation of ongoing build or task: inserts a [PushNotification] of ONGOING type when no
     * active one exists, otherwise advances the progress in-place under the same key.
     */
    fun dispatchOngoingBuildTask(groupKey: String = "deploy_api_cluster") {
        // Uses groupKey as the card identity. An unfinished task with that key is moved forward in
        // place; otherwise a new task starts at 25%.
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Check if there is already an active build running with this groupKey to prevent duplication
            val activeTask = dao.getByGroupKey(groupKey)
            
            // COMPLETED and FAILED tasks are not advanced, so a call after completion inserts a
            // new task with a new id under the same groupKey.
            if (activeTask != null && activeTask.status != "COMPLETED" && activeTask.status != "FAILED") {
                // Increment progress in-place
                val currentProgress = activeTask.progress
                // Progress moves 25 → 50 → 80 → 100. Any value of 70 or more, or below 0, goes
                // straight to 100.
                val nextProgress = when (currentProgress) {
                    in 0 until 30 -> 50
                    in 30 until 70 -> 80
                    else -> 100
                }
                // Only 100 marks the task COMPLETED; 50 and 80 keep it RUNNING.
                val nextStatus = if (nextProgress < 100) "RUNNING" else "COMPLETED"
                val msg = when (nextProgress) {
                    50 -> "Step 2/4: Building Docker container & pushing to private registry..."
                    80 -> "Step 3/4: Rolling out 6 pods across us-east cluster..."
                    else -> "Step 4/4: Health checks passed (100% healthy)! Deployment succeeded in 1m 42s."
                }
                
                // copy keeps the id and groupKey, so the existing row and system notification are
                // updated rather than duplicated.
                val updated = activeTask.copy(
                    message = msg,
                    progress = nextProgress,
                    status = nextStatus,
                    timestamp = now
                )
                dao.update(updated)
                if (!isCurrentlyMuted()) {
                    notifManager.postOrUpdateNotification(updated)
                }
                _toastMessage.value = "Task updated in-place: $nextProgress% ($nextStatus)"
            } else {
                // Insert new task Record
                val buildId = UUID.randomUUID().toString()
                // A new task starts RUNNING at 25%, which the next call moves to 50%.
                val newTask = PushNotification(
                    id = buildId,
                    groupKey = groupKey,
                    title = "CI/CD Deployment: API-Gateway v2.14.0",
                    message = "Step 1/4: Compiling binary and running unit test suite...",
                    category = "DevOps",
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

    /**
     * Demo: Dispatch a metric alert card with a sparkline chart.
     */
    fun dispatchMetricSparklineAlert() {
        // The card is PENDING with no timeoutTimestamp, so the timeout monitor never expires it.
        viewModelScope.launch(Dispatchers.IO) {
            val nowMs = System.currentTimeMillis()
            val alertId = UUID.randomUUID().toString()
            
            // Create active action tray
            val actionsArray = JSONArray().apply {
                put(JSONObject().apply {
                    put("key", "EXPAND_HEAP")
                    put("label", "Scale Heap +2GB")
                    put("style", "PRIMARY")
                })
                put(JSONObject().apply {
                    put("key", "RESTART_POD")
                    put("label", "Rolling Restart")
                    put("style", "DESTRUCTIVE")
                })
                put(JSONObject().apply {
                    put("key", "SNOOZE_1H")
                    put("label", "Snooze 1h")
                    put("style", "NEUTRAL")
                })
            }

            // metricsJson holds only a "sparkline" array; the three action keys are handled by
            // executeNotificationAction like any other key.
            val payload = PushNotification(
                id = alertId,
                type = "METRIC",
                priority = "EMERGENCY",
                status = "PENDING",
                title = "Kafka Broker #3: Memory Spike & P99 Latency Alert",
                message = "Heap memory utilization reached 96.2% (threshold 85%). P99 consumer lag spiked to 4,820ms across partition #12.",
                category = "Metrics",
                metricsJson = "{\"sparkline\": [24.5, 26.1, 25.8, 31.2, 48.0, 62.4, 75.8, 89.2, 94.7, 96.2]}",
                actionsJson = actionsArray.toString(),
                timestamp = nowMs
            )

            dao.insert(payload)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(payload)
            }
            _toastMessage.value = "Metrics Sparkline Alert Dispatched!"
        }
    }

    /**
     * Demo: Dispatch a Git diff code review card with merge/request revisions actions.
     */
    fun dispatchCodeDiffAlert() {
        // The diff card stores its hunk text in diffJson as plain text with escaped newlines, not
        // as JSON.
        viewModelScope.launch(Dispatchers.IO) {
            val nowMs = System.currentTimeMillis()
            val alertId = UUID.randomUUID().toString()

            val actionsArray = JSONArray().apply {
                put(JSONObject().apply {
                    put("key", "MERGE_DEPLOY")
                    put("label", "Sign & Merge")
                    put("style", "PRIMARY")
                })
                put(JSONObject().apply {
                    put("key", "REQUEST_CHANGES")
                    put("label", "Request Revisions")
                    put("style", "DESTRUCTIVE")
                })
            }

            // Type "DIFF" and the two action keys are the only parts that differ in structure from
            // the other demo cards.
            val payload = PushNotification(
                id = alertId,
                type = "DIFF",
                priority = "HIGH",
                status = "PENDING",
                title = "Git Hotfix Review: Risk Engine Policy #PR-891",
                message = "Automated compliance scanner flagged dynamic risk modification on 'trade_engine.go'. Requires immediate engineering sign-off.",
                category = "Code Review",
                diffJson = "@@ -42,7 +42,9 @@ func HandleTransaction(ctx context.Context, tx *Trade) error {\n-    if tx.Amount > 100000 {\n-        return errors.New(\"limit exceeded\")\n-    }\n+    // Dynamic risk adjustment rule applied by AI Risk Agent\n+    if tx.Amount > user.DailyLimit {\n+        return TriggerEmergencyReview(ctx, tx)\n+    }\n+    return engine.ExecuteTrade(ctx, tx)",
                actionsJson = actionsArray.toString(),
                timestamp = nowMs
            )

            dao.insert(payload)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(payload)
            }
            _toastMessage.value = "Code Diff Card Dispatched!"
        }
    }

    /**
     * Demo: Alert Storm Suppression demonstration!
     * Fires [burstCount] rapid error events sharing the same fingerprint.
     * Folds them into one alert card in the DB with an incrementing counter.
     */
    fun simulateAlertStormBurst(burstCount: Int = 15) {
        // For each event the window start is now minus the window. A row with the shared
        // fingerprint inside that window has its count raised; otherwise a new row starts at 1.
        // Example: 15 events with no earlier row give one card counting 1 to 15; if an earlier
        // burst is still inside the window, the count continues from it, 16 to 30.
        viewModelScope.launch(Dispatchers.IO) {
            _toastMessage.value = "Simulating alert storm ($burstCount rapid errors fired)..."
            val sharedFingerprint = "err_pg_conn_timeout_pool"

            // A burstCount of 0 or less skips the loop, but the final toast still reports that
            // number.
            for (i in 1..burstCount) {
                val nowMs = System.currentTimeMillis()
                // The window is read again on each event, so a change to _stormWindowMinutes
                // mid-burst takes effect on the next event.
                val suppressionWindowMs = _stormWindowMinutes.value * 60 * 1000L
                val windowStart = nowMs - suppressionWindowMs

                // Attempt to see if fingerprint is active
                val existingFolded = dao.findRecentByFingerprint(sharedFingerprint, windowStart)
                
                if (existingFolded != null) {
                    val incrementedCount = existingFolded.stormCount + 1
                    // copy keeps the stored id, fingerprint and actions; only message, timestamp and
                    // stormCount change, so the same card is updated rather than duplicated.
                    val updated = existingFolded.copy(
                        message = "PostgreSQL pool exhausted: connection timed out after 5000ms. [Identical stack trace suppressed $incrementedCount times in ${_stormWindowMinutes.value}m window]",
                        timestamp = nowMs,
                        stormCount = incrementedCount
                    )
                    dao.update(updated)
                    if (!isCurrentlyMuted()) {
                        notifManager.postOrUpdateNotification(updated)
                    }
                } else {
                    // Brand new fingerprint or storm suppression expired
                    val actionsArray = JSONArray().apply {
                        put(JSONObject().apply {
                            put("key", "MUTE_RULE_30M")
                            put("label", "Mute Fingerprint 30m")
                        })
                        put(JSONObject().apply {
                            put("key", "RESTART_POOL")
                            put("label", "Flush Connection Pool")
                        })
                    }

                    val payload = PushNotification(
                        id = UUID.randomUUID().toString(),
                        type = "STANDARD",
                        priority = "EMERGENCY",
                        status = "PENDING",
                        title = "Database Connection Storm: pool exhausted",
                        message = "PostgreSQL pool exhausted: connection timed out after 5000ms. [Active Storm Window: ${_stormWindowMinutes.value}m]",
                        category = "Database",
                        fingerprint = sharedFingerprint,
                        stormCount = 1,
                        actionsJson = actionsArray.toString(),
                        timestamp = nowMs
                    )

                    // Later events in the same window find this row through
                    // findRecentByFingerprint and update it.
                    dao.insert(payload)
                    if (!isCurrentlyMuted()) {
                        notifManager.postOrUpdateNotification(payload)
                    }
                }

                // Brief 40ms delay between events
                kotlinx.coroutines.delay(40)
            }
            // The toast quotes burstCount even when an earlier row was continued instead of a
            // fresh card being made.
            _toastMessage.value = "Storm suppression complete: $burstCount alerts deduplicated into 1 folded card!"
        }
    }

    fun dispatchZeroKnowledgeE2eeAlert() {
        // message holds the plain text, while ciphertext holds the output of
        // simulateEncryptPayload with isEncrypted set to true. Any exception goes to the log and
        // to a toast with the exception's message.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val now = System.currentTimeMillis()
                val rawContent = "CONFIDENTIAL: Customer #9821 Wire Transfer Authorization of $2,450,000 to Escrow JP-Morgan Chase."
                // The ciphertext goes into ciphertext, and isEncrypted is set to true
                // alongside it.
                val ciphertext = com.example.service.CryptoManager.simulateEncryptPayload(rawContent)

                val notif = PushNotification(
                    id = UUID.randomUUID().toString(),
                    title = "Zero-Knowledge E2EE: High-Value Financial Authorization",
                    message = rawContent,
                    category = "Security",
                    priority = "EMERGENCY",
                    type = "E2EE",
                    isEncrypted = true,
                    ciphertext = ciphertext,
                    status = "PENDING",
                    timestamp = now,
                    actionsJson = org.json.JSONArray().apply {
                        put(org.json.JSONObject().apply {
                            put("key", "AUTHORIZE_PIN")
                            put("label", "Enter Hardware PIN")
                            put("requiresInput", true)
                            put("inputHint", "Enter 6-digit Security PIN")
                        })
                        put(org.json.JSONObject().apply {
                            put("key", "BLOCK_TRANSACTION")
                            put("label", "Block Wire & Freeze")
                            put("style", "DESTRUCTIVE")
                        })
                    }.toString()
                )
                dao.insert(notif)
                if (!isCurrentlyMuted()) {
                    notifManager.postOrUpdateNotification(notif)
                }
                _toastMessage.value = currentStrings.toastE2eeDispatched
            } catch (e: Exception) {
                android.util.Log.e("PushNovaViewModel", "dispatchZeroKnowledgeE2eeAlert error: ${e.message}", e)
                _toastMessage.value = "E2EE: ${e.message}"
            }
        }
    }

    fun dispatchRichMarkdownAlert() {
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // trimIndent removes the shared leading indent, so headings and the code fence start
            // at column 0 as Markdown needs.
            val md = """
                ### 🚀 Canary Deployment Stage 3 Completed
                The canary deployment for `auth-service:v3.2.0` has reached **50% traffic weight**.
                
                > Automated canary analysis passed with score **98.4/100**.
                
                #### Health Checks & Metrics:
                - Error rate: `0.002%` (baseline: `0.005%`)
                - P99 latency: `14.2ms` (improved by 18%)
                - Memory RSS: `210MB / 512MB`
                
                ```bash
                # Verify running pods in production namespace
                kubectl get pods -n prod -l app=auth-service,version=v3.2.0
                curl -i https://auth.api.internal/healthz
                ```
                
                *Next step: Authorize 100% full rollout or roll back.*
            """.trimIndent()

            val notif = PushNotification(
                id = UUID.randomUUID().toString(),
                title = "Canary Analysis: auth-service v3.2.0 Pass",
                message = "Canary analysis score 98.4/100. P99 latency dropped 18%. Ready for 100% traffic promotion.",
                category = "CI/CD",
                priority = "HIGH",
                type = "RICH",
                status = "PENDING",
                timestamp = now,
                richMarkdown = md,
                actionsJson = org.json.JSONArray().apply {
                    put(org.json.JSONObject().apply {
                        put("key", "PROMOTE_100")
                        put("label", "Promote to 100%")
                        put("style", "PRIMARY")
                    })
                    put(org.json.JSONObject().apply {
                        put("key", "ROLLBACK_CANARY")
                        put("label", "Abort & Rollback")
                        put("style", "DESTRUCTIVE")
                    })
                }.toString()
            )
            dao.insert(notif)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(notif)
            }
            _toastMessage.value = "Rich Markdown Notification Dispatched!"
        }
    }

    /**
     * Six candles, each an object with keys t (label), o, h, l and c, serialized into one string
     * for klineJson.
     */
    fun dispatchKlineCandlestickAlert() {
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            val candles = org.json.JSONArray().apply {
                put(org.json.JSONObject().apply {
                    put("t", "14:00")
                    put("o", 85)
                    put("h", 95)
                    put("l", 82)
                    put("c", 92)
                })
                put(org.json.JSONObject().apply {
                    put("t", "14:05")
                    put("o", 92)
                    put("h", 110)
                    put("l", 90)
                    put("c", 108)
                })
                put(org.json.JSONObject().apply {
                    put("t", "14:10")
                    put("o", 108)
                    put("h", 145)
                    put("l", 105)
                    put("c", 142)
                })
                put(org.json.JSONObject().apply {
                    put("t", "14:15")
                    put("o", 142)
                    put("h", 175)
                    put("l", 138)
                    put("c", 168)
                })
                put(org.json.JSONObject().apply {
                    put("t", "14:20")
                    put("o", 168)
                    put("h", 240)
                    put("l", 165)
                    put("c", 232)
                })
                put(org.json.JSONObject().apply {
                    put("t", "14:25")
                    put("o", 232)
                    put("h", 285)
                    put("l", 220)
                    put("c", 278)
                })
            }.toString()

            // klineJson holds the candle array serialized as a JSON string.
            val notif = PushNotification(
                id = UUID.randomUUID().toString(),
                title = "P99 Latency Anomaly: Payment Gateway",
                message = "P99 payment round-trip latency surged from 85ms to 278ms. 6 interval candlesticks attached.",
                category = "Performance",
                priority = "EMERGENCY",
                type = "KLINE",
                status = "PENDING",
                timestamp = now,
                klineJson = candles,
                actionsJson = org.json.JSONArray().apply {
                    put(org.json.JSONObject().apply {
                        put("key", "DRAIN_GATEWAY")
                        put("label", "Drain & Failover AZ")
                        put("style", "DESTRUCTIVE")
                    })
                    put(org.json.JSONObject().apply {
                        put("key", "ACK_MONITOR")
                        put("label", "Acknowledge (Monitor)")
                        put("style", "NEUTRAL")
                    })
                }.toString()
            )
            // Insert first, then post only when not muted, as in every demo dispatcher.
            dao.insert(notif)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(notif)
            }
            _toastMessage.value = "Mini K-Line Candlestick Alert Dispatched!"
        }
    }

    /**
     * 分发带结算明细表与操作按钮的复合通知，入库后在未静音时发布系统通知，并提示本地化消息
     */
    fun dispatchStructuredTableAlert() {
        // Every label is chosen by a when over the language captured once at the start, so one
        // card never mixes languages.
        viewModelScope.launch(Dispatchers.IO) {
            val ts = System.currentTimeMillis()
            val lang = _appLanguage.value

            // 根据语言设置表格列名等
            val colOrderId = when (lang) {
                AppLanguage.ZH -> "订单流水号"
                AppLanguage.ZH_TW -> "訂單流水號"
                AppLanguage.JA -> "注文番号"
                AppLanguage.KO -> "주문 번호"
                AppLanguage.DE -> "Bestellnummer"
                AppLanguage.FR -> "N° de commande"
                AppLanguage.ES -> "Nº de pedido"
                AppLanguage.RU -> "Номер заказа"
                AppLanguage.EN -> "Order ID"
            }
            val colAmount = when (lang) {
                AppLanguage.ZH -> "交易金额"
                AppLanguage.ZH_TW -> "交易金額"
                AppLanguage.JA -> "取引金額"
                AppLanguage.KO -> "거래 금액"
                AppLanguage.DE -> "Betrag"
                AppLanguage.FR -> "Montant"
                AppLanguage.ES -> "Importe"
                AppLanguage.RU -> "Сумма"
                AppLanguage.EN -> "Amount"
            }
            val colStatus = when (lang) {
                AppLanguage.ZH -> "清算状态"
                AppLanguage.ZH_TW -> "清算狀態"
                AppLanguage.JA -> "決済状態"
                AppLanguage.KO -> "정산 상태"
                AppLanguage.DE -> "Abrechnungsstatus"
                AppLanguage.FR -> "Statut"
                AppLanguage.ES -> "Estado"
                AppLanguage.RU -> "Статус"
                AppLanguage.EN -> "Status"
            }

            // The table is stored as a "columns" array and a "rows" array of arrays; each row has
            // three cells in column order.
            val tableObj = JSONObject().apply {
                put("columns", JSONArray().apply {
                    put(colOrderId)
                    put(colAmount)
                    put(colStatus)
                })
                put("rows", JSONArray().apply {
                    put(JSONArray().apply { put("ORD-20260907-01"); put("¥12,850.00"); put("PAID") })
                    put(JSONArray().apply { put("ORD-20260907-02"); put("¥3,420.50"); put("PAID") })
                    put(JSONArray().apply { put("ORD-20260907-03"); put("¥990.00"); put("REFUNDED") })
                })
            }
            // Stored as a JSON string rather than an object, so whoever reads tableJson must parse
            // it again.
            val tableJsonStr = tableObj.toString()

            // Each language gets its own Markdown body with the same figures; number formatting
            // follows the local convention, for example 1.280 in DE and 1 280 in FR.
            val bodySummary = when (lang) {
                AppLanguage.ZH -> """
                    ### 📊 财务核验报告摘要
                    
                    > 自动化对账流水完成度 **100%**，无挂账异常。
                    
                    #### 核心指标概览：
                    - 结算总笔数：`1,280` 笔
                    - 实收净额：`¥1,458,920.00`
                    - 退款率：`0.06%`（正常基线内）
                    
                    ```bash
                    # 调取清算审计凭证
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *请相关负责人在核对上方明细表后点击下方操作按钮。*
                """.trimIndent()
                AppLanguage.ZH_TW -> """
                    ### 📊 財務核驗報告摘要
                    
                    > 自動化對賬流水完成度 **100%**，無掛賬異常。
                    
                    #### 核心指標概覽：
                    - 結算總筆數：`1,280` 筆
                    - 實收淨額：`¥1,458,920.00`
                    - 退款率：`0.06%`（正常基線內）
                    
                    ```bash
                    # 調取清算審計憑證
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *請相關負責人在核對上方明細表後點擊下方操作按鈕。*
                """.trimIndent()
                AppLanguage.JA -> """
                    ### 📊 財務監査サマリー
                    
                    > 自動照合パイプライン完了率 **100%**、未清算残高なし。
                    
                    #### コア指標概要：
                    - 決済総件数: `1,280` 件
                    - 差引純収益: `¥1,458,920.00`
                    - 返金率: `0.06%`（正常範囲内）
                    
                    ```bash
                    # 監査証明書の取得
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *上記の詳細を確認し、以下のアクションを選択してください。*
                """.trimIndent()
                AppLanguage.KO -> """
                    ### 📊 재무 감사 보고서 요약
                    
                    > 자동 정산 대사 진행률 **100%**, 미배분 이상 없음.
                    
                    #### 주요 지표 요약:
                    - 총 정산 건수: `1,280` 건
                    - 실 수취 순액: `¥1,458,920.00`
                    - 환불률: `0.06%` (정상 범위)
                    
                    ```bash
                    # 정산 감사 인증서 조회
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *위 내역을 검토한 후 아래 작업 버튼을 선택하세요.*
                """.trimIndent()
                AppLanguage.DE -> """
                    ### 📊 Finanzaudit-Zusammenfassung
                    
                    > Automatisierter Abgleich zu **100%** abgeschlossen, keine offenen Posten.
                    
                    #### Wichtigste Kennzahlen:
                    - Abgewickelte Aufträge: `1.280`
                    - Nettoertrag: `¥1.458.920,00`
                    - Erstattungsquote: `0,06%` (im Normalbereich)
                    
                    ```bash
                    # Prüfzertifikat abrufen
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Bitte überprüfen Sie die Tabelle und wählen Sie eine Aktion.*
                """.trimIndent()
                AppLanguage.FR -> """
                    ### 📊 Résumé de l'audit financier
                    
                    > Réconciliation automatisée à **100%**, aucun solde suspendu.
                    
                    #### Indicateurs clés :
                    - Commandes traitées : `1 280`
                    - Montant net : `¥1 458 920,00`
                    - Taux de remboursement : `0,06%` (normal)
                    
                    ```bash
                    # Récupérer le certificat d'audit
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Veuillez vérifier les détails ci-dessus et sélectionner une action.*
                """.trimIndent()
                AppLanguage.ES -> """
                    ### 📊 Resumen de auditoría financiera
                    
                    > Conciliación automatizada al **100%**, sin saldos pendientes.
                    
                    #### Métricas clave:
                    - Total de pedidos liquidados: `1.280`
                    - Ingreso neto: `¥1.458.920,00`
                    - Tasa de reembolso: `0,06%` (dentro de lo normal)
                    
                    ```bash
                    # Descargar comprobante de auditoría
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Revise la tabla superior y seleccione una acción.*
                """.trimIndent()
                AppLanguage.RU -> """
                    ### 📊 Сводка финансового аудита
                    
                    > Автоматическая сверка завершена на **100%**, расхождений нет.
                    
                    #### Основные показатели:
                    - Всего заказов: `1 280`
                    - Чистый доход: `¥1 458 920,00`
                    - Доля возвратов: `0,06%` (в пределах нормы)
                    
                    ```bash
                    # Получить сертификат аудита
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Пожалуйста, проверьте данные выше и выберите действие ниже.*
                """.trimIndent()
                AppLanguage.EN -> """
                    ### 📊 Financial Audit Summary
                    
                    > Automated reconciliation pipeline reached **100%**, no unallocated balances.
                    
                    #### Core Metrics Overview:
                    - Total Settled: `1,280` orders
                    - Net Invoiced: `¥1,458,920.00`
                    - Refund Rate: `0.06%` (within normal baseline)
                    
                    ```bash
                    # Retrieve audit certificate
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Please review the table above and select an action below.*
                """.trimIndent()
            }

            val bodyTitle = when (lang) {
                AppLanguage.ZH -> "月度营收结算与发布审批"
                AppLanguage.ZH_TW -> "月度營收結算與發布審批"
                AppLanguage.JA -> "月次売上決済および承認"
                AppLanguage.KO -> "월간 수익 정산 및 승인"
                AppLanguage.DE -> "Monatliche Erlösabrechnung & Freigabe"
                AppLanguage.FR -> "Règlement mensuel et approbation"
                AppLanguage.ES -> "Liquidación mensual de ingresos y aprobación"
                AppLanguage.RU -> "Ежемесячный расчет доходов и утверждение"
                AppLanguage.EN -> "Monthly Revenue Settlement & Release Approval"
            }

            val bodyText = when (lang) {
                AppLanguage.ZH -> "本月结算对账已完成，请核对明细与审计日志后进行签署："
                AppLanguage.ZH_TW -> "本月結算對賬已完成，請核對明細與審計日誌後進行簽署："
                AppLanguage.JA -> "当月の照合が完了しました。明細およびログをご確認の上ご署名ください："
                AppLanguage.KO -> "이달의 정산 대사가 완료되었습니다. 내역과 감사 로그를 확인 후 서명하세요："
                AppLanguage.DE -> "Monatsabgleich abgeschlossen. Bitte Details prüfen und freigeben:"
                AppLanguage.FR -> "La réconciliation est terminée. Veuillez vérifier les détails avant signature :"
                AppLanguage.ES -> "La conciliación mensual ha finalizado. Compruebe los detalles antes de firmar:"
                AppLanguage.RU -> "Ежемесячная сверка завершена. Проверьте детали и подпишите:"
                AppLanguage.EN -> "Monthly reconciliation is complete. Please verify details and audit logs before sign-off:"
            }

            // Chinese variants share one label, and every language not listed falls to the English
            // "Financial".
            val categoryText = when (lang) {
                AppLanguage.ZH, AppLanguage.ZH_TW -> "财务结算"
                AppLanguage.JA -> "財務決済"
                AppLanguage.KO -> "재무정산"
                else -> "Financial"
            }

            val primaryActionLabel = when (lang) {
                AppLanguage.ZH -> "确认签署"
                AppLanguage.ZH_TW -> "確認簽署"
                AppLanguage.JA -> "承認して署名"
                AppLanguage.KO -> "확인 및 서명"
                AppLanguage.DE -> "Bestätigen & Signieren"
                AppLanguage.FR -> "Approuver & Signer"
                AppLanguage.ES -> "Aprobar y Firmar"
                AppLanguage.RU -> "Подписать"
                AppLanguage.EN -> "Approve & Sign"
            }

            val neutralActionLabel = when (lang) {
                AppLanguage.ZH -> "导出报表"
                AppLanguage.ZH_TW -> "導出報表"
                AppLanguage.JA -> "レポート出力"
                AppLanguage.KO -> "리포트 내보내기"
                AppLanguage.DE -> "Bericht exportieren"
                AppLanguage.FR -> "Exporter le rapport"
                AppLanguage.ES -> "Exportar informe"
                AppLanguage.RU -> "Экспорт отчета"
                AppLanguage.EN -> "Export Report"
            }

            val destructiveActionLabel = when (lang) {
                AppLanguage.ZH -> "驳回核验"
                AppLanguage.ZH_TW -> "駁回核驗"
                AppLanguage.JA -> "監査を却下"
                AppLanguage.KO -> "검증 반려"
                AppLanguage.DE -> "Audit ablehnen"
                AppLanguage.FR -> "Rejeter l'audit"
                AppLanguage.ES -> "Rechazar auditoría"
                AppLanguage.RU -> "Отклонить"
                AppLanguage.EN -> "Reject Audit"
            }

            // The table goes in tableJson and the Markdown in richMarkdown on the same row, with
            // three localized actions.
            val payload = PushNotification(
                id = UUID.randomUUID().toString(),
                title = bodyTitle,
                message = bodyText,
                category = categoryText,
                priority = "HIGH",
                status = "PENDING",
                type = "TABLE",
                timestamp = ts,
                actionsJson = JSONArray().apply {
                    put(JSONObject().apply {
                        put("key", "APPROVE_SETTLEMENT")
                        put("label", primaryActionLabel)
                        put("style", "PRIMARY")
                    })
                    put(JSONObject().apply {
                        put("key", "EXPORT_EXCEL")
                        put("label", neutralActionLabel)
                        put("style", "NEUTRAL")
                    })
                    put(JSONObject().apply {
                        put("key", "REJECT_AUDIT")
                        put("label", destructiveActionLabel)
                        put("style", "DESTRUCTIVE")
                    })
                }.toString(),
                tableJson = tableJsonStr,
                richMarkdown = bodySummary,
                callbackUrl = "https://samplecallback.example/v1/WEBHOOK_ID_PLACEHOLDER/callback"
            )
            dao.insert(payload)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(payload)
            }

            // Unlike most demo toasts, this one is localized through the same when over the
            // captured language.
            val toastText = when (lang) {
                AppLanguage.ZH -> "标准复合通知已分发！"
                AppLanguage.ZH_TW -> "標準複合通知已分發！"
                AppLanguage.JA -> "複合通知を配信しました！"
                AppLanguage.KO -> "복합 알림이 발송되었습니다!"
                AppLanguage.DE -> "Zusammengesetzte Benachrichtigung versendet!"
                AppLanguage.FR -> "Notification composite envoyée !"
                AppLanguage.ES -> "¡Notificación compuesta enviada!"
                AppLanguage.RU -> "Составное уведомление отправлено!"
                AppLanguage.EN -> "Standard Composable Notification Dispatched!"
            }
            _toastMessage.value = toastText
        }
    }

    /**
     * Strictly greater: exactly at mutedUntil the app is no longer muted, and 0 never mutes.
     */
    internal fun isCurrentlyMuted(): Boolean = _mutedUntilTimestamp.value > System.currentTimeMillis()

    // Seeds the demo data once; the flag in the app preferences marks it as done.
    private fun seedInitialDemoDataIfEmpty() {
        // Uses the separate "pushnova_app_prefs" file, so resetting "pushnova_prefs" does not
        // bring seeding back.
        val preferences = getApplication<Application>().getSharedPreferences("pushnova_app_prefs", Application.MODE_PRIVATE)
        val prefKey = "has_seeded_initial_demo_data"

        // The flag is read synchronously, and a coroutine is launched only when it is unset.
        if (!preferences.getBoolean(prefKey, false)) {
            viewModelScope.launch(Dispatchers.IO) {
                seedInitialDemoDataIfEmpty(preferences)
            }
        }
    }

    private suspend fun seedInitialDemoDataIfEmpty(prefs: SharedPreferences) {
        // The flag is set before the count check, so seeding is never tried again, even when the
        // table was not empty or an insert fails.
        prefs.edit().putBoolean("has_seeded_initial_demo_data", true).apply()
        val now = System.currentTimeMillis()
        
        // Check if database is empty
        if (dao.getCount() == 0) {
            val rollbackActions = org.json.JSONArray().apply {
                put(org.json.JSONObject().apply {
                    put("key", "ROLLBACK")
                    put("label", "Rollback to v1.9")
                    put("style", "PRIMARY")
                })
                put(org.json.JSONObject().apply {
                    put("key", "IGNORE_1H")
                    put("label", "Mute 1 Hour")
                    put("style", "NEUTRAL")
                })
                put(org.json.JSONObject().apply {
                    put("key", "CUSTOM_INPUT")
                    put("label", "Add Note / Reason")
                    put("requiresInput", true)
                    put("inputHint", "State incident cause...")
                })
            }.toString()
            
            // Timestamp now − 30 s with a 90 s timeout gives a deadline of now + 60 s (30 + 60 =
            // 90); the timeout monitor expires it about a minute after first launch with
            // AUTO_ROLLBACK.
            dao.insert(
                PushNotification(
                    id = "demo_hitl_1",
                    title = "Kubernetes CrashLoopBackOff: auth-service",
                    message = "Service 'auth-service' pod restarted 5 times in 2 minutes. Memory OOMKilled detected at 512MB limit.",
                    category = "DevOps",
                    priority = "EMERGENCY",
                    type = "HITL",
                    status = "PENDING",
                    timestamp = now - 30 * 1000,
                    timeoutSeconds = 90,
                    defaultAction = "AUTO_ROLLBACK",
                    timeoutTimestamp = now + 60 * 1000,
                    actionsJson = rollbackActions,
                    callbackUrl = "https://k8s.cluster.internal/webhook/auth-service"
                )
            )
            
            val metricActions = org.json.JSONArray().apply {
                put(org.json.JSONObject().apply {
                    put("key", "EXECUTE_TRADE")
                    put("label", "Execute Arb Order")
                })
                put(org.json.JSONObject().apply {
                    put("key", "DISMISS")
                    put("label", "Pass Opportunity")
                })
            }.toString()
            
            // A fixed id rather than a UUID, like the other seeded rows.
            dao.insert(
                PushNotification(
                    id = "demo_metric_1",
                    title = "Quant Trading Bot: Arbitrage Spread Alert",
                    message = "BTC-USDT spread between Binance & Coinbase widened to 1.84% (target > 1.20%). Projected yield: $3,210.",
                    category = "Trading",
                    priority = "HIGH",
                    type = "METRIC",
                    status = "PENDING",
                    timestamp = now - 90 * 1000,
                    metricsJson = "{\"sparkline\": [1.12, 1.15, 1.21, 1.35, 1.52, 1.68, 1.84]}",
                    actionsJson = metricActions
                )
            )
            
            // A standard card that already has a fingerprint and a count of 38, standing in for a
            // folded storm.
            dao.insert(
                PushNotification(
                    id = "demo_storm_1",
                    title = "Nginx 502 Bad Gateway Spike",
                    message = "Upstream server unreachable. Identical fingerprint deduplicated in sliding window.",
                    category = "Infrastructure",
                    priority = "HIGH",
                    type = "STANDARD",
                    status = "PENDING",
                    timestamp = now - 180 * 1000,
                    fingerprint = "nginx_502_upstream",
                    stormCount = 38
                )
            )
        }
    }

    // A blank query yields no results; otherwise the trimmed query is searched
    private fun searchNotificationsFlow(query: String): Flow<List<PushNotification>> {
        // A blank query gives a constant empty flow, so the dao is never asked to search for
        // whitespace.
        return if (query.isBlank()) {
            flowOf(emptyList())
        } else {
            dao.searchNotifications(query.trim())
        }
    }

    // --- Data Classes ---

    data class DeviceLimitInfo(
        val currentCount: Int,
        val maxDevices: Int,
        val isPro: Boolean,
        val upgradeUrl: String
    )

    /**
     * Flags from checkIdentityReset showing which of the two device identities reported a reset.
     */
    data class IdentityResetNotice(
        val tokenReset: Boolean,
        val e2eeReset: Boolean
    ) {
        /**
         * True when either identity was reset; checkIdentityReset only creates a notice in that
         * case, so a stored notice always has this set.
         */
        val anyReset: Boolean get() = tokenReset || e2eeReset
    }

    companion object {
        // Minimum interval between device self info fetches (5 min)
        private const val GATEWAY_LIST_TTL_MS = 300_000L
    }
}
