/*
 * Lists the push transports PushRouter can choose from. The six OEM entries are passed to
 * VendorBridge.activate, FCM only logs, and LONG_POLL is the router's starting value and its
 * branch for no vendor channel. vendorCode is the key into VendorBridge's class map and appears in
 * log lines, and displayNameZh appears in the router's init log.
 */
package com.example.push

/**
 * Supported push transport vendors: OEM vendor channels, FCM and the long-polling fallback.
 */
enum class PushVendor(
    val vendorCode: String,
    val displayNameZh: String,
    val displayNameEn: String,
    val pushChannelName: String
) {
    // ── OEM mainstream push channels (devices without GMS) ──
    HUAWEI(
        vendorCode = "huawei",
        displayNameZh = "华为鸿蒙 (HMS Push)",
        displayNameEn = "Huawei HMS Push",
        pushChannelName = "Huawei Push Kit"
    ),
    /**
     * HONOR is its own entry, so its bridge class is looked up separately from Huawei's.
     */
    HONOR(
        vendorCode = "honor",
        displayNameZh = "荣耀 (Honor Push)",
        displayNameEn = "Honor Magic Push",
        pushChannelName = "Honor Push Service"
    ),
    /**
     * vendorCode must equal the key in VendorBridge.BRIDGE_CLASSES. If it does not, activate
     * returns without loading any bridge.
     */
    XIAOMI(
        vendorCode = "xiaomi",
        displayNameZh = "小米/红米 (MiPush)",
        displayNameEn = "Xiaomi MiPush",
        pushChannelName = "Xiaomi Push Service"
    ),
    /**
     * One entry covers several brands, so they share a single bridge class and code.
     */
    OPPO(
        vendorCode = "oppo",
        displayNameZh = "OPPO/一加/真我 (HeyTap Push)",
        displayNameEn = "OPPO/OnePlus (HeyTap Push)",
        pushChannelName = "HeyTap Push Service"
    ),
    VIVO(
        vendorCode = "vivo",
        displayNameZh = "vivo/iQOO (VIVO Push)",
        displayNameEn = "vivo/iQOO Push",
        pushChannelName = "vivo Push Service"
    ),
    /**
     * PushRouter's when names every entry, so a new entry needs a branch there too.
     */
    MEIZU(
        vendorCode = "meizu",
        displayNameZh = "魅族 (Flyme Push)",
        displayNameEn = "Flyme Push",
        pushChannelName = "Flyme Push Service"
    ),

    // ── FCM (Google Play capable devices) ──
    FCM(
        vendorCode = "fcm",
        displayNameZh = "谷歌 FCM (海外/GMS通道)",
        displayNameEn = "Google FCM (GMS)",
        pushChannelName = "Firebase Cloud Messaging"
    ),

    // ── Ultra-Low Power Long-Polling Fallback (Default safety fallback) ──
    LONG_POLL(
        vendorCode = "poll",
        displayNameZh = "PushNova 极低耗长轮询保活",
        displayNameEn = "PushNova Long-Polling Fallback",
        pushChannelName = "PushNova Polling Engine"
    )
}
