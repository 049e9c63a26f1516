/*
 * Builds the admin user-list request path, fetches it through AdminApi.get on the IO dispatcher,
 * and maps the response's "users" array into a page of AdminUser records. Parsing is lenient:
 * absent fields take defaults, and any Throwable from building, fetching or parsing comes back as
 * a failed Result.
 */
package com.example.service

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/** Fetch users from `/admin/users?sort=&limit=&offset=&q=` through the shared
 *  [AdminApi.get] helper. Any failure is returned as a failed [Result]. */
internal suspend fun fetchAdminUsers(
    apiKey: String,
    sort: String,
    limit: Int,
    offset: Int,
    q: String,
): Result<AdminApi.AdminUserPage> = withContext(Dispatchers.IO) {
    runCatching {
        val path = buildString {
            append("/admin/users")
            append("?sort=").append(sort)
            append("&limit=").append(limit)
            append("&offset=").append(offset)
            // A blank query adds no q parameter; a query such as "a b" is form-encoded to "a+b".
            if (q.isNotBlank()) {
                append("&q=").append(URLEncoder.encode(q, "UTF-8"))
            }
        }
        val data = AdminApi.get(path, apiKey)
        // A missing or non-array "users" field gives an empty page rather than an error.
        val arr = data.optJSONArray("users") ?: JSONArray()
        // Entries that are not JSON objects are dropped, so items can be shorter than the array.
        val items = (0 until arr.length()).mapNotNull { idx ->
            val u = arr.optJSONObject(idx) ?: return@mapNotNull null
            AdminApi.AdminUser(
                id = u.optString("id", ""),
                email = u.optString("email", ""),
                tier = u.optString("tier", "FREE"),
                isPro = u.optBoolean("is_pro", false),
                isAdmin = u.optBoolean("is_admin", false),
                devices = u.optInt("devices", 0),
                activeKeys = u.optInt("active_keys", 0),
                apiKeyMasked = u.optString("api_key_masked", ""),
                usageToday = u.optLong("usage_today", 0L),
                usagePeriod = u.optLong("usage_period", 0L),
                usageTotal = u.optLong("usage_total", 0L),
                quotaUsedPct = u.optDouble("quota_used_pct", 0.0),
                ordersCount = u.optInt("orders_count", 0),
                paidCents = u.optLong("paid_cents", 0L),
                lastActiveAt = u.optLong("last_active_at", 0L),
                createdAt = u.optLong("created_at", 0L),
                boosterBalance = u.optLong("booster_balance", 0L),
            )
        }
        // Backfill `total` to the parsed length when the backend omits the field.
        val total = data.optInt("total", items.size)
        AdminApi.AdminUserPage(total = total, items = items)
    }
}
