/*
 * Shows the admin audit log as a Compose screen: it fetches up to 100 entries through
 * AdminApi.audit and renders a loading, error, empty or list state. A LaunchedEffect writes the
 * fetched list, the loading flag and the error message into remembered state, and the layout below
 * reads that state to choose which state to show. The fetch reruns whenever the API key or the
 * refresh flag changes.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.service.AdminApi
import com.example.service.audit
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.indigoHitl
import com.example.util.LocalStrings
import com.example.util.Strings

/**
 * The value of refresh is never read; it acts only as an effect key, so flipping it from either
 * side forces a new fetch.
 */
@Composable
fun AdminAuditTab(adminApiKey: String, refresh: Boolean) {
    val strings: Strings = LocalStrings.current
    var logs by remember { mutableStateOf<List<AdminApi.AuditLog>?>(null) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    // Changing either key cancels the running fetch and starts a new one.
    LaunchedEffect(adminApiKey, refresh) {
        loading = true
        // On failure the previous list is kept, and the error text falls back to the localized
        // message when the exception has none.
        AdminApi.audit(adminApiKey, 100).fold(
            onSuccess = { logs = it; error = null },
            onFailure = { error = it.message ?: strings.adminLoadFailed }
        )
        // This runs after both outcomes, so a failed fetch still leaves the loading state.
        loading = false
    }

    // Copying the delegated state into a local val lets the when branches smart-cast it to a
    // non-null list.
    val current = logs
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        when {
            // Loading is shown only when no list exists yet; during a reload the old list stays
            // visible instead of the hint.
            loading && current == null -> AdminEmptyHint(strings.adminLoading, Modifier.testTag("admin_audit_loading"))
            // This case means the first fetch failed. A stored error is shown only here, so a
            // failed reload behind an existing list goes unreported.
            current == null -> AdminEmptyHint(strings.adminLoadFailed + ": " + (error ?: ""), Modifier.testTag("admin_audit_error"))
            current.isEmpty() -> AdminEmptyHint(strings.adminNoData, Modifier.testTag("admin_audit_empty"))
            else -> LazyColumn(
                modifier = Modifier.fillMaxWidth().testTag("admin_audit_list"),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each entry becomes one card, showing the action, a timestamp badge and the
                // actor, target and detail rows.
                items(current) { log ->
                    Card(
                        modifier = Modifier.fillMaxWidth().testTag("admin_audit_item"),
                        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
                        border = BorderStroke(1.dp, elegantDarkBorder),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        Column(Modifier.padding(9.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = log.action,
                                    color = cyanAccent,
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily.Monospace
                                )
                                Spacer(Modifier.width(6.dp))
                                // The badge shows createdAt after it is formatted by
                                // formatAdminEpochSeconds.
                                AdminStatusBadge(formatAdminEpochSeconds(log.createdAt), color = indigoHitl)
                            }
                            Spacer(Modifier.height(4.dp))
                            // Blank actor, target and detail values are shown as "-" so each row
                            // keeps its value column.
                            AdminKeyValueRow(strings.adminAuditActor, log.actorEmail.ifBlank { "-" })
                            AdminKeyValueRow(strings.adminAuditTarget, log.target.ifBlank { "-" })
                            AdminKeyValueRow(strings.adminAuditDetail, log.detail.ifBlank { "-" }, valueColor = elegantTextWhite)
                        }
                    }
                }
                // The footer is the last lazy item, so it appears only after scrolling to the end
                // of the list.
                item {
                    Spacer(Modifier.height(4.dp))
                    Text("${logs?.size ?: 0} records", color = elegantTextTertiary, fontSize = 9.sp)
                }
            }
        }
    }
}
