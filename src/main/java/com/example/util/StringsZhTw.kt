/*
 * Supplies one locale's display text as a singleton. Plain String properties are constants read
 * directly. Properties of function type, such as (Int) -> String, take runtime values and splice
 * them into a template when invoked. Kotlin's `by` delegation forwards every interface member not
 * overridden here to the delegate object, so a new interface member needs no edit here unless this
 * locale should differ. The branching lies in a few lambdas: formatActionName maps action codes
 * regardless of case and is reused by the success and failure toast builders, and cardClosedLoop
 * translates a status code before formatting.
 */
package com.example.util

// 繁體中文（台灣）文案；未覆蓋的項目委派給 [StringsZh]。
object StringsZhTw : Strings by StringsZh {

    /**
     * The title is a Latin string left untranslated, so it reads the same in this locale as
     * wherever it is used as a brand label.
     */
    override val appTitle = "PushNova"

    // 待處理條數
    override fun pendingSubtitle(count: Int) = "$count 條待處理"
    /**
     * The curve and scheme names stay in Latin inside the Chinese text, matching the protocol
     * title further down.
     */
    override val e2eEncrypted: String = "端對端加密 (P-256 ECIES)"
    override val maintenanceSilenced: String = "維護期全局靜音"

    // 頂部 Tab 標簽
    override val tabStream: String = "實時流水"
    /**
     * These labels take no arguments, so they are evaluated once, when the object is first
     * initialized, and then shared by every reader.
     */
    override val tabGovernance: String = "告警治理"
    override val tabDevHub: String = "開發者中心"
    override val tabAdmin: String = "管理後台"

    // 主題外觀
    override val themeModeSystem: String = "跟隨系統"
    /**
     * This is the system-mode description; its light and dark counterparts sit near the end of the
     * object, so keep all three in step when rewording.
     */
    override val themeModeSystemDesc: String = "自動匹配系統深淺色外觀"

    // 篩選類型標簽
    override val filterAll: String = "全部"
    override val filterHitl: String = "HITL 審批"
    /**
     * The filter label and the status-bar label statusLiveTasks carry the identical text, so both
     * must be edited to change either wording.
     */
    override val filterOngoing: String = "進行中任務"
    override val filterMetric: String = "運維指標"
    override val filterDiff: String = "代碼變更"
    override val filterRich: String = "富文本"
    override val filterStorms: String = "風暴折疊"
    override val filterE2ee: String = "端對端加密"

    // 狀態列標簽
    override val statusHitlPending: String = "待審批 HITL"
    /**
     * This is the same text as filterOngoing, kept as a separate member so the two places can
     * diverge later.
     */
    override val statusLiveTasks: String = "進行中任務"
    override val statusStormsMuffled: String = "風暴已折疊"

    // 按鈕
    override val clearButton: String = "清空"

    // 空狀態
    override val emptyStreamTitle: String = "暫無實時告警"
    override val emptyStreamSubtitle: String = "已就緒，等待網關派發消息。"
    /**
     * This button label belongs with the empty-stream title and subtitle just above, which show
     * when there is nothing in the stream.
     */
    override val dispatchSampleButton: String = "觸發模擬通知"

    // 開發者中心
    override val devHubTitle: String = "開發者與運維控制台"
    override val devHubSubtitle: String = "零知識憑證、REST API、CLI 命令行與沙箱交互測試"
    override val sandboxTitle: String = "通知沙箱與交互觸發器"
    override val sandboxSubtitle: String = "快速觸發真實生產場景通知，驗證閉環鏈路"
    /**
     * The 60 seconds and 4 steps are literal text and are not read from any parameter, so they do
     * not change if the sample behaviour changes.
     */
    override val btnHitlSample: String = "⚡ 觸發 HITL 決策 (60秒)"
    override val btnOngoingSample: String = "⏳ 實時進度更新 (4步)"
    override val btnRichMarkdownSample: String = "📝 富文本 Markdown 報告"
    override val btnKlineChartSample: String = "📈 量化金融 K 線行情"
    override val btnTableSample: String = "📋 結構化數據對賬表"
    override val btnMetricSample: String = "📊 監控指標與走勢 (Sparkline)"
    override val btnDiffSample: String = "🔍 代碼變更審查 (Git Patch)"
    /**
     * The count of 10 is hard-coded text here and again in simulateStormButton in the governance
     * section.
     */
    override val btnStormSample: String = "🔥 模擬告警風暴 (10條)"
    override val btnE2eeSample: String = "🛡️ P-256 端對端密文通知"
    /**
     * The sample title, message and the three button captions below form one approval example:
     * approve, reject-and-roll-back, and change-the-ratio.
     */
    override val sampleHitlTitle: String = "生產數據庫遷移審批 (Cluster DB)"
    override val sampleHitlMessage: String = "灰度流量已切至 10%，請核驗慢查詢指標並確認是否全量切換"
    override val sampleHitlApprove: String = "批准切換"
    override val sampleHitlReject: String = "終止回滾"
    override val sampleHitlOverride: String = "修改比例"
    override val sampleOngoingTitle: String = "發布流水線部署中 (v2.14.0)"

