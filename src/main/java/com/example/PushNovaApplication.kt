/*
 * Runs app-wide setup so that CryptoManager is ready before the auth store, push helper and router
 * are initialized. If CryptoManager.initialize reports the user has not unlocked yet, the whole
 * setup is queued through runAfterUnlock. initDone lets doInit run once, whichever path reaches it
 * first.
 */
package com.example

import android.app.Application
import android.util.Log
import com.example.push.PushAppHelper
import com.example.push.PushRouter
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用级初始化：在 [CryptoManager] 可用后再初始化其余组件。
 */
class PushNovaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        try {
            // Direct Boot：用户尚未解锁时，延迟到解锁后再初始化。
            val unlocked = CryptoManager.initialize(this)
            if (!unlocked) {
                Log.w(
                    TAG,
                    "Direct Boot：用户尚未解锁，全部初始化延迟到解锁后"
                )
                CryptoManager.runAfterUnlock { doInit() }
                return
            }
            doInit()
        } catch (e: Throwable) {
            // Exceptions from this path are logged rather than rethrown, so the application object
            // still finishes onCreate.
            Log.e(TAG, "Initialization error: ${e.message}", e)
        }
    }

    private fun doInit() {
        if (!initDone.compareAndSet(false, true)) return
        CryptoManager.ensureInitialized(this)
        GatewayAuthStore.initialize(this)
        PushAppHelper.init(this)
        PushRouter.init(this)
    }

    companion object {
        private const val TAG = "PushNovaApplication"
        /** 保证 doInit 只跑一次——直接启动和延迟解锁回调可能都会触发 */
        private val initDone = AtomicBoolean(false)
    }
}
