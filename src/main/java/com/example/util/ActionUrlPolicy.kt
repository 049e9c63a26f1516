/*
 * Accepts only http or https URLs that have something after the scheme, and shouldOpenUrl is the
 * yes-or-no form of normalize.
 */
package com.example.util

/**
 * 通知动作 URL 校验：仅允许 http(s)，且协议之后（去掉前导斜杠）不为空。
 */
object ActionUrlPolicy {

    fun normalize(raw: String?): String? {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        val lower = trimmed.lowercase()
        val afterScheme = when {
            lower.startsWith("https://") -> trimmed.substring(8)
            lower.startsWith("http://") -> trimmed.substring(7)
            else -> return null
        }
        if (afterScheme.trimStart('/').isEmpty()) return null
        return trimmed
    }

    fun shouldOpenUrl(raw: String?): Boolean = normalize(raw) != null
}
