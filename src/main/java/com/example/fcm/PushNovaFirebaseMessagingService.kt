/*
 * Firebase entry point: data messages with a non-empty payload go to FcmMessageProcessor for
 * storage. Each rotated token goes straight to FcmTokenRegistrar.register, skipping the
 * session-flag check in refreshToken, so a new token is reported even after an earlier success.
 */
package com.example.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * FCM 接收服务：data 消息交给 FcmMessageProcessor 入库，token 轮换时重新上报网关。
 */
class PushNovaFirebaseMessagingService : FirebaseMessagingService() {

    // ─── 消息落地 ───

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        if (data.isNotEmpty()) {
            FcmMessageProcessor.process(applicationContext, data)
        }
    }

    // ─── Token 轮换 ───

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FcmTokenRegistrar.register(applicationContext, token)
    }
}
