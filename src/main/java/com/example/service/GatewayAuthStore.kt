/*
 * Keeps gateway and admin credentials in one private SharedPreferences file. Every accessor goes
 * through the prefs field that initialize sets.
 */
package com.example.service

import android.content.Context
import android.content.SharedPreferences

/**
 * 网关凭据存储（SharedPreferences）：网关地址、网关下发的 device_secret、管理员 API Key 与邮箱。
 * 在 [initialize] 之前（如 Direct Boot 未解锁时）读取返回默认值，写入被忽略。
 */
object GatewayAuthStore {

    private const val PREFS = "pushnova_gateway_auth"
    private const val KEY_GATEWAY_URL = "gateway_url"
    private const val KEY_DEVICE_SECRET = "device_secret"
    private const val KEY_ADMIN_API_KEY = "admin_api_key"
    private const val KEY_ADMIN_EMAIL = "admin_email"

    /** 未设置网关地址时使用的默认地址 */
    private const val DEFAULT_GATEWAY_URL = "https://gateway.example"

    /**
     * Volatile, so prefs set by initialize on one thread is seen by readers on other threads.
     */
    @Volatile
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    private fun read(key: String, default: String = ""): String = prefs?.getString(key, default) ?: default

    private fun write(vararg values: Pair<String, String>) {
        // All pairs go into one edit and are applied asynchronously: visible in memory at once,
        // written to disk later.
        prefs?.edit()?.apply { values.forEach { (k, v) -> putString(k, v) } }?.apply()
    }

    // ─── 网关 ───

    fun getGatewayUrl(): String = read(KEY_GATEWAY_URL, DEFAULT_GATEWAY_URL).ifBlank { DEFAULT_GATEWAY_URL }

    /**
     * Saving a blank address makes getGatewayUrl fall back to the default again.
     */
    fun saveGatewayUrl(url: String) = write(KEY_GATEWAY_URL to url.trim())

    fun getDeviceSecret(): String = read(KEY_DEVICE_SECRET)

    fun saveDeviceSecret(secret: String) = write(KEY_DEVICE_SECRET to secret.trim())

    // ─── 管理员 ───

    fun getAdminApiKey(): String = read(KEY_ADMIN_API_KEY)

    fun getAdminEmail(): String = read(KEY_ADMIN_EMAIL)

    fun saveAdmin(apiKey: String, email: String) = write(KEY_ADMIN_API_KEY to apiKey.trim(), KEY_ADMIN_EMAIL to email.trim())

    fun clearAdmin() {
        // Removes both admin keys in one edit; the gateway address and device secret stay.
        prefs?.edit()?.remove(KEY_ADMIN_API_KEY)?.remove(KEY_ADMIN_EMAIL)?.apply()
    }
}
