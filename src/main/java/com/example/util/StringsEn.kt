/*
 * Supplies the English text for the UI string slots of Strings, as a singleton whose properties
 * are fixed literals or small formatting lambdas. Plain labels are read as values. Parameterized
 * entries are function-typed properties, plus one member function, that the caller invokes with
 * counts, durations, ids or server-provided words to build the final sentence. Several
 * action-related lambdas send raw server words through formatActionName, so they share one mapping
 * table. The object holds no mutable state, and the only link between members is that those
 * lambdas look up formatActionName when they are invoked.
 */
package com.example.util

/**
 * Declared as an object, so the table is built once, on first access, and every reference shares
 * that one instance. Each overriding val with an initializer is stored at that point and is not
 * recomputed per read.
 */
object StringsEn : Strings {
    // === App chrome ===
    override val appTitle = "PushNova"
    /**
     * The scheme named here is literal text and is not derived from any cipher setting in this
     * object, so it must be edited by hand to stay in line with the protocol labels further down.
     */
    override val e2eEncrypted = "E2E ENCRYPTED (P-256 ECIES)"
    override val maintenanceSilenced = "MAINTENANCE SILENCED"
    override val tabStream = "LIVE STREAM"
    override val tabGovernance = "GOVERNANCE"
    override val tabDevHub = "DEV HUB"
    override val tabAdmin = "ADMIN"

    // === Navigation / settings ===
    override val themeModeLabel = "Theme Mode"
    override val themeModeLight = "Light"
    override val themeModeDark = "Dark"
    override val themeModeSystem = "System"
    override val themeModeLightDesc = "Crisp light canvas, ideal for daylight"
    override val themeModeDarkDesc = "Deep obsidian canvas, low-glare"
    override val themeModeSystemDesc = "Follows the system appearance"
    /**
     * Generic dialog confirmation. The admin dialogs use their own adminConfirm slot with
     * different wording, so changing one does not change the other.
     */
    override val confirm = "OK"
    override val languageSettingsTitle = "Display Language"

    // === Bottom navigation ===
    override val tabMessages = "Messages"
    override val tabSettings = "Settings"

    // === Settings hub categories ===
    override val settingsGeneral = "General"
    override val settingsGovernance = "Notifications & Governance"
    override val settingsChannels = "Channel Management"
    override val settingsAdvanced = "Advanced"
    override val settingsAdmin = "Administrator"
    override val settingsGeneralSubtitle = "Language and display"
    override val settingsGovernanceSubtitle = "Mute schedule / storm suppression / escalation"
    override val settingsChannelsSubtitle = "Rename, icon, pin, mute and sort sources"
    override val settingsAdvancedSubtitle = "Gateway URL, polling, E2EE, dispatch test bench"
    override val settingsAdminSubtitle = "User, order and audit console"
    override val settingsDeviceTokenTitle = "Device Push Token"
    override val settingsDeviceTokenDesc = "Exclusive push address for server-side dispatch & API auth"
    override val tokenCopiedToast = "Token copied to clipboard"
    override val vendorStatusActive = "Active"
    override val vendorStatusNotConfigured = "Not configured"
    override val vendorStatusTokenPending = "Fetching token"
    /**
     * The two fallback notes separate an unconfigured vendor channel from a configured channel
     * still waiting for its token. Both describe the same long-polling fallback.
     */
    override val vendorFallbackNote = "Not configured — currently on long-polling fallback (may miss pushes in background)"
    override val vendorTokenPendingNote = "Channel configured, waiting for the vendor token — on long-polling fallback for now"
    override val connStatusOnline = "Online"
    override val connStatusConnecting = "Connecting"
    override val connStatusOffline = "Offline"
    override val connStatusPaused = "Paused"
    override val connTapToRetry = "Tap to retry"
    override val connTapToResume = "Tap to resume"
    override val batteryExplainerTitle = "Keep background push reliable"
    /**
     * The product name is written out literally here and in other long texts rather than taken
     * from appTitle, so renaming the app means editing each of these strings.
     */
    override val batteryExplainerBody = "To deliver pushes while the app is in the background, PushNova needs to be exempted from system battery optimization. Otherwise (especially on Chinese ROMs) messages may not arrive when the screen is off or the app is swiped away."
    override val batteryExplainerAllow = "Enable"
    override val batteryExplainerLater = "Later"
    override val batteryEntryTitle = "Battery optimization exemption"
    override val batteryGrantedDesc = "Whitelisted — background push won't be throttled by battery saver"
    override val batteryMissingDesc = "Not whitelisted"
    override val batteryWeakHint = "Without the exemption, pushes may be missed in the background on Chinese ROMs"

