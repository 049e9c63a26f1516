/*
 * Turns a push payload JSONObject into a PushNotification and accepts both snake_case and
 * camelCase keys. A substring match picks the type, and progress, status and group key are derived
 * from it. Title and message are first localized through MultiLanguageResolver, then overwritten
 * by decrypted values when the payload is encrypted. Fields carrying embedded JSON go through
 * cleanJsonField, so null-like literals become empty strings.
 */
package com.example.data

import android.content.Context
import android.util.Log
import com.example.data.model.PushNotification
import com.example.push.MultiLanguageResolver
import com.example.push.PushAppHelper
import com.example.service.CryptoManager
import com.example.service.E2eeCrypto
import com.example.util.AppLanguage
import com.example.util.StringsZh
import com.example.util.getStringsFor
import java.util.UUID
import org.json.JSONObject

object NotificationJsonParser {
    /**
     * Reads selected_language from prefs and matches it against AppLanguage codes, using ZH when
     * the code is missing or unknown. Any failure while doing so falls back to the Chinese string.
     */
    private fun undecryptableText(): String {
        return try {
            val prefs = PushAppHelper.appContext
                .getSharedPreferences("pushnova_prefs", Context.MODE_PRIVATE)
            val code = prefs.getString("selected_language", null)
            val lang = AppLanguage.entries.find { it.code == code } ?: AppLanguage.ZH
            getStringsFor(lang).undecryptableMessage
        } catch (_: Throwable) {
            StringsZh.undecryptableMessage
        }
    }

