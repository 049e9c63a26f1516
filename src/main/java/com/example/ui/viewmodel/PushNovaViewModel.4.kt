package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNotificationDao
import com.example.data.db.SenderProfileUpdater
import com.example.data.model.SenderProfile
import com.example.notification.LauncherBadgeManager
import com.example.notification.PushNotificationManager
import com.example.service.CryptoManager
import com.example.service.E2eeCrypto
import com.example.service.GatewaySyncManager
import com.example.util.AppLanguage
import com.example.util.Strings
import com.example.util.getStringsFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONArray

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "PushNovaViewModel"
    private val dao: PushNotificationDao = PushNovaApp.instance.repository.notificationDao
    // All sender-profile mutations (rename / emoji / icon / pin / sort / mute) go through this updater.
    private val senderProfileUpdater: SenderProfileUpdater = PushNovaApp.instance.repository.senderProfileUpdater
    private val notifManager = PushNotificationManager(application)

    val stormWindowMinutes: StateFlow<Int> = notifManager.stormWindowMinutes

    // Global mute expiration timestamp.
    val mutedUntilTimestamp: StateFlow<Long> = notifManager.mutedUntil

    /**
     * Eager sharing starts collecting at construction, so readers see the empty default only until
     * the preference loads.
     */
    val customServerUrl: StateFlow<String> = NovaPrefs.customServerUrl(application)
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    // Current app language.
    private val _appLanguage = MutableStateFlow(AppPrefs.getAppLanguage(application))
    val appLanguage: StateFlow<AppLanguage> = _appLanguage
    private val _toastMessage = MutableStateFlow<String>("")
    val toastMessage: StateFlow<String> = _toastMessage
    /**
     * Each gateway flow starts eagerly with a neutral default: off, 0, or empty.
     */
    val gatewayPollingActive: StateFlow<Boolean> = NovaPrefs.gatewayEnabled(application).stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val lastPollTimestamp: StateFlow<Long> = NovaPrefs.gatewayLastPoll(application).stateIn(viewModelScope, SharingStarted.Eagerly, 0L)
    val pullSuccessCount: StateFlow<Int> = NovaPrefs.gatewayPullSuccessCount(application).stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    val gatewaySyncStatus: StateFlow<String> = NovaPrefs.gatewayLastError(application).stateIn(viewModelScope, SharingStarted.Eagerly, "")
    
    private val _manualRefreshing = MutableStateFlow(false)
    val manualRefreshing: StateFlow<Boolean> = _manualRefreshing

    // Battery-optimization explainer; shown while it has not been marked as shown yet.
    val showBatteryExplainer: StateFlow<Boolean> = AppPrefs.batteryExplainShown(application)
        .map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    /**
     * Defaults to false until the stored value arrives.
     */
    val batteryExemptionGranted: StateFlow<Boolean> = AppPrefs.batteryExemptionGranted(application)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This keeps the stored IDs as-is, possibly blank, unlike lastKnownDeviceLimit, which
     * substitutes the placeholder.
     */
    private val _deviceLimitEvent = MutableStateFlow(DeviceLimitInfo(
        first = AppPrefs.getLastFirstPushId(application),
        last = AppPrefs.getLastLastPushId(application)
    ))
    val deviceLimitEvent: StateFlow<DeviceLimitInfo> = _deviceLimitEvent

    // Blank stored IDs are shown as the "—" placeholder.
    private val _lastKnownDeviceLimit = MutableStateFlow(DeviceLimitInfo(
        first = AppPrefs.getLastFirstPushId(application).ifBlank { "—" },
        last = AppPrefs.getLastLastPushId(application).ifBlank { "—" }
    ))
    val lastKnownDeviceLimit: StateFlow<DeviceLimitInfo> = _lastKnownDeviceLimit

    // This device's own identity info as reported by the gateway sync manager.
    val deviceSelfInfo: StateFlow<GatewaySyncManager.DeviceSelfInfo?> = GatewaySyncManager.instance.deviceSelfInfo

    private fun updateSenderProfile(
        senderKey: String,
        transform: (SenderProfile) -> SenderProfile
    ) {
        // The transform runs inside the updater off the main thread. A failed update leaves the
        // profile unchanged, with no feedback.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                senderProfileUpdater.update(
                    senderKey = senderKey,
                    displayNameFallback = { displayNameFallback(senderKey) },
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
        updateSenderProfile(senderKey) { it.copy(emoji = emoji.trim()) }

    /** Set the sender's custom profile-photo URI. */
    fun setSenderIconUri(senderKey: String, iconUri: String) =
        updateSenderProfile(senderKey) { it.copy(iconUri = iconUri) }

    /** 置顶 / 取消置顶. */
    fun setSenderPinned(senderKey: String, pinned: Boolean) =
        updateSenderProfile(senderKey) { it.copy(isPinned = pinned) }

    /** 列表自定义排序. */
    fun setSenderSortOrder(senderKey: String, order: Int) =
        updateSenderProfile(senderKey) { it.copy(sortOrder = order) }

    /** 静音到指定时刻. */
    fun setSenderMutedUntil(senderKey: String, mutedUntil: Long) =
        updateSenderProfile(senderKey) { it.copy(mutedUntil = mutedUntil) }

    /** 删除发送方资料. */
    fun clearSenderProfile(senderKey: String) {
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
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The rows are captured before deletion so their notifications can still be
                // cancelled once the rows are gone.
                val snapshot = dao.getBySender(senderKey)
                dao.deleteBySender(senderKey)
                notifManager.cancelNotificationsFor(snapshot)
                // The badge is refreshed last so its count reflects the deletion.
                LauncherBadgeManager.refresh(getApplication(), dao)
            } catch (e: Exception) {
                // Best-effort UI action; failures are ignored.
            }
        }
    }

    /**
     * Prefix checks come first. For example, "ch:news" gives "news", "grp:team" gives "team", and
     * a blank key or "_direct" gives the direct-push label.
     */
    private fun displayNameFallback(senderKey: String): String = when {
        senderKey.startsWith("ch:") -> senderKey.removePrefix("ch:")
        senderKey.startsWith("grp:") -> senderKey.removePrefix("grp:")
        senderKey.isBlank() || senderKey == "_direct" -> "直连推送"
        else -> senderKey
    }

    /**
     * For example, '["a","","b"]' gives [a, b]. Blank entries are dropped, and malformed JSON
     * gives an empty list instead of throwing.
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

    fun setLanguage(language: AppLanguage) {
        // This only updates the in-memory flow; nothing here writes the choice to AppPrefs.
        // currentStrings reads this value on each access.
        _appLanguage.value = language
    }

    /**
     * Clearing to null makes the notice one-shot, so the UI shows it once per reset.
     */
    fun consumeIdentityResetNotice() {
        _identityResetNotice.value = null
    }

    /**
     * Consumes the crypto stores' one-shot reset flags and, if either identity was
     * reset, raises [identityResetNotice] for the UI.
     */
    fun checkIdentityReset() {
        try {
            // Both flags are read into locals before the check so each consume call always runs;
            // with an inline `||`, a true token flag would skip consuming the E2EE flag.
            val token = CryptoManager.consumeTokenResetFlag(getApplication())
            val e2ee = E2eeCrypto.consumeIdentityResetFlag(getApplication())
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
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception is reported as false, so onResult always runs exactly once.
            val ok = try {
                GatewaySyncManager.instance.syncE2eePublicKey(getApplication())
            } catch (e: Exception) {
                false
            }
            // onResult is invoked on the IO dispatcher, not the main thread.
            onResult?.invoke(ok)
        }
    }

    // String bundle for the current language.
    val currentStrings: Strings
        get() = getStringsFor(_appLanguage.value)

    /**
     * Declared below the methods that use it. Kotlin runs property initializers in declaration
     * order, so no initializer above this line may touch it.
     */
    private val _identityResetNotice = MutableStateFlow<IdentityResetNotice?>(null)
    val identityResetNotice: StateFlow<IdentityResetNotice?> = _identityResetNotice

    // Hidden admin-console entry, revealed on demand; not persisted.
    private val _adminEntryVisible = MutableStateFlow(false)
    val adminEntryVisible: StateFlow<Boolean> = _adminEntryVisible

    fun revealAdminEntry() {
        _adminEntryVisible.value = true
    }

    /**
     * Admin state lives only in this ViewModel and starts empty each time it is created.
     */
    private val _isAdmin = MutableStateFlow(false)
    val isAdmin: StateFlow<Boolean> = _isAdmin
    private val _adminEmail = MutableStateFlow("")
    val adminEmail: StateFlow<String> = _adminEmail
    private val _adminApiKey = MutableStateFlow("")
    val adminApiKey: StateFlow<String> = _adminApiKey
    private val _adminError = MutableStateFlow("")
    val adminError: StateFlow<String> = _adminError
    private val _adminBusy = MutableStateFlow(false)
    val adminBusy: StateFlow<Boolean> = _adminBusy
}