    // === Device quota / binding ===
    override val deviceLimitTitle: (Int, Int) -> String = { count, limit -> "Device limit reached ($count/$limit)" }
    override val deviceLimitMessage = "Remove long-inactive devices, or upgrade to PRO for a higher device limit."
    override val deviceLimitCleanInactive = "Clean inactive devices"
    override val deviceLimitUpgradePro = "Upgrade to PRO"
    override val deviceLimitLater = "Later"
    override val quotaCardTitle = "Quota & devices"
    /**
     * Puts spaces around the slash, unlike deviceLimitTitle: quotaDevicesUsed(2, 5) gives "2 / 5
     * devices". No singular form exists, so (1, 1) reads "1 / 1 devices".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, total -> "$used / $total devices" }
    override val quotaUnknown = "No data yet — updates on next sync"
    override val quotaPlanFree = "Free"
    override val quotaPlanPro = "PRO"
    override val quotaNotBound = "This device is not bound yet"
    override val quotaBound = "This device is bound"
    override val quotaGroupLabel = "Group"
    override val quotaChannelsLabel = "Channels"
    override val quotaNoChannels = "None"
    override val quotaNoGroup = "No group"

    // === Orders ===
    override val orderStatusPaid = "Paid"
    override val orderStatusPending = "Pending"
    override val orderStatusRefunded = "Refunded"

    // === Notification permission & E2EE state-loss UX ===
    override val notifValueTitle = "Never miss an important alert"
    override val notifValueBody = "PushNova delivers alerts and messages through system notifications. Grant notification permission so pushes reach you even when the app is in the background."
    override val notifValueContinue = "Continue"
    override val identityResetTitle = "This device's encryption identity was reset"
    override val identityResetBody = "The app could not find its previous encryption identity (this happens after a factory reset, clearing app data, or restoring a backup to a new phone) and has generated a new one."
    /**
     * This hint and the E2EE hint below describe two separate consequences of one identity reset.
     * They are separate slots so a screen can show either or both.
     */
    override val identityResetTokenHint = "This device's Token has changed: the Token still registered in the console no longer matches, so pushes sent to it are silently dropped. Re-register this device in the console."
    override val identityResetE2eeHint = "The encryption key has changed: previously encrypted messages can no longer be decrypted on this device."
    override val identityResetConfirm = "Got it"
    /**
     * Shown in place of a message body when decryption fails, so it must read as a full message on
     * its own, emoji included.
     */
    override val undecryptableMessage = "🔒 This message can't be decrypted (this device's key has changed)"

    // === Message stream ===
    override val searchPlaceholder = "Search"
    override val pendingSectionTitle = "Action required"
    /**
     * The only formatter declared as a member function instead of a function-typed val, so it is
     * overridden with fun. Callers still write pendingSubtitle(n): pendingSubtitle(4) gives "4
     * pending", and English needs no plural change here.
     */
    override fun pendingSubtitle(count: Int) = "$count pending"
    override val unreadLabel = "unread"
    /**
     * The one-hour duration is part of the literal text, not a parameter, so a different mute
     * length needs a new label.
     */
    override val muteOneHour = "Mute 1h"
    override val unmute = "Unmute"
    override val directPushLabel = "Direct push"
    override val allMarkedRead = "All marked as read"
    override val markAllRead = "Mark all read"
    override val clearAllMessages = "Clear all"
    override val manualSyncLabel = "Sync now"
    override val groupFilterAll = "All groups"

    // === Source management ===
    override val sourcesSectionTitle = "Channels"
    override val channelRename = "Rename"
    override val channelPin = "Pin to top"
    override val channelUnpin = "Unpin"
    override val channelMute = "Mute this channel"
    override val channelMuteCancel = "Unmute this channel"
    override val channelIconEmoji = "Emoji icon"
    override val channelReset = "Reset to default"
    override val channelDeleteMessages = "Delete messages in this channel"
    override val channelSaved = "Channel settings saved"
    override val noMessages = "No messages"
    override val backLabel = "Back"

