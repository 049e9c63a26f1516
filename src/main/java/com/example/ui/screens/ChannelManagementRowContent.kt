package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow
import com.example.ui.components.SenderAvatar
import com.example.ui.components.relativeTime
import com.example.ui.components.senderAccent
import com.example.ui.components.senderSubtitle
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.util.Strings

/**
 * Holds one row's values so the row can be passed around as a composable lambda.
 */
private class ChannelManagementRowContent(
    private val row: SenderRow,
    private val displayName: String,
    private val profile: SenderProfile?,
    private val strings: Strings,
    private val now: Long,
    private val pinned: Boolean,
    private val muted: Boolean,
    private val onSetPinned: (String, Boolean) -> Unit,
    private val onSetMutedUntil: (String, Long) -> Unit,
    private val onSetSortOrder: (String, Int) -> Unit,
    private val onResetProfile: (String) -> Unit,
    private val editing: MutableState<SenderRow?>,
    private val deleting: MutableState<SenderRow?>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An empty emoji is passed when there is no profile or no icon.
                SenderAvatar(row.senderKey, displayName, profile?.iconEmoji ?: "", size = 36)
                Spacer(Modifier.width(10.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            displayName,
                            color = elegantTextWhite,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f, fill = false)
                        )
                        if (pinned) {
                            Spacer(Modifier.width(5.dp))
                            Text("📌", fontSize = 11.sp)
                        }
                        if (muted) {
                            Spacer(Modifier.width(5.dp))
                            Text("🔇", fontSize = 11.sp)
                        }
                    }
                    Spacer(Modifier.height(2.dp))
                    // Reads as subtitle, message total, then relative time, for example "subtitle
                    // · 12 · time".
                    Text(
                        senderSubtitle(row.senderKey) + " · ${row.total} · " +
                            relativeTime(strings, row.lastTs, now),
                        color = senderAccent(row.senderKey),
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                ManageAction(
                    Icons.Filled.Edit,
                    strings.channelRename,
                    onClick = remember(row) { { editing.value = row } }
                )
                ManageAction(
                    Icons.Filled.PushPin,
                    if (pinned) strings.channelUnpin else strings.channelPin,
                    tint = if (pinned) cyanAccent else elegantTextTertiary,
                    onClick = remember(onSetPinned, row, pinned) {
                        { onSetPinned(row.senderKey, !pinned) }
                    }
                )
                ManageAction(
                    if (muted) Icons.Filled.NotificationsActive else Icons.Filled.NotificationsOff,
                    if (muted) strings.channelMuteCancel else strings.channelMute,
                    tint = if (muted) crimsonEmergency else elegantTextTertiary,
                    onClick = remember(onSetMutedUntil, row, muted, now) {
                        // Unmuting ends the mute at the current time; muting has no end.
                        { onSetMutedUntil(row.senderKey, if (muted) now else Long.MAX_VALUE) }
                    }
                )
                // Moving up lowers the stored sort order by one (3 becomes 2), so lower values
                // presumably sort first. A sender with no profile counts from 0 and sends -1.
                ManageAction(
                    Icons.Filled.KeyboardArrowUp,
                    strings.sortMoveUp,
                    onClick = remember(onSetSortOrder, row, profile) {
                        { onSetSortOrder(row.senderKey, (profile?.sortOrder ?: 0) - 1) }
                    }
                )
                // Moving down raises the order by one (3 becomes 4). With no profile it sends 1.
                ManageAction(
                    Icons.Filled.KeyboardArrowDown,
                    strings.sortMoveDown,
                    onClick = remember(onSetSortOrder, row, profile) {
                        { onSetSortOrder(row.senderKey, (profile?.sortOrder ?: 0) + 1) }
                    }
                )
                // Takes up the free width so reset and delete sit at the far end of the row.
                Spacer(Modifier.weight(1f))
                // Reset only appears when the sender has a saved profile.
                if (profile != null) {
                    ManageAction(
                        Icons.Filled.RestartAlt,
                        strings.channelReset,
                        onClick = remember(onResetProfile, row) {
                            { onResetProfile(row.senderKey) }
                        }
                    )
                }
                ManageAction(
                    Icons.Filled.DeleteSweep,
                    strings.channelDeleteMessages,
                    tint = crimsonEmergency,
                    onClick = remember(row) { { deleting.value = row } }
                )
            }
        }
    }
}
