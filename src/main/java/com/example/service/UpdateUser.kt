/*
 * Posts an action for one user on the IO dispatcher. It returns the server's action and message,
 * falling back to the requested action and an empty message.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AdminApi.userUpdate(
    apiKey: String,
    action: String,
    userId: String,
    value: Any?,
): Result<AdminApi.AdminActionResult> = withContext(Dispatchers.IO) {
    runCatching {
        val req = JSONObject().apply {
            put("action", action)
            put("user_id", userId)
            // A null value is left out of the request body rather than sent.
            if (value != null) put("value", value)
        }
        val body = post("/admin/user/update", apiKey, req)
        AdminApi.AdminActionResult(
            action = body.optString("action", action),
            message = body.optString("message", ""),
        )
    }
}
