/*
 * Posts an order id and a new status on the IO dispatcher and wraps the reply as an order_update
 * action result.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun AdminApi.orderUpdate(
    apiKey: String,
    status: String,
    orderId: String,
): Result<AdminApi.AdminActionResult> = withContext(Dispatchers.IO) {
    runCatching {
        val req = JSONObject().apply {
            put("order_id", orderId)
            put("status", status)
        }
        val body = post("/admin/order/update", apiKey, req)
        // When the server sends no message, one is built from new_status, for example "order
        // PAID", which falls back to the requested status.
        AdminApi.AdminActionResult(
            action = "order_update",
            message = body.optString("message", "order ${body.optString("new_status", status)}"),
        )
    }
}
