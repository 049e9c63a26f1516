package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.example.data.model.PushNotification
import com.example.ui.components.ActionableNotificationCard

/**
 * Renders one search result card, which is never highlighted.
 */
private class SourcesScreenSearchItemContent(
    private val items: List<Any?>,
    private val onExecuteAction: (Any?, Any?, Any?) -> Unit,
    private val onDeleteNotification: (Any?) -> Unit,
    private val onNotificationClick: (Any?) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(
        table: Int,
    ) {
        // Every entry in items must be a PushNotification, or this cast throws.
        val notif = items[table] as PushNotification
        // The tag is search_card_ followed by the notification id, one per result card.
        val itemModifier =
            Modifier
                .testTag("search_card_${notif.id}")
        ActionableNotificationCard(
            notification = notif,
            onExecuteAction = onExecuteAction,
            onDelete = onDeleteNotification,
            modifier =
                itemModifier,
            onClick = onNotificationClick,
        )
    }
}
