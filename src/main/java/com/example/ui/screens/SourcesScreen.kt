/*
 * Renders the messages home screen as one lazy list whose content depends on the search query. A
 * non-blank query shows only the search field and the matching notification cards; otherwise the
 * list shows the pending section and then the sender section. All data arrives as parameters and
 * every user action leaves through a callback, so the screen keeps only remembered derived values:
 * a profile lookup map and the sorted sender rows. SenderRowItem and the private header, hint and
 * badge helpers run inside the list's item blocks, and pendingList adds its cards straight into
 * the same list scope.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.PushNotification
import com.example.data.model.SenderProfile
import com.example.data.model.SenderRow
import com.example.ui.components.ActionableNotificationCard
import com.example.ui.components.SenderAvatar
import com.example.ui.components.relativeTime
import com.example.ui.components.senderDisplayName
import com.example.ui.theme.amberWarning
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.emeraldSuccess
import com.example.util.AppLanguage
import com.example.util.LocalLocalizationManager
import com.example.util.LocalStrings

/**
 * Messages home: the search field, then either the search results or the pending-action section
 * (or the inbox-zero card) followed by the sender list, pinned senders first.
 */
@Composable
fun SourcesScreen(
    senderRows: List<SenderRow>,
    senderProfiles: List<SenderProfile>,
    pending: List<PushNotification>,
    pendingCount: Int,
    searchQuery: String,
    searchResults: List<PushNotification>,
    onSearchQueryChange: (String) -> Unit,
    onOpenSender: (String) -> Unit,
    onTogglePin: (String, Boolean) -> Unit,
    onExecuteAction: (PushNotification, String, String) -> Unit,
    onDeleteNotification: (String) -> Unit,
    onNotificationClick: (PushNotification) -> Unit,
    modifier: Modifier = Modifier,
) {
    val strings = LocalStrings.current
    // Indexes profiles by senderKey so each row lookup is a map hit rather than a list scan; if
    // two profiles share a key, associateBy keeps the last one. The map is rebuilt only when the
    // senderProfiles list instance changes.
    val profilesByKey = remember(senderProfiles) { senderProfiles.associateBy { it.senderKey } }
    // Pinned senders first, then the channel sort order, then the newest activity.
    val sortedRows = remember(senderRows, senderProfiles) {
        // A row with no profile counts as unpinned with sortOrder 0. Example: A is pinned with
        // sortOrder 5, while B (lastTs 200) and C (lastTs 300) have no profiles; the result is A,
        // C, B. Rows that tie on all three keys keep their input order, because sortedWith is
        // stable. The remember keys include senderProfiles because the comparator reads
        // profilesByKey.
        senderRows.sortedWith(
            compareByDescending<SenderRow> { profilesByKey[it.senderKey]?.pinned == true }
                .thenBy { profilesByKey[it.senderKey]?.sortOrder ?: 0 }
                .thenByDescending { it.lastTs }
        )
    }

    // Every section is an item of this one LazyColumn, so the search field scrolls away with the
    // content; contentPadding insets the whole list by 14dp.
    LazyColumn(
        modifier = modifier.fillMaxSize().background(elegantDarkCanvas),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = onSearchQueryChange,
                modifier = Modifier.fillMaxWidth().testTag("search_field"),
                placeholder = { Text(strings.searchPlaceholder, fontSize = 13.sp) },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = elegantTextTertiary
                    )
                },
                trailingIcon = if (searchQuery.isEmpty()) null else {
                    {
                        // Clearing sends an empty string back through onSearchQueryChange; the
                        // field changes only when the caller passes the cleared searchQuery back
                        // in. The button exists only while searchQuery is non-empty.
                        IconButton(onClick = { onSearchQueryChange("") }) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = strings.clearButton,
                                modifier = Modifier.size(16.dp),
                                tint = elegantTextTertiary
                            )
                        }
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
            )
        }

        // Search mode depends on isNotBlank, while the clear button depends on isEmpty. A query of
        // only spaces therefore shows the clear button but still renders the pending and sender
        // sections.
        if (searchQuery.isNotBlank()) {
            // Keys are the bare notification ids, so ids must be unique within searchResults
            // because LazyColumn rejects duplicate keys.
            items(searchResults.size, key = { searchResults[it].id }) { index ->
                val notif = searchResults[index]
                // The tag is search_card_ followed by the notification id, one per result card.
                ActionableNotificationCard(
                    notification = notif,
                    onExecuteAction = onExecuteAction,
                    onDelete = onDeleteNotification,
                    modifier = Modifier.testTag("search_card_${notif.id}"),
                    onClick = onNotificationClick,
                )
            }
            // Added after zero result items, so an empty result set shows only the field and this
            // hint.
            if (searchResults.isEmpty()) {
                item { EmptyHint(strings.noMessages) }
            }
            // Leaves the builder lambda early so that no pending or sender items are added while
            // searching.
            return@LazyColumn
        }

        // The subtitle is built from pendingCount, which is passed in separately and is not
        // derived here from the size of pending.
        item { SectionHeader(strings.pendingSectionTitle, strings.pendingSubtitle(pendingCount)) }
        // An empty pending list swaps the action cards for one status card; the sender section
        // below is added either way.
        if (pending.isEmpty()) {
            // Tests can look the card up by "inbox_zero_card", so renaming the tag breaks those lookups.
            item {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).testTag("inbox_zero_card"),
                    shape = RoundedCornerShape(12.dp),
                    color = elegantDarkCard,
                    border = BorderStroke(1.dp, elegantDarkBorder),
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The 20dp circle uses the success colour at 15% alpha behind a 13dp icon, leaving a
                        // 3.5dp ring on each side ((20 − 13) / 2).
                        Box(
                            modifier = Modifier.size(20.dp).background(
                                emeraldSuccess.copy(alpha = 0.15f),
                                CircleShape
                            ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.CheckCircle,
                                contentDescription = null,
                                modifier = Modifier.size(13.dp),
                                tint = emeraldSuccess
                            )
                        }
                        // Keeps a 10dp gap between the badge and the status text.
                        Spacer(modifier = Modifier.width(10.dp))
                        // Chinese text when the app language is zh
                        val language = LocalLocalizationManager.current.currentLanguage
                        // ZH and ZH_TW both get the same inline escaped text, and every other
                        // language gets the English sentence. The text is picked here from
                        // currentLanguage rather than taken from LocalStrings, so changes to
                        // Strings do not affect it.
                        Text(
                            text = if (language == AppLanguage.ZH || language == AppLanguage.ZH_TW) {
                                "\u6240\u6709\u7cfb\u7edf\u8fd0\u884c\u5e73\u7a33 \u00b7 \u6682\u65e0\u5f85\u5904\u7406\u4e8b\u9879"
                            } else {
                                "All systems operational \u00b7 No pending actions"
                            },
                            color = elegantTextMuted,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        } else {
            // Adds the pending cards directly into this list scope, between the pending header and
            // the sender header.
            pendingList(pending, onExecuteAction, onDeleteNotification, onNotificationClick)
        }

        item { SectionHeader(strings.sourcesSectionTitle, null) }
        // With no rows this hint stands in for the list, and the items call below adds nothing
        // since its count is zero.
        if (sortedRows.isEmpty()) {
            item { EmptyHint(strings.noMessages) }
        }
        // The "sender_" prefix keeps these keys apart from the "pending_" keys even when an id
        // equals a senderKey; senderKey values must still be unique within senderRows.
        items(sortedRows.size, key = { "sender_" + sortedRows[it].senderKey }) { index ->
            val row = sortedRows[index]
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
}

/**
 * The pending-action cards, with no highlight option, unlike the sender detail list.
 */
private fun LazyListScope.pendingList(
    pending: List<PushNotification>,
    onExecuteAction: (PushNotification, String, String) -> Unit,
    onDeleteNotification: (String) -> Unit,
    onNotificationClick: (PushNotification) -> Unit,
) {
    // The "pending_" prefix keeps these keys apart from the "sender_" keys added after this
    // section; ids must still be unique within pending.
    items(pending.size, key = { "pending_" + pending[it].id }) { index ->
        val notif = pending[index]
        // The tag is pending_card_ followed by the notification id, one per card.
        ActionableNotificationCard(
            notification = notif,
            onExecuteAction = onExecuteAction,
            onDelete = onDeleteNotification,
            modifier = Modifier.testTag("pending_card_${notif.id}"),
            onClick = onNotificationClick,
        )
    }
}

/**
 * The title takes all the leftover width through weight, which pushes the subtitle to the right
 * edge; bottom alignment lines up the lower edges of the 13sp title and the 11sp subtitle.
 */
@Composable
private fun SectionHeader(title: String, subtitle: String?) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.Bottom) {
        Text(title, color = elegantTextWhite, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        if (subtitle != null) Text(subtitle, color = elegantTextTertiary, fontSize = 11.sp)
    }
}

