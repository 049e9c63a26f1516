/*
 * Stores an FCM data payload as a notification: the string map becomes a JSONObject,
 * NotificationJsonParser builds the entry, and NotificationIngestor writes it through the push
 * notification DAO with notifyIfChanged set to true. The caller's thread stays blocked until the
 * IO-dispatcher work finishes.
 */
package com.example.fcm

import android.content.Context
import android.util.Log
import com.example.data.NotificationJsonParser
import com.example.data.db.AppDatabase
import com.example.notification.NotificationIngestor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * FCM 透传消息入库：解析 data payload 后交给 NotificationIngestor。
 */
object FcmMessageProcessor {

    /** FCM data payload -> Room，直接转交给 NotificationIngestor */
    fun process(context: Context, data: Map<String, String>) {
        if (data.isEmpty()) return
        runBlocking(Dispatchers.IO) {
            try {
                val json = JSONObject(data)
                val entry = NotificationJsonParser.parse(json)
                val dao = AppDatabase.getInstance(context).pushNotificationDao()
                // FCM 快速通道传 notifyIfChanged=true
                NotificationIngestor.ingest(context, dao, entry, notifyIfChanged = true)
            } catch (e: Exception) {
                // Parse and database errors are only logged, so a bad payload is dropped and no
                // exception reaches the caller.
                Log.w("FcmMessageProcessor", "FCM message processing failed: ${e.message}")
            }
        }
    }
}
