/*
 * Provides Compose locals for the active string set and the language manager, plus the mapping
 * from each language to its strings.
 */
package com.example.util

import androidx.compose.runtime.compositionLocalOf

/**
 * Composables that have no provider above them get simplified Chinese.
 */
val LocalStrings = compositionLocalOf<Strings> { StringsZh }
val LocalLocalizationManager = compositionLocalOf<LocalizationManager> { LocalizationManager() }

fun getStringsFor(language: AppLanguage): Strings = when (language) {
    AppLanguage.ZH -> StringsZh
    AppLanguage.ZH_TW -> StringsZhTw
    AppLanguage.EN -> StringsEn
    AppLanguage.JA -> StringsJa
    AppLanguage.KO -> StringsKo
    AppLanguage.DE -> StringsDe
    AppLanguage.FR -> StringsFr
    AppLanguage.ES -> StringsEs
    AppLanguage.RU -> StringsRu
}
