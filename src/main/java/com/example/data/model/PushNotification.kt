/*
 * Holds one push notification as an immutable record; every field but title and message has a
 * default, and the JSON and markdown payloads stay plain strings here.
 */
package com.example.data.model

import java.util.UUID

/**
 * Omitting id or timestamp draws a fresh random UUID and the current clock time per instance, so
 * two otherwise identical constructions are unequal under data-class equality.
 */
data class PushNotification(
    val id: String = UUID.randomUUID().toString(),
    val groupKey: String = "",
    val title: String,
    val message: String,
    val category: String = "DevOps",
    val priority: String = "NORMAL",
    val type: String = "STANDARD",
    val status: String = "PENDING",
    val timestamp: Long = System.currentTimeMillis(),
    val progress: Int = -1,
    val timeoutSeconds: Int = 0,
    val timeoutTimestamp: Long = 0L,
    val defaultAction: String = "",
    val actionsJson: String = "[]",
    val metricsJson: String = "",
    val diffJson: String = "",
    val richMarkdown: String = "",
    val klineJson: String = "",
    val klineTitle: String = "",
    val tableJson: String = "",
    val fingerprint: String = "",
    val stormCount: Int = 1,
    val isEncrypted: Boolean = false,
    val ciphertext: String = "",
    val callbackUrl: String = "",
    val callbackAck: String = "",
    val executedAction: String = "",
    val inputReply: String = "",
    val senderKey: String = "",
    val senderLabel: String = "",
    val reachedGroups: String = "[]",
    val readAt: Long = 0L
)
