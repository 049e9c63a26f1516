package com.example.ui.screens.admin

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAdminOrdersTab {
    /**
     * A 12 dp spacer item for the orders list, held once and reused.
     */
    internal val lambda920245066: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(12.dp)) }
}
