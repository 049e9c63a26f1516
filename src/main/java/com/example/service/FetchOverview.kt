/*
 * Fetches dashboard totals, top users and daily figures for a window of days on the IO dispatcher
 * and assembles them into an AdminOverview. Any thrown error becomes a failed Result.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AdminApi.overview(
    apiKey: String,
    days: Int,
): Result<AdminApi.AdminOverview> = withContext(Dispatchers.IO) {
    runCatching {
        val body = get("/admin/overview?days=$days", apiKey)
        // A missing totals object is replaced by an empty one, so each count below reads as zero
        // instead of throwing.
        val totalsJson = body.optJSONObject("totals") ?: JSONObject()
        // days echoes the server's value when it is present and the requested value otherwise. The
        // top_users and daily arrays, null when absent, go to the parsers that the usage report
        // also uses.
        AdminApi.AdminOverview(
            days = body.optInt("days", days),
            totals = AdminApi.Totals(
                users = totalsJson.optInt("users", 0),
                usersPro = totalsJson.optInt("users_pro", 0),
                usersFree = totalsJson.optInt("users_free", 0),
                devices = totalsJson.optInt("devices", 0),
                devicesActive7d = totalsJson.optInt("devices_active_7d", 0),
                dispatchesToday = totalsJson.optLong("dispatches_today", 0L),
                dispatchesPeriod = totalsJson.optLong("dispatches_period", 0L),
                dispatchesTotal = totalsJson.optLong("dispatches_total", 0L),
                ordersTotal = totalsJson.optInt("orders_total", 0),
                ordersPaid = totalsJson.optInt("orders_paid", 0),
                ordersPending = totalsJson.optInt("orders_pending", 0),
                revenueCents = totalsJson.optLong("revenue_cents", 0L),
            ),
            topUsers = parseTopUsers(body.optJSONArray("top_users")),
            daily = parseDaily(body.optJSONArray("daily")),
        )
    }
}
