package com.example.push

/**
 * Vendor push (HMS / Honor / MiPush / OPPO / vivo / Flyme) credentials.
 *
 * All values are empty in this build; a vendor channel counts as configured only once they are filled in.
 */
object VendorConfig {

    // ── Names mirror the vendor console naming conventions. ──

    val huaweiAppId: String get() = "".trim()

    /**
     * Getters are re-evaluated on every read. trim() drops whitespace around a pasted value.
     */
    val honorAppId: String get() = "".trim()

    val xiaomiAppId: String get() = "".trim()
    val xiaomiAppKey: String get() = "".trim()

    val oppoAppId: String get() = "".trim()
    val oppoAppKey: String get() = "".trim()
    /**
     * OPPO is the only vendor here needing a secret as well as id and key.
     */
    val oppoAppSecret: String get() = "".trim()

    val vivoAppId: String get() = "".trim()
    val vivoAppKey: String get() = "".trim()

    val meizuAppId: String get() = "".trim()
    val meizuAppKey: String get() = "".trim()
}
