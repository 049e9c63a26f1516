package com.example.push

import android.content.Context
import android.os.Build
import com.example.fcm.FcmTokenRegistrar

/**
 * 厂商 ROM / 能力探测器.
 *
 * ROM 判定基于 Build.MANUFACTURER / Build.BRAND 与各厂商独有的 ro.* 系统属性.
 */
object VendorDetector {

    private const val TAG = "VendorDetector"
    /** 记录各厂商"已收到真实 push token"标记的 SP 文件名. */
    private const val PREFS = "pushnova_vendor_channel"
    private const val KEY_TOKEN_READY_PREFIX = "real_token_ready_"

    /**
     * 厂商 vendorCode → Bridge 类名映射. 用反射 Class.forName 探测该类是否在 APK 中.
     */
    private val BRIDGE_CLASS_NAMES = mapOf(
        PushVendor.HUAWEI.vendorCode to "com.example.push.vendor.huawei.HuaweiPushBridge",
        PushVendor.HONOR.vendorCode  to "com.example.push.vendor.honor.HonorPushBridge",
        PushVendor.XIAOMI.vendorCode to "com.example.push.vendor.xiaomi.XiaomiPushBridge",
        PushVendor.OPPO.vendorCode   to "com.example.push.vendor.oppo.OppoPushBridge",
        PushVendor.VIVO.vendorCode   to "com.example.push.vendor.vivo.VivoPushBridge",
        PushVendor.MEIZU.vendorCode  to "com.example.push.vendor.meizu.MeizuPushBridge"
    )

    /**
     * 探测当前设备所属厂商.
     * 优先级: 华为 → 荣耀 → 小米 → OPPO → vivo → 魅族 → (GMS 可用则 FCM) → 长轮询.
     */
    fun detectVendor(context: Context): PushVendor {
        // Lowercased so every contains() check below ignores case.
        val m = Build.MANUFACTURER.lowercase()
        val b = Build.BRAND.lowercase()

        // Order decides ties: a device whose manufacturer contains "huawei" and whose brand
        // contains "honor" returns HUAWEI, because HONOR is checked second.
        if (isHuaweiRom(m, b)) return PushVendor.HUAWEI
        if (isHonorRom(m, b)) return PushVendor.HONOR
        if (isXiaomiRom(m, b)) return PushVendor.XIAOMI
        if (isOppoRom(m, b)) return PushVendor.OPPO
        if (isVivoRom(m, b)) return PushVendor.VIVO
        if (isMeizuRom(m, b)) return PushVendor.MEIZU
        // GMS is consulted only after no vendor ROM matched, so a Xiaomi device with Play Services
        // still gets XIAOMI.
        if (isGooglePlayAvailable(context)) return PushVendor.FCM
        return PushVendor.LONG_POLL
    }

    /**
     * 华为 EMUI / HarmonyOS 设备判定.
     *
     * manufacturer 或 brand 含 huawei, 或存在 ro.build.version.emui 属性时返回 true.
     */
    private fun isHuaweiRom(m: String, b: String): Boolean {
        if (m.contains("huawei") || b.contains("huawei")) return true
        // The property fallback catches devices whose manufacturer and brand strings don't name
        // huawei. A blank value means absent, because getSystemProperty returns "" on any failure.
        return getSystemProperty("ro.build.version.emui").isNotBlank()
    }

    /**
     * 荣耀（Honor）ROM 判定.
     *
     * manufacturer 或 brand 含 honor, 或存在 ro.honor.build.version 属性时返回 true.
     */
    private fun isHonorRom(m: String, b: String): Boolean {
        if (m.contains("honor") || b.contains("honor")) return true
        return getSystemProperty("ro.honor.build.version").isNotBlank()
    }

    /**
     * 小米 MIUI / HyperOS 设备判定.
     */
    private fun isXiaomiRom(m: String, b: String): Boolean {
        if (m.contains("xiaomi") || m.contains("redmi")) return true
        if (b.contains("xiaomi") || b.contains("redmi")) return true
        if (getSystemProperty("ro.miui.ui.version.name").isNotBlank()) return true
        if (getSystemProperty("ro.mi.os.version.name").isNotBlank()) return true
        return false
    }

    /**
     * OPPO ColorOS / OnePlus / Realme 设备判定.
     */
    private fun isOppoRom(m: String, b: String): Boolean {
        // OnePlus and Realme devices are routed to the OPPO channel.
        if (m.contains("oppo") || m.contains("oneplus") || m.contains("realme")) return true
        if (b.contains("oppo") || b.contains("oneplus") || b.contains("realme")) return true
        if (getSystemProperty("ro.build.version.opporom").isNotBlank()) return true
        return false
    }

    /**
     * Vivo OriginOS / FuntouchOS 设备判定.
     */
    private fun isVivoRom(m: String, b: String): Boolean {
        if (m.contains("vivo") || m.contains("iqoo")) return true
        if (b.contains("vivo") || b.contains("iqoo")) return true
        if (getSystemProperty("ro.vivo.os.version").isNotBlank()) return true
        return false
    }

