package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNotificationDao
import com.example.data.model.EscalationRule
import com.example.notification.LauncherBadgeManager
import com.example.service.GatewayAuthStore
import com.example.service.GatewaySyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: PushNotificationDao

    private val _mutedUntilTimestamp = MutableStateFlow(0L)
    private val _customServerUrl = MutableStateFlow("")
    private val _toastMessage = MutableStateFlow<String?>(null)

    /** 管理面板登录状态 */
    private val _isAdmin = MutableStateFlow(GatewayAuthStore.isAdmin)
    private val _adminEmail = MutableStateFlow(GatewayAuthStore.adminEmail)
    private val _adminApiKey = MutableStateFlow(GatewayAuthStore.adminApiKey)
    private val _adminError = MutableStateFlow<String?>(null)
    private val _adminBusy = MutableStateFlow(false)

    val escalationRules: List<EscalationRule>

    fun clearToast() {
        _toastMessage.value = null
    }

    fun setMuteDuration(minutes: Int) {
        // 0 means not muted. For example, 30 minutes gives now + 1,800,000 ms; the 1000L literal
        // makes the product a Long.
        val duration = if (minutes <= 0) 0L else System.currentTimeMillis() + minutes * 60 * 1000L
        _mutedUntilTimestamp.value = duration
        _toastMessage.value = if (minutes <= 0) "Notifications unmuted" else "Muted for $minutes minutes"
    }

    fun setCustomServerUrl(url: String) {
        _customServerUrl.value = url
        GatewayAuthStore.saveGatewayUrl(url)
        GatewaySyncManager.stopStreaming()
    }

    /** 管理员登录 */
    fun adminLogin(apiKey: String) {
        val k = apiKey.trim()
        if (k.isEmpty()) {
            _adminError.value = getCurrentStrings().adminKeyRequired
            return
        }
        // A second login while one is in flight is ignored; the empty-key check runs first, so
        // blank input still reports an error even while busy.
        if (_adminBusy.value) return
        _adminBusy.value = true
        _adminError.value = null
        viewModelScope.launch {
            try {
                com.example.service.AdminApi.getStats(
                    jwt = null,
                    accessToken = k,
                )
                // The key is stored and admin state set only after getStats returns without
                // throwing.
                GatewayAuthStore.saveAdminApiKey(k)
                _isAdmin.value = true
                _adminApiKey.value = k
                _adminError.value = null
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: com.example.service.AdminApi.AdminHttpException) {
                _adminError.value = adminErrorMessage(e)
            } catch (e: Throwable) {
                _adminError.value = getCurrentStrings().adminLoadFailed
            } finally {
                // Runs on success, failure and cancellation, so the busy flag never stays stuck.
                _adminBusy.value = false
            }
        }
    }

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
     * 401 maps to an invalid-key message and 403 to a not-admin message. Other errors use their
     * own message if it is not blank, otherwise a generic load failure.
     */
    private fun adminErrorMessage(err: Throwable): String {
        val s = getCurrentStrings()
        if (err is com.example.service.AdminApi.AdminHttpException) {
            if (err.statusCode == 401) return s.adminKeyInvalid
            if (err.statusCode == 403) return s.adminNotAdmin
        }
        return err.message?.takeIf { it.isNotBlank() } ?: s.adminLoadFailed
    }

    /** 校验当前已保存的管理员 Key 是否仍然有效。失败一律静默清空，绝不弹 UI。 */
    private fun validateStoredAdminKeySilently() {
        val savedKey = GatewayAuthStore.adminApiKey
        if (savedKey.isEmpty()) return
        // Any failure, not just 401/403, clears the saved admin state. Nothing is written to
        // _adminError, so no UI error appears.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                com.example.service.AdminApi.getStats(
                    accessToken = savedKey,
                )
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                GatewayAuthStore.clearAdmin()
                _isAdmin.value = false
                _adminApiKey.value = ""
                _adminEmail.value = ""
            }
        }
    }

    /**
     * Placeholder literals become empty after trimming, e.g. "  null " -> "" and " [1] " -> "[1]".
     */
    private fun cleanField(raw: String): String {
        val t = raw.trim()
        return when (t) {
            "null", "undefined", "{}", "[]", "\"\"" -> ""
            else -> t
        }
    }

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
                            stormFingerprint = "fp_db_conn_pool_exhausted",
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

                    // Only rows that one of the steps above changed are written back.
                    if (modified) {
                        dao.update(updated)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun pruneExpiredSeenIds() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Keep seen IDs only within 30 days (in milliseconds)
                val thirtyDaysAgo = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)
                dao.pruneSeenIds(thirtyDaysAgo)
            } catch (e: Exception) {
            }
        }
    }

    private fun startLauncherBadgeSync() {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            // An initial refresh sets the badge before the first unread-count emission arrives.
            LauncherBadgeManager.refresh(app, dao)
            try {
                // Suspends for the life of viewModelScope and recomputes the badge on every
                // unread-count emission.
                dao.observeUnreadCount().collect {
                    LauncherBadgeManager.refresh(app, dao)
                }
            } catch (_: Exception) { }
        }
    }

    /** 手动触发角标重算 */
    fun refreshLauncherBadge() {
        viewModelScope.launch(Dispatchers.IO) {
            try { LauncherBadgeManager.refresh(getApplication(), dao) } catch (_: Exception) { }
        }
    }
}
