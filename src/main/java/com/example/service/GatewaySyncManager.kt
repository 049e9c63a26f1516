/*
 * Connects this Android client to a push gateway over HTTP with OkHttp. It can hold a long-lived
 * Server-Sent Events stream for live notifications, pull stored notifications and acknowledge them
 * by id, register the device and its E2EE public key, and fetch the device's own info. Each
 * network method switches to Dispatchers.IO and runs a blocking OkHttp call. Most failures become
 * a Result, false or an SseEndReason instead of being thrown. The only shared mutable state is
 * activeStreamCall: streamNotifications sets it and clears it, and stopStreaming reads it to
 * cancel the stream from outside.
 */
package com.example.service

import android.os.Build
import android.util.Log
import com.example.data.NotificationJsonParser
import com.example.fcm.FcmTokenRegistrar
import com.example.data.model.PushNotification
import java.io.EOFException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * A single process-wide instance, so both clients and the active stream reference are shared by
 * every caller.
 */
object GatewaySyncManager {

    private const val TAG = "GatewaySyncManager"

    // 普通 OkHttp 客户端（短超时）
    private val client = OkHttpClient.Builder()
        .connectTimeout(4, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()

    // SSE 专用客户端：不设读超时 / 不超时
    private val streamClient = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    // 当前 SSE 连接（用于主动停止）
    @Volatile
    private var activeStreamCall: Call? = null

    /**
     * Stop the current SSE connection.
     */
    fun stopStreaming() {
        // Does nothing when no stream is open. A cancelled call makes the blocked read in
        // streamNotifications fail with an IOException, which that method then reports as
        // Cancelled because call.isCanceled() is true.
        activeStreamCall?.cancel()
    }

    /**
     * SSE 连接结束的原因，由 [streamNotifications] 返回，调用方可据此决定是否重连。
     */
    sealed class SseEndReason {
        object ServerClosed : SseEndReason()    // 服务器主动关闭
        object Eof : SseEndReason()             // 底层 EOF / 对端半关闭
        object Cancelled : SseEndReason()       // 被协程取消 / call.cancel()
        /**
         * Carries the non-2xx status of the initial stream response; no lines are read in that
         * case.
         */
        data class HttpError(val code: Int) : SseEndReason()
        object Failed : SseEndReason()          // 连接/IO 异常或无响应体
    }

    /**
     * Opens GET base/stream with the bearer token, parses the body as SSE and returns why it
     * ended. onConnected runs once after a 2xx answer, before any line is read. The opt-in is for
     * invokeOnCompletion(onCancelling = true) below.
     */
    @OptIn(InternalCoroutinesApi::class)
    suspend fun streamNotifications(
        serverUrl: String,
        deviceToken: String,
        onConnected: () -> Unit = {},
        onHello: (JSONObject) -> Unit = {},
        onNotification: suspend (PushNotification) -> Unit
    ): SseEndReason = withContext(Dispatchers.IO) {
        val job = coroutineContext[Job]
        val base = serverUrl.trim().trimEnd('/')
        val url = "$base/stream"
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Authorization", "Bearer $deviceToken")
            .addHeader("Accept", "text/event-stream")
            .addHeader("User-Agent", "PushNova-Android-Client/2.0-SSE")
            .build()

        val call = streamClient.newCall(request)
        // Published before execute() so stopStreaming can also abort a connect that is still in
        // progress.
        activeStreamCall = call

        // Cancel the network call as soon as the job is cancelled, so a blocked read ends.
        val cancelHandle = job?.invokeOnCompletion(onCancelling = true) { cause ->
            if (cause != null) {
                // With onCancelling = true this runs as soon as cancellation starts. A normal
                // completion has a null cause, so a finished call is left alone.
                call.cancel()
            }
        }

        try {
            // use closes the response on every exit, including the labelled returns out of
            // withContext inside the loop.
            call.execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "SSE stream returned HTTP ${response.code}")
                    return@withContext SseEndReason.HttpError(response.code)
                }
                onConnected()
                val source = response.body?.source() ?: return@withContext SseEndReason.Failed

                // 标准 SSE 解析：累计 event/data 行，空行触发事件分发
                var currentEvent = "message"
                // Holds the data lines of the event being built until a blank line dispatches
                // them.
                val dataLines = mutableListOf<String>()

                while (true) {
                    val line = try {
                        // Strict reading throws EOFException when the stream ends, even mid-line.
                        // An unterminated last line is therefore dropped, and the catch turns the
                        // exception into null so the elvis branch returns Eof.
                        source.readUtf8LineStrict()
                    } catch (e: EOFException) {
                        null
                    } ?: run {
                        Log.d(TAG, "SSE stream ended (EOF)")
                        return@withContext SseEndReason.Eof
                    }
                    when {
                        // A blank line dispatches only when data was collected. For example,
                        // "event: close" followed by a blank line with no data dispatches nothing
                        // and keeps currentEvent as "close", so the next data block is treated as
                        // a close.
                        line.isEmpty() -> {
                            if (dataLines.isNotEmpty()) {
                                val data = dataLines.joinToString("\n")
                                dataLines.clear()
                                // Event names other than message, hello and close fall through
                                // with their data discarded, and the name is then reset.
                                when (currentEvent) {
                                    "message" -> {
                                        try {
                                            // A malformed payload, or an exception from the parser
                                            // or from onNotification, is only logged and the
                                            // stream keeps reading.
                                            val obj = JSONObject(data)
                                            val n = NotificationJsonParser.parse(obj)
                                            onNotification(n)
                                        } catch (e: CancellationException) {
                                            // Rethrown so cancellation raised inside the
                                            // suspending onNotification is not swallowed by the
                                            // generic catch below.
                                            throw e
                                        } catch (e: Exception) {
                                            Log.w(TAG, "SSE message parse error: ${e.message}")
                                        }
                                    }
                                    "hello" -> {
                                        // Bad JSON and exceptions thrown by onHello are ignored
                                        // without logging.
                                        try { onHello(JSONObject(data)) } catch (_: Exception) {}
                                    }
                                    "close" -> {
                                        Log.d(TAG, "SSE server closed: $data")
                                        return@withContext SseEndReason.ServerClosed
                                    }
                                }
                                // Resetting means an "event:" line only applies to the next
                                // dispatched block.
                                currentEvent = "message"
                            }
                        }
                        line.startsWith(":") -> { /* 注释行，忽略 */ }
                        // trim() makes "event:close" and "event: close" equivalent.
                        line.startsWith("event:") -> currentEvent = line.removePrefix("event:").trim()
                        line.startsWith("data:") -> {
                            // Only one leading space is removed, so "data:  x" yields " x" and
                            // "data:x" yields "x".
                            val payload = line.removePrefix("data:").let {
                                if (it.startsWith(" ")) it.substring(1) else it
                            }
                            dataLines.add(payload)
                        }
                        // id and retry lines are ignored, and so is any line matching none of
                        // these prefixes.
                        line.startsWith("id:") -> {}
                        line.startsWith("retry:") -> {}
                    }
                }
            }
            SseEndReason.Eof
        } catch (e: CancellationException) {
            // Rethrown so withContext propagates coroutine cancellation instead of turning it into
            // an end reason.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "SSE stream failed: ${e.message}")
            // Cancellation by stopStreaming or by the job handler surfaces here as an IOException,
            // and isCanceled() separates that case from a real connection or read failure.
            if (call.isCanceled()) SseEndReason.Cancelled else SseEndReason.Failed
        } finally {
            // Clears the shared reference and removes the job handler, so a later cancellation of
            // the caller's job does not reach a finished call.
            activeStreamCall = null
            cancelHandle?.dispose()
        }
    }

    /**
     * 从服务器侧离线库拉取通知（peek 模式）。
     * 响应中带有非空 device_secret 时会保存下来。
     */
    suspend fun pullNotifications(
        serverUrl: String,
        deviceToken: String
    ): Result<List<PushNotification>> = withContext(Dispatchers.IO) {
        try {
            val base = serverUrl.trim().trimEnd('/')
            // The resulting URL is base + "/pull?peek=true"; unlike the other endpoints, no /v1
            // segment is added.
            val url = base.trimEnd('/') + "/pull" + "?peek=true"
            val request = Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer $deviceToken")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", "PushNova-Android-Client/2.0")
                .build()

            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // The error body is read first so the returned exception carries the server's
                    // text, e.g. "HTTP 401: {...}".
                    val errBody = response.body?.string().orEmpty()
                    Log.w(TAG, "Pull returned HTTP ${response.code}: $errBody")
                    return@use Result.failure(Exception("HTTP ${response.code}: $errBody"))
                }
                val bodyStr = response.body?.string() ?: return@use Result.success(emptyList())
                // Malformed JSON throws here and is returned as a failure by the outer catch.
                val root = JSONObject(bodyStr)

                // 服务端下发 device_secret 时保存
                val serverSecret = root.optString("device_secret", "")
                // optString gives "" for a missing key, so a stored secret is only replaced when
                // the server sends a non-blank one.
                if (serverSecret.isNotBlank()) {
                    GatewayAuthStore.saveDeviceSecret(serverSecret)
                    Log.d(TAG, "Device secret received & saved")
                }

                // A missing array gives an empty list, and entries that are not JSON objects are
                // skipped. An exception from the parser, however, fails the whole pull.
                val arr = root.optJSONArray("notifications") ?: JSONArray()
                val list = mutableListOf<PushNotification>()
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    list += NotificationJsonParser.parse(obj)
                }
                Result.success(list)
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to pull from gateway: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Posts the ids to the pull-ack endpoint with the token in both the header and the body. An
     * empty list returns true with no request. Otherwise the result is true only on a 2xx answer,
     * and any exception yields false.
     */
    suspend fun ackPulledNotifications(
        serverUrl: String,
        deviceToken: String,
        messageIds: List<String>
    ): Boolean = withContext(Dispatchers.IO) {
        if (messageIds.isEmpty()) return@withContext true
        try {
            val base = serverUrl.trim().trimEnd('/')
            val url = "$base${if (base.endsWith("/v1")) "/pull/ack" else "/v1/pull/ack"}"
            val body = JSONObject().apply {
                put("device_token", deviceToken)
                // Duplicates are removed before the cap. For example, 150 ids with 10 repeats give
                // 140 distinct ids, of which only the first 100 are sent.
                put("message_ids", JSONArray(messageIds.distinct().take(100)))
            }
            val request = Request.Builder()
                .url(url)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .addHeader("Authorization", "Bearer $deviceToken")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", "PushNova-Android-Client/2.0")
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "Pull ACK returned HTTP ${response.code}")
                    return@use false
                }
                Log.d(TAG, "" + messageIds.size + " ids")
                true
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to ACK pulled notifications: ${e.message}")
            false
        }
    }

    /**
     * Posts the public key, algorithm, fingerprint and build info with no Authorization header;
     * the token travels in the body. A blank token or key returns false without a request. The
     * default fingerprint is read from CryptoManager at each call.
     */
    suspend fun registerDeviceE2eePublicKey(
        serverUrl: String,
        deviceToken: String,
        publicKeySpki: String,
        alg: String = "",
        fingerprint: String = CryptoManager.devicePublicKeyFingerprint
    ): Boolean = withContext(Dispatchers.IO) {
        if (deviceToken.isBlank() || publicKeySpki.isBlank()) return@withContext false
        try {
            val base = serverUrl.trim().trimEnd('/')
            val url = "$base${if (base.endsWith("/v1")) "/android/pubkey" else "/v1/android/pubkey"}"
            val body = JSONObject().apply {
                put("device_token", deviceToken)
                put("public_key", publicKeySpki)
                put("alg", alg)
                put("fingerprint", fingerprint)
                put("device_model", Build.MODEL)
                put("manufacturer", Build.MANUFACTURER)
                put("brand", Build.BRAND)
                put("platform", "android")
            }
            val request = Request.Builder()
                .url(url)
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().use { response ->
                Log.i(TAG, "Register E2EE pubkey for ${deviceToken.take(12)}... HTTP ${response.code}, success=${response.isSuccessful}")
                response.isSuccessful
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to register E2EE pubkey to gateway: ${e.message}")
            false
        }
    }

    /**
     * Registers this device with the gateway (device token, model and E2EE public key, plus the FCM
     * token when one is cached), so a device without a push channel is known to the gateway and
     * served by pull and stream. Returns true on a 2xx answer.
     */
    suspend fun ensureRegistered(baseUrl: String, isChinaLocale: Boolean): Boolean = withContext(Dispatchers.IO) {
        val deviceToken = CryptoManager.devicePushToken
        val base = baseUrl.trim().trimEnd('/')
        // Requires CryptoManager to be initialized and a base starting with "http", which also
        // admits "https". Otherwise it returns false without any request.
        if (!CryptoManager.isInitialized || !base.startsWith("http")) return@withContext false
        try {
            val body = JSONObject().apply {
                put("device_token", deviceToken)
                // A missing cached FCM token is sent as an empty string rather than leaving the
                // field out.
                put("fcm_token", FcmTokenRegistrar.cachedFcmToken() ?: "")
                put("device_model", "${Build.MANUFACTURER} ${Build.MODEL}")
                put("platform", "android")
                put("china_locale", isChinaLocale)
                put("e2ee_public_key", CryptoManager.deviceIdentityPublicKey)
                put("e2ee_fingerprint", CryptoManager.devicePublicKeyFingerprint)
            }
            val request = Request.Builder()
                .url("$base${if (base.endsWith("/v1")) "/android/register" else "/v1/android/register"}")
                .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // The result is just the 2xx check; the response body is not read.
            client.newCall(request).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            Log.w(TAG, "Gateway registration failed: ${e.message}")
            false
        }
    }

    /**
     * 设备侧自查结果：设备名 / 频道 / 订阅列表 / 套餐与配额。
     */
    data class DeviceSelfInfo(
        val deviceName: String,
        val deviceModel: String,
        val groupName: String,
        val channels: List<DeviceChannelRef>,
        val subscribedTopics: List<String>,
        val plan: String,
        val isPro: Boolean,
        val currentDevices: Int,
        val maxDevices: Int
    ) {
        companion object {
            /**
             * Missing "device" or "quota" objects are replaced by empty ones so every field falls
             * back to its default. Channels without a non-blank topic are skipped, and a blank
             * name falls back to the topic: {"topic":"news","name":""} gives name "news". A blank
             * or missing plan becomes "FREE".
             */
            fun fromJson(json: JSONObject): DeviceSelfInfo {
                val device = json.optJSONObject("device") ?: JSONObject()
                val quota = json.optJSONObject("quota") ?: JSONObject()
                val arr = json.optJSONArray("channels") ?: JSONArray()
                val channels = (0 until arr.length()).mapNotNull { idx ->
                    val o = arr.optJSONObject(idx) ?: return@mapNotNull null
                    val rawTopic = o.optString("topic", "")
                    if (rawTopic.isBlank()) return@mapNotNull null
                    DeviceChannelRef(
                        topic = rawTopic,
                        name = o.optString("name", "").ifBlank { rawTopic }
                    )
                }
                val subscribedJson = json.optJSONArray("subscribed_topics") ?: JSONArray()
                val subscribedTopics = (0 until subscribedJson.length()).mapNotNull { idx ->
                    subscribedJson.optString(idx)?.takeIf { it.isNotBlank() }
                }
                return DeviceSelfInfo(
                    deviceName = device.optString("device_name", ""),
                    deviceModel = device.optString("device_model", ""),
                    groupName = device.optString("group_name", ""),
                    channels = channels,
                    subscribedTopics = subscribedTopics,
                    plan = quota.optString("plan", "FREE").ifBlank { "FREE" },
                    isPro = quota.optBoolean("is_pro", false),
                    currentDevices = quota.optInt("current_devices", 0),
                    maxDevices = quota.optInt("max_devices", 0)
                )
            }
        }
    }

    /**
     * One channel from the device self-info; name is never blank after fromJson.
     */
    data class DeviceChannelRef(val topic: String, val name: String)

    /**
     * GETs the device/me endpoint with the bearer token. It succeeds only on a 2xx answer whose
     * JSON has "status":"success". A blank token fails before any request is made.
     */
    suspend fun fetchDeviceSelfInfo(
        serverUrl: String,
        deviceToken: String
    ): Result<DeviceSelfInfo> = withContext(Dispatchers.IO) {
        try {
            if (deviceToken.isBlank()) {
                return@withContext Result.failure(Exception("empty device token"))
            }
            val base = serverUrl.trim().trimEnd('/')
            val url = "$base${if (base.endsWith("/v1")) "/device/me" else "/v1/device/me"}"
            val request = Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", "Bearer $deviceToken")
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent", "PushNova-Android-Client/2.0")
                .build()
            client.newCall(request).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    Log.d(TAG, "device/me returned HTTP ${response.code}")
                    return@use Result.failure(Exception("HTTP ${response.code}: $body"))
                }
                val json = JSONObject(body)
                if (json.optString("status") != "success") {
                    return@use Result.failure(Exception("device/me status != success"))
                }
                Result.success(DeviceSelfInfo.fromJson(json))
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to fetch device self info: ${e.message}")
            Result.failure(e)
        }
    }
}
