/*
 * Turns vendor pass-through payloads into string maps for PushRouter.onMessageReceived, tagged
 * with the source vendor. routeJson flattens one level of a JSON object, and routeMap forwards a
 * ready-made map. Empty input is dropped in both.
 */
package com.example.push

import android.content.Context
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 各厂商透传 JSON / Map → 交给 [PushRouter] 处理.
 */
object VendorPushMessage {

    private const val TAG = "VendorPushMessage"

    fun routeJson(context: Context, json: String?, sourceVendor: PushVendor) {
        val raw = json?.takeIf { it.isNotBlank() } ?: run {
            Log.w(TAG, "[${sourceVendor.vendorCode}] empty payload")
            return
        }
        try {
            val obj = JSONObject(raw)
            val data = mutableMapOf<String, String>()
            for (key in obj.keys()) {
                // Nested objects and arrays are passed on as their JSON text, not expanded.
                data[key] = obj.optString(key, "")
            }
            // A payload of {} gives an empty map, and nothing is routed or logged.
            if (data.isNotEmpty()) {
                PushRouter.onMessageReceived(context, data, sourceVendor)
            }
        } catch (e: JSONException) {
            // This also catches JSON arrays. For example, the raw text hello is routed as title =
            // the vendor's Chinese name, message = hello, type = STANDARD.
            Log.w(TAG, "[${sourceVendor.vendorCode}] payload is not JSON, treat as plain body: ${raw.take(120)}")
            PushRouter.onMessageReceived(
                context,
                mapOf(
                    "title" to sourceVendor.displayNameZh,
                    "message" to raw,
                    "type" to "STANDARD"
                ),
                sourceVendor
            )
        }
    }

    fun routeMap(context: Context, data: Map<String, String>, sourceVendor: PushVendor) {
        if (data.isEmpty()) return
        PushRouter.onMessageReceived(context, data, sourceVendor)
    }
}
