package com.example.ui

import androidx.compose.runtime.MutableState

import com.example.ui.viewmodel.PushNovaViewModel

/**
 * A group that resolves to no channel leaves all three states untouched.
 */
suspend fun resolveGroupChannelAction(viewModel: PushNovaViewModel, group: String, activeSenderKey: String?, openSenderLabel: MutableState<String?>, openSenderKey: MutableState<String?>, highlightNotificationId: MutableState<String?>) {
    val channel = viewModel.resolveGroupChannel(group)
    // Switch to the group's sender only when it differs from the one already open
    if (channel != null && channel.senderKey != activeSenderKey) {
        openSenderLabel.value = channel.senderLabel
        openSenderKey.value = channel.senderKey
        // Clear the highlight so an id from the previous sender isn't carried into the newly
        // opened one.
        highlightNotificationId.value = null
    }
}
