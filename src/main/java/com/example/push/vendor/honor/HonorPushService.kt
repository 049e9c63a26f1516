/*
 * Receives Honor push callbacks using the application context rather than the service. Each new
 * non-blank token is registered with VendorPushGateway as HONOR. Each data message's data string
 * is passed to VendorPushMessage.routeJson tagged HONOR.
 */
package com.example.push.vendor.honor

import android.util.Log
import com.example.push.PushVendor
import com.example.push.VendorPushGateway
import com.example.push.VendorPushMessage
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg

/**
 * Honor（荣耀）推送接收 service。
 *
 * 通过 [onNewToken] 上报新 token，通过 [onMessageReceived] 把数据消息交给
 * `VendorPushMessage.routeJson` 路由。
 */
class HonorPushService : HonorMessageService() {

    private val tag = "HonorPushService"

    override fun onNewToken(token: String) {
        if (!token.isBlank()) {
            Log.i(tag, "Honor new token (${token.length} chars)")
            VendorPushGateway.register(applicationContext, PushVendor.HONOR, token)
        }
    }

    override fun onMessageReceived(msg: HonorPushDataMsg) {
        // The superclass handler runs first. The raw data string is then routed without any blank
        // or format check here.
        super.onMessageReceived(msg)
        VendorPushMessage.routeJson(applicationContext, msg.data, PushVendor.HONOR)
    }
}
