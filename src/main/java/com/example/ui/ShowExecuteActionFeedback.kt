package com.example.ui

import androidx.compose.material3.SnackbarHostState

suspend fun showExecuteActionFeedback(snackbarHostState: SnackbarHostState, feedback: String) {
    // Dismiss the current snackbar so this feedback shows at once instead of queuing.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(feedback)
}
