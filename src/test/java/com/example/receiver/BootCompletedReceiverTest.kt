/*
 * Checks BootCompletedReceiver: a package-replaced broadcast starts PushForegroundService, which
 * opens a server-sent event stream at /stream on a MockWebServer gateway with the device's bearer
 * token, stores the hello event's device secret and the message event as a row, and shows a
 * foreground notification. The three boot actions start no service in this run.
 */
package com.example.receiver

import android.content.Intent
import com.example.data.db.AppDatabase
import com.example.eventually
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.service.PushForegroundService
import com.example.startedApp
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootCompletedReceiverTest {
    private val app = startedApp()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun startsTheForegroundServiceWhichStoresWhatTheGatewayStreams() {
        // The stream holds a retry line, a hello event with device_secret, a keep-alive comment,
        // and a message event whose JSON is split over two data lines that must be joined before
        // parsing.
        server.enqueue(MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
            "retry: 3000\n\nevent: hello\ndata: {\"device_secret\":\"sec-9\"}\n\n: keep-alive\n\n" +
                "event: message\ndata: {\"id\":\"s1\",\"title\":\"Streamed\",\n" +
                "data: \"message\":\"over SSE\"}\n\n"))
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString())
        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        // The receiver only asks for the service; Robolectric records the intent, and the test
        // starts the service from it.
        val started = shadowOf(app).nextStartedService
        assertEquals(PushForegroundService::class.java.name, started.component!!.className)

        val controller = Robolectric.buildService(PushForegroundService::class.java, started).create().startCommand(0, 1)
        val dao = AppDatabase.getInstance(app).pushNotificationDao()
        // Polls until row s1 is stored, then checks the foreground notification.
        val row = eventually { runBlocking { dao.getNotificationById("s1") } }
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        controller.destroy()
        assertEquals("over SSE", row.message)
        assertEquals("sec-9", GatewayAuthStore.getDeviceSecret())
        // The recorded request must be to /stream with the device push token as bearer.
        val request = server.takeRequest()
        assertEquals("/stream", request.path)
        assertEquals("Bearer ${CryptoManager.devicePushToken}", request.getHeader("Authorization"))
    }

    @Test
    fun bootBroadcastsDoNotStartTheDataSyncServiceFromApi34() {
        // ACTION_BOOT_COMPLETED, ACTION_LOCKED_BOOT_COMPLETED and QUICKBOOT_POWERON must all leave
        // nextStartedService null.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_LOCKED_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON")) {
            BootCompletedReceiver().onReceive(app, Intent(action))
        }
        assertNull(shadowOf(app).nextStartedService)
    }
}
