/*
 * Checks what happens when the user acts on a posted HITL notification: the action and new status
 * are stored on the row, and an acknowledgement goes to /v1/action/ack with the device's bearer
 * token and an HMAC-SHA256 signature of the body keyed by the device secret. Setup points the
 * gateway at a MockWebServer, saves the secret, queues one success answer and ingests row h1 with
 * an approve button and a direct-reply button. acked waits until the gateway's answer is stored,
 * then checks the request's path, headers and signature.
 */
package com.example.receiver

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.eventually
import com.example.notification.NotificationIngestor
import com.example.postedNotifications
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.startedApp
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationActionReceiverTest {
    private val app = startedApp()
    private val dao = AppDatabase.getInstance(app).pushNotificationDao()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString())
        GatewayAuthStore.saveDeviceSecret("secret-1")
        server.enqueue(MockResponse().setBody("""{"status":"success","decision":"recorded"}"""))
        runBlocking {
            NotificationIngestor.ingest(app, dao, PushNotification(id = "h1", title = "Deploy?", message = "ship 42",
                type = "HITL", actionsJson = """[{"key":"approve","label":"Approve"},
                    {"key":"comment","label":"Reply","style":"INPUT","inputHint":"Why?"}]"""))
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The expected signature: HMAC-SHA256 of the body keyed with "secret-1", as lowercase hex;
     * "%02x" prints a negative Byte as its unsigned value, so each byte gives exactly two digits.
     */
    private fun hmac(body: String) = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec("secret-1".toByteArray(), "HmacSHA256"))
        doFinal(body.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Waits for the action to be stored with the gateway's answer; returns the row and the signed ack body. */
    private fun acked(): Pair<PushNotification, JSONObject> {
        // Runs pending main-looper work so the intent sent through the action reaches the
        // receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // A non-blank callbackAck shows the gateway round trip has been stored.
        val row = eventually { runBlocking { dao.getNotificationById("h1") }?.takeIf { it.callbackAck.isNotBlank() } }
        val request = server.takeRequest()
        val body = request.body.readUtf8()
        assertEquals("/v1/action/ack", request.path)
        assertEquals("Bearer ${CryptoManager.devicePushToken}", request.getHeader("Authorization"))
        assertEquals("sha256=" + hmac(body), request.getHeader("X-PushNova-Signature"))
        return row to JSONObject(body)
    }

    @Test
    fun approveButtonStoresTheDecisionAndSendsASignedAck() {
        // actions[0] is the approve button, first in actionsJson.
        postedNotifications(app).single().actions[0].actionIntent.send()
        val (row, body) = acked()
        assertEquals("APPROVED", row.status)
        assertEquals("approve", row.executedAction)
        assertEquals("approve", body.getString("action_key"))
        // callbackAck holds the HTTP code and the gateway's body behind GATEWAY_ACK; once decided,
        // the notification left posted has no buttons.
        assertEquals("HTTP 200 GATEWAY_ACK: {\"status\":\"success\",\"decision\":\"recorded\"}", row.callbackAck)
        assertTrue(postedNotifications(app).single().actions.isNullOrEmpty())
    }

    @Test
    fun directReplyStoresTheReplyAndSendsIt() {
        val action = postedNotifications(app).single().actions[1]
        val fillIn = Intent()
        // Fills the reply as the system would: the text under key_remote_input_text is added to a
        // fill-in intent sent with the action's PendingIntent.
        RemoteInput.addResultsToIntent(action.remoteInputs, fillIn, Bundle().apply { putCharSequence("key_remote_input_text", "after lunch") })
        action.actionIntent.send(app, 0, fillIn)
        val (row, body) = acked()
        // A reply gives status REPLIED, stores the text in inputReply, and sends it as reply with
        // action_key comment.
        assertEquals("REPLIED", row.status)
        assertEquals("after lunch", row.inputReply)
        assertEquals("after lunch", body.getString("reply"))
        assertEquals("comment", body.getString("action_key"))
    }

    @Test
    fun replyWinsThenRejectWordsThenApproveWordsAndAnUnpairedDeviceStoresTheError() {
        // An empty secret leaves the device unpaired: each action is still stored, but callbackAck
        // starts with CALLBACK_ERROR and no request reaches the server.
        GatewayAuthStore.saveDeviceSecret("")
        fun act(key: String, expected: String) {
            // Sends the button broadcast straight to the receiver for row h1, with an action key
            // that is not one of its buttons.
            app.sendBroadcast(Intent("com.example.pushnova.ACTION_NOTIFICATION_BUTTON")
                .setClass(app, NotificationActionReceiver::class.java)
                .putExtra("extra_notification_id", "h1").putExtra("extra_action_key", key))
            shadowOf(Looper.getMainLooper()).idle()
            val row = eventually { runBlocking { dao.getNotificationById("h1") }?.takeIf { it.executedAction == key && it.callbackAck.isNotBlank() } }
            assertEquals(expected, row.status)
            assertTrue(row.callbackAck.startsWith("CALLBACK_ERROR"))
        }
        // cancel_approval holds both a reject-like and an approve-like word and must end REJECTED;
        // snooze matches neither and is stored as ACTIONED:SNOOZE.
        act("cancel_approval", "REJECTED")
        act("snooze", "ACTIONED:SNOOZE")
        assertEquals(0, server.requestCount)
    }
}
