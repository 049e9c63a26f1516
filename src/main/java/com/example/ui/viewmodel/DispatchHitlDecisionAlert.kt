package com.example.ui.viewmodel

import com.example.data.model.PushNotification

/**
 * Builds a pending HITL alert with Approve and Reject actions, plus an input action when an OTP is
 * needed. The alert is stored, and a system notification is posted unless muted.
 */
internal suspend fun PushNovaViewModel.dispatchHitlDecisionAlert(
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
        
        // Only this action sets requiresInput true. Without the flag, the alert offers just the
        // two actions.
        if (requiresOtpInput) {
            val overrideAction = org.json.JSONObject()
            overrideAction.put("key", "PARAM_OVERRIDE")
            overrideAction.put("label", "Override / OTP")
            overrideAction.put("style", "INPUT")
            overrideAction.put("requiresInput", true)
            overrideAction.put("inputHint", "Enter 2FA OTP or maintenance reason")
            actionsArray.put(overrideAction)
        }
        
        // A fresh random id means each dispatch inserts a new alert and never replaces an earlier
        // one.
        val notificationId = java.util.UUID.randomUUID().toString()
        // A non-positive timeout means the alert never expires
        val timeoutExpiry = if (timeoutSec > 0) timeNow + (timeoutSec * 1000L) else 0L
        
        // expiresAt is an absolute time in milliseconds. For example, timeoutSec 90 gives timeNow
        // + 90000. Multiplying by 1000L keeps the product a Long.
        val hitlAlert = PushNotification(
            id = notificationId,
            title = title,
            message = message,
            source = "AI Agent (HITL)",
            severity = "HIGH",
            category = "HITL",
            status = "PENDING",
            timestamp = timeNow,
            timeoutSec = timeoutSec,
            expiresAt = timeoutExpiry,
            cascadeActionOnTimeout = "AUTO_REJECT_TIMEOUT",
            actionsJson = actionsArray.toString(),
            webhookUrl = "https://api.internal/v1/agent/decision-callback"
        )
        
        dao.insert(hitlAlert)
        // The row is stored even while muted. Muting only suppresses the system notification.
        if (!isCurrentlyMuted()) {
            notifManager.postOrUpdateNotification(hitlAlert)
        }
        _toastMessage.value = "HITL Actionable Notification Dispatched!"
    }
