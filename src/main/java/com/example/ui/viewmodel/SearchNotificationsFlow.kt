package com.example.ui.viewmodel

import com.example.data.model.PushNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// A blank query yields no results; otherwise the trimmed query is searched
internal fun PushNovaViewModel.searchNotificationsFlow(query: String): Flow<List<PushNotification>> {
        // A whitespace-only query counts as blank, so the DAO is never queried with an empty
        // string.
        return if (query.isBlank()) {
            flowOf(emptyList())
        } else {
            dao.searchNotifications(query.trim())
        }
    }
