/*
 * Fetches up to limit audit entries on the IO dispatcher and maps each JSON object in the logs
 * array to an AuditLog, with missing fields set to empty strings or 0. Any thrown error becomes a
 * failed Result.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

internal suspend fun AdminApi.audit(
    apiKey: String,
    limit: Int,
): Result<ArrayList<AdminApi.AuditLog>> = withContext(Dispatchers.IO) {
    runCatching {
        val body = get("/admin/audit?limit=$limit", apiKey)
        val arr = body.optJSONArray("logs") ?: JSONArray()
        val list = ArrayList<AdminApi.AuditLog>(arr.length())
        for (i in 0 until arr.length()) {
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            val o = arr.optJSONObject(i) ?: continue
            list.add(
                AdminApi.AuditLog(
                    actorEmail = o.optString("actor_email", ""),
                    action = o.optString("action", ""),
                    target = o.optString("target", ""),
                    detail = o.optString("detail", ""),
                    createdAt = o.optLong("created_at", 0L),
                ),
            )
        }
        list
    }
}
