/*
 * Renders the admin console as one composable whose local state drives every part of the screen. A
 * keyed effect checks the session with AdminApi and records the outcome in two flags, and those
 * flags decide whether the tab row and tab bodies show or only a not-admin hint with a logout
 * button. The selected tab, day window and refresh flag are held here and passed down to the tab
 * composables, which also get the admin key. Tabs report errors through a shared callback that
 * sets a single toast message, and a second effect clears it after a delay.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.AdminApi
import com.example.service.session
import com.example.ui.theme.*
import com.example.util.LocalStrings
import kotlinx.coroutines.delay

// Tab indices for the console's tab row.
private const val TAB_USERS = 0
/**
 * These ids double as chip keys and test-tag suffixes, so they must stay distinct.
 */
private const val TAB_USAGE = 1
private const val TAB_ORDERS = 2
private const val TAB_AUDIT = 3

/**
 * Admin console: a header with logout, a session check against [AdminApi], and four
 * tabs — Users / Usage / Orders / Audit. `adminApiKey` is passed to the admin API and
 * to every tab.
 */
@Composable
fun AdminConsoleScreen(
    adminApiKey: String,
    accountEmail: String,
    modifier: Modifier = Modifier,
    onLogout: () -> Unit = {},
) {
    // The strings are read once per composition, and the session effect uses the strings object it
    // captured when it started.
    val strings = LocalStrings.current
    // Uses plain remember rather than a saved state, so the selection resets to Users if this
    // composable leaves composition.
    var selectedTab by remember { mutableIntStateOf(TAB_USERS) }
    // Set true when the key is blank or the session check answers 403.
    var sessionInvalid by remember { mutableStateOf(false) }
    // Stays false only until the first check finishes. Later re-runs do not reset it, so the
    // previous verdict stays on screen until the new result arrives.
    var sessionChecked by remember { mutableStateOf(false) }
    // Only the change of value matters, not whether it is true or false. Each flip is a new key
    // for the session effect and a new argument for the tabs.
    var refreshToggle by remember { mutableStateOf(false) }
    // Defaults to 30 and only ever becomes 7, 30 or 90 through the day chips. It keeps its value
    // while Users or Audit is open.
    var selectedDays by remember { mutableIntStateOf(30) }
    // Null means no toast is shown. Only one message is held at a time, so a newer message
    // replaces the older one.
    var toastText by remember { mutableStateOf<String?>(null) }
    // This callback is handed to the Users and Orders tabs so they can surface errors in the same
    // toast slot.
    val showToast: (String) -> Unit = { toastText = it }

    // Keyed on the text, so a different message restarts the 2600 ms timer. Setting the same text
    // again is not a state change, so it does not extend the timer.
    LaunchedEffect(toastText) { if (toastText != null) { delay(2600); toastText = null } }

    // Validate the session per key / toggle. A 403 means the caller is not an admin.
    // `sessionChecked` is set on every completion path so the not-admin hint only shows
    // once the check has settled.
    LaunchedEffect(adminApiKey, refreshToggle) {
        // This branch answers at once without a network call, so a blank key shows the hint as
        // soon as the effect runs.
        if (adminApiKey.isBlank()) {
            // No key → treat as not an admin.
            sessionInvalid = true
            // Both flags must be set, because the hint only renders when both are true.
            sessionChecked = true
        } else {
            // Worked cases: on success both flags end up false and true, and the console shows. On
            // a 403 the user is marked not-admin and no toast appears. On a 500 or a non-HTTP
            // error the console stays and the toast shows the error message, or adminLoadFailed if
            // the message is null.
            AdminApi.session(adminApiKey).fold(
                onSuccess = {
                    sessionInvalid = false
                    sessionChecked = true
                },
                onFailure = {
                    sessionInvalid = (it is AdminApi.AdminHttpException) && it.statusCode == 403
                    sessionChecked = true
                    if (!sessionInvalid) showToast(it.message ?: strings.adminLoadFailed)
                },
            )
        }
    }

    // Layout from top to bottom: header, optional toast, then either the not-admin block or the
    // tab row, the optional controls row and the tab body.
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("admin_console_screen"),
    ) {
        // ── Header ───────────────────────────────────────────────────────────────
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .testTag("admin_header_card"),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
            border = BorderStroke(1.dp, elegantDarkBorder),
        ) {
            // Logout is wired directly to onLogout and appears here whatever the session state.
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This icon is decorative, so it has no content description.
                Icon(
                    imageVector = Icons.Default.AdminPanelSettings,
                    contentDescription = null,
                    tint = localAppColors.current.cyanAccent,
                    modifier = Modifier.size(22.dp),
                )
                // Sets the gap between the icon and the title column.
                Spacer(modifier = Modifier.width(10.dp))
                // Taking weight 1 lets the title column fill the space, which pushes the logout
                // button to the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    // Shows the fixed console title.
                    Text(
                        strings.adminTitle,
                        color = elegantTextWhite,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // If accountEmail is blank, the required hint is shown instead of the
                    // logged-in-as line.
                    Text(
                        text = if (accountEmail.isBlank()) strings.adminRequiredHint
                        else strings.adminLoggedInAs(accountEmail),
                        color = elegantTextTertiary,
                        fontSize = 10.sp,
                    )
                }
                // The crimson content colour sets logout apart from the cyan refresh action.
                Button(
                    onClick = onLogout,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = slate800, contentColor = localAppColors.current.crimsonEmergency,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.testTag("admin_logout_button"),
                ) {
                    // No content description is given, because the text next to the icon already
                    // labels the button.
                    Icon(Icons.AutoMirrored.Filled.Logout, null, modifier = Modifier.size(14.dp))
                    // Sets the gap between the icon and the label.
                    Spacer(modifier = Modifier.width(4.dp))
                    // This label comes from the same string as the logout button in the not-admin
                    // block.
                    Text(strings.adminLogoutButton, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
        }

        // Transient toast.
        toastText?.let { t ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .testTag("admin_toast"),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = slate800),
                border = BorderStroke(1.dp, localAppColors.current.cyanAccent.copy(alpha = 0.5f)),
            ) {
                // The message text is captured as t from the nullable state, so it is read once
                // for this card.
                Text(
                    t, modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    color = localAppColors.current.cyanAccent, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                )
            }
        }

        // Not an admin (403 / blank key) → degrade to the hint only (no console).
        if (sessionChecked && sessionInvalid) {
            // This block shows only when both flags are true. While the check is still pending,
            // the else branch renders the tabs, which already receive the key.
            AdminEmptyHint(strings.adminNotAdmin, modifier = Modifier.testTag("admin_not_admin_hint"))
            // Logout affordance so a wrong-key user isn't stuck on the hint.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Shares the same callback as the header logout button.
                Button(
                    onClick = onLogout,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = slate800, contentColor = localAppColors.current.crimsonEmergency,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    modifier = Modifier.testTag("admin_not_admin_logout"),
                ) { Text(strings.adminLogoutButton, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
            }
        } else {
            // ── Tab row ──────────────────────────────────────────────────────────
            val tabs = listOf(
                TAB_USERS to strings.adminUsersTab,
                TAB_USAGE to strings.adminUsageTab,
                TAB_ORDERS to strings.adminOrdersTab,
                TAB_AUDIT to strings.adminAuditTab,
            )
            // Entries are laid out horizontally and can scroll if the labels overflow the width.
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each key is the tab id, from 0 to 3, so all keys are unique, as lazy item keys
                // must be.
                items(tabs, key = { it.first }) { (chipId, chipLabel) ->
                    // The first value is the tab id. Selection compares ids, not list positions.
                    // Reading selectedTab here makes this chip recompose whenever the selected tab changes.
                    val isSelected = selectedTab == chipId
                    // The border colour is also picked by isSelected, so the selected chip keeps a
                    // cyan outline.
                    FilterChip(
                        selected = isSelected,
                        onClick = { selectedTab = chipId },
                        label = {
                            Text(
                                text = chipLabel,
                                fontSize = 12.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                            )
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = slate850,
                            labelColor = elegantTextMuted,
                            selectedContainerColor = localAppColors.current.cyanAccent,
                            selectedLabelColor = slate950,
                        ),
                        border = FilterChipDefaults.filterChipBorder(
                            enabled = true,
                            selected = isSelected,
                            borderColor = if (isSelected) localAppColors.current.cyanAccent else elegantDarkBorder,
                            selectedBorderColor = localAppColors.current.cyanAccent,
                            borderWidth = 1.dp,
                        ),
                        modifier = Modifier.testTag("admin_segment_$chipId"),
                    )
                }
            }

            // ── Day window + refresh controls (Usage / Orders) ───────────────────
            if (selectedTab == TAB_USAGE || selectedTab == TAB_ORDERS) {
                // This row, and with it the refresh button, only exists on Usage and Orders. The
                // `refreshToggle` flag it flips persists across tab switches and still reaches Users
                // and Audit.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Each chip sets selectedDays to its value. For example, tapping 90d labels
                    // that chip "90d" and passes 90 to the Usage or Orders tab.
                    listOf(7, 30, 90).forEach { d ->
                        FilterChip(
                            selected = selectedDays == d,
                            onClick = { selectedDays = d },
                            label = { Text("${d}d", fontSize = 11.sp, fontWeight = FontWeight.Bold) },
                            colors = FilterChipDefaults.filterChipColors(
                                containerColor = slate850,
                                labelColor = elegantTextMuted,
                                selectedContainerColor = localAppColors.current.cyanAccent,
                                selectedLabelColor = slate950,
                            ),
                            modifier = Modifier.testTag("admin_days_$d"),
                        )
                    }
                    // This spacer pushes the refresh button to the far right of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Toggling the flag re-keys the session check and is passed to every tab.
                    Button(
                        onClick = { refreshToggle = !refreshToggle },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = slate800, contentColor = localAppColors.current.cyanAccent,
                        ),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier.testTag("admin_refresh_button"),
                    ) {
                        // No content description is given, because the label follows.
                        Icon(Icons.Default.Refresh, null, modifier = Modifier.size(14.dp))
                        // Sets the gap between the icon and the label.
                        Spacer(modifier = Modifier.width(4.dp))
                        // Shows the refresh label from the strings.
                        Text(strings.adminRefresh, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // ── Tab body ─────────────────────────────────────────────────────────
            Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
                // Weight 1 on the enclosing Box gives the tab body whatever height is left under
                // the rows above it.
                when (selectedTab) {
                    // The Users tab gets the key, the refresh flag and the toast callback, but not
                    // the day window.
                    TAB_USERS -> AdminUsersTab(adminApiKey, refreshToggle, showToast)
                    // The Usage tab is the only tab that gets no toast callback.
                    TAB_USAGE -> AdminUsageTab(adminApiKey, selectedDays, refreshToggle)
                    // The Orders tab gets every input: the key, the day window, the refresh flag
                    // and the toast callback.
                    TAB_ORDERS -> AdminOrdersTab(adminApiKey, selectedDays, refreshToggle, showToast)
                    else -> AdminAuditTab(adminApiKey, refreshToggle)
                }
            }
        }
    }
}
