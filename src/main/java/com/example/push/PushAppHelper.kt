package com.example.push

import android.content.Context

/**
 * Simple application caching helper to hold application context safely.
 */
object PushAppHelper {
    lateinit var appContext: Context
        private set

    fun init(context: Context) {
        // Only the application context is kept, so no Activity is retained. Reading before init
        // throws.
        appContext = context.applicationContext
    }
}