    // 設備與憑證
    override val deviceCredsTitle: String = "設備專屬憑證與密鑰"
    /**
     * These device credential strings describe a key pair and a routing token; the values
     * themselves are filled in elsewhere.
     */
    override val deviceCredsSubtitle: String = "端側生成的 P-256 密鑰對與專有推送路由令牌"
    override val devicePushTokenLabel: String = "設備專屬 Token (Device Push Token)"
    override val btnCopyToken: String = "複製 Token"
    override val clientFingerprintLabel: String = "客戶端身份指紋"

    // 網關配置
    override val serverConfigTitle: String = "推送網關服務地址"
    override val serverConfigSubtitle: String = "配置推送網關地址與網絡鏈路"
    override val gatewayUrlLabel: String = "網關服務 URL"
    /**
     * The two gateway choices start with an emoji, so their visible width differs from the plain
     * labels around them.
     */
    override val btnCloudRelay: String = "☁️ 雲端託管網關"
    override val btnSelfHosted: String = "🏢 私有化部署"

    // cURL 與 CLI
    override val curlCliTitle: String = "cURL 與 CLI 快速測試"
    /**
     * This is a label only; the command text shown under it is built outside this object.
     */
    override val cliCommandLabel: String = "終端發信命令"

    // E2EE 協議
    override val e2eeProtocolTitle: String = "端對端加密安全協議 (P-256 ECIES)"
    override val e2eeProtocolSubtitle: String = "硬件隔離私鑰 · 雙棘輪滾動 · 零知識中繼"
    override val e2eeX3dhLabel: String = "密鑰協商 (ECDH)"
    override val e2eeRatchetLabel: String = "對稱棘輪"
    override val e2eeServerZeroKnowledge: String = "中繼服務器完全零知識"
    override val e2eeDecryptedPayload: String = "本機安全解密後的明文載荷"
    override val zkEngineTitle: String = "零知識端對端加密引擎"
    override val zkEngineSubtitle: String = "NIST P-256 橢圓曲線 · 硬件 Keystore 隔離保護"
    override val zkStep1Title: String = "1. 硬件密鑰對初始化"
    override val zkStep1Desc: String = "在 Android Keystore 硬件芯片內生成 NIST P-256 私鑰"
    override val zkStep1Status: String = "Keystore 硬件保護激活"
    override val zkStep2Title: String = "2. 身份公鑰登記與同步"
    override val zkStep2Desc: String = "向網關發布端側公開憑證，供發信方加密載荷"
    /**
     * This is a lambda, not a constant, so callers must invoke it with the round number; for
     * example, 3 gives "雙向協商完成 (第 3 輪)".
     */
    override val zkStep2Status: (Int) -> String = { round -> "雙向協商完成 (第 $round 輪)" }
    override val zkStep3Title: String = "3. 密文解密與防重放驗證"
    override val zkStep3Desc: String = "本機執行 ECDH 派生對稱密鑰，AES-GCM-256 原位解密"
    override val zkStep3Status: String = "零知識端側解密已驗證"
    override val zkLiveStateHeader: String = "E2EE 引擎實時運行狀態"
    override val zkParamAlgorithmLabel: String = "算法:"
    override val zkParamCurveLabel: String = "曲線:"
    override val zkParamKeyStoreLabel: String = "密鑰存放:"
    override val zkIdentityFingerprintLabel: String = "身份指紋"
    override val zkParamSessionsLabel: String = "已解密信封:"
    override val zkParamLastSessionLabel: String = "最近會話:"
    /**
     * The TEE and software variants describe the two key storage modes; the caller picks one of
     * them, and only one applies at a time.
     */
    override val zkParamKeyStoreTee: String = "Android Keystore (TEE, 私鑰不可導出)"
    override val zkParamKeyStoreSoft: String = "Android Keystore AES 封裝 (軟件私鑰)"

