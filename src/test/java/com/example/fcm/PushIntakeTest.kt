/*
 * Drives each push intake path on a started app: a Firebase data message and Huawei and Honor
 * service intents with a data extra each end as a stored row and a posted system notification, and
 * a token extra makes the Huawei service register with a MockWebServer gateway. The vendor tests
 * poll with eventually before reading results, while the Firebase test reads them right after
 * onMessageReceived returns. The server is shut down after each test.
 */
package com.example.fcm

import android.app.Notification
import android.content.Intent
import android.os.Bundle
import com.example.data.db.AppDatabase
import com.example.eventually
import com.example.postedNotifications
import com.example.push.PushVendor
import com.example.push.VendorDetector
import com.example.push.vendor.honor.HonorPushService
import com.example.push.vendor.huawei.HuaweiPushService
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.startedApp
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushIntakeTest {
    /**
     * Fields are built per test instance, so each test gets startedApp's fresh process and a DAO
     * on its new database.
     */
    private val app = startedApp()
    private val dao = AppDatabase.getInstance(app).pushNotificationDao()
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Titles of every notification posted so far, read from EXTRA_TITLE.
     */
    private fun titles() = postedNotifications(app).map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }

    @Test
    fun firebaseDataMessageBecomesARowAndASystemNotificationOnce() {
        val service = Robolectric.buildService(PushNovaFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage(Bundle().apply {
            putString("id", "f1")
            putString("title", "Build failed")
            putString("message", "main #42")
        })
        // The same message twice must still give one row and one posted notification, so the
        // repeat of id "f1" is dropped.
        service.onMessageReceived(message)
        service.onMessageReceived(message)
        assertEquals(listOf("f1"), runBlocking { dao.getAllList() }.map { it.id })
        assertEquals(listOf("Build failed"), titles())
    }

    @Test
    fun huaweiAndHonorMessagesTakeTheSamePath() {
        // For the vendor services the payload is a JSON string in the data extra, with the same
        // fields the Firebase bundle had.
        Robolectric.buildService(HuaweiPushService::class.java,
            Intent().putExtra("data", """{"id":"h1","title":"From HMS","message":"m"}""")).create().startCommand(0, 1)
        Robolectric.buildService(HonorPushService::class.java,
            Intent().putExtra("data", """{"id":"o1","title":"From Honor","message":"m"}""")).create().startCommand(0, 1)
        // Polls until both titles are posted before checking the stored ids.
        assertEquals(setOf("From HMS", "From Honor"), eventually { titles().toSet().takeIf { it.size == 2 } })
        assertEquals(setOf("h1", "o1"), runBlocking { dao.getAllList() }.map { it.id }.toSet())
    }

    @Test
    fun aPlainTextVendorMessageIsStoredUnderTheVendorName() {
        // A data extra that is not JSON: the row keeps the text as its message and the
        // notification is titled with the vendor's Chinese display name.
        Robolectric.buildService(HonorPushService::class.java, Intent().putExtra("data", "disk almost full"))
            .create().startCommand(0, 1)
        assertEquals(PushVendor.HONOR.displayNameZh, eventually { titles().singleOrNull() })
        val row = runBlocking { dao.getAllList() }.single()
        assertEquals("disk almost full", row.message)
    }

    @Test
    fun aNewVendorTokenIsRegisteredWithTheGateway() {
        // One success answer for the registration call the token triggers.
        server.enqueue(MockResponse().setBody("""{"status":"success"}"""))
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString())
        // A token extra instead of data makes the service register the token with the gateway.
        Robolectric.buildService(HuaweiPushService::class.java, Intent().putExtra("token", "hms-token-1"))
            .create().startCommand(0, 1)
        // Waits up to 10 seconds; if no request arrives, the !! fails the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v1/android/register", request.path)
        val body = JSONObject(request.body.readUtf8())
        // The body must name the vendor, the new vendor token, CryptoManager's device token and
        // key fingerprint; afterwards the detector reports a real Huawei token.
        assertEquals("huawei", body.getString("vendor"))
        assertEquals("hms-token-1", body.getString("push_token"))
        assertEquals(CryptoManager.devicePushToken, body.getString("device_token"))
        assertEquals(CryptoManager.devicePublicKeyFingerprint, body.getString("e2ee_fingerprint"))
        assertTrue(VendorDetector.hasRealToken(app, PushVendor.HUAWEI))
    }
}
