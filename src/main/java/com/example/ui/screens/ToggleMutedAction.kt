package com.example.ui.screens

import com.example.data.model.SenderRow

// Click action: unmutes the sender, or mutes it for one hour from now.
private class ToggleMutedAction(
    private val onSetMutedUntil: (String, Long) -> Unit,
    private val row: SenderRow,
    private val muted: Boolean,
    private val now: Long
) : () -> Unit {
    /**
     * Muting sends now + 3,600,000 ms (one hour); unmuting sends 0, which is not after now.
     */
    override fun invoke() = onSetMutedUntil(
        row.senderKey,
        if (muted) 0L else now + 60L * 60L * 1000L
    )
}