    // 富消息卡片
    override val dismissAction: String = "忽略"
    /**
     * The prefix ends with a colon and a space, so the caller appends the time directly with no
     * extra separator; repliedPrefix follows the same pattern.
     */
    override val expiresPrefix: String = "到期時間: "
    override val expiredLabel: String = "已到期"
    override val autoRejectTimeout: String = "超時自動駁回"
    override val executedAck: String = "已執行回執"
    override val repliedPrefix: String = "已回覆: "
    /**
     * A count of 5 renders as "⚡ 風暴收斂已折疊 5 條重複告警"; the number appears without grouping separators
     * because it is interpolated as a plain Int.
     */
    override val stormSuppressedBadge: (Int) -> String = { count -> "⚡ 風暴收斂已折疊 $count 條重複告警" }

    // 治理設定
    override val govTitle: String = "告警治理與防風暴"
    override val govSubtitle: String = "維護期全局靜默、滑動窗口折疊與緊急繞過規則"
    override val muteSectionTitle: String = "維護期全局靜音"
    /**
     * This text states that non-urgent notifications are only logged while muted; it describes
     * behaviour but does not enforce it.
     */
    override val muteSectionSubtitle: String = "靜音期間所有非緊急通知僅寫入日誌，不發出聲音或震動"
    override val normalActive: String = "正常接收"
    override val muteDurationTitle: String = "設定靜音時長"
    override val unmuteButton: String = "立即解除靜音"
    override val stormSectionTitle: String = "告警風暴智能折疊"
    override val stormSectionSubtitle: String = "相同指紋在滑動窗口內高頻觸發時自動折疊，防止刷屏"
    override val autoFoldTitle: String = "啟用自動折疊"
    override val autoFoldDesc: String = "相同業務指紋的通知將自動合併為單條展示"
    /**
     * This repeats the 10-message figure from btnStormSample as literal text.
     */
    override val simulateStormButton: String = "⚡ 模擬觸發告警風暴 (10條)"

    // 管理員後台
    override val adminTitle: String = "管理員控制台"
    override val adminSubtitle: String = "全局用戶管理、發信配額調整與審批審計"
    /**
     * The hint shows the expected key prefix as literal text followed by an ellipsis; no format
     * check happens here.
     */
    override val adminLoginHint: String = "請輸入管理員 API Key (pn_ak_live_...)"
    override val adminLoginButton: String = "驗證並進入"
    override val adminLogoutButton: String = "退出後台"
    override val adminLogoutHint: String = "退出後將清除本機暫存的管理員密鑰"
    override val adminOpenConsole: String = "進入管理控制台"
    override val adminEntryRevealed: String = "🛡️ 管理員後台入口已解鎖"

    // 通知鈴聲
    override val ringtoneTitle: String = "🔔 通知鈴聲"
    override val ringtoneSubtitle: String = "選擇推送通知的提示音"
    override val ringtoneDefault: String = "系統默認提示音"
    override val ringtoneSilent: String = "靜音（無提示音）"
    override val ringtoneCustom: String = "自定義鈴聲…"
    override val ringtoneCurrentLabel: String = "已選自定義鈴聲"
    /**
     * This hint tells the user that emergency alerts keep the alarm sound and that a ringtone
     * change recreates the channel; it is display text only.
     */
    override val ringtoneHint: String = "緊急告警始終使用系統鬧鐘音。更改鈴聲會重建通知通道。"
    override val ringtonePickerTitle: String = "選擇通知鈴聲"