    fun parse(json: JSONObject): PushNotification {
        // A blank or missing id is replaced by "notif_<millis>_<first 6 chars of a random UUID>".
        val id = json.optString("id").ifBlank {
            "notif_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(6)}"
        }
        val typeStr = json.optString("type", "STANDARD").uppercase()

        // The first match wins, so order matters. For example, "HITL_ONGOING" becomes ONGOING. The
        // input was uppercased, so matching ignores case.
        val parsedType = when {
            typeStr.contains("ONGOING") -> "ONGOING"
            typeStr.contains("HITL") -> "HITL"
            typeStr.contains("METRIC") -> "METRIC"
            typeStr.contains("DIFF") -> "DIFF"
            typeStr.contains("KLINE") -> "KLINE"
            typeStr.contains("TABLE") -> "TABLE"
            typeStr.contains("RICH") -> "RICH"
            typeStr.contains("STORM") -> "STORM_FOLD"
            typeStr.contains("E2EE") -> "E2EE"
            else -> "STANDARD"
        }

        // progress_percent takes precedence over progress, and a present but non-numeric value
        // yields -1. An ONGOING notification without either key starts at 0, and every other type
        // uses -1 for no progress.
        val progress = when {
            json.has("progress_percent") -> json.optInt("progress_percent", -1)
            json.has("progress") -> json.optInt("progress", -1)
            parsedType == "ONGOING" -> 0
            else -> -1
        }

        // The computed default applies only when "status" is absent. Progress of 100 or more gives
        // COMPLETED, even for ONGOING.
        val status = json.optString("status", when {
            progress >= 100 -> "COMPLETED"
            parsedType == "ONGOING" -> "RUNNING"
            else -> "PENDING"
        })

        // An ONGOING notification without a group key is grouped under its own id. Other types get
        // an empty key.
        val groupKey = json.optString("group_key").ifBlank {
            json.optString("groupKey").ifBlank {
                if (parsedType == "ONGOING") id else ""
            }
        }

        val timeoutSeconds = json.optInt("timeout_seconds", json.optInt("timeoutSeconds", 0))
        val now = System.currentTimeMillis()
        // timeout_seconds wins over timeoutSeconds. For example, 30 gives now + 30000 ms, and the
        // 1000L keeps the product in Long. Zero or negative means no expiry (0).
        val expiresAt = if (timeoutSeconds > 0) {
            now + (timeoutSeconds * 1000L)
        } else {
            0L
        }

        val isEncrypted = json.optBoolean("is_encrypted", json.optBoolean("isEncrypted", false))
        val ciphertext = json.optString("ciphertext").ifBlank {
            json.optString("cipher_payload", "")
        }

        var title = json.optString("title", "PushNova Alert")
        var message = json.optString("message", "")

        // 多语言：按当前语言解析 title/message，根级字段作兜底
        val i18nResolved = MultiLanguageResolver.resolve(
            PushAppHelper.appContext, json, title, message
        )
        title = i18nResolved.title
        message = i18nResolved.message

        if (isEncrypted && ciphertext.isNotBlank()) {
            try {
                // Decrypt the E2EE payload
                val decryptedPlain = CryptoManager.decryptSignalPayload(ciphertext)
                // Blank plaintext keeps the localized text. Only the keys present in the decrypted
                // object replace title or message.
                if (decryptedPlain.isNotBlank()) {
                    val decryptedObj = JSONObject(decryptedPlain)
                    title = decryptedObj.optString("title", title)
                    message = decryptedObj.optString("message", message)
                }
            } catch (e: E2eeCrypto.E2eeDecryptException) {
                // E2EE 解密失败：明示无法解密
                Log.w("NotificationJsonParser", "E2EE decrypt failed: ${e.message}")
                // Only the message is replaced. The title keeps its localized value.
                message = undecryptableText()
            } catch (e: Exception) {
                // 其他异常（如 JSON 解析）保留原 payload 兜底，避免空白卡片
                Log.w("NotificationJsonParser", "Decryption fallback: ${e.message}")
            }
        }

        // 优先取 'actions' 字段，兼容旧版 'actions_json' 字段格式化解析
        val actionsJson = if (json.has("actions")) {
            val actionsArr = json.optJSONArray("actions")
            // "actions" may be an array, which is serialized, or a string, which is cleaned. A
            // blank result becomes "[]".
            actionsArr?.toString() ?: cleanJsonField(json.optString("actions", "")).ifBlank { "[]" }
        } else if (json.has("actions_json")) {
            val actionsRaw = json.optString("actions_json", "[]")
            cleanJsonField(actionsRaw).ifBlank { "[]" }
        } else {
            "[]"
        }

        // Category defaults to "AI Agent (HITL)" for HITL and DevOps otherwise. Priority is
        // uppercased, and timestamp falls back to the parse time.
        return PushNotification(
            id = id,
            groupKey = groupKey,
            title = title,
            message = message,
            category = json.optString("category", if (parsedType == "HITL") "AI Agent (HITL)" else "DevOps"),
            priority = json.optString("priority", "NORMAL").uppercase(),
            type = parsedType,
            status = status,
            timestamp = json.optLong("timestamp", now),
            progress = progress,
            timeoutSeconds = timeoutSeconds,
            timeoutTimestamp = expiresAt,
            defaultAction = json.optString("default_action", json.optString("defaultAction", "")),
            actionsJson = actionsJson,
            metricsJson = cleanJsonField(json.optString("metrics_json", json.optString("metricsJson", ""))),
            diffJson = cleanJsonField(json.optString("diff_json", json.optString("diffJson", ""))),
            richMarkdown = cleanJsonField(json.optString("rich_markdown", json.optString("richMarkdown", ""))),
            klineJson = cleanJsonField(json.optString("kline_json", json.optString("klineJson", ""))),
            klineTitle = json.optString("kline_title", json.optString("klineTitle", "")),
            tableJson = cleanJsonField(json.optString("table_json", json.optString("tableJson", ""))),
            fingerprint = json.optString("fingerprint", json.optString("finger_print", "")),
            stormCount = json.optInt("storm_count", json.optInt("stormCount", 1)).coerceAtLeast(1),
            isEncrypted = isEncrypted,
            ciphertext = ciphertext,
            callbackUrl = json.optString("callback_url", json.optString("callbackUrl", "")),
            senderKey = json.optString("sender_key", json.optString("senderKey", "")),
            senderLabel = json.optString("sender_label", json.optString("senderLabel", "")),
            // 透传原始 JSON 数组字符串；空/未填一律 "[]"
            reachedGroups = json.optString(
                "reached_groups",
                json.optString("reachedGroups", "[]")
            ).ifBlank { "[]" },
        )
    }

    /**
     * Trims the input and maps "null", "undefined" and a quoted empty string to "". Any other
     * content is returned trimmed and is not checked as JSON.
     */
    fun cleanJsonField(raw: String): String {
        val cleaned = raw.trim()
        if (cleaned == "null" || cleaned == "undefined" || cleaned == "\"\"") return ""
        return cleaned
    }
}
