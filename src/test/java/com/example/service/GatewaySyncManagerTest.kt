/*
 * Runs FcmTokenRegistrar and GatewaySyncManager against a MockWebServer and checks the path,
 * headers and JSON body of each request, plus how each reply is turned into a result. reply()
 * queues answers in the order the calls will consume them, and takeRequest() hands back the
 * recorded requests in that same order, so each test's calls and reads must stay in step. The last
 * test swaps the mock server for a raw socket, so a stream can be held open with no events.
 */
package com.example.service

import com.example.fcm.FcmTokenRegistrar
import com.example.startedApp
import java.util.concurrent.TimeUnit
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GatewaySyncManagerTest {
    /**
     * startedApp() runs while the test instance is built, before token below reads CryptoManager;
     * the declaration order of these properties matters.
     */
    private val app = startedApp()
    private val server = MockWebServer()
    /**
     * server.url("/") ends in a slash, so "${base}v1" yields ".../v1" and "$base/" yields a
     * doubled slash.
     */
    private val base get() = server.url("/").toString()
    /**
     * Read once per instance, after startedApp() above has run.
     */
    private val token = CryptoManager.devicePushToken

    @After
    fun tearDown() = server.shutdown()

    /**
     * Replies default to HTTP 200; each call takes the next one in order.
     */
    private fun reply(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun fcmTokenRegistrationCarriesTheDeviceIdentity() {
        reply("""{"status":"success"}""")
        GatewayAuthStore.saveGatewayUrl(base)
        FcmTokenRegistrar.register(app, "fcm-1")
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v1/android/register", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("fcm-1", body.getString("fcm_token"))
        assertEquals(token, body.getString("device_token"))
        assertEquals(CryptoManager.deviceIdentityPublicKey, body.getString("e2ee_public_key"))
        assertEquals("fcm-1", FcmTokenRegistrar.cachedFcmToken())
    }

    @Test
    fun ensureRegisteredMakesAPollOnlyDeviceKnown() = runBlocking {
        reply("""{"status":"success"}""")
        reply("", 500)
        // Base ending in /v1 still reaches /v1/android/register with no doubled segment; the first
        // reply (success) makes this true.
        assertTrue(GatewaySyncManager.ensureRegistered("${base}v1", isChinaLocale = true))
        val body = JSONObject(server.takeRequest().apply { assertEquals("/v1/android/register", path) }.body.readUtf8())
        assertEquals(token, body.getString("device_token"))
        assertTrue(body.getBoolean("china_locale"))
        // This call gets the queued 500 and so returns false.
        assertFalse(GatewaySyncManager.ensureRegistered(base, isChinaLocale = false))
    }

    @Test
    fun pullKeepsTheDeviceSecretThenAcksTheIds() = runBlocking {
        reply("""{"device_secret":"sec-1","notifications":[{"id":"p1","title":"A"},{"id":"p2","title":"B"}]}""")
        reply("""{"status":"success","acked":2}""")
        // Despite the doubled trailing slash in "$base/", the request path is /pull?peek=true
        // (asserted below).
        val pulled = GatewaySyncManager.pullNotifications("$base/", token).getOrThrow()
        assertEquals(listOf("p1", "p2"), pulled.map { it.id })
        assertEquals("sec-1", GatewayAuthStore.getDeviceSecret())
        // "p1" is passed twice, but the ack body checked below holds ["p1","p2"]: duplicates are
        // dropped and first-seen order is kept.
        assertTrue(GatewaySyncManager.ackPulledNotifications("$base/", token, listOf("p1", "p2", "p1")))

        val pull = server.takeRequest()
        assertEquals("/pull?peek=true", pull.path)
        assertEquals("Bearer $token", pull.getHeader("Authorization"))
        val ack = server.takeRequest()
        assertEquals("/v1/pull/ack", ack.path)
        assertEquals(JSONArray(listOf("p1", "p2")).toString(), JSONObject(ack.body.readUtf8()).getJSONArray("message_ids").toString())
    }

    @Test
    fun theDeviceLimitAnswerSurfacesAsAFailedPull() = runBlocking {
        val limit = """{"status":"device_limit_exceeded","current_count":3,"max_devices":3,"is_pro":false,"upgrade_url":"u"}"""
        reply(limit, 403)
        val error = GatewaySyncManager.pullNotifications(base, token).exceptionOrNull()!!
        // A 403 surfaces as a failed Result whose message is "HTTP 403: " followed by the raw
        // reply body.
        assertEquals("HTTP 403: $limit", error.message)
        // The rejected pull stores no device secret.
        assertEquals("", GatewayAuthStore.getDeviceSecret())
    }

    @Test
    fun deviceInfoAndPublicKeyFollowTheV1Rule() = runBlocking {
        reply("""{"status":"success","device":{"device_name":"Pixel"},"quota":{"plan":"PRO","is_pro":true,
            "current_devices":2,"max_devices":10},"channels":[{"topic":"ops"},{"name":"no topic"}],"subscribed_topics":["ops"]}""")
        reply("""{"status":"success"}""")
        reply("""{"status":"error"}""", 500)
        val info = GatewaySyncManager.fetchDeviceSelfInfo(base, token).getOrThrow()
        assertTrue(info.isPro)
        assertEquals(10, info.maxDevices)
        // Of the two channels, only the one with a topic becomes a DeviceChannelRef; the entry
        // with just a name is dropped.
        assertEquals(listOf(GatewaySyncManager.DeviceChannelRef("ops", "ops")), info.channels)
        assertTrue(GatewaySyncManager.registerDeviceE2eePublicKey("${base}v1", token, "spki", alg = "P-256"))
        // A base ending in "v1/" still hits /v1/android/pubkey (checked below), and the queued 500
        // makes this false.
        assertFalse(GatewaySyncManager.registerDeviceE2eePublicKey("${base}v1/", token, "spki"))

        assertEquals("/v1/device/me", server.takeRequest().path)
        val pubkey = server.takeRequest()
        assertEquals("/v1/android/pubkey", pubkey.path)
        val body = JSONObject(pubkey.body.readUtf8())
        assertEquals("P-256", body.getString("alg"))
        // The fingerprint sent is CryptoManager's own, not derived from the "spki" argument.
        assertEquals(CryptoManager.devicePublicKeyFingerprint, body.getString("fingerprint"))
        assertEquals("/v1/android/pubkey", server.takeRequest().path)
    }

    @Test
    fun cancellingASilentStreamEndsIt() = runBlocking {
        // A gateway that answers the stream's headers and then sends nothing.
        val listener = ServerSocket(0)
        // Set by the accept thread so the socket can be closed after the test.
        var peer: Socket? = null
        // Accepts one connection and writes only the status line and headers, then leaves the
        // socket open, so the stream reader blocks waiting for events.
        val answering = thread { peer = listener.accept().apply { getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: text/event-stream\r\n\r\n".toByteArray()) } }
        val connected = CompletableDeferred<Unit>()
        val stream = CoroutineScope(Dispatchers.IO).launch {
            // onConnected completes the deferred once the headers are in; the event callback is
            // empty because none ever arrive.
            GatewaySyncManager.streamNotifications("http://127.0.0.1:${listener.localPort}", token, onConnected = { connected.complete(Unit) }) {}
        }
        // Cancel only after the connection is up, so the cancel hits a coroutine blocked reading.
        connected.await()
        stream.cancel()
        // withTimeoutOrNull returns null if join does not finish within 5 seconds, which makes
        // ended false.
        val ended = withTimeoutOrNull(5_000) { stream.join() } != null
        // Join the accept thread and close both sockets so nothing outlives the test.
        answering.join()
        peer?.close()
        listener.close()
        assertTrue("the stream's coroutine still hangs after cancel", ended)
    }
}
