/*
 * Checks under Robolectric that the push token and public-key fingerprint from
 * CryptoManager.initialize read the same after a simulated restart, and that the second start
 * raises no identity-reset flag.
 */
package com.example.service

import com.example.freshProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CryptoManagerTest {
    @Test
    fun tokenAndIdentityStayTheSameAcrossARestart() {
        freshProcess()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(CryptoManager.initialize(app))
        val token = CryptoManager.devicePushToken
        val fingerprint = CryptoManager.devicePublicKeyFingerprint
        assertTrue(token.startsWith("pn_tok_live_"))
        // The fingerprint must be "SHA256:" then four groups of eight lowercase hex digits joined
        // by colons.
        assertTrue(fingerprint.matches(Regex("SHA256:([0-9a-f]{8}:){3}[0-9a-f]{8}")))

        // Second simulated start: both values read after it must equal those captured above.
        freshProcess()
        CryptoManager.initialize(app)
        assertEquals(token, CryptoManager.devicePushToken)
        assertEquals(fingerprint, CryptoManager.devicePublicKeyFingerprint)
        assertEquals(false, E2eeCrypto.consumeIdentityResetFlag(app))
    }
}
