/*
 * Provides the shared building blocks of the admin console: hint lines, tinted badges, label/value
 * rows, metric cards, bar rows, and formatters for counts and epoch-second times. The composables
 * take only plain text, numbers and colours and hold no state. Both formatters fix Locale.US, so
 * their digits and separators do not follow the device locale.
 */
package com.example.ui.screens.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.slate800
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A centred hint line for the loading, error, empty and not-admin states of the console. */
@Composable
fun AdminEmptyHint(text: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        Text(text, color = elegantTextTertiary, fontSize = 12.sp)
    }
}

/** A small tinted label, e.g. a tier, an order status or a time stamp. */
@Composable
fun AdminStatusBadge(text: String, color: Color) {
    // The background is applied before the padding, so the 15% tint also fills the padded area and
    // the text sits inside a small pill.
    Text(
        text,
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        color = color,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold
    )
}

/** One label: value line of a console card. */
@Composable
fun AdminKeyValueRow(label: String, value: String, valueColor: Color = elegantTextPrimary) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp), verticalAlignment = Alignment.CenterVertically) {
        // Because of its weight, the label gets only the width left after the value is measured,
        // and it ellipsizes within that space; the value keeps its natural width plus an 8dp end
        // gap.
        Text(label, color = elegantTextTertiary, fontSize = 10.sp, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(value, color = valueColor, fontSize = 10.sp, fontFamily = FontFamily.Monospace, modifier = Modifier.padding(end = 8.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** A headline figure with its label, the value drawn in [accent]. */
@Composable
fun AdminMetricCard(label: String, value: String, modifier: Modifier = Modifier, accent: Color) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
        border = BorderStroke(1.dp, elegantDarkBorder)
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text(label, color = elegantTextTertiary, fontSize = 9.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The value is limited to one line but has no overflow setting, so a long value is
            // clipped rather than ellipsized.
            Text(value, color = accent, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}

/** A label and value over a horizontal bar filled to [fraction] (0..1). */
@Composable
fun AdminBarRow(label: String, valueText: String, fraction: Float, color: Color) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(label, color = elegantTextMuted, fontSize = 10.sp, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(valueText, color = color, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
        Box(modifier = Modifier.fillMaxWidth().height(5.dp).background(slate800, RoundedCornerShape(3.dp))) {
            // Clamping lets out-of-range input still draw: 1.4 fills the whole slate800 track and
            // -0.2 draws no fill.
            Box(modifier = Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).fillMaxHeight().background(color, RoundedCornerShape(3.dp)))
        }
    }
}

/** 950 → "950", 12 300 → "12.3K", 4 500 000 → "4.5M". */
fun formatCompactCount(n: Long): String = when {
    // Values below 1 000 are shown as they are, including every negative value; for example, -2500
    // gives "-2500".
    n < 1_000L -> n.toString()
    // 12_345 / 1_000.0 = 12.345, which prints with one decimal as "12.3K".
    n < 1_000_000L -> String.format(Locale.US, "%.1fK", n / 1_000.0)
    // 2_340_000 / 1_000_000.0 = 2.34, which prints as "2.3M".
    n < 1_000_000_000L -> String.format(Locale.US, "%.1fM", n / 1_000_000.0)
    else -> String.format(Locale.US, "%.1fB", n / 1_000_000_000.0)
}

/** Epoch seconds as local "yyyy-MM-dd HH:mm"; 0 or less (never) gives "-". */
fun formatAdminEpochSeconds(sec: Long): String =
    if (sec <= 0L) "-" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(sec * 1000L))
