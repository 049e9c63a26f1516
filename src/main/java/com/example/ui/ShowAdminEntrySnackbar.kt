package com.example.ui

import androidx.compose.material3.SnackbarHostState

import com.example.util.Strings

suspend fun showAdminEntrySnackbar(snackbarHostState: SnackbarHostState, strings: Strings) {
    // Suspends until dismissed or timed out, queuing behind any snackbar already shown.
    snackbarHostState.showSnackbar(strings.adminEntryRevealed)
}
