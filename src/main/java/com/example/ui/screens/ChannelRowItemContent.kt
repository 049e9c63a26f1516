package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow
import com.example.ui.components.senderDisplayName
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.util.Strings

// Per-row content of the channel management list: a bordered card for one sender.
private class ChannelRowItemContent(
    private val items: List<SenderRow>,
    private val profilesByKey: Map<String, SenderProfile>,
    private val now: Long,
    private val strings: Strings,
    private val onSetPinned: (String, Boolean) -> Unit,
    private val onSetMutedUntil: (String, Long) -> Unit,
    private val onSetSortOrder: (String, Int) -> Unit,
    private val onResetProfile: (String) -> Unit,
    private val editing: MutableState<SenderRow?>,
    private val deleting: MutableState<SenderRow?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must be within items.
        val row = items[index]
        // Rows without a profile get null, which reads below as unpinned and unmuted.
        val profile = profilesByKey[row.senderKey]
        val display = senderDisplayName(row.senderKey, row.senderLabel, profile)
        // Muted only while mutedUntil is strictly after now: mutedUntil 1000 with now 1000 is
        // unmuted.
        val muted = profile?.mutedUntil?.let { it > now } ?: false
        val pinned = profile?.pinned ?: false
        // Tests find each row by a tag built from its senderKey.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("channel_manage_row_${row.senderKey}"),
            shape = RoundedCornerShape(14.dp),
            color = elegantDarkCard,
            border = BorderStroke(1.dp, elegantDarkBorder)
        ) {
            ChannelRowContent(
                row,
                display,
                profile,
                strings,
                now,
                pinned,
                muted,
                onSetPinned,
                onSetMutedUntil,
                onSetSortOrder,
                onResetProfile,
                editing,
                deleting
            )
        }
    }
}
