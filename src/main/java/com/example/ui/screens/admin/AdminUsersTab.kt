/*
 * Shows an admin tab that lists users with search, sort and refresh, and lets the operator change
 * one user at a time. The first LaunchedEffect loads a page through AdminApi.users and restarts
 * whenever the key, query, sort, the caller's reload flag or the local reload counter changes.
 * Each row hands its actions up through two callbacks. Some run at once; others pass through an
 * input dialog and then a confirmation dialog. When actionValueToRun is set, the second effect
 * calls userUpdate, shows a toast and bumps localReload, which loads the list again.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.AdminApi
import com.example.service.userUpdate
import com.example.ui.theme.amberWarning
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.emeraldSuccess
import com.example.ui.theme.indigoHitl
import com.example.ui.theme.slate800
import com.example.util.LocalStrings
import java.util.Locale

/**
 * The reload flag is one of the load effect's keys, so any flip by the caller, true to false or
 * false to true, fetches the list again. adminApiKey goes to every API call. showToast only
 * reports the results of actions; load failures are kept in local state instead.
 */
@Composable
fun AdminUsersTab(
    adminApiKey: String,
    reload: Boolean,
    showToast: (String) -> Unit
) {
    val strings = LocalStrings.current
    var query by remember { mutableStateOf("") }
    // Holds one of the sort keys "usage", "created" or "email" set by the sort buttons, and is
    // passed unchanged to AdminApi.users.
    var sort by remember { mutableStateOf("usage") }
    var page by remember { mutableStateOf<AdminApi.AdminUserPage?>(null) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // A counter that exists only to act as an effect key: bumping it from the refresh button or
    // after an action restarts the load even when nothing else changed.
    var localReload by remember { mutableStateOf(0) }
    // When non-null, the confirmation dialog is shown for this action.
    var pendingAction by remember { mutableStateOf<PendingUserAction?>(null) }
    // When non-null, the text input dialog is shown. It only ever holds grant_booster or
    // reset_password actions.
    var pendingInput by remember { mutableStateOf<PendingUserAction?>(null) }
    var inputValue by remember { mutableStateOf("") }
    // Hands a confirmed action and its value to the update effect; null means nothing is queued.
    var actionValueToRun by remember { mutableStateOf<Pair<PendingUserAction, Any?>?>(null) }

    // Every keystroke in the search field changes query, so Compose cancels any load still running
    // and starts a new one.
    LaunchedEffect(adminApiKey, query, sort, reload, localReload) {
        // page is left as it is while loading, so an existing list stays on screen and the loading
        // hint appears only when there is nothing to show.
        loading = true
        AdminApi.users(adminApiKey, query, sort)
            .onSuccess {
                page = it
                error = null
            }
            .onFailure { error = it.message ?: strings.adminLoadFailed }
        loading = false
    }

    LaunchedEffect(actionValueToRun) {
        // Setting the state back to null below restarts this effect, and the early return turns
        // that restart into a no-op.
        val (action, value) = actionValueToRun ?: return@LaunchedEffect
        // The toast uses the server's message when it is not blank and falls back to the generic
        // done text. A failure without a message ends up as the failed text followed by ": " and
        // nothing.
        AdminApi.userUpdate(
            adminApiKey,
            action.action,
            action.userId,
            value,
        )
            .onSuccess { showToast(it.message.ifBlank { strings.adminActionDone }) }
            .onFailure { showToast(strings.adminActionFailed + ": " + (it.message ?: "")) }
        // Clearing the slot matters. Without it, queuing an equal pair again, such as the same
        // user set to PRO twice, would not change the key and the effect would not rerun.
        actionValueToRun = null
        // Reloads the list after both success and failure, so rows reflect the server's current
        // state.
        localReload += 1
    }

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            modifier = Modifier.fillMaxWidth().testTag("admin_user_search"),
            label = { Text(strings.adminSearch, fontSize = 12.sp) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = elegantTextTertiary) },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = elegantTextWhite,
                unfocusedTextColor = elegantTextWhite,
                focusedBorderColor = cyanAccent,
                unfocusedBorderColor = elegantDarkBorder,
            )
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            // Each pair maps a sort key to its label. The button whose key matches sort is drawn
            // in the accent color for both text and border.
            listOf("usage" to strings.adminSortUsage, "created" to strings.adminSortCreated, "email" to strings.adminSortEmail).forEach { (key, label) ->
                OutlinedButton(
                    onClick = { sort = key },
                    modifier = Modifier.testTag("admin_sort_$key"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = if (sort == key) cyanAccent else elegantTextMuted),
                    border = BorderStroke(1.dp, if (sort == key) cyanAccent else elegantDarkBorder),
                ) {
                    Text(label, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
            }
            // The weighted spacer takes up the free width and pushes the refresh button to the
            // row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Button(
                onClick = { localReload += 1 },
                modifier = Modifier.testTag("admin_users_refresh"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = slate800, contentColor = cyanAccent)
            ) {
                Text(strings.adminRefresh, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Shows 0 until a page has loaded, and also when every load so far has failed.
        Text(
            text = "${strings.adminTotalUsers}: ${page?.total ?: 0}",
            color = elegantTextTertiary,
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
        )

        val users = page?.items.orEmpty()
        // Branch order decides what is shown. Loading wins over error, and error wins over the
        // empty hint, but only while the list is empty. Once users exist, the list is shown even
        // during a reload or after a failed one.
        if (loading && users.isEmpty()) {
            AdminEmptyHint(strings.adminLoading, modifier = Modifier.testTag("admin_users_loading"))
        } else if (error != null && users.isEmpty()) {
            AdminEmptyHint(strings.adminLoadFailed + ": " + error, modifier = Modifier.testTag("admin_users_error"))
        } else if (users.isEmpty()) {
            AdminEmptyHint(strings.adminNoData, modifier = Modifier.testTag("admin_users_empty"))
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().testTag("admin_users_list"),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keying on the user id keeps each row's identity stable when a reload reorders or
                // filters the list.
                items(users, key = { it.id }) { user ->
                    AdminUserRow(
                        user = user,
                        onRunAction = { action, value ->
                            actionValueToRun = action to value
                        },
                        onPromptAction = { action ->
                            if (action.action == "grant_booster" || action.action == "reset_password") {
                                // Clears any earlier entry so a new prompt always starts with an
                                // empty field.
                                inputValue = ""
                                pendingInput = action
                            } else {
                                // reset_usage, disable_key and enable_key need no input, so they
                                // go straight to confirmation with a null value.
                                pendingAction = action
                            }
                        },
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }

    // Confirming closes the dialog first and then queues the action with whatever value it
    // carries. That is null for the direct confirmations, or the typed value when the input dialog
    // came first.
    pendingAction?.let { action ->
        AlertDialog(
            onDismissRequest = { pendingAction = null },
            modifier = Modifier.testTag("admin_confirm_dialog"),
            title = { Text(strings.adminConfirmTitle, fontSize = 14.sp, fontWeight = FontWeight.Bold) },
            text = { Text(strings.adminConfirmAction(action.label, action.email), fontSize = 12.sp) },
            confirmButton = {
                TextButton(
                    onClick = {
                        pendingAction = null
                        actionValueToRun = action to action.value
                    },
                    modifier = Modifier.testTag("admin_confirm_ok"),
                ) {
                    Text(strings.adminConfirm, color = crimsonEmergency, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { pendingAction = null },
                    modifier = Modifier.testTag("admin_confirm_cancel"),
                ) {
                    Text(strings.adminCancel)
                }
            }
        )
    }

    pendingInput?.let { action ->
        val isPassword = action.action == "reset_password"
        AlertDialog(
            onDismissRequest = { pendingInput = null },
            modifier = Modifier.testTag("admin_input_dialog"),
            title = { Text(if (isPassword) strings.adminPasswordDialogTitle else strings.adminBoosterDialogTitle, fontSize = 14.sp, fontWeight = FontWeight.Bold) },
            text = {
                OutlinedTextField(
                    value = inputValue,
                    onValueChange = { inputValue = it },
                    modifier = Modifier.testTag("admin_input_field"),
                    label = { Text(if (isPassword) strings.adminPasswordDialogHint else strings.adminBoosterDialogHint, fontSize = 11.sp) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = cyanAccent,
                        unfocusedBorderColor = elegantDarkBorder,
                    )
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        val value = if (isPassword) {
                            // The password is sent as the raw text. A string is never null, so any
                            // entry moves on to confirmation.
                            inputValue
                        } else {
                            // A booster amount must parse as an Int. For example, "5" becomes 5
                            // and moves on, while "5x" or an empty field gives null and the dialog
                            // stays open.
                            inputValue.toIntOrNull()
                        }
                        if (value != null) {
                            pendingInput = null
                            // Chains into the confirmation dialog instead of running directly, so
                            // input actions end at the same confirm step as the others, now
                            // carrying the typed value.
                            pendingAction = action.copy(value = value)
                        }
                    },
                    modifier = Modifier.testTag("admin_input_ok"),
                ) {
                    Text(strings.adminConfirm, color = cyanAccent, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingInput = null }) {
                    Text(strings.adminCancel)
                }
            }
        )
    }
}

/**
 * Draws one user as a card with badges, usage figures and six action buttons. It never calls the
 * API itself. A button whose action already has a value goes to onRunAction, and a button without
 * one goes to onPromptAction.
 */
@Composable
private fun AdminUserRow(
    user: AdminApi.AdminUser,
    onRunAction: (PendingUserAction, Any?) -> Unit,
    onPromptAction: (PendingUserAction) -> Unit,
) {
    val strings = LocalStrings.current
    // The same color is used for the tier badge below, so PRO shows as success green and FREE as
    // tertiary text.
    val tierColor = if (user.isPro) emeraldSuccess else elegantTextTertiary
    Card(
        modifier = Modifier.fillMaxWidth().testTag("admin_user_item"),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
        border = BorderStroke(1.dp, elegantDarkBorder),
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = user.email,
                    modifier = Modifier.weight(1f),
                    color = elegantTextWhite,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
                if (user.isAdmin) {
                    AdminStatusBadge("ADMIN", indigoHitl)
                    Spacer(modifier = Modifier.width(4.dp))
                }
                AdminStatusBadge(if (user.isPro) strings.adminTierPro else strings.adminTierFree, tierColor)
            }
            Spacer(modifier = Modifier.height(6.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Column(modifier = Modifier.weight(1f)) {
                    AdminKeyValueRow(strings.adminDevices, user.devices.toString())
                    AdminKeyValueRow(strings.adminTodayUsage, formatCompactCount(user.usageToday))
                    AdminKeyValueRow(strings.adminPeriodUsage, formatCompactCount(user.usagePeriod))
                    // Locale.US keeps a decimal point whatever the device locale. For example,
                    // 42.06 is shown as "42.1%", and %% prints the literal percent sign.
                    AdminKeyValueRow(strings.adminQuotaUsed, String.format(Locale.US, "%.1f%%", user.quotaUsedPct))
                }
                Column(modifier = Modifier.weight(1f)) {
                    AdminKeyValueRow(strings.adminTotalUsage, formatCompactCount(user.usageTotal))
                    AdminKeyValueRow(strings.adminPaidAmount, AdminApi.formatCents(user.paidCents))
                    AdminKeyValueRow(strings.adminLastActive, formatAdminEpochSeconds(user.lastActiveAt))
                    // Blank masked keys show "-". The value is cyan when the user has at least one
                    // active key and amber when activeKeys is 0.
                    AdminKeyValueRow(strings.adminApiKeyMasked, user.apiKeyMasked.ifBlank { "-" }, valueColor = if (user.activeKeys > 0) cyanAccent else amberWarning)
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // The two set_tier entries carry "PRO" or "FREE" as their value and so run without any
            // dialog. The other four have null values and are routed to a prompt. The key entry
            // flips with activeKeys: with 2 active keys it offers disable_key, and with 0 it
            // offers enable_key, along with the matching label.
            val actions = listOf(
                strings.adminActionPro to PendingUserAction(user.id, user.email, "set_tier", strings.adminActionPro, "PRO"),
                strings.adminActionFree to PendingUserAction(user.id, user.email, "set_tier", strings.adminActionFree, "FREE"),
                strings.adminActionBooster to PendingUserAction(user.id, user.email, "grant_booster", strings.adminActionBooster, null),
                strings.adminActionResetUsage to PendingUserAction(user.id, user.email, "reset_usage", strings.adminActionResetUsage, null),
                (if (user.activeKeys > 0) strings.adminActionDisableKey else strings.adminActionEnableKey) to PendingUserAction(user.id, user.email, if (user.activeKeys > 0) "disable_key" else "enable_key", if (user.activeKeys > 0) strings.adminActionDisableKey else strings.adminActionEnableKey, null),
                strings.adminActionResetPassword to PendingUserAction(user.id, user.email, "reset_password", strings.adminActionResetPassword, null),
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Splits the six actions into two rows of three buttons each.
                actions.chunked(3).forEach { rowActions ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        rowActions.forEach { (label, action) ->
                            OutlinedButton(
                                onClick = {
                                    if (action.value == null) onPromptAction(action) else onRunAction(action, action.value)
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(28.dp)
                                    .testTag("admin_user_action_${action.action}_${user.id}"),
                                shape = RoundedCornerShape(7.dp),
                                colors = ButtonDefaults.outlinedButtonColors(contentColor = elegantTextMuted),
                                border = BorderStroke(1.dp, elegantDarkBorder),
                                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
                            ) {
                                Text(label, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                        // Pad short rows so every button keeps the same width
                        repeat(3 - rowActions.size) {
                            // With six actions both rows are full, 3 - 3 gives 0 and no spacer is
                            // added. Spacers only appear when the action count is not a multiple
                            // of three.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
