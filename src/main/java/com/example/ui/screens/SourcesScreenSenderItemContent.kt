package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow

private class SourcesScreenSenderItemContent(
    private val items: List<Any?>,
    private val profilesByKey: Map<String, SenderProfile>,
    private val onOpenSender: (String) -> Unit,
    private val onTogglePin: (String, String) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(
        table: Int,
    ) {
        // Every entry in items must be a SenderRow, or this cast throws.
        val row = items[table] as SenderRow
        // A senderKey missing from profilesByKey yields a null profile, which is still passed on.
        val profile: SenderProfile? = profilesByKey[row.senderKey]
        // A click opens the sender by this row's senderKey.
        SenderRowItem(
            row =
                row,
            profile =
                profile,
            onClick = {
                onOpenSender(row.senderKey)
            },
            onTogglePin = onTogglePin,
        )
    }
}