    // === Relative timestamps ===
    override val timeJustNow = "just now"
    /**
     * The three relative-time lambdas only interpolate the number: timeMinutesAgo(5) gives "5 min
     * ago". They never switch to timeJustNow and do not reject zero, so timeMinutesAgo(0) still
     * gives "0 min ago". Choosing the unit and the just-now case is up to the caller.
     */
    override val timeMinutesAgo: (Int) -> String = { "$it min ago" }
    override val timeHoursAgo: (Int) -> String = { "$it h ago" }
    override val timeDaysAgo: (Int) -> String = { "$it d ago" }

    // === Channel reordering ===
    override val sortMoveUp = "Move up"
    override val sortMoveDown = "Move down"

    // === New message indicator ===
    override val newMessagesBanner: (Int) -> String = { count ->
        if (count == 1) "1 new message" else "$count new messages"
    }
    override val newMessagesView = "View"

    // === Stream filter chips ===
    override val filterAll = "All Stream"
    /**
     * The filter chip labels are display text only. Nothing in this object maps them to the
     * message kinds they filter.
     */
    override val filterHitl = "HITL Decision"
    override val filterOngoing = "Live Task"
    override val filterMetric = "Sparkline"
    override val filterDiff = "Git Diff"
    override val filterRich = "Rich / Markdown"
    override val filterStorms = "Storm Folded"
    override val filterE2ee = "E2EE Ratchet"

    // === Status overview ===
    override val statusHitlPending = "HITL Pending"
    override val statusLiveTasks = "Live Tasks"
    override val statusStormsMuffled = "Storms Muffled"

    // === Stream actions ===
    override val clearButton = "Clear"
    override val emptyStreamTitle = "Control Plane Stream Clean"
    override val emptyStreamSubtitle = "Waiting for notifications from the gateway."
    override val dispatchSampleButton = "Dispatch HITL Actionable Alert"
    /**
     * Prefixes the fold count with a lowercase x: stormSuppressedBadge(15) gives "x15".
     * toastStormSuppressionBump uses the same x-prefix form, so the badge and the toast read
     * alike.
     */
    override val stormSuppressedBadge: (Int) -> String = { "x$it" }
    override val e2eeCiphertextTitle = "P-256 ECIES Encrypted (Server Zero-Knowledge)"
    override val dismissAction = "Dismiss notification"
    /**
     * Ends with a space because the caller appends the remaining time directly after it. Dropping
     * the space would join the words to the number.
     */
    override val expiresPrefix = "Expires in "
    override val expiredLabel = "EXPIRED"
    override val autoRejectTimeout = "Auto-rejected on timeout"
    override val executedAck = "ACK"
    /**
     * Same trailing-space rule as expiresPrefix: the reply text is appended straight after the
     * colon and space.
     */
    override val repliedPrefix = "Replied: "

    // === Governance ===
    override val govTitle = "Alert Governance & Escalation"
    override val govSubtitle = "Fine-grained alert storm dampening, silence windows, & DND overrides"
    override val muteSectionTitle = "Maintenance & Silence Window"
    override val muteSectionSubtitle = "Suppress non-critical alerts during scheduled maintenance"
    /**
     * Ends in a colon and space so the caller can append the end time. muteActiveUntil and the
     * other all-caps status labels keep their capitals as literal text.
     */
    override val muteActiveUntil = "ACTIVE SILENCE UNTIL: "
    override val normalActive = "NORMAL ALERT STREAM ACTIVE"
    override val muteDurationTitle = "Select Mute Duration"
    override val unmuteButton = "Unmute"
    override val stormSectionTitle = "Alert Storm & Anti-Spam Suppression"
    override val stormSectionSubtitle = "Sliding-Window Fingerprint Folding Engine"
    override val slidingWindowDuration = "Sliding Window Duration"
    /**
     * The argument is minutes, marked by the literal "m": slidingWindowDesc(5) yields
     * "...fingerprints within 5m automatically collapse...". The lambda takes any Int, including
     * 0, without a check.
     */
    override val slidingWindowDesc: (Int) -> String = {
        "Identical error fingerprints within ${it}m automatically collapse into a single updated card, preventing notification spam."
    }
    override val autoFoldTitle = "Automatic Fingerprint Deduplication"
    override val autoFoldDesc = "Collapse repeated alerts into counter badge"
    /**
     * The burst size of 15 is literal text in this label and in btnStormSample. A different burst
     * size needs both strings edited.
     */
    override val simulateStormButton = "Simulate 15x Rapid Alert Storm Burst"
    override val escalationSectionTitle = "Escalation & DND Bypass Matrix"
    override val escalationSectionSubtitle = "Rules for unacknowledged critical incidents"
    override val ruleBypassDnd = "Bypass System DND"
    /**
     * Another prefix with a trailing space; the escalation target is appended by the caller.
     */
    override val ruleEscalateTo = "Escalate to: "

