/*
 * Shows one sender's notifications under a header and a row of group pills. Every list, count and
 * callback comes from the caller, and the screen keeps only an edit-dialog flag and the list
 * scroll state. Two effects run beside the layout. One waits, then passes each unread card to
 * onNotificationClick through notifyAfterDelay. The other scrolls the shared list state to the
 * highlighted card. GroupTagPill draws each pill. Confirming ChannelEditDialog sends the new name
 * and emoji back through onRename and then onSetEmoji.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.PushNotification
import com.example.data.model.SenderProfile
import com.example.data.model.isUnread
import com.example.ui.components.ActionableNotificationCard
import com.example.ui.components.SenderAvatar
import com.example.ui.components.senderDisplayName
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextWhite
import com.example.util.LocalStrings
import kotlinx.coroutines.delay

/**
 * One sender's notification cards, under a header (back, avatar, name, channel edit) and the
 * group pills: the groups this sender's messages reached first, selected, then the other groups.
 * Unread cards are marked read after a short look; the focused card is scrolled to and highlighted.
 */
@Composable
fun SenderDetailScreen(
    senderKey: String,
    senderLabel: String,
    profile: SenderProfile?,
    notifications: List<PushNotification>,
    highlightNotificationId: String?,
    currentGroups: List<String>,
    otherGroups: List<String>,
    unreadByGroup: Map<String, Int>,
    onGroupTagClick: (String) -> Unit,
    onBack: () -> Unit,
    onRename: (String, String) -> Unit,
    onSetEmoji: (String, String) -> Unit,
    onExecuteAction: (PushNotification, String, String) -> Unit,
    onDeleteNotification: (String) -> Unit,
    onNotificationClick: (PushNotification) -> Unit,
    modifier: Modifier = Modifier,
) {
    val strings = LocalStrings.current
    // The single computed name is used for the avatar, the title text and the dialog's starting
    // value.
    val name = senderDisplayName(senderKey, senderLabel, profile)
    // The flag is kept with remember, so it survives recomposition but not the composable leaving
    // composition.
    var editing by remember { mutableStateOf(false) }
    // The LazyColumn and the highlight effect share this state, which lets the effect scroll the
    // list from outside it.
    val listState = rememberLazyListState()

    // This is recomputed on every recomposition from the current list.
    val unread = notifications.filter { it.isUnread() }
    // The keys are the sender and the list of unread ids. If that list changes during the wait,
    // the running effect is cancelled and a new one starts its own 1.2 s wait. If the callback
    // leads to an update with no unread cards, the keys change to an empty list and the new run
    // returns at once.
    LaunchedEffect(senderKey, unread.map { it.id }) {
        notifyAfterDelay(unread, onNotificationClick)
    }
    // Scroll to the focused card once it is in the list.
    val highlightIndex = notifications.indexOfFirst { it.id == highlightNotificationId }
    // The index is a key as well, so the scroll runs again when the card shifts position. For
    // example, if a new card above it moves it from index 3 to 4, the list scrolls again. A null
    // or unknown id gives -1, and nothing scrolls.
    LaunchedEffect(highlightNotificationId, highlightIndex) {
        if (highlightIndex >= 0) listState.animateScrollToItem(highlightIndex)
    }

    // The layout stacks, top to bottom: the header row, the optional pill row, then the list in
    // the remaining height.
    Column(modifier = modifier.fillMaxSize().background(elegantDarkCanvas)) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack, modifier = Modifier.testTag("sender_back")) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = strings.backLabel, tint = elegantTextWhite)
            }
            // Without a profile, an empty emoji is passed.
            SenderAvatar(senderKey, name, profile?.iconEmoji ?: "", sizeDp = 32)
            Spacer(modifier = Modifier.width(10.dp))
            // The weight lets the title take the free width and pushes the edit button to the far
            // right.
            Text(name, color = elegantTextWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f).testTag("sender_title"))
            // This only sets the flag. The dialog itself is drawn after the Column, at the end of
            // this function.
            IconButton(onClick = { editing = true }, modifier = Modifier.testTag("sender_edit")) {
                // A null description marks the icon as decorative, so the element that holds it must carry its
                // meaning.
                Icon(
                    imageVector = Icons.Default.Tune,
                    contentDescription = null,
                    tint = cyanAccent
                )
            }
        }
        // When both group lists are empty, the whole pill row is left out instead of showing an
        // empty strip.
        if (currentGroups.isNotEmpty() || otherGroups.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The "current_" and "other_" prefixes keep the keys distinct when the same group
                // appears in both lists. LazyRow requires unique keys.
                items(currentGroups.size, key = { "current_" + currentGroups[it] }) { i ->
                    val group = currentGroups[i]
                    // A group missing from unreadByGroup shows 0. The tag is, e.g., group_tag_current_News.
                    GroupTagPill(
                        group,
                        unreadByGroup[group] ?: 0,
                        true,
                        { onGroupTagClick(group) },
                        Modifier.testTag("group_tag_current_${group}")
                    )
                }
                // The other groups follow the current ones and are drawn unselected.
                items(otherGroups.size, key = { "other_" + otherGroups[it] }) { i ->
                    val group = otherGroups[i]
                    // A group without a count shows 0. The tag is, e.g., group_tag_other_News.
                    GroupTagPill(
                        group,
                        unreadByGroup[group] ?: 0,
                        false,
                        { onGroupTagClick(group) },
                        Modifier.testTag("group_tag_other_${group}")
                    )
                }
            }
        }
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cards are keyed by notification id, so the ids must be unique within the list. Lazy
            // lists reject duplicate keys.
            items(notifications.size, key = { notifications[it].id }) { index ->
                val notif = notifications[index]
                // When highlightNotificationId is null, no card is highlighted.
                val isHighlighted = highlightNotificationId != null && notif.id == highlightNotificationId
                // The tag includes the notification id, so each card gets its own tag.
                ActionableNotificationCard(
                    notification = notif,
                    onExecuteAction = onExecuteAction,
                    onDelete = onDeleteNotification,
                    modifier = Modifier.testTag("channel_card_${notif.id}"),
                    onClick = onNotificationClick,
                    isHighlighted =
                        isHighlighted,
                )
            }
        }
    }

    // Confirming calls onRename first, then onSetEmoji, and only then closes the dialog.
    // Dismissing just closes it without calling either callback.
    if (editing) {
        ChannelEditDialog(
            initialName = name,
            initialEmoji = profile?.iconEmoji ?: "",
            onDismiss = { editing = false },
            onConfirm = { newName, emoji ->
                onRename(senderKey, newName)
                onSetEmoji(senderKey, emoji)
                editing = false
            }
        )
    }
}

/** A group tag: its name and unread count; selected pills are the groups this sender reached. */
@Composable
fun GroupTagPill(
    name: String,
    unread: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The selected state changes three things: a translucent cyan fill, a cyan border, and cyan
    // name text.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        color = if (selected) cyanAccent.copy(alpha = 0.18f) else elegantDarkCard,
        border = BorderStroke(1.dp, if (selected) cyanAccent else elegantDarkBorder)
    ) {
        Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            // The name is prefixed with "#", so the group News reads "#News".
            Text("#$name", color = if (selected) cyanAccent else elegantTextMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            // The count appears only when it is positive, so zero or a negative count shows just
            // the name.
            if (unread > 0) {
                Text(" $unread", color = elegantTextWhite, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * Calls the click handler for each notification, in list order, after a 1.2 s wait.
 */
private suspend fun notifyAfterDelay(
    list: List<PushNotification>,
    onNotificationClick: (PushNotification) -> Unit
) {
    // An empty list returns at once without waiting.
    if (list.isEmpty()) return
    // If the effect is cancelled during this wait, the delay throws and no callbacks run.
    delay(1_200)
    // All callbacks run back to back, in list order, with no wait between them.
    list.forEach { onNotificationClick(it) }
}
