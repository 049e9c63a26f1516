package com.example.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * The lower-case names the screens and components use for the theme's colours and locals, each
 * pointing at its capitalised definition. They live in their own file because in Color.kt a
 * getter such as getCyanAccent() would clash with the capitalised one on the JVM.
 */
val cyanAccent = CyanAccent
val cyanLight = CyanLight
val cyanDark = CyanDark
val crimsonEmergency = CrimsonEmergency
val crimsonLight = CrimsonLight
val amberWarning = AmberWarning
val amberLight = AmberLight
val emeraldSuccess = EmeraldSuccess
val emeraldLight = EmeraldLight
val indigoHitl = IndigoHitl
val elegantDarkCanvas: Color @Composable get() = ElegantDarkCanvas
val elegantDarkCard: Color @Composable get() = ElegantDarkCard
val elegantDarkSurface: Color @Composable get() = ElegantDarkSurface
val elegantDarkBorder: Color @Composable get() = ElegantDarkBorder
val elegantTextWhite: Color @Composable get() = ElegantTextWhite
val elegantTextPrimary: Color @Composable get() = ElegantTextPrimary
val elegantTextMuted: Color @Composable get() = ElegantTextMuted
val elegantTextTertiary: Color @Composable get() = ElegantTextTertiary
val slate950: Color @Composable get() = Slate950
val slate900: Color @Composable get() = Slate900
val slate850: Color @Composable get() = Slate850
val slate800: Color @Composable get() = Slate800
val slate700: Color @Composable get() = Slate700
// A getter: Theme.kt's palettes read the colours above while it initialises, and a stored
// copy made then would hold null.
val localAppColors get() = LocalAppColors
val localThemeManager = LocalThemeManager
