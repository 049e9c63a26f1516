/*
 * Checks NotificationIngestor's merge rules on a fresh database: a row that reached a terminal
 * status keeps it while other fields still update, a deleted id is not stored again, and an
 * ONGOING item whose groupKey is already present updates that row and its single system
 * notification instead of adding a row. Where the test expects an item to be dropped, ingest
 * returns null.
 */
package com.example.notification

import android.app.Notification
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.postedNotifications
import com.example.startedApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationIngestorTest {
    private val app = startedApp()
    private val dao = AppDatabase.getInstance(app).pushNotificationDao()

    /**
     * Both helpers run in runBlocking, so the tests stay plain functions.
     */
    private fun ingest(n: PushNotification) = runBlocking { NotificationIngestor.ingest(app, dao, n) }
    private fun row(id: String) = runBlocking { dao.getNotificationById(id) }

    @Test
    fun aTerminalStatusIsNeverMovedBackButOtherChangesGoThrough() {
        ingest(PushNotification(id = "a", title = "Deploy?", message = "v1", status = "PENDING"))
        ingest(PushNotification(id = "a", title = "Deploy?", message = "v1", status = "APPROVED"))
        // APPROVED is terminal: going back to PENDING returns null, and a later RUNNING keeps
        // status APPROVED while the message becomes v2; moving on to COMPLETED is taken.
        assertNull(ingest(PushNotification(id = "a", title = "Deploy?", message = "v1", status = "PENDING")))
        ingest(PushNotification(id = "a", title = "Deploy?", message = "v2", status = "RUNNING"))
        assertEquals("APPROVED", row("a")!!.status)
        assertEquals("v2", row("a")!!.message)
        ingest(PushNotification(id = "a", title = "Deploy?", message = "v2", status = "COMPLETED"))
        assertEquals("COMPLETED", row("a")!!.status)
    }

    @Test
    fun aDeletedIdIsNotAddedAgain() {
        ingest(PushNotification(id = "t", title = "Disk full", message = "node-1"))
        runBlocking { dao.deleteById("t") }
        // After deleteById the same id is refused and no row returns, so the deletion outlasts the
        // row itself.
        assertNull(ingest(PushNotification(id = "t", title = "Disk full", message = "node-1")))
        assertNull(row("t"))
    }

    @Test
    fun anOngoingItemMergesIntoItsGroupAndUpdatesOneSystemNotification() {
        ingest(PushNotification(id = "job-1", groupKey = "deploy", title = "Deploying", message = "10%",
            type = "ONGOING", status = "RUNNING", progress = 10))
        ingest(PushNotification(id = "job-2", groupKey = "deploy", title = "Deploying", message = "60%",
            type = "ONGOING", status = "RUNNING", progress = 60))
        // job-2 shares groupKey "deploy" with job-1, so no job-2 row exists and job-1 takes
        // progress 60; the one posted notification shows progress 60 and text "60%".
        assertNull(row("job-2"))
        assertEquals(60, row("job-1")!!.progress)
        val posted = postedNotifications(app).single()
        assertEquals(60, posted.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals("60%", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
