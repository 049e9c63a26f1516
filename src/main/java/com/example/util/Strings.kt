/*
 * Declares the user-facing texts the app reads as one interface, and implementations of it supply
 * the actual wording. Most members are plain String properties. Texts that need run-time values
 * are exposed either as the member function pendingSubtitle or as properties of function type,
 * such as (Int) -> String, which callers invoke like functions to get the finished sentence. A few
 * members have getters with built-in Chinese text, so an implementation that does not override
 * them returns that Chinese text whatever its language. Every other member is abstract, and each
 * implementing class must provide it before it compiles.
 */
package com.example.util

/**
 * String resources for i18n.
 * A few entries carry Chinese defaults; every language implements the rest of this interface.
 */
interface Strings {
    /**
     * Plain abstract String members like these carry no default, so each implementation overrides
     * them, either with a val or with a getter that can compute the text each time it is read.
     */
    val tabMessages: String
    val tabStream: String
    val tabGovernance: String
    val tabDevHub: String
    val tabSettings: String
    val tabAdmin: String
    val appTitle: String
    val statusLiveTasks: String
    val statusHitlPending: String
    val statusStormsMuffled: String
    val sourcesSectionTitle: String
    val pendingSectionTitle: String
    /**
     * Declared as a function rather than a function-typed property, so implementations override it
     * with fun. It is the only parameterized text declared this way; all the others are lambdas
     * held in vals.
     */
    fun pendingSubtitle(count: Int): String
    val sampleOngoingTitle: String
    val sampleHitlTitle: String
    val btnHitlSample: String
    val btnOngoingSample: String
    val btnStormSample: String
    val btnMetricSample: String
    val btnTableSample: String
    val btnDiffSample: String
    val btnKlineChartSample: String
    val btnE2eeSample: String
    val btnRichMarkdownSample: String
    val btnSelfHosted: String
    val btnCloudRelay: String
    val btnCopyToken: String
    val stormSectionTitle: String
    val stormSectionSubtitle: String
    val sortMoveUp: String
    val sortMoveDown: String
    val autoFoldTitle: String
    val autoFoldDesc: String
    val serverConfigTitle: String
    val serverConfigSubtitle: String
    val escalationSectionTitle: String
    val escalationSectionSubtitle: String
    val ruleEscalateTo: String
    val ruleBypassDnd: String
    /**
     * Holds a lambda rather than text. A caller writes ruleTimeout(n) to get the finished string,
     * and the implementation decides where n sits in the sentence, so word order can differ
     * between languages without changing callers.
     */
    val ruleTimeout: (Int) -> String
    val autoRejectTimeout: String
    val slidingWindowDuration: String
    /**
     * Same pattern as ruleTimeout. The Int goes into the lambda and the implementation returns the
     * complete description text.
     */
    val slidingWindowDesc: (Int) -> String
    val zkEngineTitle: String
    val zkEngineSubtitle: String
    val zkStep1Title: String
    val zkStep1Desc: String
    val zkStep1Status: String
    val zkStep2Title: String
    val zkStep2Desc: String
    /**
     * Only the second of the three zk step statuses is parameterized. zkStep1Status and
     * zkStep3Status are fixed strings, so callers cannot treat the three statuses uniformly.
     */
    val zkStep2Status: (Int) -> String
    val zkStep3Title: String
    val zkStep3Desc: String
    val zkStep3Status: String
    val zkLiveStateHeader: String
    val zkIdentityFingerprintLabel: String
    val zkParamAlgorithmLabel: String
    val zkParamCurveLabel: String
    val zkParamKeyStoreLabel: String
    val zkParamKeyStoreSoft: String
    val zkParamKeyStoreTee: String
    val zkParamLastSessionLabel: String
    val zkParamSessionsLabel: String

    // ── 免打扰 (DND) ──────────────────────────────────────────────
    val muteSectionTitle: String
    val muteSectionSubtitle: String
    val muteDurationTitle: String
    val muteOneHour: String
    val preset15m: String
    val preset30m: String
    val preset1h: String
    val preset2h: String
    val muteActiveUntil: String
    val unmuteButton: String
    val unmute: String
    val normalActive: String
    val connStatusOnline: String
    val connStatusConnecting: String
    val connStatusOffline: String
    val connStatusPaused: String
    val connTapToResume: String
    val connTapToRetry: String
    val filterAll: String
    val filterDiff: String
    val filterMetric: String
    val filterOngoing: String
    val filterHitl: String
    val filterStorms: String
    val filterE2ee: String
    val filterRich: String
    val groupFilterAll: String
    val searchPlaceholder: String
    val noMessages: String
    // 设置
    val settingsDeviceTokenTitle: String
    val settingsDeviceTokenDesc: String
    val tokenCopiedToast: String
    val settingsGovernance: String
    val settingsGovernanceSubtitle: String
    val settingsChannels: String
    val settingsChannelsSubtitle: String
    val settingsGeneral: String
    val settingsGeneralSubtitle: String
    val settingsAdvanced: String
    val settingsAdvancedSubtitle: String
    val settingsAdmin: String
    val settingsAdminSubtitle: String