    // === Dev / ops hub ===
    override val devHubTitle = "Developer & Ops Hub"
    override val devHubSubtitle = "Zero-knowledge credentials, REST API, CLI & live interactive sandbox"
    override val sandboxTitle = "Live Dispatcher Sandbox"
    override val sandboxSubtitle = "Trigger realistic actionable notifications & test closed loops"
    /**
     * The 60-second window is literal text in the button label and is not read from any timeout
     * value here.
     */
    override val btnHitlSample = "⚡ HITL Decision (60s)"
    override val btnOngoingSample = "🔄 In-Place Build Progress"
    override val btnMetricSample = "📈 Sparkline Telemetry"
    override val btnDiffSample = "🔀 Git Hotfix Diff"
    override val btnRichMarkdownSample = "📝 Rich Markdown + Code"
    override val btnKlineChartSample = "📊 Mini K-Line Candlesticks"
    override val btnTableSample = "📑 Standard Composable (Table+MD+Actions)"
    override val btnStormSample = "🌪️ 15x Alert Storm Burst"
    override val btnE2eeSample = "🔐 P-256 ECIES E2EE"
    override val deviceCredsTitle = "Zero-Knowledge Device Credentials"
    override val deviceCredsSubtitle = "P-256 client-side key pair & push routing token"
    override val devicePushTokenLabel = "Device Push Token"
    override val clientFingerprintLabel = "Client E2EE Fingerprint (P-256)"
    override val serverConfigTitle = "Relay & Self-Hosted Gateway"
    override val serverConfigSubtitle = "Switch between Cloud Relay (APNs/FCM) & private instance"
    override val gatewayUrlLabel = "Gateway Endpoint URL"
    override val btnCloudRelay = "Cloud Relay"
    override val btnSelfHosted = "Self-Hosted"
    override val curlCliTitle = "notify-cli & cURL API Example"
    override val cliCommandLabel = "Single-Command CLI (notify send):"
    override val e2eeProtocolTitle = "Zero-Knowledge End-to-End Encryption Architecture"
    override val e2eeProtocolSubtitle = "ECIES: P-256 ECDH + HKDF-SHA256 + AES-256-GCM"
    override val e2eeX3dhLabel = "ECDH Key Agreement Status"
    override val e2eeRatchetLabel = "Per-Message Derived Keys"
    override val e2eeServerZeroKnowledge = "Server Zero-Knowledge Guarantee: the relay only forwards ciphertext; without the device's Keystore P-256 private key the content cannot be decrypted."
    override val e2eeDecryptedPayload = "Decrypted on-device:"
    /**
     * Uses "(s)" instead of branching on the count: e2eeRatchetStep(1) gives "1 envelope(s)
     * decrypted with per-message keys (Forward Secrecy)". zkStep2Status below follows the same
     * pattern.
     */
    override val e2eeRatchetStep: (Int) -> String = { "$it envelope(s) decrypted with per-message keys (Forward Secrecy)" }

    // === Rich card labels ===
    override val markdownViewerHeader = "RICH MARKDOWN & CODE"
    override val codeDiffViewerHeader = "GIT DIFF INSPECTOR"
    override val klineChartHeader = "MINI K-LINE FINANCIAL / LATENCY CANDLESTICKS"
    override val structuredTableHeader = "STRUCTURED DATA ATTRIBUTES"
    override val sparklineHeader = "REAL-TIME TELEMETRY STREAM"

