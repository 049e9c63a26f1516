package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The theme-aware palette that LocalAppColors provides. The four status colours default to the
 * fixed ones, which the dark set keeps.
 */
data class AppThemeColors(
    val isDark: Boolean,
    val canvas: Color,
    val card: Color,
    val surface: Color,
    val elevated: Color,
    val border: Color,
    val borderLight: Color,
    val textWhite: Color,
    val textPrimary: Color,
    val textMuted: Color,
    val textTertiary: Color,
    val brandPrimary: Color,
    val amberWarning: Color = AmberWarning,
    val crimsonEmergency: Color = CrimsonEmergency,
    val emeraldSuccess: Color = EmeraldSuccess,
    val indigoHitl: Color = IndigoHitl
) {
    /** The brand accent of this theme (cyanDark in the light set, for contrast on white). */
    val cyanAccent: Color get() = brandPrimary
}
