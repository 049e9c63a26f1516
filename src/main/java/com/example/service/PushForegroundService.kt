/*
 * Keeps a dataSync foreground service alive that holds one streaming connection to the gateway in
 * a loop. onStartCommand puts the service in the foreground and starts keepStreaming only if no
 * stream job is active. The loop reconnects with doubling backoff, saves a device secret from the
 * hello event and passes each notification to NotificationIngestor. onDestroy cancels the scope
 * and then stops the stream.
 */
package com.example.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.example.R
import com.example.data.db.AppDatabase
import com.example.notification.NotificationIngestor
import com.example.util.LocalizationManager
import com.example.util.getStringsFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 前台常驻服务（dataSync）：在后台保持与网关的 SSE 长连接（[GatewaySyncManager.streamNotifications]），
 * 收到的通知经 [NotificationIngestor] 入库并弹出系统通知；连接结束后退避重连，每次重连重新读取网关地址。
 * 由 BootCompletedReceiver 与 ViewModel 启动，暂停轮询时被 stopService 停止。
 */
class PushForegroundService : Service() {

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, which ends only through
     * cancel in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var streamJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        // Repeated start commands re-post the foreground notification but never start a second
        // stream while one is running.
        if (streamJob?.isActive != true) streamJob = scope.launch { keepStreaming() }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun startInForeground() {
        val strings = getStringsFor(LocalizationManager.resolveInitialLanguage(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, strings.gatewayPollerTitle, NotificationManager.IMPORTANCE_MIN)
            )
        }
        // Only the host of the current gateway address is shown; an address without a host shows
        // an empty one.
        val host = Uri.parse(GatewayAuthStore.getGatewayUrl()).host.orEmpty()
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_pushnova)
            .setContentTitle(strings.gatewayPollerTitle)
            .setContentText(strings.streamLiveSyncLabel(host))
            .setOngoing(true)
            .build()
        // The overload that takes a service type exists only from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(FOREGROUND_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(FOREGROUND_ID, notification)
        }
    }

    private suspend fun keepStreaming() {
        val dao = AppDatabase.getInstance(this).pushNotificationDao()
        var backoffMs = RETRY_MIN_MS
        while (scope.isActive) {
            val url = GatewayAuthStore.getGatewayUrl().trim()
            // 设备身份未就绪（如 Direct Boot 未解锁）或网关地址无效时，稍后再试
            if (CryptoManager.isInitialized && (url.startsWith("http://") || url.startsWith("https://"))) {
                val reason = GatewaySyncManager.streamNotifications(
                    serverUrl = url,
                    deviceToken = CryptoManager.devicePushToken,
                    onConnected = { backoffMs = RETRY_MIN_MS },
                    // hello 事件携带 device_secret 时保存，供动作回执签名
                    onHello = { hello -> hello.optString("device_secret").takeIf { it.isNotBlank() }?.let(GatewayAuthStore::saveDeviceSecret) },
                    // 全局静音期间只入库不弹通知，与 ViewModel 的同步一致
                    onNotification = { NotificationIngestor.ingest(this, dao, it, notifyIfChanged = mutedUntil <= System.currentTimeMillis()) },
                )
                Log.d(TAG, "SSE stream ended: $reason, reconnecting in ${backoffMs}ms")
            }
            delay(backoffMs)
            // The wait doubles after every pass, whether it connected or was skipped: 2 s, 4 s, 8
            // s, up to a 5 min cap. A successful connect resets it, so after a live stream drops
            // the waits are 2 s and then 4 s.
            backoffMs = (backoffMs * 2).coerceAtMost(RETRY_MAX_MS)
        }
    }

    /** Android 15 起 dataSync 前台服务累计 6 小时后超时，须自行停止。 */
    override fun onTimeout(startId: Int, fgsType: Int) {
        stopSelf()
    }

    override fun onDestroy() {
        // Cancelling the scope first ends the loop and any pending delay so it cannot reconnect;
        // then the stream is stopped through GatewaySyncManager.
        scope.cancel()
        GatewaySyncManager.stopStreaming()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PushForegroundService"
        private const val CHANNEL_ID = "pushnova_gateway_sync"
        private const val FOREGROUND_ID = 0x5053
        private const val RETRY_MIN_MS = 2_000L
        private const val RETRY_MAX_MS = 5 * 60_000L

        /** 全局静音截止时间，由 ViewModel 的 setMuteDuration 写入。 */
        @Volatile
        var mutedUntil = 0L
    }
}
