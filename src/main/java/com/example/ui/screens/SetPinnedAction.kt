package com.example.ui.screens

import com.example.data.model.SenderRow

// Click action: toggles the pinned state of this row's sender.
private class SetPinnedAction(
    private val onSetPinned: (String, Boolean) -> Unit,
    private val row: SenderRow,
    private val pinned: Boolean
) : () -> Unit {
    /**
     * Sends the inverse of the pinned value captured when this action was built.
     */
    override fun invoke() = onSetPinned(row.senderKey, !pinned)
}
