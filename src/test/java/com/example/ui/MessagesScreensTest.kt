/*
 * Drives MainActivity under Robolectric through UiDriver, with a MockWebServer in the gateway's
 * place, and checks the Messages screens against the Room rows behind them. setUp restarts the app
 * and points GatewayAuthStore at the server. It also stores a device secret, fixes English, skips
 * demo seeding and empties the notification table. Tests seed rows with insert() or queue gateway
 * notifications in queued, launch with start(), act by test tag or text, and poll with
 * UiDriver.waitFor until the UI or the database catches up. The dispatcher serves queued
 * notifications on pull and records action acks in acks for the tests to inspect.
 */
package com.example.ui

import android.content.Context
import android.content.Intent
import com.example.MainActivity
import com.example.startedApp
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.service.GatewayAuthStore
import com.example.util.StringsEn
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** The Messages side of the app through MainActivity, against a local gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MessagesScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use fetches the dao afresh instead of keeping one from before setUp's
     * restart.
     */
    private val dao get() = AppDatabase.getInstance(app).pushNotificationDao()
    private val server = MockWebServer()
    /**
     * Written by the server's dispatcher thread and read by the test thread, hence the
     * copy-on-write list.
     */
    private val queued = CopyOnWriteArrayList<JSONObject>()
    /**
     * One JSON body per /action/ack request, in arrival order.
     */
    private val acks = CopyOnWriteArrayList<JSONObject>()
    private var controller: ActivityController<MainActivity>? = null
    /**
     * English strings, matching the "en" language that setUp stores.
     */
    private val s = StringsEn

    @Before
    fun setUp() {
        startedApp() // a new process: singletons dropped, the app's once-only init redone
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Strips the query and a leading /v1, so "/pull?peek=true" and "/v1/pull/ack" both
                // reduce to the keys below ("/pull", "/pull/ack").
                val path = request.path.orEmpty().substringBefore('?').removePrefix("/v1")
                // Pull keeps returning every queued notification until a /pull/ack clears the
                // list; /action/ack bodies are logged into acks; unknown paths get 404.
                return when (path) {
                    "/pull" -> json(JSONObject().put("device_secret", "s3cret").put("notifications", JSONArray(queued.toList())))
                    "/pull/ack" -> json(JSONObject().put("status", "ok")).also { queued.clear() }
                    "/action/ack" -> json(JSONObject().put("status", "acknowledged"))
                        .also { acks += JSONObject(request.body.readUtf8()) }
                    "/android/register", "/android/pubkey" -> json(JSONObject().put("status", "ok"))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // Stored without the trailing slash that server.url("/") carries.
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString().trimEnd('/'))
        GatewayAuthStore.saveDeviceSecret("s3cret") // paired: a pull has handed the device its secret
        // English, as last chosen in settings.
        app.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE).edit().putString("selected_language", "en").commit()
        // Not the first start: no demo rows.
        app.getSharedPreferences("pushnova_app_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_seeded_initial_demo_data", true).commit()
        // Empties the notification table so each test sees only the rows it inserts.
        runBlocking { dao.clearAll() }
        UiDriver.install()
    }

    @After
    fun tearDown() {
        // Safe-call chain: tests that never called start() have no controller to tear down.
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    private fun json(o: JSONObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())

    private fun start() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        UiDriver.settle(500)
        // First start asks about battery optimisation; not now.
        if (UiDriver.hasText(s.batteryExplainerLater)) UiDriver.clickText(s.batteryExplainerLater)
    }

    /**
     * Inserts each row in order inside one blocking call.
     */
    private fun insert(vararg n: PushNotification) = runBlocking { n.forEach { dao.insert(it) } }

    /**
     * Null once the row is deleted, which the delete check relies on.
     */
    private fun row(id: String) = runBlocking { dao.getNotificationById(id) }

    /**
     * Three actions shared by the pending-card tests; the third needs input, so its card has a
     * text field tagged reply_<id> to fill before action_<id>_reply is tapped.
     */
    private val actions = JSONArray()
        .put(JSONObject().put("key", "approve").put("label", "Approve").put("style", "PRIMARY"))
        .put(JSONObject().put("key", "reject").put("label", "Reject").put("style", "DESTRUCTIVE"))
        .put(JSONObject().put("key", "reply").put("label", "Reply").put("requiresInput", true).put("inputHint", "Why?"))
        .toString()

    @Test
    fun startShowsMessagesTabWithTopBarAndTabsInSavedLanguage() {
        // With the table emptied in setUp, the inbox-zero card is expected.
        start()
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.sourcesSectionTitle) })
        val texts = UiDriver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(s.appTitle, s.tabMessages, s.tabSettings, s.pendingSectionTitle)))
        assertTrue(UiDriver.tagged("inbox_zero_card") != null)
    }

    @Test
    fun syncNowShowsGatewayNotificationInItsSenderRowAndCardAndSearchFindsIt() {
        // sender_key "ops" drives the tags sender_row_ops and, for the card, channel_card_gw-1.
        queued += JSONObject().put("id", "gw-1").put("title", "Nightly backup").put("message", "Snapshot stored in bucket zeta")
            .put("sender_key", "ops").put("sender_label", "Ops Bot")
        start()
        // Manual sync from the overflow menu triggers the pull that returns the queued
        // notification.
        UiDriver.clickTag("overflow_menu")
        UiDriver.clickText(s.manualSyncLabel)
        assertTrue(UiDriver.waitFor { UiDriver.tagged("sender_row_ops") != null })
        assertTrue(UiDriver.hasText("Ops Bot") && UiDriver.hasText("Nightly backup"))

        UiDriver.clickTag("sender_row_ops")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_gw-1") != null })
        UiDriver.clickTag("sender_back")

        // "zeta" only appears in the message body, so the search must cover message text;
        // "xylophone" matches nothing and the empty-result text shows.
        UiDriver.type("search_field", "zeta")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("search_card_gw-1") != null })
        UiDriver.type("search_field", "xylophone")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("search_card_gw-1") == null && UiDriver.hasText(s.noMessages) })
    }

    @Test
    fun senderDetailShowsCardsMarksThemReadAndGroupPillOpensGroupChannel() {
        // Both rows reached group "infra" but come from different senders.
        insert(
            PushNotification(id = "a1", title = "Disk 91%", message = "db-1", senderKey = "mon", senderLabel = "Monitor", reachedGroups = "[\"infra\"]", timestamp = 1_000),
            PushNotification(id = "b1", title = "Release notes", message = "v2", senderKey = "rel", senderLabel = "Releases", reachedGroups = "[\"infra\"]", timestamp = 2_000),
        )
        start()
        UiDriver.clickTag("sender_row_mon")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_a1") != null })
        // Opening Monitor's sender view marks a1 read; b1, from another sender, must stay unread
        // (readAt 0).
        assertTrue(UiDriver.waitFor { row("a1")!!.readAt > 0 })
        assertEquals(0L, row("b1")!!.readAt)

        // The group pill opens the infra channel, which also lists Releases' row b1.
        UiDriver.clickTag("group_tag_current_infra")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_b1") != null })
        assertTrue(UiDriver.hasText("Releases"))
    }

    @Test
    fun cardActionsRecordDecisionsSendAcksAndDeleteAndMenuActionsWork() {
        // Timestamps make h1 the newest, so its pending card is awaited first.
        insert(
            PushNotification(id = "h1", title = "Approve deploy", message = "build 42", senderKey = "ci", actionsJson = actions, timestamp = 3_000),
            PushNotification(id = "h2", title = "Drop table", message = "prod", senderKey = "ci", actionsJson = actions, timestamp = 2_000),
            PushNotification(id = "h3", title = "Rollback?", message = "canary", senderKey = "ci", actionsJson = actions, timestamp = 1_000),
        )
        start()
        assertTrue(UiDriver.waitFor { UiDriver.tagged("pending_card_h1") != null })
        UiDriver.clickTag("action_h1_approve")
        // callbackAck is filled only after the gateway answers the action ack.
        assertTrue(UiDriver.waitFor { row("h1")!!.status == "APPROVED" && row("h1")!!.callbackAck.isNotBlank() })
        UiDriver.clickTag("action_h2_reject")
        assertTrue(UiDriver.waitFor { row("h2")!!.status == "REJECTED" })
        UiDriver.type("reply_h3", "disk full")
        UiDriver.clickTag("action_h3_reply")
        assertTrue(UiDriver.waitFor { row("h3")!!.status == "REPLIED" && row("h3")!!.inputReply == "disk full" })
        // One ack per decision; the approve ack must name h1.
        assertTrue(UiDriver.waitFor { acks.size >= 3 })
        assertEquals("h1", acks.first { it.optString("action_key") == "approve" }.optString("notification_id"))

        // The decided card shows the gateway's ack.
        UiDriver.clickTag("sender_row_ci")
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.cardAckSuccessSummary) })
        // Delete removes both the stored row and its card.
        UiDriver.clickTag("delete_h2")
        assertTrue(UiDriver.waitFor { row("h2") == null && UiDriver.tagged("channel_card_h2") == null })

        // An unread row from another sender, so mark-all-read has something to clear.
        insert(PushNotification(id = "u1", title = "Unread", message = "x", senderKey = "other"))
        UiDriver.clickTag("overflow_menu")
        UiDriver.clickText(s.markAllRead)
        assertTrue(UiDriver.waitFor { runBlocking { dao.getUnreadCount() } == 0 })
        UiDriver.clickTag("overflow_menu")
        UiDriver.clickText(s.clearAllMessages)
        assertTrue(UiDriver.waitFor { runBlocking { dao.getAllList() }.isEmpty() })
    }

    @Test
    fun bannerOpensNewestUnreadAndFocusExtraOpensThatNotification() {
        // "new" has the later timestamp (2000 vs 1000), so the banner must open it.
        insert(
            PushNotification(id = "old", title = "Older", message = "1", senderKey = "alpha", senderLabel = "Alpha", timestamp = 1_000),
            PushNotification(id = "new", title = "Newest", message = "2", senderKey = "beta", senderLabel = "Beta", timestamp = 2_000),
        )
        start()
        assertTrue(UiDriver.waitFor { UiDriver.tagged("new_messages_view") != null })
        UiDriver.clickTag("new_messages_view")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_new") != null })
        assertTrue(UiDriver.hasText("Beta"))

        // The focus extra opens the named notification even though it is not the newest.
        controller!!.newIntent(Intent(app, MainActivity::class.java).putExtra("focus_notification_id", "old"))
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_old") != null })
        assertTrue(UiDriver.hasText("Alpha"))
    }

    @Test
    fun quickTapsOnTopBarRevealAdminEntry() {
        start()
        // Four quick taps are not enough; the fifth reveals the admin entry.
        repeat(4) { UiDriver.clickTag("top_bar_title") }
        assertFalse(UiDriver.hasText(s.adminEntryRevealed))
        UiDriver.clickTag("top_bar_title")
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.adminEntryRevealed) })
        UiDriver.clickTag("tab_settings")
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.settingsAdmin) })
    }
}
