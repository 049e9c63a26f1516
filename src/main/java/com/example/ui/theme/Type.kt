/*
 * Supplies a Material 3 Typography built entirely from the library's default styles.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography

val Typography = Typography()
