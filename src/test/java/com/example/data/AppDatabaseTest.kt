package com.example.data

import org.robolectric.RuntimeEnvironment
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @Test
    fun storesAndQueriesNotifications() = runBlocking {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).pushNotificationDao()
        dao.insert(PushNotification(id = "a", title = "T", message = "M", senderKey = "ci"))
        assertEquals(1, dao.observeUnreadCount().first())
        dao.markRead("a")
        assertEquals(0, dao.getUnreadCount())
    }
}
