/*
 * Lists the languages the user can select, and code is the value LocalizationManager saves and
 * later matches without regard to case.
 */
package com.example.util

/**
 * Supported application languages.
 */
enum class AppLanguage(val code: String, val displayName: String, val nativeName: String, val flagEmoji: String) {
    ZH("zh", "简体中文", "简体中文", "🇨🇳"),
    /**
     * System locales zh-HK and zh-MO also resolve to this entry.
     */
    ZH_TW("zh-TW", "繁體中文", "繁體中文", "🇭🇰"),
    EN("en", "English", "English", "🇺🇸"),
    JA("ja", "日本語", "日本語", "🇯🇵"),
    KO("ko", "한국어", "한국어", "🇰🇷"),
    DE("de", "Deutsch", "Deutsch", "🇩🇪"),
    FR("fr", "Français", "Français", "🇫🇷"),
    ES("es", "Español", "Español", "🇪🇸"),
    RU("ru", "Русский", "Русский", "🇷🇺"),
}
