/*
 * Keeps the selected theme mode as Compose state and stores it in shared preferences. An explicit
 * initialMode takes priority over the saved choice. Only setMode and cycleMode change the mode,
 * and each change is saved when a context is present.
 */
package com.example.ui.theme

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

class ThemeManager(
    private val context: Context? = null,
    initialMode: AppThemeMode? = null
) {
    var currentMode by mutableStateOf(
        initialMode ?: resolveInitialMode(context)
    )
        private set

    fun setMode(mode: AppThemeMode) {
        currentMode = mode
        // Persist choice asynchronously to disk if context present
        context?.let { ctx ->
            try {
                // This uses the same file and key as resolveInitialMode, so the saved mode.key is
                // what fromKey reads next time; a failure leaves the mode changed but unsaved.
                val prefs = ctx.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
                prefs.edit().putString("selected_theme_mode", mode.key).apply()
            } catch (e: Exception) {
                // Persisting the choice is best effort
            }
        }
    }

    fun cycleMode() {
        val nextMode = when (currentMode) {
            AppThemeMode.SYSTEM -> AppThemeMode.LIGHT
            AppThemeMode.LIGHT -> AppThemeMode.DARK
            AppThemeMode.DARK -> AppThemeMode.SYSTEM
        }
        setMode(nextMode)
    }

    companion object {
        fun resolveInitialMode(context: Context?): AppThemeMode {
            if (context != null) {
                try {
                    val prefs = context.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
                    val saved = prefs.getString("selected_theme_mode", null)
                    if (!saved.isNullOrBlank()) {
                        return AppThemeMode.fromKey(saved)
                    }
                } catch (e: Exception) {
                    // Fallback to SYSTEM
                }
            }
            // A missing or blank entry, a null context, or any exception while reading ends here
            // as SYSTEM.
            return AppThemeMode.SYSTEM
        }
    }
}

/**
 * The default manager has no context, so it starts at SYSTEM and never saves changes.
 */
val LocalThemeManager = staticCompositionLocalOf<ThemeManager> { ThemeManager() }
