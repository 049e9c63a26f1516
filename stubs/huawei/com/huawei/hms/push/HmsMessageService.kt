// Stand-in for Huawei HMS Push Kit's HmsMessageService (com.huawei.hms:push, not served by Maven
// Central), with only the members the app calls. On a phone HMS Core hands each token and data
// message to the app's service by an intent with action com.huawei.push.action.MESSAGING_EVENT;
// here the intent carries extra "token" (a new push token) or "data" (the message's data string),
// dispatched off the main thread as the SDK does.
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors

open class HmsMessageService : Service() {

    private val worker = Executors.newSingleThreadExecutor()

    open fun onNewToken(token: String) {}

    open fun onTokenError(e: Exception) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        worker.execute {
            try {
                intent?.getStringExtra("token")?.let { onNewToken(it) }
                intent?.getStringExtra("data")?.let { onMessageReceived(RemoteMessage(it)) }
            } finally {
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        worker.shutdown()
        super.onDestroy()
    }
}
