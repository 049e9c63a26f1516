/*
 * Checks the app database under Robolectric: a new instance opens at schema version 5 under the
 * name pushnova_database and its DAO queries return what their SQL selects, and a hand-built
 * version-3 file is migrated to version 5 with its rows kept and the added columns filled. Each
 * test first calls freshProcess, so the instance an earlier test opened is closed and dropped and
 * getInstance opens the file Robolectric made for this test.
 */
package com.example.data

import android.database.sqlite.SQLiteDatabase
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.example.freshProcess
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshProcess()

    @Test
    fun opensVersion5AndQueriesGiveWhatTheirSqlSays() = runBlocking {
        val db = AppDatabase.getInstance(app)
        val dao = db.pushNotificationDao()
        // Two unread rows that differ in sender, timestamp and text, and in that only "b" carries
        // an action in actionsJson.
        dao.insert(PushNotification(id = "a", title = "Disk full", message = "node-1", senderKey = "ops", timestamp = 1))
        dao.insert(PushNotification(id = "b", title = "Deploy?", message = "ship", senderKey = "ci", timestamp = 2,
            actionsJson = """[{"key":"approve"}]"""))
        assertEquals(5, db.openHelper.readableDatabase.version)
        assertEquals("pushnova_database", db.openHelper.databaseName)

        // Expected: 2 unread, "b" as the newest since its timestamp 2 beats 1, 1 pending, and a
        // search for "disk" matching only "a" even though its title is written "Disk full".
        assertEquals(2, dao.observeUnreadCount().first())
        assertEquals("b", dao.observeNewestUnread().first()?.id)
        assertEquals(1, dao.observePendingCount().first())
        assertEquals(listOf("a"), dao.searchNotifications("disk").first().map { it.id })
        val rows = dao.observeSenderRows().first().associateBy { it.senderKey }
        // In the per-sender rows, "ci", which sent "b", reports one pending item.
        assertEquals(1, rows.getValue("ci").pending)

        // Marking sender "ops" read leaves only "b" unread, so getNewestUnread returns it; after
        // "b" is deleted the unread count is 0.
        dao.markSenderRead("ops")
        assertEquals(listOf("b"), listOfNotNull(dao.getNewestUnread()).map { it.id })
        dao.deleteById("b")
        assertNull(dao.getNotificationById("b"))
        assertEquals(0, dao.getUnreadCount())
    }

    @Test
    fun version3DatabaseMigratesTo5KeepingItsRows() = runBlocking {
        // The old file goes where getInstance will look, so the migration runs on the first access
        // below; mkdirs creates the databases folder if it is not there yet.
        val file = app.getDatabasePath("pushnova_database").apply { parentFile?.mkdirs() }
        // The version-3 table has no reachedGroups or klineTitle column; the migration has to add
        // them.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE push_notifications (id TEXT NOT NULL, groupKey TEXT NOT NULL, title TEXT NOT NULL, message TEXT NOT NULL, category TEXT NOT NULL, priority TEXT NOT NULL, type TEXT NOT NULL, status TEXT NOT NULL, timestamp INTEGER NOT NULL, progress INTEGER NOT NULL, timeoutSeconds INTEGER NOT NULL, timeoutTimestamp INTEGER NOT NULL, defaultAction TEXT NOT NULL, actionsJson TEXT NOT NULL, metricsJson TEXT NOT NULL, diffJson TEXT NOT NULL, richMarkdown TEXT NOT NULL, klineJson TEXT NOT NULL, tableJson TEXT NOT NULL, fingerprint TEXT NOT NULL, stormCount INTEGER NOT NULL, isEncrypted INTEGER NOT NULL, ciphertext TEXT NOT NULL, callbackUrl TEXT NOT NULL, callbackAck TEXT NOT NULL, executedAction TEXT NOT NULL, inputReply TEXT NOT NULL, PRIMARY KEY(id))")
            old.execSQL("CREATE TABLE seen_notification_ids (id TEXT NOT NULL, seenAt INTEGER NOT NULL, PRIMARY KEY(id))")
            old.execSQL("INSERT INTO push_notifications VALUES ('old', '', 'Kept', 'from v3', 'DevOps', 'NORMAL', 'STANDARD', 'PENDING', 7, -1, 0, 0, '', '[]', '', '', '', '', '', '', 1, 0, '', '', '', '', '')")
            // The user version of 3 is what makes the open path migrate from 3 to 5 instead of
            // taking the file as current.
            old.version = 3
        }
        // The row must come through with its title and with the added columns at their defaults:
        // "[]" for reachedGroups and an empty klineTitle.
        val kept = AppDatabase.getInstance(app).pushNotificationDao().getNotificationById("old")!!
        assertEquals("Kept", kept.title)
        assertEquals("[]", kept.reachedGroups)
        assertEquals("", kept.klineTitle)
    }
}
