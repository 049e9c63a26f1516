/*
 * Bundles eight named colors into one immutable data class value, compared field by field.
 */
package com.example.ui.components

import androidx.compose.ui.graphics.Color

data class MarkdownPalette(
    val body: Color,
    val bold: Color,
    val muted: Color,
    val tertiary: Color,
    val accent: Color,
    val success: Color,
    val danger: Color,
    val indigo: Color
)
