/*
 * Draws a vertically scrolling settings screen made of three cards: a mute window, alert-storm
 * settings and an escalation rule list. The caller supplies all data as parameters. The only user
 * actions that leave the screen are the two callbacks, so the mute banner changes only once the
 * caller passes a new muteUntilMillis. Mute state is worked out from the wall clock each time the
 * screen composes. Most labels come from LocalStrings. Rules with the ids rule_1 and rule_2 get
 * localized names and descriptions, and any other rule shows its own name and condition text.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.EscalationRule
import com.example.ui.theme.CyanAccent
import com.example.ui.theme.ElegantTextMuted
import com.example.ui.theme.ElegantTextPrimary
import com.example.ui.theme.ElegantTextWhite
import com.example.ui.theme.LocalAppColors
import com.example.ui.theme.Slate700
import com.example.ui.theme.Slate800
import com.example.ui.theme.Slate850
import com.example.ui.theme.Slate900
import com.example.util.LocalStrings

/**
 * Keeps almost no state of its own. stormWindowMinutes and escalationRules are only shown,
 * muteUntilMillis is an epoch-millisecond deadline compared with System.currentTimeMillis, and the
 * two callbacks pass user actions back to the caller, who must apply them.
 */
@Composable
fun AlertGovernanceScreen(
    stormWindowMinutes: Int,
    muteUntilMillis: Long,
    escalationRules: List<EscalationRule>,
    onSetMuteMinutes: (Int) -> Unit,
    onTriggerStormTest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A CompositionLocal read, so providing a different strings object recomposes this screen with
    // the new labels.
    val strings = LocalStrings.current
    // The comparison is strict, so a deadline equal to the current time, or any value in the past
    // such as 0, counts as not muted. Nothing here schedules a recomposition, so this flag is only
    // re-evaluated when the screen recomposes for some other reason.
    val isMuted = muteUntilMillis > System.currentTimeMillis()
    // Integer division rounds down to whole minutes, and coerceAtLeast keeps a live mute from
    // showing zero. For example, 150000 ms left gives 2, and 30000 ms left gives 0, which is
    // raised to 1.
    val remainingMuteMinutes = if (isMuted) {
        ((muteUntilMillis - System.currentTimeMillis()) / 60000L).coerceAtLeast(1L)
    } else {
        // Only shown while muted, so this zero never reaches the banner text.
        0L
    }

    var showMaintenanceConfig by remember { mutableStateOf(true) }
    var enableStormGov by remember { mutableStateOf(true) }
    // Held with remember only, so it starts true on every fresh composition and is lost when the
    // screen leaves composition.
    var isAutoFoldingEnabled by remember { mutableStateOf(true) }

    // These four accent colors come from the provided app palette and drive every state-dependent
    // tint below: amber for muted, emerald for normal, cyan for values and crimson for escalation.
    val amberColor = LocalAppColors.current.amberWarning
    val emeraldColor = LocalAppColors.current.emeraldSuccess
    val cyanColor = LocalAppColors.current.cyanAccent
    val crimsonColor = LocalAppColors.current.crimsonEmergency

    // Modifier order matters here. fillMaxSize and background come before verticalScroll, so the
    // viewport fills the screen and the whole of it is painted. Padding comes after the scroll, so
    // the 16 dp inset scrolls together with the cards.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Page Title
        Column {
            // The page title and subtitle sit in their own Column, so the outer 16 dp spacing
            // separates the header block from the first card and not the two lines from each
            // other.
            Text(
                text = strings.govTitle,
                color = ElegantTextWhite,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = strings.govSubtitle,
                color = ElegantTextMuted,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // 1. Maintenance Window & Do Not Disturb Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("card_maintenance_window"),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = Slate850),
            border = BorderStroke(1.dp, if (isMuted) amberColor else Slate700)
        ) {
            // The card's amber border above and the icon, banner and button below all key off the
            // same isMuted value, so they always switch together.
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Decorative only: a null contentDescription makes accessibility services skip
                    // the icon, so the mute state is conveyed by the banner text.
                    Icon(
                        imageVector = if (isMuted) Icons.Filled.NotificationsOff else Icons.Filled.NotificationsActive,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (isMuted) amberColor else cyanColor
                    )
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            text = strings.muteSectionTitle,
                            color = ElegantTextWhite,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = strings.muteSectionSubtitle,
                            color = ElegantTextMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                // The same 14 dp gap separates the header row, the status banner and the preset
                // label.
                Spacer(Modifier.height(14.dp))

                // Active status banner
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = if (isMuted) Color(0x2BD29922) else Color(0x1F22C55E),
                    border = BorderStroke(1.dp, if (isMuted) amberColor.copy(alpha = 0.5f) else emeraldColor.copy(alpha = 0.5f))
                ) {
                    // SpaceBetween pushes the unmute button to the right edge, and the status text
                    // stays on the left.
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column {
                            // While muted, the text is the localized prefix joined directly to the
                            // minute count and an "m" suffix. With 5 minutes left, it shows the
                            // prefix followed by "5m". Any spacing must come from the prefix
                            // string itself.
                            Text(
                                text = if (isMuted) "${strings.muteActiveUntil}${remainingMuteMinutes}m" else strings.normalActive,
                                color = if (isMuted) amberColor else emeraldColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                        // The button only exists while muted. Its click sends 0 through the same
                        // callback the presets use, and the caller decides what zero minutes
                        // means.
                        if (isMuted) {
                            OutlinedButton(
                                onClick = { onSetMuteMinutes(0) },
                                modifier = Modifier.testTag("unmute_button"),
                                shape = RoundedCornerShape(6.dp)
                            ) {
                                Text(strings.unmuteButton, fontSize = 11.sp, color = amberColor)
                            }
                        }
                    }
                }

                // This gap separates the status banner from the duration label, which introduces
                // the preset row below.
                Spacer(Modifier.height(14.dp))

                Text(
                    text = strings.muteDurationTitle,
                    color = ElegantTextMuted,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(Modifier.height(6.dp))

                // Aligned to the top, so buttons whose text measures differently still line up
                // along their top edges.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pair maps the minute count passed to onSetMuteMinutes to its localized
                    // label. Adding a preset only needs a new pair here, because the row lays out
                    // however many there are.
                    val presets = listOf(
                        15 to strings.preset15m,
                        30 to strings.preset30m,
                        60 to strings.preset1h,
                        120 to strings.preset2h
                    )
                    // weight(1f) gives each button an equal share of the row whatever its label
                    // length. With four presets, each button gets a quarter of the width left
                    // after the three 6 dp gaps.
                    presets.forEach { (mins, label) ->
                        Button(
                            onClick = { onSetMuteMinutes(mins) },
                            modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Slate800,
                                contentColor = ElegantTextWhite
                            ),
                            contentPadding = PaddingValues(horizontal = 2.dp, vertical = 8.dp)
                        ) {
                            // Wrapping is turned off and the label is held to one line, because
                            // the narrow equal-width buttons with 2 dp side padding would
                            // otherwise break short labels.
                            Text(
                                text = label,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                softWrap = false,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }

        // 2. Alert Storm Governance Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("card_storm_governance"),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = Slate850),
            border = BorderStroke(1.dp, Slate700)
        ) {
            // Unlike the mute card, this card has a fixed border and icon tint that never change
            // with state.
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.Speed,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = CyanAccent
                    )
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            text = strings.stormSectionTitle,
                            color = ElegantTextWhite,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = strings.stormSectionSubtitle,
                            color = ElegantTextMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                Spacer(Modifier.height(14.dp))

                // The inset box shows the window length that was passed in, as a value and a
                // sentence. Nothing on this card can change that length.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    color = Slate900
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(strings.slidingWindowDuration, color = ElegantTextPrimary, style = MaterialTheme.typography.bodySmall)
                            // The unit "min" is fixed text and not localized. Monospace keeps the
                            // number's width steady as it changes.
                            Text("$stormWindowMinutes min", color = cyanColor, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
                        }
                        Spacer(Modifier.height(4.dp))
                        // The description is built by a strings function from the same minute
                        // count shown above, so both always agree.
                        Text(
                            text = strings.slidingWindowDesc(stormWindowMinutes),
                            color = ElegantTextMuted,
                            fontSize = 11.sp,
                            lineHeight = 16.sp,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                Spacer(Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The weighted text column takes the width the switch does not need, so long
                    // descriptions wrap and do not squeeze the switch.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = strings.autoFoldTitle,
                            color = ElegantTextWhite,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            text = strings.autoFoldDesc,
                            color = ElegantTextMuted,
                            fontSize = 11.sp,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Toggling only updates the local remembered flag, and no callback passes it
                    // to the caller.
                    Switch(
                        checked = isAutoFoldingEnabled,
                        onCheckedChange = { isAutoFoldingEnabled = it },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = cyanColor,
                            checkedTrackColor = cyanColor.copy(alpha = 0.5f)
                        )
                    )
                }

                Spacer(Modifier.height(12.dp))

                // The callback is passed straight through, so each tap calls it once, with no
                // confirmation or debounce on this screen.
                Button(
                    onClick = onTriggerStormTest,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("simulate_storm_btn"),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFEA580C),
                        contentColor = Color.White
                    )
                ) {
                    // A null content description marks this icon as decorative inside the button,
                    // whose text already carries the label.
                    Icon(Icons.Filled.Warning, null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(strings.simulateStormButton, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }

        // 3. Escalation Matrix Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("card_escalation_matrix"),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = Slate850),
            border = BorderStroke(1.dp, Slate700)
        ) {
            // The body below is built from escalationRules alone. With an empty list, the card
            // shows only its header.
            Column(modifier = Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Filled.Shield,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = crimsonColor
                    )
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            text = strings.escalationSectionTitle,
                            color = ElegantTextWhite,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = strings.escalationSectionSubtitle,
                            color = ElegantTextMuted,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                Spacer(Modifier.height(14.dp))

                // Display text is chosen by rule id: rule_1 and rule_2 map to localized strings,
                // and any other id falls back to the model's own name. Two rules sharing one of
                // those ids would both show the same localized text.
                escalationRules.forEach { rule ->
                    val ruleDisplayName = when (rule.id) {
                        "rule_1" -> strings.rule1Name
                        "rule_2" -> strings.rule2Name
                        else -> rule.name
                    }
                    // Uses the same id mapping as the name, so a rule's description and its title
                    // always come from the same source.
                    val ruleDesc = when (rule.id) {
                        "rule_1" -> strings.rule1Desc
                        "rule_2" -> strings.rule2Desc
                        else -> rule.conditionDescription
                    }
                    // The bottom padding sits in the Surface's modifier, so it spaces the rules
                    // apart outside the rounded shape. The last rule also keeps this 8 dp below
                    // it.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        shape = RoundedCornerShape(8.dp),
                        color = Slate900
                    ) {
                        Column(modifier = Modifier.padding(12.dp)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // With weight(1f) and a single line, a long name is cut short and
                                // does not push the timeout badge out of the row.
                                Text(
                                    text = ruleDisplayName,
                                    modifier = Modifier.weight(1f),
                                    color = ElegantTextWhite,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall
                                )
                                Spacer(Modifier.width(8.dp))
                                // The badge wraps its text, so its width follows the localized
                                // timeout string. The 8 dp spacer keeps it apart from the name.
                                Surface(
                                    shape = RoundedCornerShape(4.dp),
                                    color = crimsonColor.copy(alpha = 0.2f)
                                ) {
                                    // The localized timeout text is built from the rule's
                                    // unreadMinutes, and wrapping is turned off so the badge stays
                                    // on one line.
                                    Text(
                                        text = strings.ruleTimeout(rule.unreadMinutes),
                                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                        color = crimsonColor,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Bold,
                                        softWrap = false,
                                        maxLines = 1
                                    )
                                }
                            }

                            Spacer(Modifier.height(4.dp))

                            // This is the localized or model-supplied condition text chosen above.
                            // It may wrap to any number of lines.
                            Text(
                                text = ruleDesc,
                                color = ElegantTextMuted,
                                fontSize = 11.sp,
                                style = MaterialTheme.typography.bodySmall
                            )

                            Spacer(Modifier.height(6.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The localized prefix is joined directly to the string form of
                                // targetPriority, so spacing, if any, must come from the prefix.
                                Text(
                                    text = "${strings.ruleEscalateTo}${rule.targetPriority}",
                                    color = cyanColor,
                                    fontWeight = FontWeight.SemiBold,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                // The crimson badge only appears for rules with isBypassingDnd
                                // set. Because the row uses SpaceBetween, the badge sits at the
                                // right edge when present.
                                if (rule.isBypassingDnd) {
                                    Text(
                                        text = "🚨 ${strings.ruleBypassDnd}",
                                        color = crimsonColor,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
