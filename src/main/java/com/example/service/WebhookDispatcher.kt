/*
 * Sends a notification action to a gateway as a signed JSON POST and reports the outcome as one
 * status string. executeCallback picks the gateway base URL and builds the JSON body. It signs
 * that body's exact text with generateHmacSha256, using the stored device secret, and posts it
 * through the shared client. Configuration gaps and network exceptions come back as
 * "CALLBACK_ERROR:" strings, and gateway replies come back as "HTTP <code> …" strings, so callers
 * get a string instead of an exception.
 */
package com.example.service

import android.os.Build
import android.util.Log
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object WebhookDispatcher {
    private const val TAG = "WebhookDispatcher"
    
    /**
     * Every call reuses this one client, so a stalled gateway makes a call fail after about 5
     * seconds to connect or 5 seconds to read.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    suspend fun executeCallback(
        callbackUrl: String,
        notificationId: String,
        actionKey: String,
        replyText: String = "",
        payloadDetails: String = "",
        deviceToken: String = CryptoManager.devicePushToken,
        gatewayServerUrl: String = "" 
    ): String {
        // execute() blocks, so the work runs on the IO dispatcher. Each return@withContext leaves
        // only this block, and its string becomes the function's result.
        return withContext(Dispatchers.IO) {
            // Unix time in seconds; the same value goes into the body and the timestamp header, so
            // the two always match.
            val timestamp = System.currentTimeMillis() / 1000L
            val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            // Only the language of the two configuration error messages depends on this flag.
            val isChinese = Locale.getDefault().language == "zh"
            
            // 网关基址：优先使用传入的地址，为空时回退到已保存的网关 URL
            val baseUrl = gatewayServerUrl.ifBlank { GatewayAuthStore.getGatewayUrl() }.trim().trimEnd('/')

            // A blank base, or one without an http or https scheme, returns before any payload is
            // built or any request is sent.
            if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                return@withContext if (isChinese) "CALLBACK_ERROR: 网关地址未配置（请在 App「开发者中心」页设置网关 URL）" else "CALLBACK_ERROR: Gateway URL not configured (Please configure gateway URL in Developer Hub)"
            }
            
            // JSON payload，包括 device_token
            val payload = JSONObject().apply {
                // Several values are written under two keys each, such as notification_id and id,
                // so both names carry the same value.
                put("notification_id", notificationId)
                put("id", notificationId)
                put("action_key", actionKey)
                put("action", actionKey)
                put("user_input", replyText)
                put("reply", replyText)
                put("device_token", deviceToken)
                put("device_model", deviceModel)
                put("timestamp", timestamp)
                // 仅在非空时附带 callback_url
                if (callbackUrl.isNotBlank()) put("callback_url", callbackUrl)
                if (payloadDetails.isNotBlank()) put("payload_details", payloadDetails)
            }
            
            // The body is serialized once, and this same string is both signed and sent.
            // Serializing it again could change the bytes so they no longer match the signature.
            val jsonString = payload.toString()
            
            // 网关确认端点 /v1/action/ack；基址已以 /v1 结尾时不再重复拼接
            val ackUrl = if (baseUrl.endsWith("/v1")) {
                "$baseUrl/action/ack"
            } else {
                "$baseUrl/v1/action/ack"
            }
            
            // 使用网关分配的 device_secret 对请求体做 HMAC 签名
            val deviceSecret = GatewayAuthStore.getDeviceSecret()
            // Without a secret no request is made, even though the URL is already built.
            if (deviceSecret.isBlank()) {
                return@withContext if (isChinese)
                    "CALLBACK_ERROR: 设备尚未完成鉴权配对（device_secret 未获取）——请确认设备已在控制台绑定，并在「开发者中心」页执行一次同步"
                else "CALLBACK_ERROR: Device not paired (device_secret missing) - Please bind device in console and sync in Developer Hub"
            }
            val hmacHex = generateHmacSha256(jsonString, deviceSecret)

            try {
                val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaType())
                val request = Request.Builder()
                    .url(ackUrl)
                    .post(requestBody)
                    .addHeader("Authorization", "Bearer $deviceToken")
                    .addHeader("X-PushNova-Signature", "sha256=$hmacHex")
                    .addHeader("X-PushNova-Timestamp", timestamp.toString())
                    .addHeader("Content-Type", "application/json")
                    .build()

                client.newCall(request).execute().use { response ->
                    val responseBodyString = response.body?.string()?.take(120) ?: "Success"
                    val statusCode = response.code
                    // isSuccessful covers status codes 200–299; any other code is returned as
                    // ACK_REJECTED instead of an error.
                    if (response.isSuccessful) {
                        Log.d(TAG, "Ack relayed to gateway $ackUrl: $responseBodyString")
                        "HTTP $statusCode GATEWAY_ACK: $responseBodyString"
                    } else {
                        Log.w(TAG, "Gateway ack rejected ($ackUrl): HTTP $statusCode $responseBodyString")
                        "HTTP $statusCode ACK_REJECTED: $responseBodyString"
                    }
                }
            } catch (e: Exception) {
                // Timeouts and connection failures land here. A null exception message produces
                // "CALLBACK_ERROR: null".
                Log.w(TAG, "Gateway ack failed to $ackUrl: ${e.message}")
                "CALLBACK_ERROR: ${e.message}"
            }
        }
    }

    /**
     * The secret and the data are both encoded as UTF-8. "%02x" turns each of the 32 digest bytes
     * into two lowercase hex digits, giving 64 characters.
     */
    fun generateHmacSha256(data: String, secret: String): String {
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256")
            mac.init(secretKey)
            val hashBytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            hashBytes.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            "hmac_mock_${data.hashCode()}" 
        }
    }
}
