/*
 * Fetches an admin usage report for a look-back window and shows it as headline metric cards, a
 * daily sparkline, a bar list of top users and a per-tier table. Three remembered values (report,
 * loading and error) are written by a LaunchedEffect after it calls AdminApi.usage. The layout
 * reads them to choose between a loading hint, an error hint and the full report. Only a null
 * report selects a hint, so a report that loaded earlier stays on screen while a refetch runs or
 * after it fails.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.AdminApi
import com.example.service.usage
import com.example.ui.components.SparklineChart
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.indigoHitl
import com.example.util.LocalStrings

/**
 * Admin usage tab — daily dispatch sparkline + top-N users by usage
 * with a horizontal-bar visual comparison, plus a per-tier breakdown.
 *
 * The sparkline is built from `report.daily[].dispatches`; the top-N card
 * is a list of horizontal bars scaled to the largest dispatch count in the set.
 */
@Composable
internal fun AdminUsageTab(adminApiKey: String, days: Int, refresh: Boolean) {
    // Read during composition and captured by the effect, so the failure fallback text comes from
    // the strings in effect when the fetch launched.
    val strings = LocalStrings.current
    // Null until the first successful fetch, and never reset to null when a new fetch starts.
    var report by remember { mutableStateOf<AdminApi.AdminUsageReport?>(null) }
    // Starts true so the very first frame shows the loading hint instead of the error hint.
    var loading by remember { mutableStateOf(true) }
    // Holds the failure message and is cleared on success; it is only displayed while report is
    // still null.
    var error by remember { mutableStateOf<String?>(null) }

    // Changing the key, the window or refresh cancels the running fetch and starts a new one.
    LaunchedEffect(adminApiKey, days, refresh) {
        // Only affects the display when report is null, because the first branch checks loading
        // together with a null report.
        loading = true
        // The outcome is split with onSuccess and onFailure; a failure keeps any earlier report
        // and only records the message.
        AdminApi.usage(adminApiKey, days)
            .onSuccess { report = it; error = null }
            .onFailure { error = it.message ?: strings.adminLoadFailed }
        // Skipped if a key change cancels this coroutine mid-call, but the replacement effect sets
        // loading to true again first.
        loading = false
    }

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        // Branch order matters: a null report while loading shows the loading hint; a null report
        // when not loading can only follow a failure, since success always sets report.
        when {
            loading && report == null -> AdminEmptyHint(strings.adminLoading, Modifier.testTag("admin_usage_loading"))
            // The error is null only if no message was recorded, in which case an empty string is
            // appended after the colon.
            report == null -> AdminEmptyHint(strings.adminLoadFailed + ": " + (error ?: ""), Modifier.testTag("admin_usage_error"))
            else -> {
                // Non-null here because the two earlier branches handle every null case; the local
                // val gives the rest of the block one stable reference.
                val r = report!!
                // Days label above the headline cards, showing the look-back window.
                Text(
                    text = strings.adminDaysLabel(days),
                    color = elegantTextTertiary,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(bottom = 6.dp),
                )
                // Three headline cards: dispatches total + top user
                // count + days window.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Total dispatches are shortened through formatCompactCount, the same
                    // formatter used for the bar and tier values.
                    AdminMetricCard(
                        label = strings.adminDispatches,
                        value = formatCompactCount(r.totalDispatches),
                        modifier = Modifier.weight(1f).testTag("admin_usage_total_card"),
                        accent = cyanAccent,
                    )
                    // Shows how many users the report lists, not a dispatch figure.
                    AdminMetricCard(
                        label = strings.adminTopUsers,
                        value = r.topUsers.size.toString(),
                        modifier = Modifier.weight(1f).testTag("admin_usage_top_card"),
                        accent = indigoHitl,
                    )
                    // Shows the number of daily entries returned, which the code does not tie to
                    // the days argument.
                    AdminMetricCard(
                        label = strings.adminDaysLabel(days),
                        value = "${r.daily.size}d",
                        modifier = Modifier.weight(1f),
                        accent = elegantTextWhite,
                    )
                }
                Spacer(Modifier.height(10.dp))

                // Sparkline of daily dispatches.
                val values = r.daily.map { it.dispatches.toFloat() }
                // An empty daily list shows the no-data hint instead of drawing an empty chart.
                if (values.isNotEmpty()) {
                    SparklineChart(
                        values = values,
                        modifier = Modifier.fillMaxWidth().testTag("admin_usage_sparkline"),
                        lineColor = cyanAccent,
                        label = strings.adminDispatches,
                        valueLabel = "",
                    )
                } else {
                    AdminEmptyHint(strings.adminNoData)
                }
                Spacer(Modifier.height(10.dp))

                // Top-N horizontal bar list. Bar widths are scaled to the
                // largest dispatch count.
                Card(
                    modifier = Modifier.fillMaxWidth().testTag("admin_usage_top_card_list"),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
                    border = BorderStroke(1.dp, elegantDarkBorder),
                ) {
                    Column(modifier = Modifier.padding(10.dp)) {
                        Text(
                            text = strings.adminTopUsers,
                            color = elegantTextWhite,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.height(6.dp))
                        if (r.topUsers.isEmpty()) {
                            AdminEmptyHint(strings.adminNoData)
                        } else {
                            // The floor of 1 avoids dividing by zero. With counts 40 and 10 the
                            // fractions are 1.0 and 0.25. If every count is 0, the maximum becomes
                            // 1 and every fraction is 0.
                            val maxValue = r.topUsers.maxOf { it.dispatches }.coerceAtLeast(1L)
                            // Bars keep the order of topUsers as returned. Rows whose tier is
                            // exactly "PRO" get cyan and all others get indigo.
                            r.topUsers.forEach { row ->
                                AdminBarRow(
                                    label = row.email,
                                    valueText = formatCompactCount(row.dispatches),
                                    fraction = row.dispatches.toFloat() / maxValue.toFloat(),
                                    color = if (row.tier == "PRO") cyanAccent else indigoHitl,
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))

                // Per-tier breakdown: one row per tier.
                if (r.perTier.isNotEmpty()) {
                    // The whole card is omitted when there are no tiers, so no empty frame is
                    // drawn.
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
                        border = BorderStroke(1.dp, elegantDarkBorder),
                    ) {
                        Column(modifier = Modifier.padding(10.dp)) {
                            // Each label joins the tier, the user count and a suffix, for example
                            // "PRO · 3" followed by the total-users text.
                            r.perTier.forEach { row ->
                                AdminKeyValueRow(
                                    label = "${row.tier} · ${row.users} ${strings.adminTotalUsers}",
                                    value = formatCompactCount(row.dispatches),
                                    valueColor = cyanAccent,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
