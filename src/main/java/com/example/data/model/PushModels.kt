/*
 * Derives display and state facts for a PushNotification through extension functions.
 * isActionRequired builds on isActionPending and isUnread, adding emergency and
 * repeated-fingerprint cases that all require PENDING or RUNNING status.
 */
package com.example.data.model

fun PushNotification.resolvedSenderKey(): String = senderKey.ifBlank { "_direct" }

/**
 * Each blank value falls through to the next, ending at a fixed label.
 */
fun PushNotification.resolvedSenderLabel(): String = senderLabel
    .ifBlank { category }
    .ifBlank { title }
    .ifBlank { "直连推送" }

fun PushNotification.isUnread(): Boolean = readAt == 0L

val PushNotification.hasActionButtons: Boolean
    get() {
        val value = actionsJson.trim()
        // Blank, "[]", "null" or "undefined" text counts as having no buttons.
        return value.isNotEmpty() && value != "[]" && value != "null" && value != "undefined"
    }

fun PushNotification.isActionPending(): Boolean =
    hasActionButtons && status in setOf("PENDING", "RUNNING")

fun PushNotification.isActionRequired(): Boolean =
    isActionPending() ||
        (
            priority == "EMERGENCY" &&
                isUnread() &&
                status in setOf("PENDING", "RUNNING")
        ) ||
        (
            fingerprint.isNotBlank() &&
                stormCount > 1 &&
                isUnread() &&
                status in setOf("PENDING", "RUNNING")
        )
