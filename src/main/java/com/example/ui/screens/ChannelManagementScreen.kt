/*
 * Shows a management list of message senders and lets the user rename them, set an icon emoji,
 * pin, mute, reorder, reset and clear their messages, with every change passed to the caller
 * through the callbacks. ChannelManagementScreen sorts the rows and looks up each row's profile by
 * senderKey. Each row is drawn by ChannelRowContent. Two shared MutableState holders connect the
 * rows to the dialogs: a row's edit or delete button stores itself in the holder, and the screen
 * then shows ChannelEditDialog or a confirmation AlertDialog until that holder is set back to
 * null.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow
import com.example.ui.components.EmojiIconPicker
import com.example.ui.components.SenderAvatar
import com.example.ui.components.clampToSingleEmoji
import com.example.ui.components.relativeTime
import com.example.ui.components.senderAccent
import com.example.ui.components.senderDisplayName
import com.example.ui.components.senderSubtitle
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.crimsonEmergency
import com.example.util.Strings
import com.example.util.LocalStrings

/**
 * Lista los canales (fijados primero, luego por orden y los más recientes) con acciones de gestión
 * y los diálogos de edición y borrado.
 */
@Composable
fun ChannelManagementScreen(
    senderRows: List<SenderRow>,
    senderProfiles: List<SenderProfile>,
    onRename: (senderKey: String, label: String) -> Unit,
    onSetEmoji: (senderKey: String, emoji: String) -> Unit,
    onSetPinned: (senderKey: String, pinned: Boolean) -> Unit,
    onSetMutedUntil: (senderKey: String, mutedUntilMillis: Long) -> Unit,
    onSetSortOrder: (senderKey: String, sortOrder: Int) -> Unit,
    onDeleteMessages: (senderKey: String) -> Unit,
    onResetProfile: (senderKey: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val strings = LocalStrings.current
    // Profiles are indexed by senderKey so each row finds its profile with one map lookup; if two
    // profiles share a key, associateBy keeps the last one.
    val profilesByKey = remember(senderProfiles) { senderProfiles.associateBy { it.senderKey } }
    // The raw MutableState objects are kept, not just their delegated values, because
    // ChannelRowContent writes editing.value and deleting.value directly; any non-null value opens
    // the matching dialog below.
    val editing = remember { mutableStateOf<SenderRow?>(null) }
    val deleting = remember { mutableStateOf<SenderRow?>(null) }
    var editRow by editing
    var deleteRow by deleting

    // Read on every recomposition and shared by the mute test, the relative-time subtitle and the
    // mute button's click handler, so one pass shows a single consistent time.
    val now = System.currentTimeMillis()
    // The sort puts pinned rows first, then orders by ascending sortOrder with 0 as the default,
    // then puts the newest lastTs first. For example, A is pinned with order 5, B has order -1,
    // and C (lastTs 200) and D (lastTs 300) have no profile, so the result is A, B, D, C. A
    // missing profile counts as unpinned because of the == true test.
    val sortedRows = remember(senderRows, senderProfiles) {
        senderRows.sortedWith(
            compareByDescending<SenderRow> { profilesByKey[it.senderKey]?.pinned == true }
                .thenBy { profilesByKey[it.senderKey]?.sortOrder ?: 0 }
                .thenByDescending { it.lastTs }
        )
    }

    // Returning early also skips the edit and delete dialogs at the bottom, so neither is composed
    // while there are no rows.
    if (sortedRows.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize().background(elegantDarkCanvas),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = strings.noMessages,
                color = elegantTextTertiary,
                fontSize = 13.sp
            )
        }
        return
    }

    LazyColumn(
        modifier = modifier.fillMaxSize().background(elegantDarkCanvas),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Items are keyed by senderKey, so each key must be unique among the rows; LazyColumn
        // rejects duplicate keys.
        items(sortedRows.size, key = { sortedRows[it].senderKey }) { index ->
            val row = sortedRows[index]
            val profile = profilesByKey[row.senderKey]
            val display = senderDisplayName(row.senderKey, row.senderLabel, profile)
            // A row counts as muted only while mutedUntil is strictly later than now; a null
            // profile or a null mutedUntil means not muted.
            val muted = profile?.mutedUntil?.let { it > now } ?: false
            val pinned = profile?.pinned ?: false
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("channel_manage_row_${row.senderKey}"),
                shape = RoundedCornerShape(14.dp),
                color = elegantDarkCard,
                border = BorderStroke(1.dp, elegantDarkBorder)
            ) {
                // The shared state holders are passed down so this row's buttons can open the
                // dialogs that the screen owns.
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

    // On confirm, the rename is sent before the emoji, and then the dialog is closed; the name and
    // emoji are forwarded as typed, so an empty name or an empty emoji is passed on unchanged.
    editRow?.let { row ->
        val profile = profilesByKey[row.senderKey]
        ChannelEditDialog(
            initialName = senderDisplayName(row.senderKey, row.senderLabel, profile),
            initialEmoji = profile?.iconEmoji.orEmpty(),
            onDismiss = { editRow = null },
            onConfirm = { name, emoji ->
                onRename(row.senderKey, name)
                onSetEmoji(row.senderKey, emoji)
                editRow = null
            }
        )
    }

    // Messages are deleted only from the confirm button; dismissing the dialog or pressing cancel
    // just clears deleteRow.
    deleteRow?.let { row ->
        AlertDialog(
            onDismissRequest = { deleteRow = null },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteMessages(row.senderKey)
                    deleteRow = null
                }) {
                    // The confirm label uses the emergency colour because this action deletes
                    // messages.
                    Text(strings.adminConfirm, color = crimsonEmergency, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteRow = null }) {
                    Text(strings.adminCancel)
                }
            },
            title = { Text(strings.channelDeleteMessages) },
            text = { Text(senderDisplayName(row.senderKey, row.senderLabel, profilesByKey[row.senderKey])) },
            containerColor = elegantDarkCard
        )
    }
}

