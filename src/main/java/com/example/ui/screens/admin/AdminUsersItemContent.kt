package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.example.service.AdminApi

class AdminUsersItemContent(
    private val items: List<AdminApi.AdminUser>,
    private val pendingAction: MutableState<PendingUserAction?>,
    private val actionValueToRun: MutableState<Pair<PendingUserAction, Any?>?>,
    private val inputText: MutableState<String>,
    private val inputAction: MutableState<PendingUserAction?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the index is outside items.
        val item = items[index]
        // Both callbacks are remembered per item slot, so they keep the state holders this
        // instance was built with. Each input request clears any earlier text before naming the
        // action.
        AdminUserRow(
            item,
            onAction = remember {
                { action: PendingUserAction, value: Any? ->
                    pendingAction.runAction(actionValueToRun, action, value)
                }
            },
            onInputRequested = remember {
                { action: PendingUserAction ->
                    inputText.value = ""
                    inputAction.value = action
                }
            },
        )
    }
}
