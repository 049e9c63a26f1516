package com.example.ui.screens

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow
import com.example.ui.components.EmojiIconPicker
import com.example.ui.components.clampToSingleEmoji
import com.example.ui.components.senderDisplayName
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.crimsonEmergency
import com.example.util.Strings
import com.example.util.localStrings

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
    val strings = localStrings.current
    // associateBy keeps the last profile for a repeated senderKey.
    val profilesByKey = remember(senderProfiles) { senderProfiles.associateBy { it.senderKey } }
    var editRow by remember { mutableStateOf<SenderRow?>(null) }
    var deleteRow by remember { mutableStateOf<SenderRow?>(null) }

    // Read on every recomposition, and isMuted is judged against it. An expired mute only shows as
    // unmuted after the next recomposition.
    val now = System.currentTimeMillis()
    // Sort order: pinned rows first, then sortOrder ascending, then newest lastTs first. A row
    // without a profile counts as unpinned with sortOrder 0. Example: unpinned A (order 0, ts 5),
    // pinned B (order 3), unpinned C (order 0, ts 9) sort as B, C, A. The keys match those of
    // profilesByKey, so both are rebuilt together.
    val sortedRows = remember(senderRows, senderProfiles) {
        senderRows.sortedWith(
            compareByDescending<SenderRow> { profilesByKey[it.senderKey]?.pinned == true }
                .thenBy { profilesByKey[it.senderKey]?.sortOrder ?: 0 }
                .thenByDescending { it.lastTs }
        )
    }

    // Returning here also skips both dialogs, so an open dialog closes if the list becomes empty.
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
        // senderKey is the item key, so senderRows must not hold two rows with the same senderKey,
        // or LazyColumn throws.
        items(sortedRows.size, key = { sortedRows[it].senderKey }) { index ->
            val row = sortedRows[index]
            val profile = profilesByKey[row.senderKey]
            // These fallbacks match the ones used in the sort, so a row's buttons act on the same
            // values that placed it.
            val pinned = profile?.pinned ?: false
            val sortOrder = profile?.sortOrder ?: 0
            val mutedUntil = profile?.mutedUntilMillis ?: 0L
            val isMuted = mutedUntil > now

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(elegantDarkCard, RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(
                    text = senderDisplayName(row.senderKey, row.senderLabel, profile),
                    color = elegantTextWhite,
                    fontSize = 15.sp
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    ManageAction(
                        icon = Icons.Filled.PushPin,
                        contentDescription = strings.channelPin,
                        tint = if (pinned) cyanAccent else elegantTextTertiary,
                        onClick = { onSetPinned(row.senderKey, !pinned) }
                    )
                    ManageAction(
                        icon = Icons.Filled.Edit,
                        contentDescription = strings.channelRename,
                        onClick = { editRow = row }
                    )
                    ManageAction(
                        icon = if (isMuted) Icons.Filled.Notifications else Icons.Filled.NotificationsOff,
                        contentDescription = strings.channelMute,
                        tint = if (isMuted) crimsonEmergency else elegantTextTertiary,
                        onClick = { onSetMutedUntil(row.senderKey, if (isMuted) 0L else Long.MAX_VALUE) }
                    )
                    // Rows sort by ascending sortOrder, so decrementing moves the row up within
                    // its pinned or unpinned group. There is no lower bound, so values can go
                    // negative.
                    TextButton(onClick = { onSetSortOrder(row.senderKey, sortOrder - 1) }) {
                        Text("↑", color = elegantTextTertiary)
                    }
                    TextButton(onClick = { onSetSortOrder(row.senderKey, sortOrder + 1) }) {
                        Text("↓", color = elegantTextTertiary)
                    }
                    ManageAction(
                        icon = Icons.Filled.Refresh,
                        contentDescription = strings.channelReset,
                        onClick = { onResetProfile(row.senderKey) }
                    )
                    ManageAction(
                        icon = Icons.Filled.Delete,
                        contentDescription = strings.channelDeleteMessages,
                        tint = crimsonEmergency,
                        onClick = { deleteRow = row }
                    )
                }
            }
        }
    }

    // editRow holds the row captured when Edit was tapped. Confirming writes the name first, then
    // the emoji, both to that row's senderKey, and then closes the dialog.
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

    // Messages are only deleted through this confirmation. The key comes from the row captured
    // when Delete was tapped.
    deleteRow?.let { row ->
        AlertDialog(
            onDismissRequest = { deleteRow = null },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteMessages(row.senderKey)
                    deleteRow = null
                }) {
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
 * Icon button of 34dp with a 17dp icon, tinted with the tertiary text color unless another tint is
 * given.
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
 * Dialog for editing a channel's name and emoji. Confirming returns the current field values, and
 * dismissing discards them.
 */
@Composable
fun ChannelEditDialog(
    initialName: String,
    initialEmoji: String,
    onDismiss: () -> Unit,
    onConfirm: (name: String, emoji: String) -> Unit
) {
    val strings = localStrings.current
    // Initial values are read only when the dialog enters composition. Later changes to
    // initialName or initialEmoji are ignored while it stays open.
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
                EmojiIconPicker(
                    selected = editEmoji,
                    onSelect = { editEmoji = it }
                )
            }
        },
        containerColor = elegantDarkCard
    )
}
