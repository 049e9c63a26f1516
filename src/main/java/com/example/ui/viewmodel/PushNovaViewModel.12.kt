package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PushNovaViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val _mutedUntilTimestamp = MutableStateFlow(0L)

    /**
     * Muted only while the stored time is strictly after now, so the initial 0 always reads as not
     * muted.
     */
    internal fun isCurrentlyMuted(): Boolean = _mutedUntilTimestamp.value > System.currentTimeMillis()

    // Seeds the demo data once; the flag in the app preferences marks it as done.
    private fun seedInitialDemoDataIfEmpty() {
        val preferences = getApplication<Application>().getSharedPreferences("pushnova_app_prefs", Application.MODE_PRIVATE)
        val prefKey = "has_seeded_initial_demo_data"

        // A missing flag reads as false, so a fresh install seeds.
        if (!preferences.getBoolean(prefKey, false)) {
            // Runs off the main thread and is cancelled when this view model is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                seedInitialDemoData(preferences, prefKey)
            }
        }
    }

    // --- Data Classes ---

    data class DeviceLimitInfo(
        val currentCount: Int,
        val maxDevices: Int,
        val isPro: Boolean,
        val upgradeUrl: String
    )

    data class IdentityResetNotice(
        val tokenReset: Boolean,
        val e2eeReset: Boolean
    ) {
        val anyReset: Boolean get() = tokenReset || e2eeReset
    }

}
