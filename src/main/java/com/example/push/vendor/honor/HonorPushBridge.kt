/*
 * Starts the Honor push channel. register first checks that an Honor app id is configured, then
 * checks that the device supports Honor push. It then initialises the client and requests a token
 * asynchronously. A non-blank token is passed to VendorPushGateway under PushVendor.HONOR, and
 * every failure path only logs and returns.
 */
package com.example.push.vendor.honor

import android.content.Context
import android.util.Log
import com.example.push.PushVendor
import com.example.push.VendorConfig
import com.example.push.VendorPushGateway
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import kotlin.jvm.JvmStatic

/**
 * Honor（荣耀）推送启动桥。
 *
 * 当 `HONOR_APP_ID` 已配置且设备支持荣耀推送时：初始化 Honor SDK，异步拿 push token，
 * 再调用 `VendorPushGateway.register(HONOR, token)` 上报。
 */
object HonorPushBridge {

    private const val TAG = "HonorPushBridge"

    @JvmStatic
    fun register(context: Context) {
        if (VendorConfig.honorAppId.isBlank()) {
            // 未配置 Honor 凭据：不启动 Honor 推送通道。
            Log.w(
                TAG,
                "HONOR_APP_ID 未配置，荣耀推送通道停用（自动降级 FCM/长轮询）",
            )
            return
        }
        try {
            val client = HonorPushClient.getInstance()
            // Support is checked before init, so the SDK is never initialised on an unsupported
            // device.
            if (!client.checkSupportHonorPush(context)) {
                Log.w(TAG, "当前设备不支持荣耀推送")
                return
            }
            // The token request follows init, and its result arrives later through the callback,
            // so register returns before any token is reported.
            client.init(context, true)
            client.getPushToken(
                object : HonorPushCallback<String> {
                    override fun onSuccess(token: String) {
                        // A blank token is dropped without a log entry or a registration.
                        if (!token.isBlank()) {
                            Log.i(TAG, "Honor push token acquired (${token.length} chars)")
                            VendorPushGateway.register(context, PushVendor.HONOR, token)
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        Log.w(
                            TAG,
                            "Honor getPushToken failed code=$code msg=$msg",
                        )
                    }
                },
            )
        } catch (throwable: Throwable) {
            // Catching Throwable stops Errors as well as Exceptions from leaving register. Token
            // failures reported through onFailure are logged separately and do not reach this
            // block.
            Log.w(TAG, "Honor push init failed: ${throwable.message}")
        }
    }
}