    // 管理員後台：用戶、發送量、訂單與審計
    override val adminUsersTab: String = "用戶管理"
    override val adminUsageTab: String = "發送量"
    override val adminOrdersTab: String = "購買情況"
    override val adminAuditTab: String = "審計日誌"
    override val adminSearch: String = "搜索郵箱…"
    override val adminSortUsage: String = "按用量"
    override val adminSortCreated: String = "按創建時間"
    override val adminSortEmail: String = "按郵箱"
    override val adminRefresh: String = "刷新"
    override val adminRevenue: String = "營收"
    override val adminDispatches: String = "發送量"
    override val adminNoData: String = "當前篩選條件下暫無數據"
    override val adminLoading: String = "加載中…"
    override val adminLoadFailed: String = "管理員數據加載失敗"
    override val adminTotalUsers: String = "用戶"
    override val adminDevices: String = "設備"
    override val adminTodayUsage: String = "今日"
    override val adminPeriodUsage: String = "週期"
    override val adminTotalUsage: String = "累計"
    override val adminQuotaUsed: String = "配額"
    override val adminPaidAmount: String = "已付"
    override val adminLastActive: String = "最後活躍"
    override val adminApiKeyMasked: String = "API Key"
    /**
     * The tier labels and the action labels after them share the same Latin text, yet they are
     * separate members so badges and buttons can be reworded independently.
     */
    override val adminTierPro: String = "PRO"
    override val adminTierFree: String = "FREE"
    override val adminActionPro: String = "PRO"
    override val adminActionFree: String = "FREE"
    override val adminActionBooster: String = "+加油包"
    override val adminActionResetUsage: String = "重置用量"
    override val adminActionDisableKey: String = "停用Key"
    override val adminActionEnableKey: String = "啟用Key"
    override val adminActionResetPassword: String = "重置密碼"
    override val adminActionTitle: String = "操作"
    override val adminBoosterDialogTitle: String = "贈送加油包"
    /**
     * The unit of 100,000 messages per booster share appears only in this text, so any quantity
     * conversion lives elsewhere.
     */
    override val adminBoosterDialogHint: String = "份數（1 份 = 10 萬條）"
    override val adminPasswordDialogTitle: String = "重置密碼"
    /**
     * The six-character minimum is stated here and again in accountPasswordTooShort; both are text
     * only.
     */
    override val adminPasswordDialogHint: String = "新密碼（至少 6 位）"
    override val adminConfirm: String = "確認執行"
    override val adminCancel: String = "取消"
    override val adminConfirmTitle: String = "二次確認"
    /**
     * The parameters are taken as (action, target), but the target comes first in the sentence;
     * ("停用Key", "T") gives "確認對 T 執行「停用Key」？".
     */
    override val adminConfirmAction: (String, String) -> String = { action, target -> "確認對 $target 執行「$action」？" }
    override val adminActionDone: String = "操作已完成"
    override val adminActionFailed: String = "操作失敗"
    /**
     * Seven days renders as "最近 7 天"; the caller supplies the window length.
     */
    override val adminDaysLabel: (Int) -> String = { days -> "最近 $days 天" }
    override val adminTopUsers: String = "發送量 Top 用戶"
    override val adminOrderCount: String = "訂單數"
    /**
     * adminOrderPaid and orderStatusPaid hold the same text, as do the two pending labels, so a
     * wording change needs both edits.
     */
    override val adminOrderPaid: String = "已支付"
    override val adminOrderPending: String = "待支付"
    override val adminOrderStatusAll: String = "全部"
    override val adminOrderId: String = "訂單號"
    override val adminAuditActor: String = "操作者"
    override val adminAuditAction: String = "動作"
    override val adminAuditTarget: String = "目標"
    override val adminAuditDetail: String = "詳情"
    override val orderStatusPaid: String = "已支付"
    override val orderStatusPending: String = "待支付"
    override val orderStatusRefunded: String = "已退款"

    // 網關長輪詢狀態
    override val gatewayPollerTitle: String = "網關長輪詢與實時同步"
    override val gatewayPollerDesc: String = "基於 HTTP 邊緣長連接的雙向雙通道消息拉取引擎"
    override val gatewayPollerStatusListening: String = "實時監聽中 (LISTENING)"
    override val gatewayPollerStatusPaused: String = "輪詢已暫停 (PAUSED)"
    override val gatewayPollerManualSync: String = "立即拉取同步"
    override val gatewayPollerResume: String = "恢復後台長輪詢"
    override val gatewayPollerPause: String = "暫停實時輪詢"
    /**
     * A count of 12 gives "累計拉取: 12 條", the running total the caller passes in.
     */
    override val gatewayPollerPulledCount: (Int) -> String = { count -> "累計拉取: $count 條" }

    // E2EE 密文
    override val e2eeCiphertextTitle: String = "P-256 ECIES 端對端加密 (服務器零知識)"

    // 靜音
    override val muteActiveUntil: String = "當前靜音至："

    // 滑動窗口
    override val slidingWindowDuration: String = "滑動窗口時間跨度"
    /**
     * This is a multi-line lambda over the window length in minutes; 5 yields a sentence that
     * begins "在 5 分鐘窗口內".
     */
    override val slidingWindowDesc: (Int) -> String = { minutes ->
        "在 $minutes 分鐘窗口內，相同錯誤堆疊指紋的消息將自動合併折疊至同一卡片，杜絕消息轟炸。"
    }

    // 超時升級
    override val escalationSectionTitle: String = "超時升級與勿擾穿透矩陣"
    override val escalationSectionSubtitle: String = "未處理重大事故的階梯升級流轉規則"
    override val ruleBypassDnd: String = "強行穿透系統勿擾 (DND)"
    override val ruleEscalateTo: String = "升級目標級別："
    /**
     * The count is the number of envelopes decrypted, inserted verbatim into the forward-secrecy
     * sentence.
     */
    override val e2eeRatchetStep: (Int) -> String = { count -> "已用每消息獨立密鑰解密 $count 個信封 (前向安全)" }

