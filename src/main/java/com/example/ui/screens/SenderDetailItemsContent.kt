package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.example.data.model.PushNotification
import com.example.ui.components.ActionableNotificationCard

/**
 * Renders one notification card for a sender's detail list, highlighting only the card whose id
 * equals highlightId.
 */
private class SenderDetailItemsContent(
    private val items: List<Any?>,
    private val highlightId: String?,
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
        // When highlightId is null, no card is highlighted.
        val isHighlighted = highlightId != null && notif.id == highlightId
        // The tag includes the notification id, so each card gets its own tag.
        val itemModifier =
            Modifier
                .testTag("channel_card_${notif.id}")
        ActionableNotificationCard(
            notification = notif,
            onExecuteAction = onExecuteAction,
            onDelete = onDeleteNotification,
            modifier =
                itemModifier,
            onClick = onNotificationClick,
            isHighlighted =
                isHighlighted,
        )
    }
}
