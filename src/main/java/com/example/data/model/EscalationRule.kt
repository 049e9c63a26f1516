/*
 * Plain data for one escalation rule; by default it bypasses DnD, is enabled and isn't a VoIP
 * trigger.
 */
package com.example.data.model

data class EscalationRule(
    val id: String,
    val name: String,
    val conditionDescription: String,
    val unreadMinutes: Int,
    val targetPriority: String,
    val isBypassingDnd: Boolean = true,
    val isVoipTrigger: Boolean = false,
    val isEnabled: Boolean = true
)