    // ── 管理后台 ──
    val adminTitle: String
    val adminSubtitle: String
    val adminLoginButton: String
    val adminLogoutButton: String
    val adminLoginHint: String
    val adminLogoutHint: String
    val adminLoggingIn: String
    /**
     * Receives a String to embed and returns the whole sentence, so callers never concatenate
     * around it.
     */
    val adminLoggedInAs: (String) -> String
    val adminNotAdmin: String
    val adminKeyRequired: String
    val adminKeyInvalid: String
    val adminRequiredHint: String
    val adminEntryRevealed: String
    val adminOpenConsole: String
    val adminLoading: String
    val adminLoadFailed: String
    val adminNoData: String
    val adminRefresh: String
    // Tabs
    val adminUsersTab: String
    val adminUsageTab: String
    val adminOrdersTab: String
    val adminAuditTab: String
    // KPI
    val adminTotalUsers: String
    val adminTodayUsage: String
    val adminTotalUsage: String
    val adminRevenue: String
    val adminTopUsers: String
    // Users
    val adminSearch: String
    val adminTierPro: String
    val adminTierFree: String
    val adminSortEmail: String
    val adminSortUsage: String
    val adminSortCreated: String
    /**
     * Receives the day count as an Int. Any singular or plural handling for a value such as 1 is
     * up to the implementation.
     */
    val adminDaysLabel: (Int) -> String
    val adminDevices: String
    val adminDispatches: String
    val adminLastActive: String
    val adminQuotaUsed: String
    val adminPeriodUsage: String
    val adminApiKeyMasked: String
    // Actions
    val adminActionTitle: String
    val adminActionPro: String
    val adminActionFree: String
    val adminActionBooster: String
    val adminActionResetUsage: String
    val adminActionResetPassword: String
    val adminActionEnableKey: String
    val adminActionDisableKey: String
    val adminActionDone: String
    val adminActionFailed: String
    val adminBoosterDialogTitle: String
    val adminBoosterDialogHint: String
    val adminPasswordDialogTitle: String
    val adminPasswordDialogHint: String
    val adminConfirmTitle: String
    /**
     * Takes two String arguments that have no names in the function type. Which argument means
     * what is fixed only by agreement between callers and implementations, and swapping them still
     * compiles and yields a valid but wrong sentence.
     */
    val adminConfirmAction: (String, String) -> String
    val adminConfirm: String
    val adminCancel: String
    // Orders
    val adminOrderId: String
    val adminOrderCount: String
    val adminOrderPaid: String
    val adminOrderPending: String
    val adminOrderStatusAll: String
    val adminPaidAmount: String
    val orderStatusPaid: String
    val orderStatusPending: String
    val orderStatusRefunded: String
    // Audit
    val adminAuditAction: String
    val adminAuditActor: String
    val adminAuditTarget: String
    val adminAuditDetail: String

    /**
     * Has a getter returning Chinese text, so implementations may leave it out. One that does
     * shows this same text in every language.
     */
    val confirm: String
        get() = "确定"
    val batteryEntryTitle: String
    val batteryExplainerTitle: String
    val batteryExplainerBody: String
    val batteryExplainerAllow: String
    val batteryExplainerLater: String
    val batteryGrantedDesc: String
    val batteryMissingDesc: String
    val batteryWeakHint: String

    // ── 面板可视化（模板卡片预览）───────────────────────────────────
    val klineDefaultTitle: String
    val klineFinancialTitle: String
    val klineLatencyTitle: String
    val klineLastLabel: String
    val klineChartHeader: String

    val sparklineDefaultTitle: String
    val sparklineHeader: String
    val sparklineRealtimeTelemetry: String

    val quotaCardTitle: String
    val quotaNotBound: String
    val quotaBound: String
    val quotaPlanPro: String
    val quotaPlanFree: String
    val quotaGroupLabel: String
    val quotaNoGroup: String
    /**
     * Like adminConfirmAction, both Int arguments are positional only. A call that passes them in
     * the reverse order still produces a string, just with the numbers swapped.
     */
    val quotaDevicesUsed: (Int, Int) -> String
    val quotaChannelsLabel: String
    val quotaNoChannels: String
    val quotaUnknown: String

