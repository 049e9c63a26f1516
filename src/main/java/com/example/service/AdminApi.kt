/*
 * Wraps the gateway's admin endpoints. get and post build a request against the stored gateway
 * address. execute adds the bearer key, runs the call synchronously on one shared OkHttp client,
 * and either returns the JSON body or throws AdminHttpException. The nested data classes are the
 * parsed shapes, and the parse helpers turn JSON arrays into them, filling defaults for missing
 * fields. formatCents renders cent amounts for display.
 */
package com.example.service

import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 管理后台 API：请求网关的 /v1/admin/...，以 `Authorization: Bearer <管理员 API Key>` 鉴权。
 * 各接口见 Fetch*.kt / Update*.kt 中的扩展函数；非 2xx 响应抛出 [AdminHttpException]（401 Key 无效，403 非管理员）。
 */
object AdminApi {

    /**
     * One client serves every admin call, with a 6 s connect and 10 s read timeout; a slower
     * server surfaces as an IOException from execute.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(6, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * statusCode keeps the HTTP code so callers can branch on it without parsing the message.
     */
    class AdminHttpException(val statusCode: Int, message: String) : Exception(message)

    data class AdminSession(val email: String, val tier: String, val adminEmails: List<String>, val d1Bound: Boolean)

    data class TopUser(val email: String, val tier: String, val dispatches: Long)

    data class DailyCount(val date: String, val dispatches: Long)

    data class Totals(
        val users: Int,
        val usersPro: Int,
        val usersFree: Int,
        val devices: Int,
        val devicesActive7d: Int,
        val dispatchesToday: Long,
        val dispatchesPeriod: Long,
        val dispatchesTotal: Long,
        val ordersTotal: Int,
        val ordersPaid: Int,
        val ordersPending: Int,
        val revenueCents: Long,
    )

    data class AdminOverview(val days: Int, val totals: Totals, val topUsers: List<TopUser>, val daily: List<DailyCount>)

    data class UsagePerTier(val tier: String, val users: Int, val dispatches: Long)

    data class AdminUsageReport(
        val days: Int,
        val totalDispatches: Long,
        val daily: List<DailyCount>,
        val topUsers: List<TopUser>,
        val perTier: List<UsagePerTier>,
    )

    data class AdminUser(
        val id: String,
        val email: String,
        val tier: String,
        val isPro: Boolean,
        val isAdmin: Boolean,
        val devices: Int,
        val activeKeys: Int,
        val apiKeyMasked: String,
        val usageToday: Long,
        val usagePeriod: Long,
        val usageTotal: Long,
        val quotaUsedPct: Double,
        val ordersCount: Int,
        val paidCents: Long,
        val lastActiveAt: Long,
        val createdAt: Long,
        val boosterBalance: Long,
    )

    data class AdminUserPage(val total: Int, val items: List<AdminUser>)

    data class AuditLog(val actorEmail: String, val action: String, val target: String, val detail: String, val createdAt: Long)

    data class AdminOrder(
        val orderId: String,
        val email: String,
        val planTier: String,
        val amountCents: Long,
        val currency: String,
        val status: String,
        val paymentChannel: String,
        val paidAt: Long,
        val createdAt: Long,
    )

    data class OrderSummary(val count: Int, val paidCount: Int, val pendingCount: Int, val revenueCents: Long)

    data class AdminOrderPage(val total: Int, val summary: OrderSummary, val items: List<AdminOrder>)

    data class AdminActionResult(val action: String, val message: String)

    // ─── HTTP ───

    /** 阻塞调用，须在 IO 线程执行。 */
    fun get(path: String, apiKey: String): JSONObject = execute(Request.Builder().url(urlFor(path)).get(), apiKey)

    /**
     * Blocking like get; the JSON body is sent as UTF-8 with a JSON content type.
     */
    fun post(path: String, apiKey: String, body: JSONObject): JSONObject = execute(
        Request.Builder().url(urlFor(path))
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())),
        apiKey,
    )

    private fun urlFor(path: String): String {
        // Trailing slashes go first, so a base ending in /v1/ becomes .../v1 and takes the path
        // directly, while any other base gets /v1 inserted; the version segment is never doubled.
        // The path is expected to start with a slash, e.g. /admin/users.
        val base = GatewayAuthStore.getGatewayUrl().trim().trimEnd('/')
        return if (base.endsWith("/v1")) "$base$path" else "$base/v1$path"
    }

    private fun execute(builder: Request.Builder, apiKey: String): JSONObject {
        val request = builder
            .addHeader("Authorization", "Bearer ${apiKey.trim()}")
            .addHeader("Accept", "application/json")
            .build()
        // use closes the response even when the error branch throws.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                // The server's error field is preferred. A non-JSON body or one without that field
                // falls back to HTTP plus the code, e.g. HTTP 502.
                val error = runCatching { JSONObject(text).optString("error") }.getOrNull().orEmpty()
                throw AdminHttpException(response.code, error.ifBlank { "HTTP ${response.code}" })
            }
            // An empty success body yields an empty object, while a non-JSON body makes JSONObject
            // throw to the caller.
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }
    }

    /**
     * One request for the first 100 users at offset 0, filtered by query and ordered by sort.
     */
    suspend fun users(apiKey: String, query: String, sort: String): Result<AdminUserPage> =
        fetchAdminUsers(apiKey, sort, limit = 100, offset = 0, q = query)

    /** 金额（分）格式化，例如 1990 CNY → "¥19.90"。 */
    fun formatCents(cents: Long, currency: String = "CNY"): String {
        // Locale.US keeps a dot as the decimal point on any device locale; 1990 gives 19.90 and -5
        // gives -0.05.
        val amount = String.format(Locale.US, "%.2f", cents / 100.0)
        // Currency codes match in any case, and unknown codes are appended, e.g. 500 with eur
        // gives 5.00 EUR.
        return when (currency.uppercase()) {
            "CNY", "RMB" -> "¥$amount"
            "USD" -> "$$amount"
            else -> "$amount ${currency.uppercase()}"
        }
    }

    // ─── 解析 ───

    internal fun parseTopUsers(arr: JSONArray?): List<TopUser> = objects(arr).map {
        // Missing fields default to an empty email, FREE tier and zero dispatches.
        TopUser(email = it.optString("email", ""), tier = it.optString("tier", "FREE"), dispatches = it.optLong("dispatches", 0L))
    }

    internal fun parseDaily(arr: JSONArray?): List<DailyCount> = objects(arr).map {
        DailyCount(date = it.optString("date", ""), dispatches = it.optLong("dispatches", 0L))
    }

    /**
     * A null array yields an empty list, and blank entries are dropped.
     */
    internal fun JSONArray?.toStringList(): List<String> =
        if (this == null) emptyList() else (0 until length()).mapNotNull { optString(it).takeIf { s -> s.isNotBlank() } }

    /**
     * Entries that are not JSON objects are skipped, so the result can be shorter than the array.
     */
    private fun objects(arr: JSONArray?): List<JSONObject> =
        if (arr == null) emptyList() else (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
}
