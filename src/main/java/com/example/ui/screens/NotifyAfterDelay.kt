package com.example.ui.screens

import com.example.data.model.PushNotification
import kotlinx.coroutines.delay

/**
 * Calls the click handler for each notification, in list order, after a 1.2 s wait.
 */
private suspend fun notifyAfterDelay(
    list: List<PushNotification>,
    onNotificationClick: (PushNotification) -> Unit
) {
    // An empty list returns at once without waiting.
    if (list.isEmpty()) return
    delay(1_200)
    list.forEach { onNotificationClick(it) }
}
