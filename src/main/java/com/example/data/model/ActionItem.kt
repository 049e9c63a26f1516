package com.example.data.model

/** One card action. */
data class ActionItem(
    val key: String,
    val label: String,
    val style: String = "PRIMARY",
    val callbackUrl: String = "",
    val requiresInput: Boolean = false, // whether the action asks the user for text input
    val inputHint: String = "",        // placeholder text for the input field
    val url: String = ""
)