    // 分析頁面標題
    override val markdownViewerHeader: String = "富文本 MARKDOWN & 語法高亮"
    /**
     * This is the same text as diffInspectorTitle in the title-placeholder group, kept as a
     * separate member.
     */
    override val codeDiffViewerHeader: String = "GIT 代碼差異對比"
    override val klineChartHeader: String = "迷你 K 線 / 耗時區間蠟燭圖"
    override val structuredTableHeader: String = "結構化鍵值明細表"
    override val sparklineHeader: String = "實時遙測指標趨勢"

    // 卡片內部
    override val cardRawCiphertext: String = "雲端入站原始密文:"
    override val cardLocallyDecrypted: String = "已使用端側私鑰完成本地解密 (P-256 ECDH)"
    override val cardExecutionStatus: String = "實時執行狀態"
    /**
     * Seconds arrive as a Long and are inserted with no space before the unit, so 45 renders as
     * "決策剩餘時間: 45秒".
     */
    override val cardDecisionTimeout: (Long) -> String = { seconds -> "決策剩餘時間: ${seconds}秒" }
    /**
     * The default action is inserted as given; it does not pass through formatActionName, unlike
     * the toast builders.
     */
    override val cardDefaultAction: (String) -> String = { def -> "超時默認: $def" }
    override val cardParametricInput: String = "參數化回執輸入"
    override val cardSubmit: String = "提交"
    /**
     * The status is upper-cased with Kotlin's locale-invariant uppercase(), so "expired" matches
     * even under locales with special casing rules. Four codes are translated and anything else is
     * shown raw. The action is appended unchanged; ("approved", "APPROVE") gives "閉環完成: 已批准
     * (APPROVE)".
     */
    override val cardClosedLoop: (String, String) -> String = { status, action ->
        val translated = when (status.uppercase()) {
            "REPLIED" -> "已回復"
            "APPROVED" -> "已批准"
            "REJECTED" -> "已駁回"
            "EXPIRED" -> "已超時"
            else -> status
        }
        "閉環完成: $translated ($action)"
    }
    /**
     * The parameter value is shown verbatim after the label, with no escaping or trimming.
     */
    override val cardParam: (String) -> String = { param -> "附帶參數: $param" }
    override val cardMutedBadge: String = "已靜音"

    // 快捷靜音
    override val preset15m: String = "15分鐘"
    override val preset30m: String = "30分鐘"
    override val preset1h: String = "1小時"
    override val preset2h: String = "2小時"

    // 升級規則
    override val ruleTimeout: (Int) -> String = { minutes -> "${minutes}分鐘未讀超時" }
    override val rule1Name: String = "關鍵基礎設施未讀升級規則"
    /**
     * The three-minute threshold in this rule text is literal and does not come from ruleTimeout.
     */
    override val rule1Desc: String = "若 HIGH 或 EMERGENCY 告警超過 3 分鐘未確認"
    override val rule2Name: String = "資金與安全風險超時升級"
    override val rule2Desc: String = "若 HITL 人機決策倒計時已過半且未響應"

    // 標題占位
    override val diffInspectorTitle: String = "GIT 代碼差異對比"
    override val klineDefaultTitle: String = "耗時延時 / 價格區間蠟燭圖"
    override val klineLastLabel: String = "最新"
    override val tableDefaultTitle: String = "結構化屬性明細表"
    override val sparklineDefaultTitle: String = "實時遙測指標趨勢"
    override val klineFinancialTitle: String = "金融資產價格波動"
    override val klineLatencyTitle: String = "P50/P90/P99 延時耗時蠟燭圖"
    override val telemetryStreamLabel: String = "實時系統遙測指標流"

