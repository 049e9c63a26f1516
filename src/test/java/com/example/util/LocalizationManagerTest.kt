/*
 * Tests, on Robolectric's application context, that LocalizationManager keeps the chosen language
 * across new instances, matches a stored code without regard to case, and otherwise falls back on
 * the JVM default locale.
 */
package com.example.util

import android.content.Context
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalizationManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built, so restoreLocale can undo the default locale that the
     * second test changes.
     */
    private val savedLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    @Test
    fun chosenLanguageIsRestoredWithItsStrings() {
        LocalizationManager(app).setLanguage(AppLanguage.RU)
        // This is a fresh instance, so the expected language can only come from what setLanguage
        // stored.
        val restored = LocalizationManager(app)
        assertEquals(AppLanguage.RU, restored.currentLanguage)
        assertSame(StringsRu, restored.strings)
    }

    @Test
    fun savedCodeMatchesAnyCaseElseSystemLocaleDecides() {
        val prefs = app.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("selected_language", "ZH-tw").commit()
        assertEquals(AppLanguage.ZH_TW, LocalizationManager(app).currentLanguage)

        // "xx" names no language, so the expectations below follow the default locale: zh-HK gives
        // ZH_TW, zh-CN gives ZH, and pt-BR gives EN.
        prefs.edit().putString("selected_language", "xx").commit()
        Locale.setDefault(Locale("zh", "HK"))
        assertEquals(AppLanguage.ZH_TW, LocalizationManager(app).currentLanguage)
        Locale.setDefault(Locale("zh", "CN"))
        assertEquals(AppLanguage.ZH, LocalizationManager(app).currentLanguage)
        Locale.setDefault(Locale("pt", "BR"))
        assertEquals(AppLanguage.EN, LocalizationManager(app).currentLanguage)
    }
}
