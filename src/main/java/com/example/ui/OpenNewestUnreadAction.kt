package com.example.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.example.data.model.PushNotification
import com.example.data.model.SenderRow
import com.example.ui.screens.SettingsSection
import com.example.ui.viewmodel.PushNovaViewModel

/**
 * All mutable states go to openNotificationTarget; this function itself never writes any of them.
 */
suspend fun openNewestUnreadAction(viewModel: PushNovaViewModel, newestUnread: State<PushNotification?>, selectedTab: MutableIntState, settingsSection: MutableState<SettingsSection>, senderRows: State<List<SenderRow>>, openSenderLabel: MutableState<String?>, highlightNotificationId: MutableState<String?>, openSenderKey: MutableState<String?>) {
    // Fall back to querying the view model when no newest unread is observed yet
    val notification = newestUnread.value ?: viewModel.findNewestUnread()
    // With no unread notification from either source, nothing is opened and the tab stays as is.
    if (notification != null) {
        openNotificationTarget(viewModel, selectedTab, settingsSection, senderRows, openSenderLabel, highlightNotificationId, openSenderKey, notification)
    }
}
