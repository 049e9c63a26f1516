/*
 * Sends a vendor push token to the gateway's Android register endpoint. register checks the token,
 * records the channel as token-ready through VendorDetector, builds the URL and JSON body, then
 * posts it on a new thread. The body holds the device token, the vendor codes, the cached FCM
 * token when one exists, device and locale fields, and the E2EE key fields when a public key
 * exists. The HTTP outcome is only logged, with no retry or callback.
 */
package com.example.push

import android.content.Context
import android.os.Build
import android.util.Log
import com.example.fcm.FcmTokenRegistrar
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 将厂商推送 token 注册到网关.
 * 路径: POST /v1/android/register (带 vendor / push_token / fcm_token).
 */
object VendorPushGateway {

    private const val TAG = "VendorPushGateway"

    private val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    fun register(context: Context, vendor: PushVendor, pushToken: String) {
        val token = pushToken.trim()
        if (token.isEmpty()) {
            Log.w(TAG, "Vendor [${vendor.vendorCode}] register skipped: empty real push_token")
            return
        }
        // The flag is written before the URL check, so the channel counts as holding a real token
        // even when no request is sent.
        VendorDetector.noteVendorTokenReceived(context, vendor)
        val base = GatewayAuthStore.getGatewayUrl().trim().trimEnd('/')
        // A blank or non-HTTP gateway URL returns silently here, with no log.
        if (!base.startsWith("http://") && !base.startsWith("https://")) return
        // Avoids a doubled version segment: a base ending in /v1 gets /android/register, and any
        // other base gets /v1/android/register.
        val path = if (base.endsWith("/v1")) "/android/register" else "/v1/android/register"
        val url = "$base$path"
        val deviceToken = CryptoManager.devicePushToken
        val model = "${Build.MANUFACTURER} ${Build.MODEL}"
        val fcm = FcmTokenRegistrar.cachedFcmToken()?.trim().orEmpty()
        val locale = Locale.getDefault()
        val localeTag = locale.toLanguageTag()
        val body = JSONObject().apply {
            put("device_token", deviceToken)
            put("vendor", vendor.vendorCode)
            put("vendor_name", vendor.displayNameEn)
            put("push_token", token)
            // fcm_token is left out of the body when no FCM token is cached.
            if (fcm.isNotEmpty()) put("fcm_token", fcm)
            put("device_model", model)
            put("manufacturer", Build.MANUFACTURER)
            put("brand", Build.BRAND)
            put("locale", localeTag)
            put("language", locale.language)
            put("platform", "android")
            val publicKey = CryptoManager.deviceIdentityPublicKey
            // The three e2ee_* fields are sent together, or not at all when the key is blank.
            if (publicKey.isNotBlank()) {
                put("e2ee_public_key", publicKey)
                put("e2ee_alg", "ECIES · P-256 ECDH + HKDF-SHA256 + AES-256-GCM")
                put("e2ee_fingerprint", CryptoManager.devicePublicKeyFingerprint)
            }
        }.toString()

        // execute blocks, so the call runs off the caller's thread, and each register starts a new
        // thread.
        Thread {
            try {
                val request = Request.Builder()
                    .url(url)
                    .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                client.newCall(request).execute().use { resp ->
                    val code = resp.code
                    // The response body is cut to 120 characters for the log line only.
                    val text = resp.body?.string()?.take(120)
                    Log.d(TAG, "Vendor register [${vendor.vendorCode}] -> HTTP $code: $text")
                }
            } catch (e: Exception) {
                // Errors are logged and dropped, and the caller has already returned by this
                // point.
                Log.w(TAG, "Vendor register [${vendor.vendorCode}] failed: ${e.message}")
            }
        }.start()
    }
}
