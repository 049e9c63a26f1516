package com.example.ui.screens.admin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.service.AdminApi

// Renders one order row; a requested status change is held as the pending order.
class AdminOrdersItem(
    private val items: List<AdminApi.AdminOrder>,
    private val pendingOrder: MutableState<Pair<AdminApi.AdminOrder, String>?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The callback captures this row's order.
        val order = items[index]
        AdminOrderRow(order, {
            // Only stores the order with the requested status string. Nothing is applied here.
            pendingOrder.value = order to it
        })
    }
}
