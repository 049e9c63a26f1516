package com.example.push

/**
 * One row of the vendor channel health dashboard.
 */
data class VendorChannelStatus(
    val vendor: PushVendor,
    /** True when the vendor bridge SDK was found on the runtime classpath (reflection bridge). */
    val sdkBundled: Boolean,
    /** True when every credential needed for this channel (appid/key/AppSecret) is filled. */
    val credentialsConfigured: Boolean,
    /** True only when the vendor registration flow produced a real token (not the local stub). */
    val realTokenReady: Boolean,
) {
    /** A channel is only truly usable when it has real credentials AND a real pushable token. */
    val health: VendorChannelHealth
        get() = when {
            // Long-poll is not a vendor channel and is always reported as not configured.
            vendor == PushVendor.LONG_POLL -> VendorChannelHealth.NOT_CONFIGURED
            // LONG_POLL is checked first, so it reports NOT_CONFIGURED even with every flag true.
            !sdkBundled || !credentialsConfigured -> VendorChannelHealth.NOT_CONFIGURED
            // A missing SDK or credential outranks token state. TOKEN_PENDING therefore needs both
            // present.
            !realTokenReady -> VendorChannelHealth.TOKEN_PENDING
            else -> VendorChannelHealth.AVAILABLE
        }
}
