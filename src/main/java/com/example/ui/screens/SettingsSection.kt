/*
 * Defines six fixed settings section values; declaration order sets ordinals, so ROOT is 0.
 */
package com.example.ui.screens

enum class SettingsSection {
    ROOT,
    GENERAL,
    GOVERNANCE,
    CHANNELS,
    ADVANCED,
    ADMIN
}
