package com.example.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The fallback manager has no context, so its mode changes are never persisted.
 */
val LocalThemeManager = staticCompositionLocalOf<ThemeManager> { ThemeManager() }
