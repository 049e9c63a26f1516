package com.example.push.vendor.huawei

import android.content.Context
import android.util.Log
import com.example.push.VendorConfig
import com.huawei.hms.push.HmsMessaging
import kotlin.jvm.JvmStatic

/**
 * Huawei（华为）推送启动桥。
 *
 * 当 `HUAWEI_APP_ID` 已配置时：开启 HMS Push 自动初始化。token 不在此处读取——
 * 由 [com.example.push.vendor.huawei.HuaweiPushService] 的 `onNewToken` 回调拿到后上报。
 */
object HuaweiPushBridge {

    private const val TAG = "HuaweiPushBridge"

    @JvmStatic
    fun register(context: Context) {
        // Blank or whitespace-only IDs leave HMS untouched.
        if (VendorConfig.huaweiAppId.isBlank()) {
            // 未配置 HMS 凭据：不启动 HMS 推送通道。
            Log.w(
                TAG,
                "HUAWEI_APP_ID 未配置，华为 HMS 通道停用（自动降级 FCM/长轮询）",
            )
            return
        }
        // Only auto-init is enabled here; the token arrives later through
        // HuaweiPushService.onNewToken, and any Throwable from HMS is logged instead of thrown.
        try {
            // app token 由 HuaweiPushService.onNewToken 回调拿到。
            HmsMessaging.getInstance(context).setAutoInitEnabled(true)
            Log.i(
                TAG,
                "HMS Push auto-init enabled; token will be reported via HuaweiPushService.onNewToken",
            )
        } catch (throwable: Throwable) {
            Log.w(TAG, "HMS Push init failed: ${throwable.message}")
        }
    }
}
