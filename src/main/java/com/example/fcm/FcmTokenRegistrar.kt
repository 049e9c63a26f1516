/*
 * Reports this device's FCM token to the gateway's Android register endpoint, along with the
 * device push token and model and, when present, the E2EE public key. refreshToken asks Firebase
 * for the token and passes it to register. register builds the JSON body and posts it on a new
 * thread, and retryIfPending re-runs refreshToken. A volatile session flag, set on any 2xx reply,
 * makes later refresh and retry calls return at once.
 */
package com.example.fcm

import android.content.Context
import android.os.Build
import android.util.Log
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * FCM 注册码管理：取本机 FCM 注册码 -> 上报 Gateway。
 * <p>
 * 契约：POST {gateway}/v1/android/register，JSON body
 *   {device_token, fcm_token, device_model, platform}
 *   有设备公钥时附带 e2ee_public_key / e2ee_alg / e2ee_fingerprint
 */
object FcmTokenRegistrar {

    private const val TAG = "FcmTokenRegistrar"

    /** 会话内内存缓存 FCM token */
    @Volatile
    private var cachedToken: String? = null

    fun cachedFcmToken(): String? = cachedToken

    /** 本会话是否已成功上报到网关（HTTP 2xx） */
    @Volatile
    private var registeredThisSession: Boolean = false

    /**
     * Short timeouts limit how long an upload thread can hang: 5 s to connect and 8 s to read.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /** 统一登记点：本机 FCM 注册码 + 设备身份 -> Gateway，后台线程。 */
    fun refreshToken(context: Context) {
        if (registeredThisSession) return
        try {
            // 没有配置 google-services.json 时 FirebaseApp 未初始化，调 FirebaseMessaging.getInstance() 是硬异常
            // 所以先显式判 FirebaseApp 已初始化
            if (FirebaseApp.getApps(context).isEmpty()) {
                Log.i(TAG, "FirebaseApp not initialized (no google-services.json), skipping FCM registration.")
                return
            }
            // The token arrives asynchronously. If the task fails or the token is null or blank,
            // the listener ends without calling register.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "FCM token fetch failed: ${task.exception?.message}")
                    return@addOnCompleteListener
                }
                val fcmToken = task.result
                if (fcmToken.isNullOrBlank()) return@addOnCompleteListener
                register(context, fcmToken)
            }
        } catch (t: Throwable) {
            // FirebaseApp 未初始化或 SDK 异常时跳过推送绑定；catch Throwable 以覆盖 Error 子类。
            Log.w(TAG, "FirebaseMessaging not available: ${t.message}")
        }
    }

    /** 本会话尚未上报成功时重新登记。 */
    fun retryIfPending(context: Context) {
        if (registeredThisSession) return
        refreshToken(context)
    }

    /** 把 Firebase 给的注册码 + 设备身份上报 Gateway。 */
    fun register(context: Context, fcmToken: String) {
        if (fcmToken.isNotBlank()) cachedToken = fcmToken
        // The FCM token is already cached above. Because the session flag stays false, a later
        // retryIfPending can still send it.
        if (!CryptoManager.isInitialized) {
            Log.w(TAG, "设备身份尚未初始化，跳过本次网关上报（稍后重试）")
            return
        }
        val gateway = GatewayAuthStore.getGatewayUrl().trim().trimEnd('/')
        // A gateway value without an http or https scheme skips the upload without logging.
        if (!gateway.startsWith("http://") && !gateway.startsWith("https://")) return

        // A base ending in /v1 gets only /android/register appended, so /v1 is not doubled. Any
        // other base gets /v1/android/register.
        val suffix = if (gateway.endsWith("/v1")) "/android/register" else "/v1/android/register"
        val url = "$gateway$suffix"
        val deviceToken = CryptoManager.devicePushToken
        val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        val body = JSONObject().apply {
            put("device_token", deviceToken)
            put("fcm_token", fcmToken)
            put("device_model", deviceModel)
            put("platform", "android")
            // E2EE 公钥块（有公钥时附带）
            val e2ee = CryptoManager.deviceIdentityPublicKey
            if (e2ee.isNotBlank()) {
                put("e2ee_public_key", e2ee)
                put("e2ee_alg", "ECIES · P-256 ECDH + HKDF-SHA256 + AES-256-GCM")
                put("e2ee_fingerprint", CryptoManager.devicePublicKeyFingerprint)
            }
        }.toString()

        // The blocking HTTP call runs on a fresh thread, so callers such as onNewToken or the
        // Firebase listener return at once. The reply body is logged cut to 120 characters.
        Thread {
            try {
                val req = Request.Builder()
                    .url(url)
                    .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                client.newCall(req).execute().use { resp ->
                    Log.d(TAG, "FCM register -> HTTP ${resp.code}: ${resp.body?.string()?.take(120)}")
                    if (resp.code in 200..299) registeredThisSession = true
                }
            } catch (e: Exception) {
                Log.w(TAG, "FCM register failed: ${e.message}")
            }
        }.start()
    }
}
