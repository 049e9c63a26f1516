/*
 * Fixed accent and status colors are plain constants, while the Elegant and Slate properties read
 * LocalAppColors.current on each access, so they follow whichever palette the theme provides.
 * Because their getters are composable, they can only be read during composition, not from
 * ordinary code. Both alias groups read the same palette slots.
 */
package com.example.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each literal is ARGB with a leading FF byte, so every constant here is fully opaque.
 */
val CyanAccent = Color(0xFF2DD4A7)
val CyanAccentMuted = Color(0xFF99F6E0)
/**
 * This holds the same value as CyanAccent but is a separate constant, so editing one leaves the
 * other unchanged.
 */
val CyanPrimary = Color(0xFF2DD4A7)
val CyanLight = Color(0xFF5EEAD4)
val CyanDark = Color(0xFF0F766E)

// ── Status ───────────────────────────────────────────────────────────────────
val CrimsonEmergency = Color(0xFFF85149)
val CrimsonDark = Color(0xFFD73A49)
val CrimsonLight = Color(0xFFFFA198)
val AmberWarning = Color(0xFFD29922)
val AmberLight = Color(0xFFFDE68A)
val EmeraldSuccess = Color(0xFF3FB950)
val EmeraldLight = Color(0xFF7EE787)
val IndigoHitl = Color(0xFF8957E5)
val PurpleCard = Color(0xFFA371F7)

// ── Elegant Dark Tailwind-inspired cool gray/slate colors ────────────────────
// Resolved from the current theme's LocalAppColors.
val ElegantDarkCanvas: Color
    /**
     * Reading this outside a composable function will not compile, because the getter is marked
     * composable.
     */
    @Composable
    get() = LocalAppColors.current.canvas
val ElegantDarkCard: Color
    @Composable
    get() = LocalAppColors.current.card
val ElegantDarkSurface: Color
    @Composable
    get() = LocalAppColors.current.surface
val ElegantDarkElevated: Color
    @Composable
    get() = LocalAppColors.current.elevated
val ElegantDarkBorder: Color
    @Composable
    get() = LocalAppColors.current.border
val ElegantDarkBorderLight: Color
    @Composable
    get() = LocalAppColors.current.borderLight
val ElegantTextWhite: Color
    @Composable
    get() = LocalAppColors.current.textWhite
val ElegantTextPrimary: Color
    @Composable
    get() = LocalAppColors.current.textPrimary
val ElegantTextMuted: Color
    @Composable
    get() = LocalAppColors.current.textMuted
val ElegantTextTertiary: Color
    @Composable
    get() = LocalAppColors.current.textTertiary

// ── Slate generic aliases (composable, theme-aware properties) ────────────────
val Slate950: Color
    /**
     * Slate900 maps to surface and Slate850 to card. This is the reverse of the order in which the
     * Elegant properties list card and surface.
     */
    @Composable
    get() = LocalAppColors.current.canvas
val Slate900: Color
    @Composable
    get() = LocalAppColors.current.surface
val Slate850: Color
    @Composable
    get() = LocalAppColors.current.card
val Slate800: Color
    @Composable
    get() = LocalAppColors.current.elevated
val Slate700: Color
    @Composable
    get() = LocalAppColors.current.border
val Slate600: Color
    @Composable
    get() = LocalAppColors.current.borderLight
/**
 * Slate400 maps to textTertiary and Slate300 to textMuted.
 */
val Slate400: Color
    @Composable
    get() = LocalAppColors.current.textTertiary
val Slate300: Color
    @Composable
    get() = LocalAppColors.current.textMuted
val Slate100: Color
    @Composable
    get() = LocalAppColors.current.textPrimary