    // === Zero-knowledge E2EE engine panel ===
    override val zkEngineTitle = "Zero-Knowledge End-to-End Encryption Engine"
    override val zkEngineSubtitle = "ECIES: P-256 ECDH + HKDF-SHA256 + AES-256-GCM"
    override val zkStep1Title = "1. P-256 ECDH Key Agreement"
    override val zkStep1Desc = "Every message carries a one-time ephemeral key pair; ECDH runs against the device identity key held in Android Keystore."
    override val zkStep1Status = "Identity key ready"
    override val zkStep2Title = "2. Per-Message Key Derivation & Forward Secrecy"
    override val zkStep2Desc = "HKDF-SHA256 derives a fresh AES-256-GCM key for each envelope, so a leaked message key cannot open any other message."
    override val zkStep2Status: (Int) -> String = { "$it envelope(s) decrypted" }
    override val zkStep3Title = "3. Zero-Knowledge Server Guarantee"
    override val zkStep3Desc = "The relay, APNs and FCM only ever carry ciphertext; the device private key never leaves the Keystore."
    override val zkStep3Status = "Ciphertext-only relay"
    override val zkLiveStateHeader = "LIVE E2EE STATE"
    override val zkParamAlgorithmLabel = "Algorithm:"
    override val zkParamCurveLabel = "Curve:"
    override val zkParamKeyStoreLabel = "Key storage:"
    override val zkIdentityFingerprintLabel = "Identity fingerprint:"
    override val zkParamSessionsLabel = "Envelopes decrypted:"
    override val zkParamLastSessionLabel = "Last session:"
    /**
     * These two storage labels are alternatives for the zkParamKeyStoreLabel row. Which one
     * applies is decided by the caller, not here.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, non-exportable)"
    override val zkParamKeyStoreSoft = "Android Keystore AES wrapped"

    // === Rich notification card UI ===
    override val cardRawCiphertext = "Raw Server Ingress Ciphertext:"
    override val cardLocallyDecrypted = "Locally decrypted with the device private key (P-256 ECDH)"
    override val cardExecutionStatus = "Live Execution Status"
    /**
     * Takes a Long, unlike most count formatters, which take Int. cardDecisionTimeout(42L) gives
     * "Decision Timeout: 42s remaining". Negative values are printed as-is.
     */
    override val cardDecisionTimeout: (Long) -> String = { "Decision Timeout: ${it}s remaining" }
    /**
     * Inserts the action word raw. Unlike cardClosedLoop and the action toasts, it does not pass
     * through formatActionName, so "ACCEPT" would show as "ACCEPT", not "Approve".
     */
    override val cardDefaultAction: (String) -> String = { "Default: $it" }
    override val cardParametricInput = "Parametric Callback Input"
    override val cardSubmit = "Submit"
    /**
     * Uppercases the status before matching, so "approved" and "APPROVED" both give "Approved".
     * Any other status is printed unchanged, in its original casing. The action goes through
     * formatActionName, which this lambda reads only when invoked, after the object is
     * initialized, so it works even though that property is declared further down. Example:
     * cardClosedLoop("approved", "accept") gives "Closed Loop: Approved [Approve]".
     */
    override val cardClosedLoop: (String, String) -> String = { status, action ->
        val statusStr = when (status.uppercase()) {
            "APPROVED" -> "Approved"
            "REJECTED" -> "Rejected"
            "REPLIED" -> "Replied"
            "EXPIRED" -> "Expired"
            else -> status
        }
        "Closed Loop: $statusStr [${formatActionName(action)}]"
    }
    /**
     * Wraps the value in double quotes but does not escape quotes inside it. cardParam("50%")
     * gives Param: "50%".
     */
    override val cardParam: (String) -> String = { "Param: \"$it\"" }
    override val cardMutedBadge = "Muted"
    override val preset15m = "15m"
    override val preset30m = "30m"
    override val preset1h = "1h"
    override val preset2h = "2h"
    /**
     * The argument is minutes: ruleTimeout(3) gives "3m timeout".
     */
    override val ruleTimeout: (Int) -> String = { "${it}m timeout" }
    override val rule1Name = "Critical Infrastructure Unread Escalation"
    /**
     * The three-minute threshold here and the 50% in rule2Desc are literal descriptions. No rule
     * value in this object feeds them.
     */
    override val rule1Desc = "If HIGH or EMERGENCY alert is unacknowledged for > 3 min"
    override val rule2Name = "Financial & Security Risk Escalation"
    override val rule2Desc = "If HITL approval timeout reaches 50% without user tap"
    override val diffInspectorTitle = "GIT DIFF INSPECTOR"
    override val klineDefaultTitle = "Latency / Price Candlesticks"
    override val klineLastLabel = "Last"
    override val tableDefaultTitle = "STRUCTURED ATTRIBUTES"
    override val sparklineDefaultTitle = "Metric Trend"
    override val klineFinancialTitle = "Financial Price Action"
    override val klineLatencyTitle = "P50/P90/P99 Latency Candlesticks"
    override val telemetryStreamLabel = "Real-Time Telemetry Stream"

