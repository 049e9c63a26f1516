/*
 * Drives the Settings tab of MainActivity under Robolectric through UiDriver, against a
 * MockWebServer serving both device endpoints and an admin API. Checks land in the UI, Room, the
 * request log, the clipboard, toasts and posted system notifications. setUp simulates a fresh
 * process, initialises GatewayAuthStore, then saves the server URL into it, fixes English and
 * skips demo seeding. The dispatcher logs every request into requests, so tests compare paths or
 * counts before and after a tap. Pushes come in through PushForegroundService's event stream:
 * stream() queues a JSON event in streamed and starts the service once, and the dispatcher drains
 * that queue into the /stream body.
 */
package com.example.ui

import android.app.Notification
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.MainActivity
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.eventually
import com.example.freshProcess
import com.example.postedNotifications
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.service.PushForegroundService
import com.example.util.StringsDe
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/** The Settings tab through MainActivity, against a local gateway with the admin API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class SettingsScreensTest {
    /**
     * A getter, so each use reads the application current after freshProcess().
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(app).pushNotificationDao()
    private val server = MockWebServer()
    /**
     * Written on the dispatcher thread and read on the test thread, hence copy-on-write.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    private var controller: ActivityController<MainActivity>? = null
    private var service: ServiceController<PushForegroundService>? = null
    /**
     * Events waiting for the next /stream request; the dispatcher polls them off from its own
     * thread.
     */
    private val streamed = ConcurrentLinkedQueue<JSONObject>()
    private val s = StringsEn

    @Before
    fun setUp() {
        freshProcess()
        server.dispatcher = gateway(requests)
        server.start()
        // GatewayAuthStore is initialised with the app before the URL is saved into it.
        GatewayAuthStore.initialize(app)
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString().trimEnd('/'))
        app.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE).edit().putString("selected_language", "en").commit()
        // Not the first run: no demo rows besides the ones a test makes.
        app.getSharedPreferences("pushnova_app_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_seeded_initial_demo_data", true).commit()
        runBlocking { dao.clearAll() }
        UiDriver.install()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Non-null only when a test streamed a push and so started the service.
        service?.destroy()
        server.shutdown()
    }

    /**
     * Defaults to HTTP 200; the admin rejections pass 401 or 403.
     */
    private fun json(o: JSONObject, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(o.toString())

    /** Device endpoints and the admin API; admin key "sk_admin", non-admin key "sk_user". */
    private fun gateway(log: MutableList<RecordedRequest>) = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Every request is logged, including admin calls rejected just below.
            log += request
            // Same reduction as paths(), minus the query: "/v1/admin/users?q=dev" becomes
            // "/admin/users".
            val path = request.path.orEmpty().substringBefore('?').removePrefix("/v1")
            // A missing header gives an empty key, which counts as invalid.
            val key = request.getHeader("Authorization").orEmpty().removePrefix("Bearer ")
            // Admin paths need "sk_admin": "sk_user" gets 403 "not an admin", any other key (such
            // as "sk_wrong") gets 401 "invalid key".
            if (path.startsWith("/admin/") && key != "sk_admin") {
                return json(JSONObject().put("error", if (key == "sk_user") "not an admin" else "invalid key"), if (key == "sk_user") 403 else 401)
            }
            // The single user that /admin/users lists; its id u1 feeds the reset action tag.
            val user = JSONObject().put("id", "u1").put("email", "dev@example.com").put("tier", "FREE").put("active_keys", 1)
            // For /stream, generateSequence stops at the first null poll, so the body carries
            // every queued event as an SSE "message" frame and leaves the queue empty.
            return when (path) {
                "/pull" -> json(JSONObject().put("device_secret", "s3cret").put("notifications", JSONArray()))
                "/pull/ack", "/android/register", "/android/pubkey" -> json(JSONObject().put("status", "ok"))
                "/stream" -> MockResponse().setHeader("Content-Type", "text/event-stream")
                    .setBody(generateSequence { streamed.poll() }.joinToString("") { "event: message\ndata: $it\n\n" })
                "/admin/session" -> json(JSONObject().put("email", "admin@example.com").put("tier", "PRO"))
                "/admin/users" -> json(JSONObject().put("total", 1).put("users", JSONArray().put(user)))
                "/admin/user/update" -> json(JSONObject().put("message", "usage counters of dev@example.com reset"))
                "/admin/usage" -> json(
                    JSONObject().put("days", 30).put("total_dispatches", 1234)
                        .put("daily", JSONArray().put(JSONObject().put("date", "2026-12-01").put("dispatches", 1234)))
                        .put("top_users", JSONArray().put(JSONObject().put("email", "top@example.com").put("dispatches", 1234)))
                )
                "/admin/orders" -> json(
                    JSONObject().put("total", 1).put("summary", JSONObject().put("count", 1).put("pending_count", 1))
                        .put("orders", JSONArray().put(JSONObject().put("order_id", "ord-1").put("email", "dev@example.com").put("status", "PENDING")))
                )
                "/admin/order/update" -> json(JSONObject().put("message", "order ord-1: PENDING -> PAID"))
                "/admin/audit" -> json(
                    JSONObject().put("logs", JSONArray().put(JSONObject().put("actor_email", "admin@example.com").put("action", "reset_usage").put("target", "dev@example.com")))
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The wait and battery-dialog dismissal match MessagesScreensTest's start().
        UiDriver.settle(500)
        if (UiDriver.hasText(s.batteryExplainerLater)) UiDriver.clickText(s.batteryExplainerLater)
    }

    /**
     * Rebuilds only the activity in the same process, so just what settings stored survives.
     */
    private fun restart() {
        controller?.pause()?.stop()?.destroy()
        start()
    }

    /** Taps the tagged node once it is on screen. */
    private fun tap(tag: String) {
        UiDriver.waitFor { UiDriver.tagged(tag) != null }
        UiDriver.clickTag(tag)
    }

    private fun openSettings(section: String? = null) {
        tap("tab_settings")
        // Section names form the row tags, e.g. "GENERAL" taps settings_row_GENERAL.
        if (section != null) tap("settings_row_$section")
    }

    /**
     * Keeps the query string, so callers match with startsWith or contains, e.g.
     * "/admin/users?q=dev".
     */
    private fun paths() = requests.map { it.path.orEmpty().removePrefix("/v1") }

    private fun insert(vararg n: PushNotification) = runBlocking { n.forEach { dao.insert(it) } }

    /** Hands [id] from [senderKey] to the background stream (the service started as the system would) and waits until it is stored. */
    private fun stream(id: String, senderKey: String = "") {
        // Started only for the first push; later calls just add events for the next /stream
        // response.
        if (service == null) service = Robolectric.buildService(PushForegroundService::class.java).create().startCommand(0, 1)
        streamed += JSONObject().put("id", id).put("title", "Push $id").put("message", "streamed").put("sender_key", senderKey)
        // Waits for the row to be stored, not for a system notification to be posted.
        eventually { runBlocking { dao.getNotificationById(id) } }
    }

    /**
     * Matches by title, which stream() sets to "Push <id>".
     */
    private fun posted(id: String) = postedNotifications(app).any { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Push $id" }

    /** A push streamed while muted is stored but not posted; once [unmute] has run, the next one posts. */
    private fun assertMutedThenPosted(senderKey: String = "", unmute: () -> Unit) {
        // stream() returns only once muted-1 is stored, so it has been handled before unmute runs.
        stream("muted-1", senderKey)
        unmute()
        stream("after-1", senderKey)
        // takeIf turns false into null, the same not-yet signal the dao lookup in stream() gives
        // for a missing row.
        eventually { posted("after-1").takeIf { it } }
        // Checked after after-1 posted, so muted-1 has had its chance and must not appear.
        assertFalse(posted("muted-1"))
    }

    @Test
    fun languageAndThemeModeApplyAndSurviveRestartAndTokenCopyFillsClipboard() {
        start()
        openSettings()
        tap("settings_copy_token")
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        // The copy button puts the device push token on the clipboard.
        assertEquals(CryptoManager.devicePushToken, clip?.getItemAt(0)?.text.toString())
        assertEquals(s.tokenCopiedToast, ShadowToast.getTextOfLatestToast())

        tap("settings_row_GENERAL")
        // Switching to German; the next wait confirms the German settings title appears.
        tap("settings_language_de")
        assertTrue(UiDriver.waitFor { UiDriver.hasText(StringsDe.languageSettingsTitle) })
        tap("settings_theme_mode")
        tap("theme_option_light")
        assertTrue(UiDriver.texts().toString(), UiDriver.hasText(StringsDe.themeModeLight))

        // Language and light theme must now come from storage, as the German tab label and theme
        // name show.
        restart()
        assertTrue(UiDriver.texts().toString(), UiDriver.hasText(StringsDe.tabSettings))
        openSettings("GENERAL")
        assertTrue(UiDriver.hasText(StringsDe.themeModeLight))
        // The English title must be gone after the restart.
        assertFalse(UiDriver.hasText(s.languageSettingsTitle))
    }

    @Test
    fun governanceMutesAndUnmutesAndStormBurstFoldsIntoOneCard() {
        start()
        openSettings("GOVERNANCE")
        // The 30-minute preset turns the mute on, shown by the "active until" text.
        UiDriver.clickText(s.preset30m)
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.muteActiveUntil) })
        assertMutedThenPosted {
            tap("unmute_button")
            assertTrue(UiDriver.waitFor { UiDriver.hasText(s.normalActive) && !UiDriver.hasText(s.muteActiveUntil) })
        }

        tap("simulate_storm_btn")
        assertTrue(UiDriver.waitFor {
            // The burst must fold into exactly one row with that fingerprint, with stormCount 15.
            runBlocking { dao.getAllList() }.filter { it.fingerprint == "err_pg_conn_timeout_pool" }.map { it.stormCount } == listOf(15)
        })
    }

    @Test
    fun channelActionsChangeTheList() {
        // Timestamps relative to now; ops' row is newer, so ops is listed first.
        val now = System.currentTimeMillis()
        insert(
            PushNotification(id = "a1", title = "Build", message = "green", senderKey = "ci", senderLabel = "CI", timestamp = now - 1000),
            PushNotification(id = "b1", title = "Disk", message = "full", senderKey = "ops", senderLabel = "Ops", timestamp = now),
        )
        start()
        openSettings("CHANNELS")
        fun tag(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.TestTag)
        // Manage-row tags in node order, which the checks use as the on-screen order.
        val order = { UiDriver.nodes().mapNotNull { n -> tag(n)?.takeIf { it.startsWith("channel_manage_row_") } } }
        assertTrue("${order()} ${UiDriver.nodes().map { it.boundsInRoot.toString() + it.config.toString().take(80) }}", UiDriver.waitFor { order() == listOf("channel_manage_row_ops", "channel_manage_row_ci") })

        // Finds the first node whose content description contains the text and that has an
        // ancestor tagged with that sender's manage row, found by walking parents with
        // generateSequence.
        fun act(key: String, description: String) = UiDriver.click(
            UiDriver.nodes().first { n ->
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                    generateSequence(n) { it.parent }.any { tag(it) == "channel_manage_row_$key" }
            }
        )
        // Pinning ci moves it ahead of ops and shows the pin mark.
        act("ci", s.channelPin)
        assertTrue(UiDriver.waitFor { order() == listOf("channel_manage_row_ci", "channel_manage_row_ops") && UiDriver.hasText("📌") })
        // Muting ops shows the mute mark; the helper then proves a muted push stores without
        // posting.
        act("ops", s.channelMute)
        assertTrue(UiDriver.waitFor { UiDriver.hasText("🔇") })
        assertMutedThenPosted("ops") {
            act("ops", s.channelMuteCancel)
            assertTrue(UiDriver.waitFor { !UiDriver.hasText("🔇") })
        }
        // Rename takes the typed name and the first emoji before saving.
        act("ci", s.channelRename)
        UiDriver.type("channel_manage_name_field", "Builds")
        tap("emoji_picker_cell_0")
        UiDriver.clickText(s.channelSaved)
        assertTrue(UiDriver.waitFor { UiDriver.hasText("Builds") })
        // Moving ci down is checked in its sender profile: sortOrder becomes 1.
        act("ci", s.sortMoveDown)
        assertTrue(UiDriver.waitFor { runBlocking { AppDatabase.getInstance(app).senderProfileDao().get("ci") }?.sortOrder == 1 })
        // Reset drops the new name and the pin, so ops is first again.
        act("ci", s.channelReset)
        assertTrue(UiDriver.waitFor { !UiDriver.hasText("Builds") && order() == listOf("channel_manage_row_ops", "channel_manage_row_ci") })
        // Deleting ops' messages after confirming drops its manage row and row b1.
        act("ops", s.channelDeleteMessages)
        UiDriver.clickText(s.adminConfirm)
        assertTrue(UiDriver.waitFor { order() == listOf("channel_manage_row_ci") })
        assertNull(runBlocking { dao.getNotificationById("b1") })
    }

    @Test
    fun developerHubSamplesKeySyncGatewayUrlPauseAndCurl() {
        start()
        openSettings("ADVANCED")
        tap("devhub_category_sandbox")
        // Nine samples, each adding one row: after sample i the table holds i + 1 rows.
        for (i in 0 until 9) {
            tap("devhub_sample_$i")
            assertTrue("sample $i", UiDriver.waitFor { runBlocking { dao.getAllList() }.size == i + 1 })
        }
        tap("devhub_back")

        tap("devhub_category_credentials")
        // Baseline count of key uploads, so the check below needs only one more.
        val keySyncs = paths().count { it == "/android/pubkey" }
        tap("devhub_e2ee_sync")
        assertTrue(UiDriver.waitFor { paths().count { it == "/android/pubkey" } > keySyncs })
        tap("devhub_back")

        // A second gateway with its own log, to show the saved URL redirects traffic; shut down in
        // finally.
        val second = MockWebServer()
        val secondRequests = CopyOnWriteArrayList<RecordedRequest>()
        second.dispatcher = gateway(secondRequests)
        second.start()
        try {
            tap("devhub_category_gateway")
            UiDriver.type("devhub_gateway_url", second.url("/").toString().trimEnd('/'))
            tap("devhub_gateway_url_save")
            tap("devhub_manual_sync")
            // The manual sync must reach the new server.
            assertTrue(UiDriver.waitFor { secondRequests.any { it.path.orEmpty().contains("/pull") } })
            tap("devhub_poller_toggle")
            assertTrue(UiDriver.waitFor { UiDriver.hasText(s.gatewayPollerStatusPaused) })
            // Pausing the poller stops PushForegroundService.
            assertEquals(PushForegroundService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
            tap("devhub_back")

            tap("devhub_category_integration")
            // The curl sample must show the new server's /v1/push URL and the device push token.
            val curl = UiDriver.tagged("devhub_curl")!!.config[SemanticsProperties.Text].joinToString()
            assertTrue(curl, curl.contains(second.url("/v1/push").toString()) && curl.contains(CryptoManager.devicePushToken))
        } finally {
            second.shutdown()
        }
    }

    @Test
    fun adminLoginAndConsoleTabsReachTheGateway() {
        start()
        // Seven taps, more than the five that reveal the admin entry, so the ADMIN row shows.
        repeat(7) { tap("top_bar_title") }
        openSettings("ADMIN")
        // "sk_wrong" gets a 401 from the mock, which must show the invalid-key text.
        UiDriver.type("admin_key_field", "sk_wrong")
        tap("admin_login_button")
        assertTrue("${UiDriver.texts()} ${paths()}", UiDriver.waitFor { UiDriver.hasText(s.adminKeyInvalid) })
        UiDriver.type("admin_key_field", "sk_admin")
        tap("admin_login_button")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_user_item") != null })

        UiDriver.type("admin_user_search", "dev")
        // The search is sent as a q=dev query on /admin/users.
        assertTrue(UiDriver.waitFor { paths().any { it.startsWith("/admin/users") && it.contains("q=dev") } })
        // Reset-usage button tag carries the user id, u1.
        tap("admin_user_action_reset_usage_u1")
        tap("admin_confirm_ok")
        assertTrue(UiDriver.waitFor { UiDriver.hasText("usage counters of dev@example.com reset") })
        val update = JSONObject(requests.first { it.path!!.endsWith("/admin/user/update") }.body.readUtf8())
        // The update body must name the action and user id.
        assertEquals("reset_usage" to "u1", update.getString("action") to update.getString("user_id"))

        tap("admin_segment_1")
        // 1234 dispatches show in short form as "1.2K".
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_usage_total_card") != null && UiDriver.hasText("1.2K") })

        tap("admin_segment_2")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_order_item") != null })
        tap("admin_order_status_PAID")
        // The PAID filter is sent as status=PAID on /admin/orders.
        assertTrue(UiDriver.waitFor { paths().any { it.startsWith("/admin/orders") && it.contains("status=PAID") } })
        tap("admin_order_status_ALL")
        // Back on ALL, the pending order shows its set-to-PAID button.
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_order_set_PAID_ord-1") != null })
        tap("admin_order_set_PAID_ord-1")
        tap("admin_order_confirm_ok")
        assertTrue(UiDriver.waitFor { UiDriver.hasText("order ord-1: PENDING -> PAID") })
        val orderUpdate = JSONObject(requests.first { it.path!!.endsWith("/admin/order/update") }.body.readUtf8())
        // The order update body must carry the new status and the order id.
        assertEquals("PAID" to "ord-1", orderUpdate.getString("status") to orderUpdate.getString("order_id"))

        // Baseline of session calls; refresh must add at least one.
        val sessions = paths().count { it.startsWith("/admin/session") }
        tap("admin_refresh_button")
        assertTrue(UiDriver.waitFor { paths().count { it.startsWith("/admin/session") } > sessions })

        tap("admin_segment_3")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_audit_item") != null && paths().any { it.startsWith("/admin/audit") } })

        // Logging out brings back the login button and key field.
        tap("admin_logout_button")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("admin_login_button") != null })
        assertNotNull(UiDriver.tagged("admin_key_field"))
    }
}
