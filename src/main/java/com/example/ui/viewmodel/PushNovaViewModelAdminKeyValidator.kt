package com.example.ui.viewmodel

import com.example.service.AdminApi
import com.example.service.GatewayAuthStore
import kotlinx.coroutines.CoroutineScope

internal class PushNovaViewModelAdminKeyValidator(private val stored: String, private val viewModel: PushNovaViewModel) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val info = AdminApi.session(stored).getOrNull()
        
        if (info != null) {
            GatewayAuthStore.saveAdmin(stored, info.email)
            viewModel._adminEmail.value = info.email
            viewModel._isAdmin.value = true
        } else {
            GatewayAuthStore.clearAdmin()
            viewModel._adminApiKey.value = ""
            viewModel._adminEmail.value = ""
            viewModel._isAdmin.value = false
        }
    }
}
