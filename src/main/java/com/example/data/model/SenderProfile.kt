/*
 * Immutable per-sender settings keyed by senderKey; all other fields have defaults, and updatedAt
 * defaults to construction time in milliseconds.
 */
package com.example.data.model

data class SenderProfile(
    val senderKey: String,
    val displayName: String = "",
    val iconUri: String = "",
    val iconEmoji: String = "",
    val colorHex: String = "",
    val pinned: Boolean = false,
    val mutedUntil: Long = 0,
    val sortOrder: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
)
