package com.example.ui

import android.content.Context
import android.content.Intent
import com.example.MainActivity
import com.example.freshProcess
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
import org.junit.Assert.assertNull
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
    private val dao get() = AppDatabase.getInstance(app).pushNotificationDao()
    private val server = MockWebServer()
    private val queued = CopyOnWriteArrayList<JSONObject>()
    private val acks = CopyOnWriteArrayList<JSONObject>()
    private var controller: ActivityController<MainActivity>? = null
    private val s = StringsEn

    @Before
    fun setUp() {
        freshProcess()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringBefore('?').removePrefix("/v1")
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
        GatewayAuthStore.initialize(app)
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString().trimEnd('/'))
        // English, as last chosen in settings.
        app.getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE).edit().putString("selected_language", "en").commit()
        // Not the first start: no demo rows.
        app.getSharedPreferences("pushnova_app_prefs", Context.MODE_PRIVATE).edit().putBoolean("has_seeded_initial_demo_data", true).commit()
        runBlocking { dao.clearAll() }
        UiDriver.install()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    private fun json(o: JSONObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString())

    private fun start(intent: Intent? = null) {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        UiDriver.settle(500)
        // First start asks about battery optimisation; not now.
        if (UiDriver.hasText(s.batteryExplainerLater)) UiDriver.clickText(s.batteryExplainerLater)
    }

    private fun insert(vararg n: PushNotification) = runBlocking { n.forEach { dao.insert(it) } }

    @Test
    fun startShowsMessagesTabWithTopBarAndTabsInSavedLanguage() {
        start()
        assertTrue(UiDriver.waitFor { UiDriver.hasText(s.sourcesSectionTitle) })
        val texts = UiDriver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(s.appTitle, s.tabMessages, s.tabSettings, s.pendingSectionTitle)))
        assertTrue(UiDriver.tagged("inbox_zero_card") != null)
    }

    @Test
    fun bannerOpensNewestUnreadAndFocusExtraOpensThatNotification() {
        insert(
            PushNotification(id = "old", title = "Older", message = "1", senderKey = "alpha", senderLabel = "Alpha", timestamp = 1_000),
            PushNotification(id = "new", title = "Newest", message = "2", senderKey = "beta", senderLabel = "Beta", timestamp = 2_000),
        )
        start()
        assertTrue(UiDriver.waitFor { UiDriver.tagged("new_messages_view") != null })
        UiDriver.clickTag("new_messages_view")
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_new") != null })
        assertTrue(UiDriver.hasText("Beta"))

        controller!!.newIntent(Intent(app, MainActivity::class.java).putExtra("focus_notification_id", "old"))
        assertTrue(UiDriver.waitFor { UiDriver.tagged("channel_card_old") != null })
        assertTrue(UiDriver.hasText("Alpha"))
    }
}
