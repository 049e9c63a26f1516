/*
 * Holds an id and an epoch-millisecond timestamp that defaults to construction time.
 */
package com.example.data.model

data class SeenNotificationId(
    val id: String,
    val seenAt: Long = System.currentTimeMillis()
)