    // === Gateway long-polling ===
    override val gatewayPollerTitle = "Gateway Cloud Long-Polling"
    override val gatewayPollerDesc = "Continuously pulls pending cURL/CLI alerts from your PushNova Gateway and posts native Android notifications."
    /**
     * The 2.5-second interval is fixed text in this label and is not formatted from a parameter.
     */
    override val gatewayPollerStatusListening = "Active Listening (every 2.5s)"
    override val gatewayPollerStatusPaused = "Polling Paused"
    override val gatewayPollerManualSync = "Sync Now"
    override val gatewayPollerResume = "Resume Polling"
    override val gatewayPollerPause = "Pause Polling"
    override val gatewayPollerPulledCount: (Int) -> String = { "Pulled from Gateway: $it" }

    // === Toasts ===
    override val toastSyncingFromGateway = "Syncing unread notifications from gateway..."
    /**
     * Always appends "(s)" and an exclamation mark: toastSyncCountSuccess(1) gives "Successfully
     * pulled 1 new notification(s)!". A zero count is not redirected to toastGatewaySyncedEmpty;
     * the caller picks which toast to show.
     */
    override val toastSyncCountSuccess: (Int) -> String = { "Successfully pulled $it new notification(s)!" }
    override val toastGatewaySyncedEmpty = "Gateway synchronized. No unread notifications."
    override val toastRefreshFailed = "Refresh failed. Please check your connection and try again."
    override val toastPollingPaused = "Gateway real-time listener paused"
    override val toastPollingActive = "Gateway real-time listener enabled"
    override val toastE2eeDispatched = "Zero-Knowledge E2EE notification dispatched (P-256 ECIES)!"
    /**
     * Inserts the pushed title or body as given, with no trimming or length limit.
     */
    override val toastReceivedCurlNotif: (String) -> String = { "Received cURL push: $it" }

    /**
     * Shared mapping from server action words to display names, used by cardClosedLoop,
     * toastActionSuccess and toastActionFailure. Matching runs on Kotlin's uppercase(), which is
     * locale-invariant, so "deny", "Deny" and "DENY" all give "Reject". Pairs of synonyms collapse
     * to one label, such as APPROVE and ACCEPT giving "Approve". An unknown word is returned
     * exactly as passed, so "reboot" stays "reboot", keeping its original casing.
     */
    override val formatActionName: (String) -> String = { action ->
        when (action.uppercase()) {
            "APPROVE", "ACCEPT" -> "Approve"
            "REJECT", "DENY" -> "Reject"
            "ACK", "CONFIRM" -> "Confirm"
            "CANCEL", "ABORT" -> "Cancel"
            "RETRY" -> "Retry"
            "ROLLBACK" -> "Rollback"
            else -> action
        }
    }

    /**
     * detail is tested with isNotBlank, so an empty or whitespace-only detail takes the second
     * branch. toastActionSuccess("ack", "") gives "✅ Action [Confirm] succeeded, Gateway
     * acknowledged". toastActionSuccess("retry", "job 7") gives "✅ Action [Retry] succeeded (job
     * 7)".
     */
    override val toastActionSuccess: (String, String) -> String = { action, detail ->
        val localized = formatActionName(action)
        if (detail.isNotBlank()) {
            "✅ Action [$localized] succeeded ($detail)"
        } else {
            "✅ Action [$localized] succeeded, Gateway acknowledged"
        }
    }

    /**
     * Unlike the success toast, there is no blank check on the error. An empty error still prints,
     * ending in "failed: ". The action is localized through formatActionName, and the error is
     * inserted raw.
     */
    override val toastActionFailure: (String, String) -> String = { action, error ->
        val localized = formatActionName(action)
        "⚠️ Action [$localized] failed: $error"
    }

    override val cardAckSuccessSummary = "Gateway Acknowledged & Signed (HMAC-SHA256)"
    /**
     * toastStormSuppressionBump(16) gives "Simulated burst: Storm folded counter incremented to
     * x16".
     */
    override val toastStormSuppressionBump: (Int) -> String = { "Simulated burst: Storm folded counter incremented to x$it" }
    /**
     * The argument is inserted after the colon unchanged. The caller decides what status text to
     * pass.
     */
    override val streamLiveSyncLabel: (String) -> String = { "Gateway Live Sync: $it" }
    override val streamPullNowButton = "Pull Now"

