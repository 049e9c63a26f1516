package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.GroupChannel
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.notification.LauncherBadgeManager
import com.example.notification.PushNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: PushNotificationDao
    private val notifManager: PushNotificationManager
    private val _toastMessage = MutableStateFlow<String?>(null)

    suspend fun resolveGroupChannel(groupName: String): GroupChannel? = withContext(Dispatchers.IO) {
        dao.findLatestSenderForGroup(groupName)
    }

    /**
     * Keeps the query running for 5 seconds after the last collector leaves; collectors see an
     * empty list until the first emission.
     */
    fun notificationsForSender(senderKey: String): StateFlow<List<PushNotification>> =
        dao.observeBySender(senderKey)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun markNotificationRead(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fetched before markRead so the row is in hand to cancel its system notification;
                // an unknown id skips the cancel but still refreshes the badge.
                val notification = dao.getNotificationById(id)
                dao.markRead(id)
                if (notification != null) {
                    notifManager.cancelNotificationFor(notification)
                }
                // The badge is refreshed only after the database write, so its count reflects the
                // new read state.
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    fun handleNotificationClick(notification: PushNotification) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                dao.markRead(notification.id)
                notifManager.cancelNotificationFor(notification)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    fun markSenderRead(senderKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Read before the update so this sender's rows can have their system notifications
                // cancelled afterwards.
                val list = dao.getBySender(senderKey)
                dao.markSenderRead(senderKey)
                notifManager.cancelNotificationsFor(list)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
        }
    }

    fun markAllRead() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Read before the update so the same rows can have their system notifications
                // cancelled afterwards.
                val list = dao.getAllList()
                dao.markAllRead()
                notifManager.cancelNotificationsFor(list)
                LauncherBadgeManager.refresh(getApplication<Application>(), dao)
            } catch (e: Exception) { }
            // Set outside the try, so the toast is posted even when a step above throws.
            _toastMessage.value = currentStrings.allMarkedRead
        }
    }

}
