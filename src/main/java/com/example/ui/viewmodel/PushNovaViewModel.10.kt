package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.PushNovaDatabase
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.notification.PushNotificationManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Builds and dispatches three kinds of push alerts (end-to-end encrypted, rich markdown and
// candlestick) by storing each notification and posting it unless notifications are muted.
class PushNovaViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: PushNotificationDao = PushNovaDatabase.getDatabase(application).pushNotificationDao()
    private val notifManager = PushNotificationManager(application)

    private val _toastMessage = MutableStateFlow<String?>(null)

    fun dispatchZeroKnowledgeE2eeAlert() {
        // Runs on the IO dispatcher so the database insert and the encryption call stay off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val now = System.currentTimeMillis()
                val rawContent = "CONFIDENTIAL: Customer #9821 Wire Transfer Authorization of $2,450,000 to Escrow JP-Morgan Chase."
                // The ciphertext goes into encryptedPayload, and isEncrypted is set to true
                // alongside it.
                val ciphertext = com.example.service.CryptoManager.simulateEncryptPayload(rawContent)

                // A fresh UUID on every call means repeated taps store separate records instead of
                // replacing an earlier one.
                val notif = PushNotification(
                    id = UUID.randomUUID().toString(),
                    title = "Zero-Knowledge E2EE: High-Value Financial Authorization",
                    body = rawContent,
                    category = "Security",
                    priority = "EMERGENCY",
                    messageType = "E2EE",
                    isEncrypted = true,
                    encryptedPayload = ciphertext,
                    deliveryStatus = "PENDING",
                    createdAt = now,
                    interactionActionsJson = org.json.JSONArray().apply {
                        // Each action carries a key and a label. This one also sets requiresInput
                        // with an inputHint for the text prompt, while the others set a style
                        // instead.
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
                // The record is stored before the mute check, so a muted alert is still saved and
                // the toast still shows; only the system notification is skipped.
                dao.insert(notif)
                if (!isCurrentlyMuted()) {
                    notifManager.postOrUpdateNotification(notif)
                }
                // StateFlow keeps only the latest value and skips a value equal to the current
                // one, so the same toast text set twice in a row emits once.
                _toastMessage.value = getCurrentStrings().toastE2eeDispatched
            } catch (e: Exception) {
                android.util.Log.e("PushNovaViewModel", "dispatchZeroKnowledgeE2eeAlert error: ${e.message}", e)
                _toastMessage.value = "E2EE: ${e.message}"
            }
        }
    }

    fun dispatchRichMarkdownAlert() {
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // trimIndent strips the shared leading indentation. Without it, every line would start
            // with spaces, and markdown would render the headings and fences as an indented code
            // block.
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
                body = "Canary analysis score 98.4/100. P99 latency dropped 18%. Ready for 100% traffic promotion.",
                category = "CI/CD",
                priority = "HIGH",
                messageType = "RICH",
                deliveryStatus = "PENDING",
                createdAt = now,
                markdownContent = md,
                interactionActionsJson = org.json.JSONArray().apply {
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

    fun dispatchKlineCandlestickAlert() {
        viewModelScope.launch(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Each candle's open equals the previous close (85→92, 92→108 … 232→278), and each low
            // ≤ open, close ≤ high. The body text quotes the first open (85) and last close (278)
            // and the count of 6, so it must change with this list.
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

            // klineCandlesJson holds the candle array serialized as a JSON string.
            val notif = PushNotification(
                id = UUID.randomUUID().toString(),
                title = "P99 Latency Anomaly: Payment Gateway",
                body = "P99 payment round-trip latency surged from 85ms to 278ms. 6 interval candlesticks attached.",
                category = "Performance",
                priority = "EMERGENCY",
                messageType = "KLINE",
                deliveryStatus = "PENDING",
                createdAt = now,
                klineCandlesJson = candles,
                interactionActionsJson = org.json.JSONArray().apply {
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
            dao.insert(notif)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(notif)
            }
            _toastMessage.value = "Mini K-Line Candlestick Alert Dispatched!"
        }
    }

}
