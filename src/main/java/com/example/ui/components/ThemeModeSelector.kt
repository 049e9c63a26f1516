/*
 * Shows a modal dialog for choosing the app's light, dark or system theme mode, built from a
 * header, three option cards and a footer button. ThemeModePickerDialog reads the current mode
 * from the theme manager provided through composition locals. That one value drives the header
 * icon, the header subtitle and which card is marked as selected. Each card's click calls setMode
 * on the same manager and then onDismiss, so picking an option both applies it and closes the
 * dialog. The private ThemeModeOptionCard only draws a row and reports clicks; it holds no state
 * of its own.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessAuto
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.AppThemeMode
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantDarkSurface
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.theme.localThemeManager
import com.example.util.LocalStrings

/**
 * Dialog popup for theme mode selection: Light / Dark / System.
 */
@Composable
fun ThemeModePickerDialog(
    onDismiss: () -> Unit
) {
    // All visible text comes from these localized strings, including the option labels, their
    // descriptions and the footer button text.
    val s = LocalStrings.current
    val themeManager = localThemeManager.current
    // Captured once per composition, so the header and all three selected flags are computed from
    // the same mode value.
    val currentMode = themeManager.currentMode

    // onDismissRequest is wired straight to onDismiss, so dismissing from outside the content
    // closes the dialog without changing the mode. The clip uses the same 20dp radius as the inner
    // Surface so the dialog's bounds match its visible corners.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .clip(RoundedCornerShape(20.dp))
            .testTag("theme_mode_dialog")
    ) {
        // Shape and border are built once here and passed to the Surface, which draws both the
        // rounded outline and the shadow.
        val dialogShape = RoundedCornerShape(20.dp)
        val dialogBorder = BorderStroke(1.dp, elegantDarkBorder)

        Surface(
            shape = dialogShape,
            color = elegantDarkSurface,
            shadowElevation = 12.dp,
            border = dialogBorder
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(22.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ── Header ──
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The header badge is a 36dp circle filled with the accent at 16% alpha behind
                    // a 20dp accent-tinted icon. The option cards reuse the same alpha for their
                    // badges.
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .background(
                                cyanAccent.copy(alpha = 0.16f),
                                CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            when (currentMode) {
                                AppThemeMode.LIGHT -> Icons.Filled.LightMode
                                AppThemeMode.DARK -> Icons.Filled.DarkMode
                                AppThemeMode.SYSTEM -> Icons.Filled.BrightnessAuto
                            },
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = cyanAccent
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(
                            text = s.themeModeLabel,
                            color = elegantTextWhite,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = when (currentMode) {
                                AppThemeMode.LIGHT -> s.themeModeLight
                                AppThemeMode.DARK -> s.themeModeDark
                                AppThemeMode.SYSTEM -> s.themeModeSystem
                            },
                            color = cyanAccent,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }

                // The light card comes first. Each card's onClick calls setMode before onDismiss,
                // so the mode is stored before the caller removes the dialog.
                Spacer(Modifier.height(18.dp))

                // ── Options ──
                ThemeModeOptionCard(
                    label = s.themeModeLight,
                    description = s.themeModeLightDesc,
                    icon = Icons.Filled.LightMode,
                    color = Color(0xFFF59E0B),
                    selected = currentMode == AppThemeMode.LIGHT,
                    onClick = {
                        themeManager.setMode(AppThemeMode.LIGHT)
                        onDismiss()
                    },
                    testTag = "theme_option_light"
                )

                Spacer(Modifier.height(10.dp))

                // Exactly one of the three selected comparisons is true, because currentMode is
                // always one of the three values handled in the when branches above.
                ThemeModeOptionCard(
                    label = s.themeModeDark,
                    description = s.themeModeDarkDesc,
                    icon = Icons.Filled.DarkMode,
                    color = Color(0xFF818CF8),
                    selected = currentMode == AppThemeMode.DARK,
                    onClick = {
                        themeManager.setMode(AppThemeMode.DARK)
                        onDismiss()
                    },
                    testTag = "theme_option_dark"
                )

                Spacer(Modifier.height(10.dp))

                // The system option is tinted with cyanAccent, the same color used to mark a
                // selected card, so its badge looks the same whether or not it is selected.
                ThemeModeOptionCard(
                    label = s.themeModeSystem,
                    description = s.themeModeSystemDesc,
                    icon = Icons.Filled.BrightnessAuto,
                    color = cyanAccent,
                    selected = currentMode == AppThemeMode.SYSTEM,
                    onClick = {
                        themeManager.setMode(AppThemeMode.SYSTEM)
                        onDismiss()
                    },
                    testTag = "theme_option_system"
                )

                Spacer(Modifier.height(16.dp))

                // ── Footer ──
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // This button only calls onDismiss. The mode has already been applied when a
                    // card was clicked, so there is nothing left to commit, even though the label
                    // reads as confirm.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.testTag("theme_dialog_close")
                    ) {
                        Text(
                            text = s.confirm,
                            color = cyanAccent,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one selectable option row. Every visual difference between the selected and unselected
 * states comes from the selected flag, and a click is passed straight to onClick.
 */
@Composable
private fun ThemeModeOptionCard(
    label: String,
    description: String,
    icon: ImageVector,
    color: Color,
    selected: Boolean,
    testTag: String,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // A selected card gets a cyan border and a cyan wash at 10% alpha; an unselected card uses the
    // plain dark border and card color.
    val borderColor = if (selected) cyanAccent else elegantDarkBorder
    val containerColor = if (selected)
        cyanAccent.copy(alpha = 0.10f)
    else
        elegantDarkCard
    // The selected border is 1.5dp against the usual 1dp, so the change of state is visible even
    // without telling the colors apart.
    val border = BorderStroke(if (selected) 1.5.dp else 1.dp, borderColor)

    // The clip comes before clickable so the press ripple stays inside the 12dp rounded corners
    // instead of filling the rectangle.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick)
            .testTag(testTag),
        shape = shape,
        color = containerColor,
        border = border
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge fill is the option's own color at 16% alpha, with the icon drawn in that
            // color at full strength.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .background(
                        color.copy(alpha = 0.16f), CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = color
                )
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all the remaining width, which keeps the check
            // badge at the end of the row and makes long descriptions wrap instead of pushing it
            // off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = label,
                    color = if (selected) cyanAccent else elegantTextWhite,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
                )
                // When selected, the description switches from tertiary to muted text, brightening
                // it along with the label.
                Text(
                    text = description,
                    color = if (selected) elegantTextMuted else elegantTextTertiary,
                    fontSize = 11.sp,
                    lineHeight = 15.sp
                )
            }
            // The check badge appears only for the selected card. In the other rows the text
            // column reaches the end padding.
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .background(cyanAccent, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The check is tinted with the dialog surface color so it looks cut out of the
                    // cyan circle.
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = elegantDarkSurface
                    )
                }
            }
        }
    }
}
