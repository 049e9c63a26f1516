/*
 * Builds a usage report for the last days days from one GET on the IO dispatcher. Totals and
 * per-tier rows are parsed here, and the daily and top-user arrays go to shared parsers. Thrown
 * errors become a failed Result.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun AdminApi.usage(
    apiKey: String,
    days: Int,
): Result<AdminApi.AdminUsageReport> = withContext(Dispatchers.IO) {
    runCatching {
        val body = get("/admin/usage?days=$days", apiKey)
        val perTier = body.optJSONArray("per_tier") ?: JSONArray()
        val perTierList = ArrayList<AdminApi.UsagePerTier>(perTier.length())
        for (i in 0 until perTier.length()) {
            // Per-tier entries that are not objects are dropped, and a row with no tier counts as
            // FREE.
            val o = perTier.optJSONObject(i) ?: continue
            perTierList.add(
                AdminApi.UsagePerTier(
                    tier = o.optString("tier", "FREE"),
                    users = o.optInt("users", 0),
                    dispatches = o.optLong("dispatches", 0L),
                ),
            )
        }
        // days prefers the window the server echoes back over the one requested.
        AdminApi.AdminUsageReport(
            days = body.optInt("days", days),
            totalDispatches = body.optLong("total_dispatches", 0L),
            daily = parseDaily(body.optJSONArray("daily")),
            topUsers = parseTopUsers(body.optJSONArray("top_users")),
            perTier = perTierList,
        )
    }
}
