package com.example.service

/** A snapshot of the device's E2EE parameters, as CryptoManager.ratchetState reads them from E2eeCrypto. */
data class RatchetState(
    val algorithmLabel: String,
    val curveLabel: String,
    val keyBackendLabel: String,
    val identityFingerprint: String,
    val identityPublicKeySpki: String,
    val sessionCount: Int,
    val lastSessionFingerprint: String,
    val lastDecryptAt: Long
)
