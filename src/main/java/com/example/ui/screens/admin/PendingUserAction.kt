/*
 * Immutable record pairing a user's id and email with an action, its label and an optional value
 * of any type.
 */
package com.example.ui.screens.admin

data class PendingUserAction(
    val userId: String,
    val email: String,
    val action: String,
    val label: String,
    val value: Any?,
)
