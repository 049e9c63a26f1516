/*
 * Asks the session endpoint on the IO dispatcher whose key this is. It returns the email, the tier
 * (default FREE), the admin emails and the d1_bound flag (default false).
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdminApi.session(
    apiKey: String,
): Result<AdminApi.AdminSession> = withContext(Dispatchers.IO) {
    runCatching {
        val body = get("/admin/session", apiKey)
        AdminApi.AdminSession(
            email = body.optString("email", ""),
            tier = body.optString("tier", "FREE"),
            adminEmails = body.optJSONArray("admin_emails").toStringList(),
            d1Bound = body.optBoolean("d1_bound", false),
        )
    }
}