    // Toast
    override val toastSyncingFromGateway: String = "正在從網關同步未讀消息..."
    /**
     * A count of 4 gives "成功拉取到 4 條新推送！"; the zero case has its own message in
     * toastGatewaySyncedEmpty.
     */
    override val toastSyncCountSuccess: (Int) -> String = { count -> "成功拉取到 $count 條新推送！" }
    override val toastGatewaySyncedEmpty: String = "網關已同步，暫無未讀消息"
    override val toastRefreshFailed: String = "重新整理失敗，請檢查網路後重試"
    override val toastPollingPaused: String = "網關實時監聽已暫停"
    override val toastPollingActive: String = "網關實時監聽已開啟"
    override val toastE2eeDispatched: String = "零知識端對端加密通知已派發 (P-256 ECIES)！"
    /**
     * The notification title is embedded as given, so a very long title lengthens the toast
     * accordingly.
     */
    override val toastReceivedCurlNotif: (String) -> String = { title -> "收到來自終端 cURL 的推送: $title" }
    /**
     * The code is upper-cased and then matched; synonym pairs share one label. For example,
     * "confirm" and "ACK" both give "確認已知", while an unknown code such as "deploy" is returned
     * unchanged. The two toast lambdas below read this property only when they are invoked, after
     * the object is initialized.
     */
    override val formatActionName: (String) -> String = { action ->
        when (action.uppercase()) {
            "ACK", "CONFIRM" -> "確認已知"
            "APPROVE", "ACCEPT" -> "批准通過"
            "REJECT", "DENY" -> "駁回拒絕"
            "RETRY" -> "重新嘗試"
            "ROLLBACK" -> "應急回滾"
            "ABORT", "CANCEL" -> "取消中止"
            else -> action
        }
    }
    /**
     * isNotBlank treats a whitespace-only detail as empty, so ("retry", " ") takes the second
     * branch and yields "✅ 操作「重新嘗試」執行成功，網關已確認回執".
     */
    override val toastActionSuccess: (String, String) -> String = { action, detail ->
        val actionName = formatActionName(action)
        if (detail.isNotBlank()) "✅ 操作「$actionName」執行成功（$detail）" else "✅ 操作「$actionName」執行成功，網關已確認回執"
    }
    /**
     * Unlike the success toast, the error text is always appended, even when it is blank.
     */
    override val toastActionFailure: (String, String) -> String = { action, error ->
        "⚠️ 操作「${formatActionName(action)}」執行失敗: $error"
    }
    override val cardAckSuccessSummary: String = "網關已確認並上報簽名回執 (HMAC-SHA256)"
    /**
     * A count of 4 ends the sentence with "x4", with no space between the x and the number.
     */
    override val toastStormSuppressionBump: (Int) -> String = { count -> "模擬突發告警：風暴收斂折疊計數已遞增至 x$count" }

    // 實時同步、權限提示與風暴卡片
    override val streamLiveSyncLabel: (String) -> String = { host -> "網關實時同步: $host" }
    override val streamPullNowButton: String = "立即拉取"
    override val permissionBannerText: String = "頂部狀態欄通知權限未開啟，點擊開啟以顯示原生進度條"
    override val permissionBannerButton: String = "點擊授權"
    override val cardStormSmartFolded: String = "🔥 告警風暴已智能合併"
    override val cardStormFingerprint: (String) -> String = { fp -> "指紋特徵: $fp" }
    /**
     * The three-minute span in this sentence is literal text; only the occurrence count varies.
     */
    override val cardStormBurstSummary: (Int) -> String = { count ->
        "最近爆發: 過去 3 分鐘內累計發生 $count 次相同異常，已原地合併。"
    }
    /**
     * The count names which occurrence is simulated next, for example "第 11 次" for 11.
     */
    override val cardStormSimulateNext: (Int) -> String = { count -> "⚡ 模擬突發第 $count 次告警 (+1 實時跳動)" }
    override val sparklineRealtimeTelemetry: String = "實時遙測 Sparkline"

    // Dev Hub Localization
    override val devHubDeviceModelLabel: String = "手機硬件型號 (Device Model) • 可選上報資產"
    override val devHubPushVendorLocaleLabel: String = "當前宿主廠商通道 & 多語言環境 (Push Vendor & Locale)"
    /**
     * The locale string is shown verbatim inside the description, followed by the note about
     * dynamic dictionary switching.
     */
    override val devHubLocaleDesc: (String) -> String = { locale -> "多語言環境: $locale (支持動態 i18n 字典/loc_key 自動切換)" }
    override val devHubIdentityKeyLabel: String = "端側身份公鑰 (P-256 Identity Key) • 服務器加密目標公鑰"

    // 帳號
    override val accountTitle: String = "帳號"
    override val accountLoginHint: String = "登入後可把本機綁定到你的帳號"
    override val accountEmailLabel: String = "電子郵件"
    override val accountPasswordLabel: String = "密碼"
    override val accountConfirmPasswordLabel: String = "確認密碼"
    override val accountLoginButton: String = "登入"
    override val accountLogoutButton: String = "登出"
    override val accountRegisterButton: String = "註冊新帳號"
    override val accountRegisterTitle: String = "註冊 PushNova 帳號"
    override val accountRegisterSubmit: String = "註冊"
    /**
     * The email address is placed mid-sentence, before the instructions to activate the account
     * and return to log in.
     */
    override val accountActivationSent: (String) -> String =
        { email -> "啟用郵件已寄送到 $email，請查收並點擊郵件中的連結完成啟用，然後回到這裡登入。" }
    override val accountResendActivation: String = "重寄啟用郵件"
    override val accountActivationResent: String = "啟用郵件已重新寄出"
    override val accountPasswordMismatch: String = "兩次輸入的密碼不一致"
    /**
     * This is a validation message only; the length check itself happens wherever it is shown.
     */
    override val accountPasswordTooShort: String = "密碼至少需要 6 個字元"
    override val accountBindThisPhone: String = "綁定本機到我的帳號"
    override val accountBindSuccess: String = "本機已綁定到你的帳號"
    override val accountBoundHint: String = "本機已綁定到此帳號"
    override val accountProcessing: String = "處理中…"

