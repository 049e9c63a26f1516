/*
 * Receives HMS push callbacks. Non-blank tokens are registered with VendorPushGateway as HUAWEI,
 * and token errors are only logged. Each message is routed as a key-value map, or as its raw data
 * string when the map is empty.
 */
package com.example.push.vendor.huawei

import android.util.Log
import com.example.push.PushVendor
import com.example.push.VendorPushGateway
import com.example.push.VendorPushMessage
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

/**
 * Huawei（华为）推送接收 service。
 *
 * SDK 通过 [onNewToken] 上报 app token，通过 [onMessageReceived] 转发数据消息。
 */
class HuaweiPushService : HmsMessageService() {

    private val tag = "HuaweiPushService"

    override fun onNewToken(token: String) {
        if (!token.isBlank()) {
            Log.i(tag, "HMS new token (${token.length} chars)")
            VendorPushGateway.register(applicationContext, PushVendor.HUAWEI, token)
        }
    }

    /**
     * This only logs; nothing here retries the token request.
     */
    override fun onTokenError(e: Exception) {
        Log.w(tag, "HMS token error: ${e.message}")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // 有 Map 形态数据时走 routeMap；否则把 data 字段当 JSON 交给 routeJson。
        val map = message.dataOfMap!!
        // An empty map is the only case that reaches routeJson. A non-empty map is routed as it
        // is, and message.data is then not passed on.
        if (map.isNotEmpty()) {
            VendorPushMessage.routeMap(applicationContext, map, PushVendor.HUAWEI)
        } else {
            VendorPushMessage.routeJson(applicationContext, message.data, PushVendor.HUAWEI)
        }
    }
}
