/*
 * Derives how a message sender is shown from its string key. The prefixes "ch:", "grp:" and
 * "acct:" choose the sender kind, the fallback name and the subtitle, while a hash of the whole
 * key picks a stable accent colour. The text helpers are pure functions. SenderTypeBadge turns a
 * kind into a coloured icon circle, and SenderAvatar combines senderAccent and senderMonogram into
 * a tinted tile.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Tag
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.SenderProfile
import com.example.util.Strings
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Accent palette; each sender key maps to one of these colours.
 */
private val SENDER_PALETTE: List<Color> = listOf(
    Color(0xFF2DD4A7),
    Color(0xFFA371F7),
    Color(0xFF3FB950),
    Color(0xFFD29922),
    Color(0xFFF85149),
    Color(0xFF84CC16),
    Color(0xFFDB61A2),
    Color(0xFF0F766E)
)

/** Stable accent colour derived from a sender key. */
fun senderAccent(senderKey: String): Color {
    // String.hashCode is deterministic, so the same key always lands on the same one of the eight
    // palette entries.
    val idx = senderKey.hashCode().absoluteValue % SENDER_PALETTE.size
    return SENDER_PALETTE[idx]
}

/** Best-effort human display name from the profile, the snapshot or the sender key. */
fun senderDisplayName(senderKey: String, snapshot: String, profile: SenderProfile?): String {
    return when {
        // Names are tried in order: profile name, then snapshot, then a name taken from the key.
        // For example, "grp:family" with a blank snapshot and no profile yields "family".
        profile?.displayName?.isNotBlank() == true -> profile.displayName!!
        snapshot.isNotBlank() -> snapshot
        senderKey.startsWith("ch:") -> senderKey.removePrefix("ch:")
        senderKey.startsWith("grp:") -> senderKey.removePrefix("grp:")
        // Any key without one of these prefixes, including "dev:", gets the fixed label "DIRECT".
        senderKey.startsWith("acct:") -> "ACCOUNT"
        else -> "DIRECT"
    }
}

/** Subtitle line: channel name / group name / sender kind. */
fun senderSubtitle(senderKey: String): String {
    return when {
        // A channel gets a leading hash sign, so "ch:news" becomes "#news".
        senderKey.startsWith("ch:") -> "#" + senderKey.removePrefix("ch:")
        senderKey.startsWith("grp:") -> senderKey.removePrefix("grp:")
        senderKey.startsWith("acct:") -> "ACCOUNT"
        senderKey.startsWith("dev:") -> "DIRECT"
        else -> "DIRECT"
    }
}

/** Sender kind derived from the sender key prefix. */
fun senderType(senderKey: String): SenderType {
    return when {
        // Account keys count as BROADCAST, which is the same prefix that senderDisplayName labels
        // "ACCOUNT".
        senderKey.startsWith("acct:") -> SenderType.BROADCAST
        senderKey.startsWith("ch:") -> SenderType.CHANNEL
        senderKey.startsWith("grp:") -> SenderType.GROUP
        else -> SenderType.DIRECT
    }
}

/**
 * These colours are fixed per kind, unlike the hash-based senderAccent. Because the when is
 * exhaustive, adding a SenderType value requires a branch here and in SenderTypeBadge.
 */
fun senderTypeColor(type: SenderType): Color = when (type) {
    SenderType.BROADCAST -> Color(0xFFF59E0B)
    SenderType.CHANNEL -> Color(0xFF2DD4A7)
    SenderType.GROUP -> Color(0xFF3FB950)
    SenderType.DIRECT -> Color(0xFFA371F7)
}

@Composable
fun SenderTypeBadge(
    type: SenderType,
    modifier: Modifier = Modifier
) {
    val bg = senderTypeColor(type)
    val icon = when (type) {
        SenderType.BROADCAST -> Icons.Default.Campaign
        SenderType.CHANNEL -> Icons.Default.Tag
        SenderType.GROUP -> Icons.Default.Group
        SenderType.DIRECT -> Icons.Default.Bolt
    }
    // A 24dp circle with a 1.5dp dark border, holding a 13dp white icon centred by the Box.
    Surface(
        modifier = modifier
            .size(24.dp)
            .testTag("sender_type_badge"),
        shape = CircleShape,
        color = bg,
        border = BorderStroke(1.5.dp, Color(0xFF15181C))
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                imageVector = icon,
                contentDescription = type.name,
                modifier = Modifier.size(13.dp),
                tint = Color.White
            )
        }
    }
}

/** Single-character monogram for a sender - works for emoji-less peers. */
fun senderMonogram(displayName: String): String {
    val trimmed = displayName.trim()
    if (trimmed.isEmpty()) return "?"
    // Leading punctuation is skipped, so "  @bob" gives "B". A name with no letter or digit falls
    // back to its first character, so "!!" gives "!".
    val first = trimmed.firstOrNull { it.isLetterOrDigit() } ?: trimmed.first()
    return first.toString().uppercase(Locale.ROOT)
}

/**
 * Sender avatar: a rounded square on a tinted accent background showing the
 * peer's emoji if set, otherwise the peer's initial.
 */
@Composable
fun SenderAvatar(
    senderKey: String,
    displayName: String,
    emoji: String,
    modifier: Modifier = Modifier,
    sizeDp: Int = 40
) {
    val accent = senderAccent(senderKey)
    Box(
        modifier = modifier
            .size(sizeDp.dp)
            .background(accent.copy(alpha = 0.18f), RoundedCornerShape((sizeDp / 3).dp)),
        contentAlignment = Alignment.Center
    ) {
        if (emoji.isNotBlank()) {
            // The emoji is scaled to 45% of the tile, so 40 gives 18sp. The monogram below uses
            // 40%, giving 16sp in the full accent colour.
            Text(text = emoji, fontSize = (sizeDp * 0.45f).sp)
        } else {
            Text(
                text = senderMonogram(displayName),
                color = accent,
                fontSize = (sizeDp * 0.4f).sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** Localized relative-time stamp. */
fun relativeTime(strings: Strings, timestamp: Long, now: Long = System.currentTimeMillis()): String {
    // A timestamp later than now is clamped to zero and reads as just now. Integer division floors
    // each unit: 90 minutes shows 1 hour, 1439 shows 23 hours, and 1440 shows 1 day.
    val minutes = ((now - timestamp).coerceAtLeast(0L)) / 60000L
    return when {
        minutes < 1 -> strings.timeJustNow
        minutes < 60 -> strings.timeMinutesAgo(minutes.toInt())
        minutes < 1440 -> strings.timeHoursAgo((minutes / 60).toInt())
        else -> strings.timeDaysAgo((minutes / 1440).toInt())
    }
}
