package com.example.ui.viewmodel

import android.content.SharedPreferences
import com.example.data.model.PushNotification

internal suspend fun PushNovaViewModel.seedInitialDemoDataIfEmpty(prefs: SharedPreferences) {
        // The flag is written before the emptiness check, so it becomes true even when existing
        // rows make seeding a no-op.
        prefs.edit().putBoolean("has_seeded_initial_demo_data", true).apply()
        val now = System.currentTimeMillis()
        
        // Check if database is empty
        if (dao.getCount() == 0) {
            // The third action has no style and is the only one asking for input.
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
            
            // Created 30 s ago and expiring 60 s from now, this alert spans the 90 s given as
            // timeoutSec. Fixed ids keep the demo rows stable.
            dao.insert(
                PushNotification(
                    id = "demo_hitl_1",
                    title = "Kubernetes CrashLoopBackOff: auth-service",
                    message = "Service 'auth-service' pod restarted 5 times in 2 minutes. Memory OOMKilled detected at 512MB limit.",
                    source = "DevOps",
                    severity = "EMERGENCY",
                    category = "HITL",
                    status = "PENDING",
                    timestamp = now - 30 * 1000,
                    timeoutSec = 90,
                    cascadeActionOnTimeout = "AUTO_ROLLBACK",
                    expiresAt = now + 60 * 1000,
                    actionsJson = rollbackActions,
                    webhookUrl = "https://k8s.cluster.internal/webhook/auth-service"
                )
            )
            
            // These actions carry only a key and label, with no style or input flag.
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
            
            // The last value in the history, 1.84, matches the spread stated in the message.
            dao.insert(
                PushNotification(
                    id = "demo_metric_1",
                    title = "Quant Trading Bot: Arbitrage Spread Alert",
                    message = "BTC-USDT spread between Binance & Coinbase widened to 1.84% (target > 1.20%). Projected yield: $3,210.",
                    source = "Trading",
                    severity = "HIGH",
                    category = "METRIC",
                    status = "PENDING",
                    timestamp = now - 90 * 1000,
                    metricValuesHistory = "[1.12, 1.15, 1.21, 1.35, 1.52, 1.68, 1.84]",
                    actionsJson = metricActions
                )
            )
            
            // This alert has no actions. Its fingerprint and stormCount show one deduplicated
            // alert standing for 38 occurrences.
            dao.insert(
                PushNotification(
                    id = "demo_storm_1",
                    title = "Nginx 502 Bad Gateway Spike",
                    message = "Upstream server unreachable. Identical fingerprint deduplicated in sliding window.",
                    source = "Infrastructure",
                    severity = "HIGH",
                    category = "STANDARD",
                    status = "PENDING",
                    timestamp = now - 180 * 1000,
                    fingerprint = "nginx_502_upstream",
                    stormCount = 38
                )
            )
        }
    }
