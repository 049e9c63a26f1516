/*
 * Per-sender counts and latest entry, keyed by senderKey; all other fields default to zero or
 * empty strings.
 */
package com.example.data.model

data class SenderRow(
    val senderKey: String,
    val senderLabel: String = "",
    val total: Int = 0,
    val unread: Int = 0,
    val pending: Int = 0,
    val lastTs: Long = 0,
    val lastTitle: String = "",
    val lastMessage: String = ""
)
