/*
 * Checks that ThemeManager saves its mode in shared preferences so that a new instance reads it
 * back, that an explicit constructor mode wins over the saved one, and that unknown keys in code
 * or in storage fall back to SYSTEM.
 */
package com.example.ui.theme

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun chosenModeIsRestoredByTheNextManager() {
        assertEquals(AppThemeMode.SYSTEM, ThemeManager(app).currentMode)
        ThemeManager(app).setMode(AppThemeMode.DARK)
        val restored = ThemeManager(app)
        assertEquals(AppThemeMode.DARK, restored.currentMode)
        // Cycling from DARK lands on SYSTEM, and a fresh manager reads SYSTEM back, so the cycled
        // value is saved too.
        restored.cycleMode()
        assertEquals(AppThemeMode.SYSTEM, ThemeManager(app).currentMode)
        // The second argument takes precedence over the SYSTEM value that is stored at this point.
        assertEquals(AppThemeMode.LIGHT, ThemeManager(app, AppThemeMode.LIGHT).currentMode)
    }

    @Test
    fun fromKeyRoundTripsAndFallsBackToSystem() {
        AppThemeMode.entries.forEach { assertEquals(it, AppThemeMode.fromKey(it.key)) }
        assertEquals(AppThemeMode.SYSTEM, AppThemeMode.fromKey("sepia"))
        // Writes an unknown key straight into the preferences file and entry that the manager
        // reads on creation. The manager falls back to SYSTEM instead of failing.
        app.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE).edit()
            .putString("selected_theme_mode", "sepia").commit()
        assertEquals(AppThemeMode.SYSTEM, ThemeManager(app).currentMode)
    }
}