    val sandboxTitle: String
    val sandboxSubtitle: String

    // 渠道管理
    val channelRename: String
    val channelIconEmoji: String
    val channelMute: String
    val channelMuteCancel: String
    val channelDeleteMessages: String
    val channelPin: String
    val channelUnpin: String
    val channelReset: String
    val channelSaved: String

    // ── 通知分级 ────
    val notifValueTitle: String
    val notifValueBody: String
    val notifValueContinue: String

    /**
     * The relative-time lambdas each receive an amount that has already been computed. Choosing
     * between minutes, hours, days or timeJustNow is left to the caller, since nothing here takes
     * a timestamp.
     */
    val timeMinutesAgo: (Int) -> String
    val timeHoursAgo: (Int) -> String
    val timeDaysAgo: (Int) -> String
    val timeJustNow: String
    /**
     * Receives an Int, so the implementation can vary the wording with the number passed in.
     */
    val newMessagesBanner: (Int) -> String

    // 设置 / 开发者中心
    val devHubTitle: String
    val devHubSubtitle: String
    val devHubDeviceModelLabel: String
    val devHubIdentityKeyLabel: String
    val devHubPushVendorLocaleLabel: String
    /**
     * Receives a String value to embed and returns the full description line.
     */
    val devHubLocaleDesc: (String) -> String
    val govTitle: String
    val govSubtitle: String
    val rule1Name: String
    val rule1Desc: String
    val rule2Name: String
    val rule2Desc: String

    // ── 可访问性 (a11y) ────────────────────────────────────────────
    val backLabel: String
    /**
     * Accessibility text that embeds an Int. Like the other lambdas, it must return a complete
     * string because callers receive nothing else.
     */
    val stormSuppressedBadge: (Int) -> String

    // ── 卡片 ────────────────────────────────────────
    val cardParam: (String) -> String
    val cardParametricInput: String
    val cardSubmit: String
    /**
     * The only member here whose lambda takes a Long. The unit of that value is set by the caller
     * and the implementation, not by this type.
     */
    val cardDecisionTimeout: (Long) -> String
    val cardDefaultAction: (String) -> String
    /**
     * Two positional String arguments, with the same ordering caveat as adminConfirmAction.
     */
    val cardClosedLoop: (String, String) -> String
    val cardExecutionStatus: String
    val cardMutedBadge: String
    val cardRawCiphertext: String
    val cardLocallyDecrypted: String
    // 折叠 / 流转样本的固定展示内容
    val sampleHitlMessage: String
    val sampleHitlApprove: String
    val sampleHitlOverride: String
    val sampleHitlReject: String
    val simulateStormButton: String
    val cardStormFingerprint: (String) -> String
    /**
     * cardStormSimulateNext and cardStormBurstSummary below both take an Int, while
     * cardStormSmartFolded between them is fixed text.
     */
    val cardStormSimulateNext: (Int) -> String
    val cardStormSmartFolded: String
    val cardStormBurstSummary: (Int) -> String
    // E2EE 卡片面板
    val e2eeCiphertextTitle: String
    val e2eeDecryptedPayload: String

    // ── 查看器 ──
    val diffInspectorTitle: String
    val codeDiffViewerHeader: String
    val markdownViewerHeader: String
    val structuredTableHeader: String
    val tableDefaultTitle: String
    val telemetryStreamLabel: String

    // ── 设备数量上限 ──
    val deviceLimitTitle: (Int, Int) -> String
    val deviceLimitMessage: String
    val deviceLimitCleanInactive: String
    val deviceLimitUpgradePro: String
    val deviceLimitLater: String

    // ── 通知权限 ──
    val permissionBannerText: String
    val permissionBannerButton: String

    // ── 身份重置 ──
    val identityResetTitle: String
    val identityResetBody: String
    val identityResetTokenHint: String
    val identityResetE2eeHint: String
    val identityResetConfirm: String

    // ── 账号相关 ──
    val accountTitle: String
    val accountRegisterTitle: String
    val accountRegisterSubmit: String
    val accountEmailLabel: String
    val accountPasswordLabel: String
    val accountConfirmPasswordLabel: String
    val accountRegisterButton: String
    val accountLoginButton: String
    val accountLogoutButton: String
    val accountBindThisPhone: String
    val accountProcessing: String
    /**
     * Receives a String to place inside the confirmation text. accountActivationResent is a plain
     * String with no parameter.
     */
    val accountActivationSent: (String) -> String
    val accountActivationResent: String
    val accountPasswordTooShort: String
    val accountPasswordMismatch: String
    val accountLoginHint: String
    val accountBoundHint: String
    val accountResendActivation: String
    val accountBindSuccess: String

