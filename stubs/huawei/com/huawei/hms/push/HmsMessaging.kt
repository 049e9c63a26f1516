// Stand-in for Huawei HMS Push Kit's HmsMessaging (com.huawei.hms:push), with only the members the
// app calls. Without HMS Core no token is ever issued; the flag is only kept.
package com.huawei.hms.push

import android.content.Context

class HmsMessaging private constructor() {

    @Volatile
    private var autoInitEnabled = false

    fun setAutoInitEnabled(enabled: Boolean) {
        autoInitEnabled = enabled
    }

    companion object {
        private val instance = HmsMessaging()

        @JvmStatic
        fun getInstance(context: Context): HmsMessaging = instance
    }
}
