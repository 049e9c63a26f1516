/*
 * Holds a muted target tag, its mute end time and a reason.
 */
package com.example.data.model

data class MuteWindow(
    val id: String,
    val targetTag: String,
    val mutedUntil: Long,
    val reason: String
)