    /**
     * 魅族 Flyme 设备判定.
     */
    private fun isMeizuRom(m: String, b: String): Boolean {
        if (m.contains("meizu") || b.contains("meizu")) return true
        // Flyme is recognised only by a case-insensitive substring of the display id.
        return getSystemProperty("ro.build.display.id").lowercase().contains("flyme")
    }

    /** 检查 Google Play Services 是否存在（GMS / 海外 ROM 关键判定）. */
    fun isGooglePlayAvailable(context: Context): Boolean = runCatching {
        // getPackageInfo throws when the package is not installed; runCatching turns any throw
        // into false.
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    }.getOrDefault(false)

    /**
     * 检查某厂商的 Bridge 类是否打进了当前 APK.
     *
     * 通过反射 Class.forName 对应 Bridge 类判断; FCM / 长轮询无需 Bridge, 恒为 true.
     */
    fun isSdkBundled(vendor: PushVendor): Boolean {
        if (vendor == PushVendor.FCM || vendor == PushVendor.LONG_POLL) return true
        // A vendor with no entry in BRIDGE_CLASS_NAMES counts as not bundled.
        val className = BRIDGE_CLASS_NAMES[vendor.vendorCode] ?: return false
        return try {
            // Class.forName(String) also initializes the class, so the bridge's static
            // initializers run during this check.
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * 是否已配置厂商开发者平台返回的 AppId/AppKey.
     *
     * FCM / Long Polling 不需要厂商凭据, 永远返回 true.
     */
    fun areCredentialsConfigured(vendor: PushVendor): Boolean {
        return when (vendor) {
            PushVendor.HUAWEI  -> VendorConfig.huaweiAppId.isNotBlank()
            PushVendor.HONOR   -> VendorConfig.honorAppId.isNotBlank()
            PushVendor.XIAOMI  -> VendorConfig.xiaomiAppId.isNotBlank() && VendorConfig.xiaomiAppKey.isNotBlank()
            // OPPO needs three values. A blank secret alone makes it unconfigured.
            PushVendor.OPPO    -> VendorConfig.oppoAppId.isNotBlank() && VendorConfig.oppoAppKey.isNotBlank() && VendorConfig.oppoAppSecret.isNotBlank()
            PushVendor.VIVO    -> VendorConfig.vivoAppId.isNotBlank() && VendorConfig.vivoAppKey.isNotBlank()
            PushVendor.MEIZU   -> VendorConfig.meizuAppId.isNotBlank() && VendorConfig.meizuAppKey.isNotBlank()
            PushVendor.FCM, PushVendor.LONG_POLL -> true
        }
    }

    /**
     * 是否已收到真实厂商 push token.
     *
     * FCM 读取 [FcmTokenRegistrar] 缓存的 token; 国产厂商读取 [noteVendorTokenReceived]
     * 持久化到 SP 的标记; 长轮询恒为 false.
     */
    fun hasRealToken(context: Context, vendor: PushVendor): Boolean {
        if (vendor == PushVendor.FCM) {
            // FCM readiness comes from the cached token, not from the SP flag, so
            // noteVendorTokenReceived never affects it.
            return !FcmTokenRegistrar.cachedFcmToken().isNullOrBlank()
        }
        if (vendor == PushVendor.LONG_POLL) return false
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Defaults to false. This object only ever writes true, so once set the flag stays set.
        return sp.getBoolean(KEY_TOKEN_READY_PREFIX + vendor.vendorCode, false)
    }

    /**
     * 上层在厂商的 PushToken 回调拿到真实 token 时调用, 标记该通道已收到 token.
     */
    fun noteVendorTokenReceived(context: Context, vendor: PushVendor) {
        if (vendor == PushVendor.FCM || vendor == PushVendor.LONG_POLL) return
        // apply() writes asynchronously. runCatching keeps a failing write from escaping into the
        // vendor callback.
        runCatching {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_TOKEN_READY_PREFIX + vendor.vendorCode, true)
                .apply()
        }
    }

    /**
     * 一次性读取整套通道状态.
     */
    fun checkChannelStatus(context: Context, vendor: PushVendor): VendorChannelStatus =
        VendorChannelStatus(
            vendor = vendor,
            sdkBundled = isSdkBundled(vendor),
            credentialsConfigured = areCredentialsConfigured(vendor),
            realTokenReady = hasRealToken(context, vendor)
        )

    /** 通过 SystemProperties 反射读取系统属性, 失败时返回空串. */
    private fun getSystemProperty(key: String): String {
        return runCatching {
            val spClass = Class.forName("android.os.SystemProperties")
            // SystemProperties is reached by reflection. Any failure yields "", which every caller
            // treats as "property absent".
            val getMethod = spClass.getMethod("get", String::class.java)
            (getMethod.invoke(null, key) as? String)?.trim().orEmpty()
        }.getOrDefault("")
    }
}