    // ── 语言设置 ──
    val languageSettingsTitle: String
        get() = "界面语言"

    // ── 外观设置（亮暗模式）──
    val themeModeLabel: String
        get() = "颜色模式"
    /**
     * Like confirm, each theme mode label and description below has a Chinese getter. An
     * implementation that overrides a label such as themeModeLight but not its description
     * themeModeLightDesc shows the two texts in different languages.
     */
    val themeModeLight: String
        get() = "白天模式"
    val themeModeDark: String
        get() = "黑夜模式"
    val themeModeSystem: String
        get() = "跟随系统"
    /**
     * The three descriptions pair one-to-one with themeModeLight, themeModeDark and
     * themeModeSystem above, but nothing in the type links a label to its description.
     */
    val themeModeLightDesc: String
        get() = "浅色明亮画布，适合白天使用"
    val themeModeDarkDesc: String
        get() = "深邃夜间画布，护眼低眩光"
    val themeModeSystemDesc: String
        get() = "自动匹配系统深浅色外观"

    /**
     * No member from here to the end has a default, so each one must be supplied by every
     * implementation.
     */
    val emptyStreamTitle: String
    val emptyStreamSubtitle: String

    // ── 消息详情 ──
    val markAllRead: String
    val allMarkedRead: String
    val clearAllMessages: String
    val clearButton: String
    val newMessagesView: String
    val maintenanceSilenced: String
    val dismissAction: String
    val repliedPrefix: String
    val unreadLabel: String
    val undecryptableMessage: String
    val expiresPrefix: String
    val expiredLabel: String

    // ── 铃声选择器（自定义音）──
    val ringtoneTitle: String
    val ringtoneCurrentLabel: String
    val ringtoneDefault: String
    val ringtoneSilent: String
    val ringtoneCustom: String
    val ringtonePickerTitle: String
    val ringtoneSubtitle: String
    val ringtoneHint: String

    // ── 设备凭据与推送厂商 ──
    val deviceCredsTitle: String
    val deviceCredsSubtitle: String
    val devicePushTokenLabel: String
    val clientFingerprintLabel: String
    val gatewayUrlLabel: String
    val directPushLabel: String
    val vendorStatusActive: String
    val vendorStatusNotConfigured: String
    val vendorStatusTokenPending: String
    val vendorTokenPendingNote: String
    val vendorFallbackNote: String
    val curlCliTitle: String
    val cliCommandLabel: String
    val dispatchSampleButton: String

    // ── 网关轮询 ──
    val gatewayPollerTitle: String
    val gatewayPollerDesc: String
    val gatewayPollerStatusListening: String
    val gatewayPollerStatusPaused: String
    val gatewayPollerPause: String
    val gatewayPollerResume: String
    val gatewayPollerManualSync: String
    /**
     * Receives a count as an Int and returns the complete status text.
     */
    val gatewayPollerPulledCount: (Int) -> String
    val manualSyncLabel: String
    /**
     * Receives a String to embed, while manualSyncLabel above is fixed text.
     */
    val streamLiveSyncLabel: (String) -> String
    val streamPullNowButton: String

    // ── E2EE 引导说明 ──
    val e2eEncrypted: String
    val e2eeProtocolTitle: String
    val e2eeProtocolSubtitle: String
    val e2eeX3dhLabel: String
    val e2eeRatchetLabel: String
    /**
     * Receives an Int to place in the ratchet text, so a caller can show a changing number with
     * one member.
     */
    val e2eeRatchetStep: (Int) -> String
    val e2eeServerZeroKnowledge: String

    // ── 结果上报 ──
    val executedAck: String
    val cardAckSuccessSummary: String

    /**
     * Takes one String and returns the text to display for it. What the input holds is set by the
     * callers.
     */
    val formatActionName: (String) -> String
    /**
     * Both toast lambdas take two positional Strings. The success and failure variants must agree
     * with callers on the same argument order.
     */
    val toastActionSuccess: (String, String) -> String
    val toastActionFailure: (String, String) -> String

    // ── 提示 ──
    val toastE2eeDispatched: String
    val toastGatewaySyncedEmpty: String
    val toastPollingActive: String
    val toastPollingPaused: String
    /**
     * Receives a String to embed in the toast text.
     */
    val toastReceivedCurlNotif: (String) -> String
    val toastRefreshFailed: String
    /**
     * The Int-taking toasts return whole sentences, so an implementation can adjust wording for a
     * value such as 0 or 1.
     */
    val toastStormSuppressionBump: (Int) -> String
    val toastSyncCountSuccess: (Int) -> String
    val toastSyncingFromGateway: String
}