    // === System notification permission banner ===
    override val permissionBannerText = "Status bar notification permission not granted. Tap to enable native alerts"
    override val permissionBannerButton = "Grant"

    // === Storm dampening card ===
    override val cardStormSmartFolded = "🔥 Alert storm intelligently collapsed"
    override val cardStormFingerprint: (String) -> String = { "Fingerprint: $it" }
    /**
     * The three-minute window is literal text. Only the count is a parameter:
     * cardStormBurstSummary(15) gives "Recent burst: 15 identical alerts occurred within the past
     * 3 minutes and were folded in-place."
     */
    override val cardStormBurstSummary: (Int) -> String = { "Recent burst: $it identical alerts occurred within the past 3 minutes and were folded in-place." }
    /**
     * The number follows a hash sign: cardStormSimulateNext(16) gives "⚡ Simulate #16 burst alert
     * (+1 live tick)".
     */
    override val cardStormSimulateNext: (Int) -> String = { "⚡ Simulate #$it burst alert (+1 live tick)" }

    // === Sparkline telemetry card ===
    override val sparklineRealtimeTelemetry = "Real-Time Telemetry Sparkline"

    // === Device hub & lab status ===
    override val devHubDeviceModelLabel = "Device Hardware Model • Optional telemetry asset"
    override val devHubPushVendorLocaleLabel = "Current Host Vendor Push Channel & Locale"
    /**
     * The locale string is shown as passed, with no formatting or lookup.
     */
    override val devHubLocaleDesc: (String) -> String = { "Locale environment: $it (Dynamic i18n dictionary/loc_key supported)" }
    override val devHubIdentityKeyLabel = "Device Identity Public Key (P-256) • Server Target Key"

    // === Admin console ===
    override val adminTitle = "Admin Console"
    /**
     * The key prefix shown in the subtitle and the login hint is literal example text with a
     * single ellipsis character. It is not used for validation here.
     */
    override val adminSubtitle = "Operator access with your own account API Key (pn_ak_live_…)"
    override val adminLoginHint = "Admin API Key (pn_ak_live_…)"
    override val adminLoginButton = "Sign in"
    override val adminLoggingIn = "Verifying…"
    override val adminLogoutButton = "Sign out"
    override val adminLogoutHint = "The stored admin API Key will be removed from this device."
    /**
     * adminLoggedInAs inserts the account name unchanged into "Signed in as ...".
     */
    override val adminLoggedInAs: (String) -> String = { "Signed in as $it" }
    override val adminNotAdmin = "This account is not an administrator"
    override val adminKeyInvalid = "Invalid API Key"
    override val adminKeyRequired = "Please enter an admin API Key"
    override val adminRequiredHint = "Administrator backend is limited to the fixed operator allowlist."
    override val adminEntryRevealed = "🔓 Admin entry revealed (hidden by default)"
    override val adminOpenConsole = "Open admin console"

    // === Notification ringtone ===
    override val ringtoneTitle = "🔔 Notification Ringtone"
    override val ringtoneSubtitle = "Choose the sound for push notifications"
    override val ringtoneDefault = "System default"
    override val ringtoneSilent = "Silent (no sound)"
    override val ringtoneCustom = "Custom ringtone…"
    override val ringtoneCurrentLabel = "Custom sound selected"
    /**
     * Describes behavior of the notification setup in plain text. Nothing in this object enforces
     * it.
     */
    override val ringtoneHint = "Emergency alerts always use the system alarm tone. Changing the ringtone recreates the notification channels."
    override val ringtonePickerTitle = "Choose a notification ringtone"

