/*
 * Defines the fixed dark and light palettes, and MyApplicationTheme picks between them. It turns
 * the ThemeManager's mode into a dark or light flag, and that flag chooses both an AppThemeColors
 * palette and a Material 3 color scheme. Content reads these through LocalAppColors,
 * LocalThemeManager and MaterialTheme. Because currentMode is Compose state, changing it
 * recomposes the theme and swaps both together.
 */
package com.example.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

private val RawDarkCanvas = Color(0xFF052723)
private val RawDarkCard = Color(0xFF0C3831)
private val RawDarkSurface = Color(0xFF07332F)
private val RawDarkElevated = Color(0xFF11443B)
private val RawDarkBorder = Color(0xFF1B564A)
private val RawDarkBorderLight = Color(0xFF2A7A6A)
private val RawDarkTextWhite = Color(0xFFFFFFFF)
private val RawDarkTextPrimary = Color(0xFFE6F4F0)
private val RawDarkTextMuted = Color(0xFFBFDCD4)
private val RawDarkTextTertiary = Color(0xFF7FA398)

private val RawLightCanvas = Color(0xFFF2FAF7)
private val RawLightCard = Color(0xFFFFFFFF)
private val RawLightSurface = Color(0xFFFFFFFF)
private val RawLightElevated = Color(0xFFE6F8F4)
private val RawLightBorder = Color(0xFFC2DCD3)
private val RawLightBorderLight = Color(0xFFD9EDE5)
/**
 * Despite its name, the light palette fills textWhite with a dark value; callers get whatever the
 * active palette holds.
 */
private val RawLightTextWhite = Color(0xFF0B2E29)
private val RawLightTextPrimary = Color(0xFF14332E)
private val RawLightTextMuted = Color(0xFF3F5A54)
private val RawLightTextTertiary = Color(0xFF5B7A72)
private val RawLightAmberWarning = Color(0xFFB45309)
private val RawLightCrimsonEmergency = Color(0xFFB91C1C)
private val RawLightEmeraldSuccess = Color(0xFF15803D)
private val RawLightIndigoHitl = Color(0xFF6D28D9)

/**
 * Only the light palette passes amberWarning, crimsonEmergency, emeraldSuccess and indigoHitl, so
 * the dark one uses the values AppThemeColors gives those parameters when they are omitted.
 */
val DarkAppThemeColors = AppThemeColors(
    isDark = true,
    canvas = RawDarkCanvas,
    card = RawDarkCard,
    surface = RawDarkSurface,
    elevated = RawDarkElevated,
    border = RawDarkBorder,
    borderLight = RawDarkBorderLight,
    textWhite = RawDarkTextWhite,
    textPrimary = RawDarkTextPrimary,
    textMuted = RawDarkTextMuted,
    textTertiary = RawDarkTextTertiary,
    brandPrimary = cyanAccent
)

val LightAppThemeColors = AppThemeColors(
    isDark = false,
    canvas = RawLightCanvas,
    card = RawLightCard,
    surface = RawLightSurface,
    elevated = RawLightElevated,
    border = RawLightBorder,
    borderLight = RawLightBorderLight,
    textWhite = RawLightTextWhite,
    textPrimary = RawLightTextPrimary,
    textMuted = RawLightTextMuted,
    textTertiary = RawLightTextTertiary,
    brandPrimary = cyanDark,
    amberWarning = RawLightAmberWarning,
    crimsonEmergency = RawLightCrimsonEmergency,
    emeraldSuccess = RawLightEmeraldSuccess,
    indigoHitl = RawLightIndigoHitl
)

/**
 * This default applies only where no provider sits above the reader, such as code outside
 * MyApplicationTheme, and it yields the dark palette whatever the system setting.
 */
val LocalAppColors = compositionLocalOf { DarkAppThemeColors }

private val DarkColorScheme = darkColorScheme(
    primary = cyanAccent,
    onPrimary = RawDarkCanvas,
    primaryContainer = RawDarkCard,
    onPrimaryContainer = cyanLight,
    secondary = amberWarning,
    onSecondary = RawDarkCanvas,
    secondaryContainer = RawDarkElevated,
    onSecondaryContainer = amberLight,
    tertiary = indigoHitl,
    onTertiary = Color.White,
    background = RawDarkCanvas,
    onBackground = RawDarkTextPrimary,
    surface = RawDarkSurface,
    onSurface = RawDarkTextPrimary,
    surfaceVariant = RawDarkElevated,
    onSurfaceVariant = RawDarkTextMuted,
    error = crimsonEmergency,
    onError = Color.White,
    outline = RawDarkBorder,
    outlineVariant = RawDarkBorderLight
)

private val LightColorScheme = lightColorScheme(
    primary = cyanDark,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFCCFBF1),
    onPrimaryContainer = Color(0xFF115E59),
    secondary = Color(0xFFD97706),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFFEF3C7),
    onSecondaryContainer = Color(0xFF92400E),
    tertiary = indigoHitl,
    onTertiary = Color.White,
    background = RawLightCanvas,
    onBackground = RawLightTextPrimary,
    surface = RawLightSurface,
    onSurface = RawLightTextPrimary,
    surfaceVariant = RawLightElevated,
    onSurfaceVariant = RawLightTextMuted,
    error = crimsonEmergency,
    onError = Color.White,
    outline = RawLightBorder,
    outlineVariant = RawLightBorderLight
)

@Composable
fun MyApplicationTheme(
    manager: ThemeManager = run {
        val context = LocalContext.current
        remember { ThemeManager(context) }
    },
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val systemDark = isSystemInDarkTheme()
    // SYSTEM follows isSystemInDarkTheme, so a system-wide switch recomposes the theme; LIGHT and
    // DARK ignore it.
    val isDark = when (manager.currentMode) {
        AppThemeMode.SYSTEM -> systemDark
        AppThemeMode.LIGHT -> false
        AppThemeMode.DARK -> true
    }
    
    // The custom palette depends on isDark alone, so it stays fixed even when the Material scheme
    // comes from dynamic color.
    val appColors = if (isDark) DarkAppThemeColors else LightAppThemeColors
    val colorScheme = when {
        // Dynamic schemes need API S or later; on older versions, or when dynamicColor is false
        // (the default), the static schemes are used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (isDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        isDark -> DarkColorScheme
        else -> LightColorScheme
    }
    
    // The providers wrap MaterialTheme, so content sees the manager, the palette and the Material
    // scheme together.
    CompositionLocalProvider(
        LocalThemeManager provides manager,
        LocalAppColors provides appColors
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography,
            content = content
        )
    }
}