/**
 * A compact 34dp icon button with a 17dp icon, used for every row action; the tint defaults to the
 * tertiary text colour unless the caller highlights the action.
 */
@Composable
private fun ManageAction(
    icon: ImageVector,
    contentDescription: String,
    tint: Color = elegantTextTertiary,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(34.dp)
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(17.dp),
            tint = tint
        )
    }
}

/**
 * One row of the channel list: avatar, name with 📌/🔇 badges, subtitle, and the row's actions.
 */
@Composable
private fun ChannelRowContent(
    row: SenderRow,
    displayName: String,
    profile: SenderProfile?,
    strings: Strings,
    now: Long,
    pinned: Boolean,
    muted: Boolean,
    onSetPinned: (String, Boolean) -> Unit,
    onSetMutedUntil: (String, Long) -> Unit,
    onSetSortOrder: (String, Int) -> Unit,
    onResetProfile: (String) -> Unit,
    editing: MutableState<SenderRow?>,
    deleting: MutableState<SenderRow?>
) {
    Column(modifier = Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An empty string is passed when there is no profile or no icon emoji.
            SenderAvatar(row.senderKey, displayName, profile?.iconEmoji ?: "", sizeDp = 36)
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the text column the space left after the avatar, so long names are
            // ellipsized instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f, fill = false) lets the name shrink to make room for the badges
                    // but does not stretch short names, so the badges stay right after the text.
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
                // The subtitle joins the sender subtitle, the total message count and the relative
                // time of the last message with middle dots, for example "subtitle · 12 · time".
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
            // The label and tint change with the current state, and the click sends the opposite
            // of pinned, so each press toggles the pin.
            ManageAction(
                Icons.Filled.PushPin,
                if (pinned) strings.channelUnpin else strings.channelPin,
                tint = if (pinned) cyanAccent else elegantTextTertiary,
                onClick = remember(onSetPinned, row, pinned) {
                    { onSetPinned(row.senderKey, !pinned) }
                }
            )
            // The icon shows the action the button will perform: the active-bell icon when it will
            // unmute, the crossed-out bell when it will mute.
            ManageAction(
                if (muted) Icons.Filled.NotificationsActive else Icons.Filled.NotificationsOff,
                if (muted) strings.channelMuteCancel else strings.channelMute,
                tint = if (muted) crimsonEmergency else elegantTextTertiary,
                onClick = remember(onSetMutedUntil, row, muted, now) {
                    // Unmuting ends the mute at the current time; muting has no end.
                    { onSetMutedUntil(row.senderKey, if (muted) now else Long.MAX_VALUE) }
                }
            )
            // This changes only this row's sortOrder, by one step: 0 becomes -1, which moves it
            // ahead of rows still at 0 in the same pinned group. Neighbouring rows keep their
            // values, so two rows can share an order, and then lastTs decides which comes first.
            ManageAction(
                Icons.Filled.KeyboardArrowUp,
                strings.sortMoveUp,
                onClick = remember(onSetSortOrder, row, profile) {
                    { onSetSortOrder(row.senderKey, (profile?.sortOrder ?: 0) - 1) }
                }
            )
            // This mirrors move-up: it adds 1, so a row at 0 moves to 1 and drops below rows still
            // at 0 in the same pinned group.
            ManageAction(
                Icons.Filled.KeyboardArrowDown,
                strings.sortMoveDown,
                onClick = remember(onSetSortOrder, row, profile) {
                    { onSetSortOrder(row.senderKey, (profile?.sortOrder ?: 0) + 1) }
                }
            )
            // The weighted spacer pushes the reset and delete buttons to the right edge of the
            // action row.
            Spacer(Modifier.weight(1f))
            // Reset is offered only when the sender already has a profile, since there is nothing
            // to reset otherwise.
            if (profile != null) {
                ManageAction(
                    Icons.Filled.RestartAlt,
                    strings.channelReset,
                    onClick = remember(onResetProfile, row) {
                        { onResetProfile(row.senderKey) }
                    }
                )
            }
            // This only stores the row in the shared holder; the messages are deleted later, from
            // the screen's confirmation dialog.
            ManageAction(
                Icons.Filled.DeleteSweep,
                strings.channelDeleteMessages,
                tint = crimsonEmergency,
                onClick = remember(row) { { deleting.value = row } }
            )
        }
    }
}

