package com.example.push

import android.content.Context
import org.json.JSONObject
import java.util.Locale

/**
 * Multi-language Payload Parser.
 *
 * Selects the corresponding localization string blocks based on the active
 * device's language so users see alerts in their own language in the status bar.
 */
object MultiLanguageResolver {

    data class LocalizedContent(val title: String, val message: String)

    /**
     * Parses localized text from push payloads based on active device locale.
     *
     * Supports all of the following format variants to gracefully traverse server push JSON:
     * 1. Variant A (i18n): { "title": "default title", "i18n": { "zh-Hant": {"title": "繁體中文", "message": "內容"}, "en": {"title": "English", "message": "Content"} } }
     * 2. Variant B (Suffix keys): { "title_zh": "標題", "message_zh": "內容", "title_en": "Title", "message_en": "Content" }
     * 3. Variant C (Resource keys): { "title_loc_key": "tx_alert_title", "message_loc_key": "tx_alert_content" }
     *
     * @param context Active app context to access string resources.
     * @param json Full JSON datablock from cloud push.
     * @param defaultTitle Fallback title.
     * @param defaultMessage Fallback message.
     * @return Resolved [LocalizedContent] matching device active region.
     */
    fun resolve(
        context: Context,
        json: JSONObject,
        defaultTitle: String,
        defaultMessage: String
    ): LocalizedContent {
        /**
         * Each variant below overwrites these only with a non-blank trimmed value, and they run in
         * order A, B, C. A resource key therefore beats a suffix key, which beats an i18n block,
         * and the defaults survive only when nothing matches.
         */
        var title = defaultTitle
        var message = defaultMessage

        // 1. Get current device Locale identifiers
        val activeLocale = Locale.getDefault()
        /**
         * Lowercased because the i18n keys are lowercased before comparison. A regional tag such
         * as "en-us" misses level 1 but still matches "en" at level 2.
         */
        val locTag = activeLocale.toLanguageTag().lowercase() // e.g. "zh-hant" or "en"
        val langCode = activeLocale.language.lowercase() // e.g. "zh" or "en"

        // --- Format Variant A: Nested i18n blocks ---
        val i18nObj = json.optJSONObject("i18n") ?: json.optJSONObject("locales")
        if (i18nObj != null) {
            val matchingBlock = findMatchedLocaleBlock(i18nObj, locTag, langCode)
            if (matchingBlock != null) {
                val blockTitle = matchingBlock.optString("title", "").trim()
                // "body" is read only when "message" is absent or null. An empty "message" yields
                // blank, and the default is kept.
                val blockMsg = matchingBlock.optString("message", matchingBlock.optString("body", "")).trim()
                if (blockTitle.isNotBlank()) title = blockTitle
                if (blockMsg.isNotBlank()) message = blockMsg
            }
        }

        // --- Format Variant B: Suffix or Flat sub keys ---
        // Check keys corresponding to device language, e.g. title_zh, message_zh, etc.
        val suffixTitle = "title_$langCode"
        val suffixMsg = "message_$langCode"
        if (json.has(suffixTitle)) {
            val text = json.optString(suffixTitle, "").trim()
            if (text.isNotBlank()) title = text
        }
        if (json.has(suffixMsg)) {
            val text = json.optString(suffixMsg, "").trim()
            if (text.isNotBlank()) message = text
        }

        // --- Format Variant C: Android String Resources Loc Keys ---
        val titleLocKey = json.optString("title_loc_key", "").trim()
        if (titleLocKey.isNotBlank()) {
            val text = getStringResourceByName(context, titleLocKey)
            if (!text.isNullOrBlank()) {
                title = text
            }
        }
        /**
         * "body_loc_key" wins outright. "message_loc_key" is consulted only when it is absent.
         */
        val msgLocKey = json.optString("body_loc_key", json.optString("message_loc_key", "")).trim()
        if (msgLocKey.isNotBlank()) {
            val text = getStringResourceByName(context, msgLocKey)
            if (!text.isNullOrBlank()) {
                message = text
            }
        }

        return LocalizedContent(title, message)
    }

    /**
     * Matches a level of matching between user system locale and the payload's i18n object tree.
     * Matches full tag ("zh-Hant") first, then language code ("zh").
     */
    private fun findMatchedLocaleBlock(i18nObj: JSONObject, locTag: String, langCode: String): JSONObject? {
        // Level 1: Exact locale tag matching (e.g., "zh-Hant" matches tag "zh-hant")
        val keys = i18nObj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (key.lowercase() == locTag) {
                // The first matching key ends the search even if its value is not an object. The
                // result is then null, with no language or "en" fallback.
                return i18nObj.optJSONObject(key)
            }
        }

        // Level 2: Match root ISO language code exactly (e.g., "zh" or "en")
        val langKeys = i18nObj.keys()
        while (langKeys.hasNext()) {
            val key = langKeys.next()
            val keyLower = key.lowercase()
            if (keyLower == langCode) {
                return i18nObj.optJSONObject(key)
            }
        }

        // Level 3: Standard fallback to English ("en") or default blocks
        return i18nObj.optJSONObject("en") ?: i18nObj.optJSONObject("default")
    }

    /**
     * Searches application string resources by identifier name.
     */
    private fun getStringResourceByName(context: Context, resName: String): String? {
        return try {
            // An unknown name gives id 0, and any exception gives null. Either way the caller
            // keeps the earlier text.
            val resId = context.resources.getIdentifier(resName, "string", context.packageName)
            if (resId != 0) context.getString(resId) else null
        } catch (e: Exception) {
            null
        }
    }
}
