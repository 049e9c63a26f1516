// Stand-in for the Honor Push SDK's HonorPushClient (com.hihonor.mcs:push), with only the members
// the app calls. It supports Honor devices by brand; without the Honor push service no token is
// ever issued, so getPushToken reports a failure.
package com.hihonor.push.sdk

import android.content.Context
import android.os.Build

class HonorPushClient private constructor() {

    @Volatile
    private var initialized = false

    fun checkSupportHonorPush(context: Context): Boolean =
        Build.MANUFACTURER.equals("honor", ignoreCase = true) || Build.BRAND.equals("honor", ignoreCase = true)

    fun init(context: Context, autoInitEnabled: Boolean) {
        initialized = true
    }

    fun getPushToken(callback: HonorPushCallback<String>) {
        if (!initialized) callback.onFailure(NOT_INITIALIZED, "HonorPushClient not initialized")
        else callback.onFailure(SERVICE_MISSING, "Honor push service not available on this device")
    }

    companion object {
        private const val NOT_INITIALIZED = 8001
        private const val SERVICE_MISSING = 8002
        private val instance = HonorPushClient()

        @JvmStatic
        fun getInstance(): HonorPushClient = instance
    }
}