    // === Admin panel ===
    override val adminUsersTab = "Users"
    override val adminUsageTab = "Usage"
    override val adminOrdersTab = "Orders"
    override val adminAuditTab = "Audit"
    override val adminSearch = "Search email…"
    override val adminSortUsage = "By usage"
    override val adminSortCreated = "By created"
    override val adminSortEmail = "By email"
    override val adminRefresh = "Refresh"
    override val adminRevenue = "Revenue"
    override val adminDispatches = "Dispatches"
    override val adminNoData = "No data for the current filters"
    override val adminLoading = "Loading…"
    override val adminLoadFailed = "Failed to load admin data"
    override val adminTotalUsers = "Users"
    override val adminDevices = "Devices"
    override val adminTodayUsage = "Today"
    override val adminPeriodUsage = "Period"
    override val adminTotalUsage = "Total"
    override val adminQuotaUsed = "Quota"
    override val adminPaidAmount = "Paid"
    override val adminLastActive = "Last active"
    override val adminApiKeyMasked = "API Key"
    /**
     * The tier labels and the action labels below carry the same text but are separate slots, so
     * one can be reworded without touching the other.
     */
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+Booster"
    override val adminActionResetUsage = "Reset usage"
    override val adminActionDisableKey = "Disable key"
    override val adminActionEnableKey = "Enable key"
    override val adminActionResetPassword = "Reset password"
    override val adminActionTitle = "Actions"
    override val adminBoosterDialogTitle = "Grant booster packs"
    /**
     * The pack size of 100,000 sends is stated only as hint text.
     */
    override val adminBoosterDialogHint = "Number of packs (1 pack = 100,000 sends)"
    override val adminPasswordDialogTitle = "Reset password"
    /**
     * States the same six-character minimum as accountPasswordTooShort. Both are literals, so a
     * changed minimum means editing both.
     */
    override val adminPasswordDialogHint = "New password (>= 6 characters)"
    override val adminConfirm = "Confirm"
    override val adminCancel = "Cancel"
    override val adminConfirmTitle = "Confirm action"
    /**
     * Quotes the action and leaves the target bare: adminConfirmAction("Reset usage", "user 42")
     * gives Execute "Reset usage" on user 42?
     */
    override val adminConfirmAction: (String, String) -> String = { action, target ->
        "Execute \"$action\" on $target?"
    }
    override val adminActionDone = "Action completed"
    override val adminActionFailed = "Action failed"
    /**
     * adminDaysLabel(7) gives "Last 7 days". There is no singular case, so 1 gives "Last 1 days".
     */
    override val adminDaysLabel: (Int) -> String = { "Last $it days" }
    override val adminTopUsers = "Top senders"
    override val adminOrderCount = "Orders"
    /**
     * Same words as orderStatusPaid and orderStatusPending above, but kept in separate slots for
     * the admin order filter.
     */
    override val adminOrderPaid = "Paid"
    override val adminOrderPending = "Pending"
    override val adminOrderStatusAll = "All"
    override val adminOrderId = "Order"
    override val adminAuditActor = "Actor"
    override val adminAuditAction = "Action"
    override val adminAuditTarget = "Target"
    override val adminAuditDetail = "Detail"

    // === Initial data ===
    override val sampleHitlTitle = "Production DB Migration Approval (Cluster DB)"
    override val sampleHitlMessage = "Canary traffic switched to 10%. Please inspect p99 query latency and approve."
    override val sampleHitlApprove = "Approve"
    /**
     * The reject button of the sample is labeled "Rollback", the same text formatActionName gives
     * for ROLLBACK.
     */
    override val sampleHitlReject = "Rollback"
    override val sampleHitlOverride = "Override Ratio"
    override val sampleOngoingTitle = "CI/CD Pipeline In-Flight (v2.14.0)"
    override val btnCopyToken = "Copy Token"

    // === Account & email activation ===
    override val accountTitle = "Account"
    override val accountLoginHint = "Log in to bind this phone to your account"
    override val accountEmailLabel = "Email"
    override val accountPasswordLabel = "Password"
    override val accountConfirmPasswordLabel = "Confirm password"
    override val accountLoginButton = "Log in"
    override val accountLogoutButton = "Log out"
    override val accountRegisterButton = "Create account"
    override val accountRegisterTitle = "Create your PushNova account"
    override val accountRegisterSubmit = "Sign up"
    /**
     * Inserts the address exactly as typed into the sentence, with no masking.
     */
    override val accountActivationSent: (String) -> String = { email ->
        "An activation email has been sent to $email. Open the link in it to activate your account, then come back here to log in."
    }
    override val accountResendActivation = "Resend activation email"
    override val accountActivationResent = "Activation email resent"
    override val accountPasswordMismatch = "Passwords do not match"
    /**
     * Message text only. The minimum length it names is not checked here.
     */
    override val accountPasswordTooShort = "Password must be at least 6 characters"
    override val accountBindThisPhone = "Bind this phone to my account"
    override val accountBindSuccess = "This phone is now bound to your account"
    override val accountBoundHint = "This phone is bound to this account"
    override val accountProcessing = "Please wait…"
}
