package com.example.ui

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.delay

suspend fun resetTopIconTapCount(topIconTapCount: MutableIntState) {
    // If the coroutine is cancelled during this delay, the count is never reset.
    delay(2000)
    topIconTapCount.intValue = 0
}
