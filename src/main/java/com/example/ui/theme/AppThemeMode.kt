package com.example.ui.theme

/** Theme mode; [key] is the value ThemeManager persists. */
enum class AppThemeMode(val key: String) {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        /** An unknown key falls back to SYSTEM. */
        fun fromKey(key: String): AppThemeMode = entries.firstOrNull { it.key == key } ?: SYSTEM
    }
}
