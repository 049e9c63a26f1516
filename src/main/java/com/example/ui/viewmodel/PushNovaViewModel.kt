package com.example.ui.viewmodel

private const val SEEN_ID_RETENTION_MS: Long = 2592000000L // 30 days

private const val MAX_SSE_FAILURES: Int = 2

private const val SSE_RETRY_COOLDOWN_MS: Long = 300000L // 5 minutes