/**
 * Edits a display name and an icon emoji in local state and reports both only when the save button
 * is pressed; dismissing or cancelling calls onDismiss without passing on either value.
 */
@Composable
fun ChannelEditDialog(
    initialName: String,
    initialEmoji: String,
    onDismiss: () -> Unit,
    onConfirm: (name: String, emoji: String) -> Unit
) {
    val strings = LocalStrings.current
    // remember has no keys, so the initial values are read only when the dialog enters
    // composition; later changes to initialName or initialEmoji do not overwrite what the user has
    // typed.
    var editName by remember { mutableStateOf(initialName) }
    var editEmoji by remember { mutableStateOf(initialEmoji) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(editName, editEmoji) }) {
                Text(
                    text = strings.channelSaved,
                    color = cyanAccent,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = strings.adminCancel)
            }
        },
        title = {
            Text(
                text = strings.channelRename,
                color = elegantTextWhite,
                fontSize = 16.sp
            )
        },
        text = {
            Column {
                OutlinedTextField(
                    value = editName,
                    onValueChange = { editName = it },
                    modifier = Modifier.fillMaxWidth().testTag("channel_manage_name_field"),
                    label = {
                        Text(
                            text = strings.channelRename,
                            fontSize = 12.sp
                        )
                    },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = elegantTextWhite,
                        unfocusedTextColor = elegantTextWhite,
                        cursorColor = cyanAccent,
                        focusedBorderColor = cyanAccent,
                        unfocusedBorderColor = elegantDarkBorder
                    )
                )
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedTextField(
                    value = editEmoji,
                    onValueChange = { editEmoji = clampToSingleEmoji(it) },
                    modifier = Modifier.fillMaxWidth().testTag("channel_manage_emoji_field"),
                    label = {
                        Text(
                            text = strings.channelIconEmoji,
                            fontSize = 12.sp
                        )
                    },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = elegantTextWhite,
                        unfocusedTextColor = elegantTextWhite,
                        cursorColor = cyanAccent,
                        focusedBorderColor = cyanAccent,
                        unfocusedBorderColor = elegantDarkBorder
                    )
                )
                Spacer(modifier = Modifier.height(10.dp))
                // A picker selection is stored directly without going through clampToSingleEmoji,
                // and it replaces whatever was typed in the field above.
                EmojiIconPicker(
                    selected = editEmoji,
                    onSelected = { editEmoji = it }
                )
            }
        },
        containerColor = elegantDarkCard
    )
}
