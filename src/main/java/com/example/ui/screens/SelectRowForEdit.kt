package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.SenderRow

// Click action: marks this row as the one being edited.
private class SelectRowForEdit(
    private val row: SenderRow,
    private val editing: MutableState<SenderRow?>
) : () -> Unit {
    /**
     * Replaces any row already being edited, so one row is edited at a time.
     */
    override fun invoke() {
        editing.value = row
    }
}
