package com.example.ui.viewmodel

/**
 * Admin key login.
 *
 * Exchanges the typed key for an admin session. On success the key and the returned email are
 * saved, admin mode is enabled and a confirmation toast is shown. On failure admin mode stays
 * disabled and an error message is surfaced via [adminError]. The busy flag is cleared either way.
 */
internal suspend fun PushNovaViewModel.adminLoginCoroutine(clean: String) {
        // The key is saved together with the returned email before the in-memory admin state
        // changes.
        com.example.service.AdminApi.session(clean).fold(
            onSuccess = { session ->
                com.example.service.GatewayAuthStore.saveAdmin(clean, session.email)
                _adminApiKey.value = clean
                _adminEmail.value  = session.email
                _isAdmin.value     = true
                _adminError.value  = null
                _toastMessage.value = currentStrings.adminLoggedInAs(session.email)
            },
            onFailure = { e ->
                _isAdmin.value    = false
                _adminError.value = adminErrorMessage(e)
            },
        )
        // This runs after both branches, so the busy flag clears on success and failure alike.
        _adminBusy.value = false
    
}
