package com.example

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import com.example.push.PushAppHelper
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A fresh process whose app start has run (the app class inits only once per JVM, so it is redone here). */
fun startedApp(): Application {
    freshProcess()
    val app = RuntimeEnvironment.getApplication()
    CryptoManager.initialize(app)
    GatewayAuthStore.initialize(app)
    PushAppHelper.init(app)
    return app
}

/** Waits for work handed to other threads: the first non-null value of [block], or fails after 10 s. */
fun <T : Any> eventually(block: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        block()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

fun postedNotifications(app: Application): List<Notification> =
    shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
