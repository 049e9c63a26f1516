/*
 * Checks that the launcher badge broadcast follows the unread count: ingesting two rows sends 2,
 * and after one is marked read a refresh sends 1, with MainActivity named as the badge's class.
 */
package com.example.notification

import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.startedApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherBadgeManagerTest {
    @Test
    fun badgeFollowsTheUnreadCount() = runBlocking {
        val app = startedApp()
        val dao = AppDatabase.getInstance(app).pushNotificationDao()
        // Reads badge_count from the latest BADGE_COUNT_UPDATE broadcast; -1 means the extra was
        // missing.
        fun badge() = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
            .getIntExtra("badge_count", -1)
        NotificationIngestor.ingest(app, dao, PushNotification(id = "a", title = "A", message = "1"))
        NotificationIngestor.ingest(app, dao, PushNotification(id = "b", title = "B", message = "2"))
        assertEquals(2, badge())
        // The test calls refresh itself after markRead before it expects the count of 1.
        dao.markRead("a")
        LauncherBadgeManager.refresh(app, dao)
        assertEquals(1, badge())
        assertEquals("com.example.MainActivity", shadowOf(app).broadcastIntents.last().getStringExtra("badge_count_class_name"))
    }
}
