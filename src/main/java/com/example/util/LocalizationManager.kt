/*
 * Holds the selected language as Compose state and chooses it at creation from the explicit
 * argument, then the saved preference, then the system locale. setLanguage and cycleLanguage
 * update that state and save the code under the key that resolveInitialLanguage reads. Without a
 * context nothing is read or saved.
 */
package com.example.util

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

class LocalizationManager(
    private val context: Context? = null,
    initialLanguage: AppLanguage? = null,
) {
    /**
     * This is backed by mutableStateOf, so composables that read it or strings recompose when the
     * language changes.
     */
    var currentLanguage by mutableStateOf(
        initialLanguage ?: resolveInitialLanguage(context),
    )
        private set

    val strings: Strings
        get() = getStringsFor(currentLanguage)

    fun setLanguage(language: AppLanguage) {
        currentLanguage = language
        if (context != null) {
            // Saving is best-effort: a failure is swallowed and the language stays changed in
            // memory.
            try {
                context.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
                    .edit().putString("selected_language", language.code).apply()
            } catch (_: Exception) {}
        }
    }

    fun cycleLanguage() {
        // Steps through all nine languages in enum order and wraps from RU back to ZH.
        val next = when (currentLanguage) {
            AppLanguage.ZH -> AppLanguage.ZH_TW
            AppLanguage.ZH_TW -> AppLanguage.EN
            AppLanguage.EN -> AppLanguage.JA
            AppLanguage.JA -> AppLanguage.KO
            AppLanguage.KO -> AppLanguage.DE
            AppLanguage.DE -> AppLanguage.FR
            AppLanguage.FR -> AppLanguage.ES
            AppLanguage.ES -> AppLanguage.RU
            AppLanguage.RU -> AppLanguage.ZH
        }
        setLanguage(next)
    }

    companion object {
        fun resolveInitialLanguage(context: Context?): AppLanguage {
            if (context != null) {
                try {
                    val prefs = context.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
                    val savedCode = prefs.getString("selected_language", null)
                    if (!savedCode.isNullOrBlank()) {
                        // An unknown or stale code is ignored, and detection falls through to the
                        // system locale.
                        AppLanguage.entries.firstOrNull { it.code.equals(savedCode, ignoreCase = true) }?.let {
                            return it
                        }
                    }
                } catch (_: Exception) {}
            }
            return detectSystemLanguage()
        }

        fun detectSystemLanguage(): AppLanguage {
            val locale = Locale.getDefault()
            val lang = locale.language.lowercase()
            val country = locale.country.uppercase()
            return when {
                // Region is checked before plain zh so that zh-TW, zh-HK and zh-MO get traditional
                // Chinese; for example, zh-CN gives ZH and pt-BR gives EN.
                lang == "zh" && (
                    country == "TW" || country == "HK" || country == "MO"
                ) -> AppLanguage.ZH_TW
                lang == "zh" -> AppLanguage.ZH
                lang == "ja" -> AppLanguage.JA
                lang == "ko" -> AppLanguage.KO
                lang == "de" -> AppLanguage.DE
                lang == "fr" -> AppLanguage.FR
                lang == "es" -> AppLanguage.ES
                lang == "ru" -> AppLanguage.RU
                else -> AppLanguage.EN
            }
        }
    }
}
