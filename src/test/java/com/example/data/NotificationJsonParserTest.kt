/*
 * Checks how NotificationJsonParser turns a gateway JSON object into a PushNotification:
 * snake_case keys mapped to fields, a title picked by the default locale, and PNV1 envelopes
 * addressed to this device's key decrypted into title and message, with a localized message when
 * decryption fails. Before each test the process state is reset, the push helper and crypto
 * identity are initialised, and the default locale is set to German.
 */
package com.example.data

import com.example.freshProcess
import com.example.push.PushAppHelper
import com.example.service.CryptoManager
import com.example.util.StringsEn
import com.example.util.StringsZh
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotificationJsonParserTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshProcess()
        PushAppHelper.init(app)
        CryptoManager.initialize(app)
        // The German locale is why title_de wins over title in the first test.
        Locale.setDefault(Locale.GERMAN)
    }

    @Test
    fun gatewayPayloadBecomesANotification() {
        // hitl_approval must map to type HITL, status PENDING and the HITL category; an empty
        // reached_groups becomes "[]", and timeout_seconds 30 gives a timeout stamp later than
        // now.
        val n = NotificationJsonParser.parse(JSONObject("""{"id":"n1","type":"hitl_approval","title":"Title",
            "message":"Message","title_de":"Titel","timeout_seconds":30,"sender_key":"ci",
            "actions":[{"key":"approve","label":"OK"}],"reached_groups":""}"""))
        assertEquals("n1", n.id)
        assertEquals("HITL", n.type)
        assertEquals("PENDING", n.status)
        assertEquals("AI Agent (HITL)", n.category)
        assertEquals("Titel", n.title)
        assertEquals("Message", n.message)
        assertEquals("ci", n.senderKey)
        assertEquals("[]", n.reachedGroups)
        assertEquals("""[{"key":"approve","label":"OK"}]""", n.actionsJson)
        assert(n.timeoutTimestamp > System.currentTimeMillis())
    }

    @Test
    fun envelopeForTheDeviceKeyIsDecrypted() {
        // Encrypted to the device's own public key, so the parser can open it with the identity
        // CryptoManager holds.
        val envelope = CryptoManager.encryptForRecipient("""{"title":"Secret","message":"plain text"}""",
            CryptoManager.deviceIdentityPublicKey)
        assert(envelope.startsWith("PNV1."))
        val n = NotificationJsonParser.parse(JSONObject().put("type", "E2EE").put("is_encrypted", true)
            .put("ciphertext", envelope).put("title", "x"))
        assertEquals("Secret", n.title)
        assertEquals("plain text", n.message)
    }

    @Test
    fun undecryptablePayloadGetsTheLocalizedMessage() {
        // Here is_encrypted is the string "true" rather than a boolean, and the ciphertext does
        // not decrypt.
        val broken = JSONObject().put("is_encrypted", "true").put("ciphertext", "PNV1.AAAA.BBBB.CCCC")
        // With no language saved the message is the Chinese text; once selected_language is "en"
        // in pushnova_prefs, it is the English one.
        assertEquals(StringsZh.undecryptableMessage, NotificationJsonParser.parse(broken).message)
        app.getSharedPreferences("pushnova_prefs", 0).edit().putString("selected_language", "en").commit()
        assertEquals(StringsEn.undecryptableMessage, NotificationJsonParser.parse(broken).message)
    }
}
