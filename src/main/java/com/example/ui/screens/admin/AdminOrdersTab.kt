/*
 * Shows an admin view of orders within a day range: it fetches a page of orders filtered by
 * status, then draws summary metric cards, status filter chips and a list of order cards. A status
 * change takes three steps. A row button sets pendingConfirm, the dialog's confirm moves that pair
 * into pendingRun, and an effect keyed on pendingRun calls the update, shows a toast and bumps
 * refreshKey, which makes the fetch effect run again. All state is remembered inside
 * AdminOrdersTab, while AdminOrderRow holds none and only reports the chosen target status upward.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.AdminApi
import com.example.service.orderUpdate
import com.example.service.orders
import com.example.util.LocalStrings

/**
 * refresh is used only as an effect key, so any flip of its value, true or false, triggers a
 * refetch.
 */
@Composable
fun AdminOrdersTab(adminApiKey: String, days: Int, refresh: Boolean, showToast: (String) -> Unit) {
    val strings = LocalStrings.current
    var statusFilter by remember { mutableStateOf("") } // "" = all statuses

    // Stays null until the first successful fetch; later failures leave the last page in place.
    var page by remember { mutableStateOf<AdminApi.AdminOrderPage?>(null) }
    // Starts true so the first frame shows the loading hint instead of the error hint.
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    var pendingConfirm by remember { mutableStateOf<Pair<AdminApi.AdminOrder, String>?>(null) } // order + target status
    // Kept apart from pendingConfirm so the network update only starts once the dialog is
    // confirmed.
    var pendingRun by remember { mutableStateOf<Pair<AdminApi.AdminOrder, String>?>(null) }
    // Its value is never read; it exists only as a LaunchedEffect key to force a reload after an
    // update.
    var refreshKey by remember { mutableStateOf(0) }

    // Refetches whenever the key, day range, filter, refresh or refreshKey changes. The old
    // page is never cleared here, so a reload keeps the previous list on screen.
    LaunchedEffect(adminApiKey, days, statusFilter, refresh, refreshKey) {
        // A key change restarts this effect and cancels a fetch still in flight, so loading =
        // false below may be skipped, but the restarted run sets loading again.
        loading = true
        AdminApi.orders(adminApiKey, days, 50, statusFilter)
            .onSuccess { page = it; error = null }
            .onFailure { error = it.message ?: strings.adminLoadFailed }
        loading = false
    }
    LaunchedEffect(pendingRun) {
        // Also runs on first composition and after the reset to null below, and returns at once in
        // both cases.
        val (order, target) = pendingRun ?: return@LaunchedEffect
        AdminApi.orderUpdate(adminApiKey, target, order.orderId)
            .onSuccess { showToast(it.message.ifBlank { strings.adminActionDone }) }
            .onFailure { showToast(strings.adminActionFailed + ": " + (it.message ?: "")) }
        // Both assignments run in the same coroutine step before recomposition restarts this
        // effect, so refreshKey++ is not lost. The list reloads whether the update succeeded or
        // failed.
        pendingRun = null
        refreshKey++
    }

    // Copied into a local val so the null checks below smart-cast; a delegated var cannot be
    // smart-cast.
    val current = page
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        // Reloads with a page already loaded show the old page with no loading hint.
        if (loading && current == null) {
            AdminEmptyHint(strings.adminLoading, Modifier.testTag("admin_orders_loading"))
        } else if (current == null) {
            // Reached only when not loading and nothing has loaded; a null error leaves an empty
            // suffix.
            AdminEmptyHint(strings.adminLoadFailed + ": " + (error ?: ""), Modifier.testTag("admin_orders_error"))
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                AdminMetricCard(strings.adminOrderCount, current.summary.count.toString(), Modifier.weight(1f).testTag("admin_orders_count_card"), com.example.ui.theme.elegantTextWhite)
                AdminMetricCard(strings.adminOrderPaid, current.summary.paidCount.toString(), Modifier.weight(1f).testTag("admin_orders_paid_card"), com.example.ui.theme.emeraldSuccess)
                AdminMetricCard(strings.adminOrderPending, current.summary.pendingCount.toString(), Modifier.weight(1f).testTag("admin_orders_pending_card"), com.example.ui.theme.amberWarning)
                // Given weight 1.4 so the formatted amount has more room than the count cards. No
                // currency is passed here, unlike the per-order amount.
                AdminMetricCard(strings.adminRevenue, AdminApi.formatCents(current.summary.revenueCents), Modifier.weight(1.4f).testTag("admin_orders_revenue_card"), com.example.ui.theme.cyanAccent)
            }
            Spacer(Modifier.height(8.dp))
            // The first element of each pair is sent as the filter, with "" meaning all statuses.
            // REFUNDED and CANCELLED use the raw status as their label.
            val statusOptions = listOf("" to strings.adminOrderStatusAll, "PAID" to strings.adminOrderPaid, "PENDING" to strings.adminOrderPending, "REFUNDED" to "REFUNDED", "CANCELLED" to "CANCELLED")
            LazyRow(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Tapping a chip changes statusFilter, which is a fetch key, so the list reloads
                // for that status.
                items(statusOptions.size) { i ->
                    val (key, label) = statusOptions[i]
                    val selected = (statusFilter == key)
                    FilterChip(
                        selected = selected,
                        onClick = { statusFilter = key },
                        label = { Text(label, fontSize = 11.sp, fontWeight = FontWeight.Bold) },
                        colors = FilterChipDefaults.filterChipColors(containerColor = com.example.ui.theme.slate850, labelColor = com.example.ui.theme.elegantTextMuted, selectedContainerColor = com.example.ui.theme.cyanAccent, selectedLabelColor = com.example.ui.theme.slate950),
                        modifier = Modifier.testTag("admin_order_status_" + (key.ifEmpty { "ALL" })),
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            // Shows current.total, a separate field from summary.count on the count card.
            Text("${strings.adminOrderCount}: ${current.total} · ${strings.adminDaysLabel(days)}", color = com.example.ui.theme.elegantTextTertiary, fontSize = 10.sp)
            Spacer(Modifier.height(6.dp))
            val orders = current.items
            if (orders.isEmpty()) {
                AdminEmptyHint(strings.adminNoData, Modifier.testTag("admin_orders_empty"))
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth().testTag("admin_orders_list"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Items are keyed by orderId, so each orderId must be unique within a page for
                    // LazyColumn.
                    items(orders, key = { it.orderId }) { order ->
                        AdminOrderRow(order, onSetStatus = { target -> pendingConfirm = order to target })
                    }
                    // Trailing gap so the last card is not flush with the bottom edge.
                    item { Spacer(Modifier.height(8.dp)) }
                }
            }
        }
    }
    // Dismissing or cancelling only clears pendingConfirm, and no request is sent.
    pendingConfirm?.let { (order, target) ->
        AlertDialog(
            onDismissRequest = { pendingConfirm = null },
            modifier = Modifier.testTag("admin_order_confirm_dialog"),
            title = { Text(strings.adminConfirmTitle, fontSize = 14.sp, fontWeight = FontWeight.Bold) },
            text = { Text(strings.adminConfirmAction("order → $target", order.orderId), fontSize = 12.sp) },
            confirmButton = { TextButton(onClick = { pendingRun = order to target; pendingConfirm = null }, modifier = Modifier.testTag("admin_order_confirm_ok")) { Text(strings.adminConfirm, color = com.example.ui.theme.crimsonEmergency, fontWeight = FontWeight.Bold) } },
            dismissButton = { TextButton(onClick = { pendingConfirm = null }) { Text(strings.adminCancel) } },
        )
    }
}

/**
 * Draws one order card. Statuses outside the four known ones get the muted colour.
 */
@Composable
private fun AdminOrderRow(order: AdminApi.AdminOrder, onSetStatus: (String) -> Unit) {
    val statusColor = when (order.status) {
        "PAID" -> com.example.ui.theme.emeraldSuccess
        "PENDING" -> com.example.ui.theme.amberWarning
        "REFUNDED" -> com.example.ui.theme.cyanAccent
        "CANCELLED" -> com.example.ui.theme.crimsonEmergency
        else -> com.example.ui.theme.elegantTextMuted
    }
    Card(
        modifier = Modifier.fillMaxWidth().testTag("admin_order_item"),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = com.example.ui.theme.elegantDarkCard),
        border = androidx.compose.foundation.BorderStroke(1.dp, com.example.ui.theme.elegantDarkBorder),
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(order.orderId, color = com.example.ui.theme.elegantTextWhite, fontSize = 11.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                AdminStatusBadge(order.status, statusColor)
            }
            Spacer(Modifier.height(4.dp))
            // Blank text fields show "-" so each row keeps a visible value.
            AdminKeyValueRow("email", order.email.ifBlank { "-" })
            AdminKeyValueRow("plan", order.planTier.ifBlank { "-" })
            AdminKeyValueRow("amount", AdminApi.formatCents(order.amountCents, order.currency), valueColor = com.example.ui.theme.cyanAccent)
            AdminKeyValueRow("channel", order.paymentChannel.ifBlank { "-" })
            AdminKeyValueRow("created", formatAdminEpochSeconds(order.createdAt))
            AdminKeyValueRow("paid", formatAdminEpochSeconds(order.paidAt))
            Spacer(Modifier.height(6.dp))
            // Quick actions for every status except the current one.
            val targets = listOf("PAID", "PENDING", "REFUNDED", "CANCELLED").filter { it != order.status }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                for (t in targets) {
                    // Each button has weight 1f, so the buttons split the row width equally. The
                    // tag combines target status and orderId so tests can find one specific
                    // button.
                    TextButton(
                        onClick = { onSetStatus(t) },
                        contentPadding = PaddingValues(horizontal = 2.dp, vertical = 0.dp),
                        modifier = Modifier.weight(1f).testTag("admin_order_set_${t}_${order.orderId}"),
                    ) { Text("→ $t", fontSize = 9.sp, fontWeight = FontWeight.Bold, color = com.example.ui.theme.elegantTextMuted) }
                }
            }
        }
    }
}
