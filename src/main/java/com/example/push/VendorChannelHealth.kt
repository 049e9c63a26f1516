package com.example.push

/**
 * Aggregated health of one vendor push channel.
 *
 * - [AVAILABLE] : SDK bundled + credentials configured + real token issued by the vendor platform.
 * - [TOKEN_PENDING] : SDK + credentials are in place but the vendor platform has NOT issued a
 *                 real token yet. The channel can NOT deliver yet, despite looking "configured".
 * - [NOT_CONFIGURED] : SDK and/or credentials are missing, or the channel is the long-poll fallback.
 */
enum class VendorChannelHealth { AVAILABLE, TOKEN_PENDING, NOT_CONFIGURED }