    // 管理員登入
    override val adminLoggingIn: String = "校驗中…"
    /**
     * The admin email follows the colon and space directly.
     */
    override val adminLoggedInAs: (String) -> String = { email -> "已登錄: $email" }
    override val adminNotAdmin: String = "該賬號不是管理員"
    override val adminKeyInvalid: String = "API Key 無效"
    override val adminKeyRequired: String = "請輸入管理員 API Key"
    override val adminRequiredHint: String = "管理員後台僅限固定運營白名單賬號使用。"

    // 設備專屬推送 Token 與通知權限說明
    override val settingsDeviceTokenTitle: String = "設備專屬推送 Token"
    override val settingsDeviceTokenDesc: String = "本機專屬推送尋址與上游調用鑑權 Token"
    override val tokenCopiedToast: String = "Token 已複製到剪貼簿"
    override val notifValueTitle: String = "不錯過任何重要提醒"
    /**
     * This body text appears with notifValueTitle and the continue button in one permission
     * explanation.
     */
    override val notifValueBody: String =
        "PushNova 通過系統通知推送告警與消息。授予通知權限後，即使 App 在後台也能第一時間收到提醒。"
    override val notifValueContinue: String = "繼續"

    /**
     * Each settings section has a title and a subtitle pair; the subtitles list the contents of
     * each section.
     */
    override val settingsGeneral: String = "通用"
    override val settingsGeneralSubtitle: String = "語言與顯示"
    override val settingsChannels: String = "頻道管理"
    override val settingsChannelsSubtitle: String = "重命名、換圖標、置頂、靜音與排序"
    override val settingsGovernance: String = "通知與治理"
    override val settingsGovernanceSubtitle: String = "靜音排班 / 風暴抑制 / 升級規則"
    override val settingsAdmin: String = "管理員"
    override val settingsAdminSubtitle: String = "用戶、訂單與審計控制台"
    override val settingsAdvanced: String = "高級"
    override val settingsAdvancedSubtitle: String = "網關地址、輪詢、端到端加密、測試派發台"

    // 清除消息
    override val clearAllMessages: String = "全部清除"
    /**
     * This is a generic confirm label, separate from the admin-specific adminConfirm.
     */
    override val confirm: String = "確定"

    // 本機加密身份重置提示
    override val identityResetTitle: String = "本機加密身份已重置"
    /**
     * The body lists the situations in which the identity is regenerated; the two hints below
     * explain the token and key consequences separately.
     */
    override val identityResetBody: String =
        "App 未找到此前的加密身份（恢復出廠、清除應用數據或換機恢復備份後會出現這種情況），已重新生成新的身份。"
    override val identityResetConfirm: String = "我知道了"
    /**
     * This explains that pushes sent to the old token are dropped without notice and asks the user
     * to bind the device again.
     */
    override val identityResetTokenHint: String =
        "本機設備 Token 已變更：控制台中登記的舊 Token 已失效，發往舊 Token 的推送會被靜默丟棄，請前往控制台重新綁定本機。"
    override val identityResetE2eeHint: String =
        "加密密鑰已變更：歷史加密消息在本機將無法解密。"

    // 無法解密消息的占位顯示
    override val undecryptableMessage: String = "🔒 該消息無法解密（本機密鑰已變更）"

    // 消息列表
    override val pendingSectionTitle: String = "待我處理"
    /**
     * This is the generic empty-list text; the stream view has its own emptyStreamTitle.
     */
    override val noMessages: String = "暫無消息"
    override val groupFilterAll: String = "全部群組"
    override val searchPlaceholder: String = "搜尋頻道、標題或內容"
    override val markAllRead: String = "全部標記已讀"
    override val unreadLabel: String = "未讀"
    override val allMarkedRead: String = "已全部標記為已讀"
    override val manualSyncLabel: String = "手動同步"
    override val backLabel: String = "返回"