@Composable
private fun EmptyHint(text: String) {
    Text(text, color = elegantTextTertiary, fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp))
}

/**
 * One sender (channel) row: avatar, name, newest message, relative time, unread and pending
 * counts, and a pin toggle.
 */
@Composable
fun SenderRowItem(
    row: SenderRow,
    profile: SenderProfile?,
    onClick: () -> Unit,
    onTogglePin: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val strings = LocalStrings.current
    // The name comes from senderKey, senderLabel and the optional profile, and the same name is
    // passed to the avatar.
    val name = senderDisplayName(row.senderKey, row.senderLabel, profile)
    // A missing profile counts as unpinned, so the button then offers to pin.
    val pinned = profile?.pinned == true
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().testTag("sender_row_${row.senderKey}"),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
        border = BorderStroke(1.dp, elegantDarkBorder)
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            SenderAvatar(row.senderKey, name, profile?.iconEmoji ?: "")
            Spacer(modifier = Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight with fill = false lets the name take only the width it needs, up to
                    // what is left. A short name keeps the time right beside it, and a long name
                    // is ellipsized instead of pushing the time off the row.
                    Text(name, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(relativeTime(strings, row.lastTs), color = elegantTextTertiary, fontSize = 11.sp)
                }
                // A blank lastTitle falls back to lastMessage; for example, a title of spaces with
                // the message "Build done" shows "Build done".
                Text(
                    text = row.lastTitle.ifBlank { row.lastMessage },
                    color = elegantTextMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // A zero count draws no badge. When both counts are positive, the amber pending badge
            // comes before the cyan unread one.
            if (row.pending > 0) {
                CountBadge(row.pending.toString(), amberWarning)
            }
            if (row.unread > 0) {
                CountBadge(row.unread.toString(), cyanAccent, Modifier.testTag("unread_${row.senderKey}"))
            }
            // Sends the requested new state, which is the negation of the current one: a pinned
            // row sends (senderKey, false). The icon changes only once the caller supplies a
            // profile with the new pinned value.
            IconButton(onClick = { onTogglePin(row.senderKey, !pinned) }, modifier = Modifier.size(32.dp).testTag("pin_${row.senderKey}")) {
                Icon(
                    imageVector = if (pinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                    contentDescription = if (pinned) strings.channelUnpin else strings.channelPin,
                    modifier = Modifier.size(16.dp),
                    tint = if (pinned) cyanAccent else elegantTextTertiary
                )
            }
        }
    }
}

/**
 * Modifier order matters here. The first padding sits outside the background as a 4dp gap from the
 * previous element, then the 18%-alpha pill is drawn, and then the inner padding spaces the text
 * inside the pill.
 */
@Composable
private fun CountBadge(text: String, color: androidx.compose.ui.graphics.Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(start = 4.dp).background(color.copy(alpha = 0.18f), RoundedCornerShape(9.dp)).padding(horizontal = 7.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
