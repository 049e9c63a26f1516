/*
 * Hosts the Compose UI and passes a notification id from the launching or re-delivered intent into
 * it. The id lives in a MutableStateFlow that the composition collects. onCreate and onNewIntent
 * change what the screen focuses by writing that flow, and PushNovaApp empties it through
 * onFocusClear.
 */
package com.example

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.example.service.CryptoManager
import com.example.ui.PushNovaApp
import com.example.ui.theme.MyApplicationTheme
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivity : ComponentActivity() {

    // New notification focus state
    private val focusNotificationId = MutableStateFlow<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 确保 CryptoManager 已初始化（Activity 可能在冷启动时被直接拉起）
        CryptoManager.ensureInitialized(this)

        enableEdgeToEdge()

        // check if app is opened from a notification deeplink
        if (savedInstanceState == null) {
            // This runs only on a fresh start. A recreated activity begins with a new null flow,
            // so a restored screen does not refocus the notification it was launched for.
            focusNotificationId.value = intent?.getStringExtra("focus_notification_id")
        }

        setContent {
            MyApplicationTheme {
                val focusId by focusNotificationId.collectAsState()

                PushNovaApp(
                    focusNotificationId = focusId,
                    onFocusClear = {
                        focusNotificationId.value = null
                    }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This makes later reads of intent return this delivery instead of the launch intent.
        setIntent(intent)

        val newId = intent.getStringExtra("focus_notification_id")
        // An intent without the extra leaves the current focus untouched rather than clearing it.
        if (newId != null) {
            focusNotificationId.value = newId
        }
    }
}
