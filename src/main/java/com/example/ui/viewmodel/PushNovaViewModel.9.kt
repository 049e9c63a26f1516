package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNotificationDao
import com.example.data.db.PushNovaDatabase
import com.example.data.model.PushNotification
import com.example.notification.PushNotificationManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: PushNotificationDao = PushNovaDatabase.getDatabase(application).dao()
    private val notifManager = PushNotificationManager(application)
    private val _toastMessage = MutableStateFlow<String?>(null)
    private val _stormWindowMinutes = MutableStateFlow(10) // alert suppression window, in minutes

    /**
     * Demo: Dispatch a metric alert card with a sparkline chart.
     */
    fun dispatchMetricSparklineAlert() {
        // Database writes and notification posting run on the IO dispatcher, off the main thread;
        // the job is cancelled if the ViewModel is cleared.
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

            val payload = PushNotification(
                id = alertId,
                type = "METRIC",
                severity = "EMERGENCY",
                status = "PENDING",
                title = "Kafka Broker #3: Memory Spike & P99 Latency Alert",
                body = "Heap memory utilization reached 96.2% (threshold 85%). P99 consumer lag spiked to 4,820ms across partition #12.",
                source = "Metrics",
                sparklineData = "[24.5, 26.1, 25.8, 31.2, 48.0, 62.4, 75.8, 89.2, 94.7, 96.2]",
                actionsJson = actionsArray.toString(),
                deepLink = "https://metrics.internal/k8s/actions",
                timestamp = nowMs
            )

            // The card is always stored; muting only suppresses the system notification.
            dao.insert(payload)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(payload)
            }
            // MutableStateFlow.value can be set from this IO thread; collectors see only the
            // latest message.
            _toastMessage.value = "Metrics Sparkline Alert Dispatched!"
        }
    }

    /**
     * Demo: Dispatch a Git diff code review card with merge/request revisions actions.
     */
    fun dispatchCodeDiffAlert() {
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

            val payload = PushNotification(
                id = alertId,
                type = "DIFF",
                severity = "HIGH",
                status = "PENDING",
                title = "Git Hotfix Review: Risk Engine Policy #PR-891",
                body = "Automated compliance scanner flagged dynamic risk modification on 'trade_engine.go'. Requires immediate engineering sign-off.",
                source = "Code Review",
                diffData = "@@ -42,7 +42,9 @@ func HandleTransaction(ctx context.Context, tx *Trade) error {\n-    if tx.Amount > 100000 {\n-        return errors.New(\"limit exceeded\")\n-    }\n+    // Dynamic risk adjustment rule applied by AI Risk Agent\n+    if tx.Amount > user.DailyLimit {\n+        return TriggerEmergencyReview(ctx, tx)\n+    }\n+    return engine.ExecuteTrade(ctx, tx)",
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
        viewModelScope.launch(Dispatchers.IO) {
            _toastMessage.value = "Simulating alert storm ($burstCount rapid errors fired)..."
            val sharedFingerprint = "err_pg_conn_timeout_pool"

            // The first event with no recent card inserts one with stormCount 1, and each later
            // event folds into it, so 15 events end at stormCount 15.
            for (i in 1..burstCount) {
                val nowMs = System.currentTimeMillis()
                // Re-read every iteration, so a window change mid-burst applies to the next event;
                // 10 minutes gives 600,000 ms.
                val suppressionWindowMs = _stormWindowMinutes.value * 60 * 1000L
                val windowStart = nowMs - suppressionWindowMs

                // Attempt to see if fingerprint is active
                val existingFolded = dao.findRecentByFingerprint(sharedFingerprint, windowStart)
                
                if (existingFolded != null) {
                    val incrementedCount = existingFolded.stormCount + 1
                    // copy keeps the stored id, fingerprint and actions; only body, timestamp and
                    // stormCount change, so the same card is updated rather than duplicated.
                    val updated = existingFolded.copy(
                        body = "PostgreSQL pool exhausted: connection timed out after 5000ms. [Identical stack trace suppressed $incrementedCount times in ${_stormWindowMinutes.value}m window]",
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
                        severity = "EMERGENCY",
                        status = "PENDING",
                        title = "Database Connection Storm: pool exhausted",
                        body = "PostgreSQL pool exhausted: connection timed out after 5000ms. [Active Storm Window: ${_stormWindowMinutes.value}m]",
                        source = "Database",
                        fingerprint = sharedFingerprint,
                        stormCount = 1,
                        actionsJson = actionsArray.toString(),
                        timestamp = nowMs
                    )

                    dao.insert(payload)
                    if (!isCurrentlyMuted()) {
                        notifManager.postOrUpdateNotification(payload)
                    }
                }

                // Brief 40ms delay between events
                kotlinx.coroutines.delay(40)
            }
            _toastMessage.value = "Storm suppression complete: $burstCount alerts deduplicated into 1 folded card!"
        }
    }
}