    // 配額與設備
    override val quotaCardTitle: String = "配額與設備"
    override val tabMessages: String = "消息"
    override val tabSettings: String = "設置"
    /**
     * Arguments are (used, total); (2, 5) gives "設備 2 / 5 台".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, total -> "設備 $used / $total 台" }
    override val quotaBound: String = "本機已綁定"
    override val quotaNotBound: String = "本機尚未綁定"
    override val quotaGroupLabel: String = "所屬組別"
    override val quotaNoGroup: String = "暫無組別"
    override val quotaChannelsLabel: String = "廣播頻道"
    override val quotaNoChannels: String = "暫無"
    override val quotaPlanPro: String = "PRO"
    /**
     * The PRO plan keeps its Latin label, while the free plan is translated.
     */
    override val quotaPlanFree: String = "免費版"
    override val quotaUnknown: String = "暫無數據（下次同步時更新）"
    override val vendorStatusActive: String = "已激活"
    override val vendorStatusNotConfigured: String = "未配置"
    override val vendorStatusTokenPending: String = "Token 獲取中"
    override val vendorFallbackNote: String = "未配置，當前為長輪詢兜底（後台可能收不到）"
    override val vendorTokenPendingNote: String = "通道已配置，廠商 Token 獲取中，當前暫由長輪詢兜底"

    // 相對時間與頻道管理
    override val themeModeLabel: String = "顏色模式"
    /**
     * The three relative-time lambdas each take a whole number in one unit; 2 hours gives "2 小時前".
     * Picking the unit, and timeJustNow for very recent items, is up to the caller.
     */
    override val timeMinutesAgo: (Int) -> String = { minutes -> "$minutes 分鐘前" }
    override val timeHoursAgo: (Int) -> String = { hours -> "$hours 小時前" }
    override val timeDaysAgo: (Int) -> String = { days -> "$days 天前" }
    override val sourcesSectionTitle: String = "頻道"
    override val channelRename: String = "重命名"
    override val channelReset: String = "恢復默認"
    override val channelIconEmoji: String = "表情圖標"
    override val channelPin: String = "置頂"
    override val channelUnpin: String = "取消置頂"
    override val channelMute: String = "靜音該頻道"
    override val channelMuteCancel: String = "取消該頻道靜音"
    override val channelDeleteMessages: String = "刪除該頻道下的消息"
    override val channelSaved: String = "頻道設置已保存"
    override val sortMoveUp: String = "上移"
    override val sortMoveDown: String = "下移"
    override val muteOneHour: String = "靜音 1 小時"
    override val unmute: String = "取消靜音"
    override val timeJustNow: String = "剛剛"
    override val themeModeLight: String = "白天模式"
    override val themeModeDark: String = "黑夜模式"
    override val themeModeLightDesc: String = "淺色明亮畫布，適合白天使用"
    override val themeModeDarkDesc: String = "深邃夜間畫布，護眼低眩光"
    /**
     * A count of 3 gives "有 3 條新訊息"; it pairs with the newMessagesView action.
     */
    override val newMessagesBanner: (Int) -> String = { count -> "有 $count 條新訊息" }
    override val newMessagesView: String = "查看"
    /**
     * The four connection states come with two tap hints, retry and resume.
     */
    override val connStatusOnline: String = "在線"
    override val connStatusOffline: String = "離線"
    override val connStatusConnecting: String = "連接中"
    override val connStatusPaused: String = "已暫停"
    override val connTapToRetry: String = "點擊重試"
    override val connTapToResume: String = "點擊恢復"
    override val directPushLabel: String = "直連推送"
    /**
     * Full-width parentheses wrap current/max, so (3, 3) gives "設備數已達上限（3/3）".
     */
    override val deviceLimitTitle: (Int, Int) -> String = { current, max -> "設備數已達上限（$current/$max）" }
    override val deviceLimitMessage: String = "可清理長期不活躍的設備釋放名額，或升級 PRO 提高設備上限。"
    override val deviceLimitCleanInactive: String = "清理不活躍設備"
    override val deviceLimitUpgradePro: String = "升級 PRO"
    override val deviceLimitLater: String = "稍後再說"
    override val batteryEntryTitle: String = "電池優化豁免"
    override val batteryExplainerTitle: String = "保持後台推送暢通"
    /**
     * The explainer is paired with the allow and later buttons below, and with the granted and
     * missing status lines that follow.
     */
    override val batteryExplainerBody: String =
        "為保證 App 在背景也能及時收到推送，需要將 PushNova 加入系統電池優化白名單。否則（尤其是國產手機）鎖屏或劃掉後台後可能收不到消息。"
    override val batteryExplainerAllow: String = "去開啟"
    override val batteryExplainerLater: String = "以後再說"
    override val batteryGrantedDesc: String = "已加入白名單，後台推送不受系統省電策略影響"
    override val batteryMissingDesc: String = "未加入白名單"
    override val batteryWeakHint: String = "未豁免時，國產手機在後台可能收不到推送"
    /**
     * This is the last override; any member not listed above comes from the delegate.
     */
    override val languageSettingsTitle: String = "界面語言"
}
