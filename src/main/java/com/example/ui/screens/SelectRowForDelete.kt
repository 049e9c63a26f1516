package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.SenderRow

// Click action: marks this row as the one pending deletion.
private class SelectRowForDelete(
    private val row: SenderRow,
    private val deleting: MutableState<SenderRow?>
) : () -> Unit {
    override fun invoke() {
        // Only marks the row; this action deletes nothing by itself.
        deleting.value = row
    }
}
