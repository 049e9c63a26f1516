/*
 * Turns action keys, statuses and raw acknowledgement strings into short Chinese status lines;
 * verdictLine builds on actionLabel and deliveryLine builds on isSuccess.
 */
package com.example.util

/**
 * 动作结果与回执的文案。
 */
object AckSummary {

    fun isSuccess(ack: String?): Boolean {
        if (ack.isNullOrBlank()) return false
        val lower = ack.trim().lowercase()
        // The check ignores case and surrounding spaces, so "HTTP 204" or "request acknowledged"
        // counts as success, while "http 404" does not.
        return lower.startsWith("http 2") || lower.contains("acknowledged")
    }

    fun actionLabel(key: String): String = when (key.uppercase()) {
        "APPROVE", "ACK", "CONFIRM", "ACCEPT" -> "确认"
        "REJECT", "DENY" -> "拒绝"
        "CANCEL", "ABORT" -> "取消"
        "ROLLBACK" -> "回滚"
        "RETRY" -> "重试"
        else -> key
    }

    fun verdictLine(status: String, actionKey: String, reply: String = ""): String {
        val label = actionLabel(actionKey)
        // Any status other than REJECTED or REPLIED, even an empty one, gets the confirmed line.
        val base = when (status.uppercase()) {
            "REJECTED" -> "✗ 已拒绝 [$label]"
            "REPLIED" -> "✎ 已回复 [$label]"
            else -> "✓ 已确认 [$label]"
        }
        // For example, status "rejected" with key "deny" and reply "no" gives ✗ 已拒绝 [拒绝] ("no").
        return if (reply.isNotBlank()) "$base (\"$reply\")" else base
    }

    fun deliveryLine(ack: String?): String? {
        if (ack.isNullOrBlank()) return null
        return if (isSuccess(ack)) {
            "✓ 回执已送达"
        } else {
            "⚠️ 回执发送失败，请重试"
        }
    }
}
