package com.example.ui.viewmodel

import android.app.Application
import com.example.notification.LauncherBadgeManager
import kotlinx.coroutines.flow.FlowCollector

internal class PushNovaViewModelLauncherBadgeCollector(private val app: Application) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        LauncherBadgeManager.apply(app, value)
    }
}
