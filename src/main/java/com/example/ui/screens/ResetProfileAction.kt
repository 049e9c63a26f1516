package com.example.ui.screens

import com.example.data.model.SenderRow

// Click action: resets the sender's profile.
private class ResetProfileAction(
    private val onResetProfile: (String) -> Unit,
    private val row: SenderRow
) : () -> Unit {
    /**
     * Passes only the sender key; the row's label is not sent.
     */
    override fun invoke() = onResetProfile(row.senderKey)
}
