/*
 * Loads one page of admin orders for the last days days on the IO dispatcher, optionally filtered
 * by status. The orders array becomes AdminOrder items and the summary object becomes an
 * OrderSummary. Both fall back to empty JSON, so missing keys give default values rather than
 * errors. Any thrown error becomes a failed Result.
 */
package com.example.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun AdminApi.orders(
    apiKey: String,
    days: Int,
    limit: Int,
    status: String,
): Result<AdminApi.AdminOrderPage> = withContext(Dispatchers.IO) {
    runCatching {
        val sb = StringBuilder("/admin/orders?days=$days&limit=$limit")
        // A blank status adds no filter, so orders of every status are requested.
        if (status.isNotBlank()) sb.append("&status=$status")
        val body = get(sb.toString(), apiKey)
        val summaryJson = body.optJSONObject("summary") ?: JSONObject()
        val arr = body.optJSONArray("orders") ?: JSONArray()
        val items = ArrayList<AdminApi.AdminOrder>(arr.length())
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            items.add(
                AdminApi.AdminOrder(
                    orderId = o.optString("order_id", ""),
                    email = o.optString("email", ""),
                    planTier = o.optString("plan_tier", ""),
                    amountCents = o.optLong("amount_cents", 0L),
                    currency = o.optString("currency", "CNY"),
                    status = o.optString("status", "PENDING"),
                    paymentChannel = o.optString("payment_channel", ""),
                    paidAt = o.optLong("paid_at", 0L),
                    createdAt = o.optLong("created_at", 0L),
                ),
            )
        }
        // When the body has no total, the number of parsed items is used instead. For example, 3
        // readable orders and no total key give a total of 3.
        AdminApi.AdminOrderPage(
            total = body.optInt("total", items.size),
            summary = AdminApi.OrderSummary(
                count = summaryJson.optInt("count", 0),
                paidCount = summaryJson.optInt("paid_count", 0),
                pendingCount = summaryJson.optInt("pending_count", 0),
                revenueCents = summaryJson.optLong("revenue_cents", 0L),
            ),
            items = items,
        )
    }
}
