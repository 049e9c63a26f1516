package com.example.ui.screens

import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow

// Click action: raises the sender's sort order by one.
private class IncrementSortOrderAction(
    private val onSetSortOrder: (String, Int) -> Unit,
    private val row: SenderRow,
    private val profile: SenderProfile?
) : () -> Unit {
    /**
     * A missing profile counts as order 0, so the first press sends 1.
     */
    override fun invoke() = onSetSortOrder(
        row.senderKey,
        (profile?.sortOrder ?: 0) + 1
    )
}
