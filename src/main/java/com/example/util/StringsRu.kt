package com.example.util

/**
 * Delegation to StringsEn means any Strings member not overridden below resolves to the StringsEn
 * value. A member added to Strings therefore compiles without an entry here and shows that value
 * until one is added.
 */
object StringsRu : Strings by StringsEn {
    // Principal Chrome / Header
    override val appTitle = "OpenConnect 主控台"
    override val e2eEncrypted = "全链路端到端加密"
    override val maintenanceSilenced = "静默维护期"

    // Tabs
    override val tabStream = "事件流"
    override val tabGovernance = "治理"
    override val tabDevHub = "开发者"
    override val tabAdmin = "管理"
    override val tabMessages = "消息"
    override val tabSettings = "设置"

    // Chat list / sources
    override val sourcesSectionTitle = "消息来源"
    override val pendingSectionTitle = "待处理事件"
    override val vendorStatusActive = "已激活"
    override val vendorStatusTokenPending = "待获取 Token"
    override val vendorStatusNotConfigured = "未配置"
    override val vendorTokenPendingNote = "Token 待获取 · 当前走轮询"
    override val vendorFallbackNote = "凭据待配置 · 已降级为轮询"
    override val directPushLabel = "直连推送"
    /**
     * Same text as filterAll, kept as its own member so the two screens can be worded apart.
     */
    override val groupFilterAll = "全部"
    override val searchPlaceholder = "搜索消息 / 渠道..."
    override val noMessages = "暂无消息"
    override val unreadLabel = "未读"
    override val undecryptableMessage = "[此消息无法解密]"
    /**
     * n = 3 gives "有 3 条新消息，点击查看". The (Int) -> String lambda has to match the type declared in
     * Strings for the override to compile.
     */
    override val newMessagesBanner = { n: Int -> "有 $n 条新消息，点击查看" }
    override val batteryGrantedDesc = "已授权（最大功率）"
    override val batteryMissingDesc = "未授权，建议加入白名单"
    override val batteryEntryTitle = "后台自启动 / 电池白名单"
    override val batteryWeakHint = "当前为弱网络保留渠道，已归入底部分组。系统可能会回收其后台服务；可前台静默拉取兜底。"
    override val batteryExplainerTitle = "后台推送需要稳定保活"
    override val batteryExplainerBody = "为了在休眠（Doze）或系统强杀后仍能收到关键通知，建议将 ToolsOne 加入电池白名单。我们仅使用系统原生授权接口，不读取任何敏感信息。"
    override val batteryExplainerAllow = "去授权"
    override val batteryExplainerLater = "以后再说"

    // Time labels
    override val timeJustNow = "刚刚"
    /**
     * Chinese needs no plural forms, so one lambda per unit covers every n, e.g. 5 gives "5 分钟前"
     * and 1 gives "1 分钟前".
     */
    override val timeMinutesAgo = { n: Int -> "$n 分钟前" }
    override val timeHoursAgo = { n: Int -> "$n 小时前" }
    override val timeDaysAgo = { n: Int -> "$n 天前" }

    override val channelRename  = "重命名"
    override val channelMute    = "静音通知"
    override val channelMuteCancel = "取消静音"
    override val channelUnpin   = "取消置顶"
    override val channelPin     = "置顶"
    override val channelSaved   = "已保存"
    override val channelIconEmoji = "图标（Emoji）"
    override val channelDeleteMessages = "删除消息"
    override val channelReset   = "重命名并重置"
    /**
     * Same text as channelMuteCancel but a separate member, so editing one does not change the
     * other.
     */
    override val unmute         = "取消静音"
    override val muteOneHour    = "静音1小时"

    // Filters
    override val filterAll = "全部"
    override val filterHitl = "行动审批 (HITL)"
    override val filterOngoing = "24h 活动"
    override val filterMetric = "指标"
    override val filterDiff = "差异单元格"
    override val filterRich = "丰富卡片"
    override val filterStorms = "提醒防风暴"
    override val filterE2ee = "端到端加密"

    // Negentropy & Sync Status
    override val statusLiveTasks = "实时任务"
    override val statusStormsMuffled = "已屏蔽风暴"
    override val statusHitlPending = "审批阻断"

    // Buttons
    override val clearButton = "清空"
    override val markAllRead = "全部标记为已读"
    override val allMarkedRead = "已全部标记为已读"
    override val dispatchSampleButton = "调度范例事件"

    // Empty Stream
    override val emptyStreamTitle = "事件流已清空"
    override val emptyStreamSubtitle = "来自各大智能代理的动作请求、长期离线任务以及业务指标都将按照时间顺序显示在这里。"

    // Dev Hub
    override val devHubTitle = "开发者沙盒控制器"
    override val devHubSubtitle = "测试所有支持的渐进式富卡片模板、端到端加密管道、运行时快捷指令和防风暴处理器。"

    // Sandbox Samples
    override val sandboxTitle = "消息沙盒测试"
    override val sandboxSubtitle = "单击即可精准投放不同模式的 NDJSON 消息协议载荷至系统事件流中。"
    override val btnHitlSample = "独立行动审批 (HITL)"
    override val btnOngoingSample = "24h 长期活动心跳"
    override val btnRichMarkdownSample = "富文本 Markdown 代码审查"
    override val btnKlineChartSample = "K 线金融技术图表 (Kline)"
    override val btnTableSample = "结构化数据表格"
    override val btnMetricSample = "指标迷你走势图 (Sparkline)"
    override val btnDiffSample = "代码 Diff 增量审查"
    override val btnStormSample = "模拟高频提醒防风暴"
    override val btnE2eeSample = "端到端加密重定向代理 (E2EE)"

    // Samples content
    override val sampleHitlTitle = "压力变量突变拦截触发"
    override val sampleHitlMessage = "云端日志变量引擎检测到 99% 的异常峰值。是否批准回滚到预发稳定版本 10.4.2 并清空所有差异缓存？"
    override val sampleHitlApprove = "批准回滚"
    override val sampleHitlReject = "拒绝变更"
    override val sampleHitlOverride = "强制锁定流水线"
    override val sampleOngoingTitle = "分布式极限压测进度"

    // DevHub Sections
    override val deviceCredsTitle = "设备注册凭据"
    override val deviceCredsSubtitle = "操作代理程序的设备专属推送路由凭据"
    override val devicePushTokenLabel = "设备 FCM/HMS 推送令牌 (Token)"
    override val btnCopyToken = "复制令牌"
    override val clientFingerprintLabel = "端点 SHA-256 安全指纹"

    override val serverConfigTitle = "Gateway 服务端配置"
    override val serverConfigSubtitle = "测试器将指定 API 请求直接转发到此 OpenConnect 公开代理中转层"
    override val gatewayUrlLabel = "网关服务地址 (Gateway URL)"
    override val btnCloudRelay = "Cloud Aether Relay"
    override val btnSelfHosted = "内部私有 127.0.0.1"

    override val curlCliTitle = "CLI 调试命令"
    override val cliCommandLabel = "HTTP POST CLI 命令下发"

    override val e2eeProtocolTitle = "E2EE Signal 协议层"
    override val e2eeProtocolSubtitle = "通过端到端对称密钥协商防止网关看到明文"
    override val e2eeX3dhLabel = "X3DH 密钥派生 (握手)"
    override val e2eeRatchetLabel = "Double Ratchet 链更变"
    override val e2eeRatchetStep = { step: Int -> "Ratchet 第 $step 步" }
    override val e2eeServerZeroKnowledge = "服务端零知识 (ZK) 属性"
    override val e2eeDecryptedPayload = "解密后负载 (Decrypted Payload)"
    override val e2eeCiphertextTitle = "E2EE 密文"

    // Native Crypto ZK-Engine diagnostics labels
    override val zkEngineTitle = "本地 Native Crypto ZK-Engine 引擎"
    override val zkEngineSubtitle = "大模型推理网络层零知识端到端加密保护 (Network Zero-Knowledge Protocol)"
    override val zkStep1Title = "第一步：本地密钥安全存储"
    override val zkStep1Desc = "利用 Android Keystore 建立椭圆曲线非对称密钥对，存放在安全隔离的沙盒元素或 StrongBox 安全芯片中。"
    override val zkStep1Status = "[已激活] P-256 / AES-GCM 密钥仓库就绪"
    override val zkStep2Title = "第二步：X3DH 握手与 HKDF 密钥派生"
    override val zkStep2Desc = "若本地为 Android 8.0+，直接执行 X3DH 密钥协商派生会话密钥，并建立并发会话密钥簇。"
    override val zkStep2Status = { count: Int -> "[协商就绪] 已管理 $count 个会话" }
    override val zkStep3Title = "第三步：Double Ratchet 前向安全性密钥轮替"
    override val zkStep3Desc = "执行 ECDH Ratchet + HKDF 生成消息密钥，前向安全（防截获解开），破解后向安全性（防伪造破译）。密钥使用后立即擦除归零。"
    override val zkStep3Status = "[已开启] E2EE Ratchet 密钥链步涨中"
    override val zkLiveStateHeader = "实时密钥状态"
    override val zkParamAlgorithmLabel = "加密套件算法"
    override val zkParamCurveLabel = "非对称密钥对曲线"
    override val zkParamKeyStoreLabel = "密钥仓库保护"
    override val zkIdentityFingerprintLabel = "身份公钥指纹"
    override val zkParamSessionsLabel = "协商 E2E 会话簇"
    override val zkParamLastSessionLabel = "最近生成的会话密钥 ID"
    override val zkParamKeyStoreTee = "可信执行环境 (TEE)"
    override val zkParamKeyStoreSoft = "内存软件加密区"

    // Identity reset
    override val identityResetTitle = "重置设备身份"
    override val identityResetBody = "将为本机生成新的身份密钥，之前的会话将无法继续解密。"
    override val identityResetConfirm = "确认重置"
    override val identityResetE2eeHint = "端到端加密密钥将重新生成"
    override val identityResetTokenHint = "推送 Token 需要重新登记"

    // Cards / HITL
    override val dismissAction = "驳回"
    /**
     * Ends in an ASCII colon with no trailing space, as does repliedPrefix. Any gap before the
     * appended value is not part of this string.
     */
    override val expiresPrefix = "过期:"
    override val expiredLabel = "过期"
    override val autoRejectTimeout = "超时强制阻断 (Timeout/Dismiss)"
    override val executedAck = "已确认执行"
    override val repliedPrefix = "已回复:"
    override val stormSuppressedBadge = { count: Int -> "自动拦截 $count 条风暴" }

    override val cardRawCiphertext = "射频密文 (Raw Ciphertext)"
    override val cardLocallyDecrypted = "已通过本地 Keystore X3DH 密钥解密"
    override val cardExecutionStatus = "Agent 执行结果动作"
    /**
     * Integer division truncates, so 90500 ms renders as "+90s" and anything under 1000 ms as
     * "+0s".
     */
    override val cardDecisionTimeout = { millis: Long -> "审批超时时间: +${millis / 1000}s 后强制阻断" }
    override val cardDefaultAction = { action: String -> "默认安全阻断动作: $action" }
    override val cardParametricInput = "参数化输入解析"
    override val cardSubmit = "提交"
    /**
     * msg leads and nonce ends the sentence after "序列ID:". Swapping the two String arguments still
     * compiles but puts the ID at the front.
     */
    override val cardClosedLoop = { msg: String, nonce: String -> "$msg 大模型已获得回执，确保上下文闭环对齐。序列ID: $nonce" }
    override val cardParam = { param: String -> "参数类型: $param" }
    override val cardMutedBadge = "长周期进度（已下沉）"
    override val cardAckSuccessSummary = "✅ 已将选择结果安全返回 Agent，流水线继续。"

    override val preset15m = "插入 15m 静音"
    override val preset30m = "插入 30m 静音"
    override val preset1h = "插入 1h 静音"
    override val preset2h = "插入 2h 静音"

    /**
     * Only count is filled in. The "1m" window is literal text and does not follow any interval
     * set elsewhere; 12 gives "阻断风暴爆发 (12 次在 1m 内)".
     */
    override val ruleTimeout = { count: Int -> "阻断风暴爆发 ($count 次在 1m 内)" }
    override val rule1Name = "基于指纹合并"
    override val rule1Desc = "合并相同命令指纹及动作突发"
    override val rule2Name = "节流窗"
    /**
     * The "1m" window here is literal text, as in ruleTimeout, so changing a real window leaves
     * this wording unchanged.
     */
    override val rule2Desc = "1m 的突发触发 1 条合并"

    // Tabs Sub-content
    override val govTitle = "引擎防打扰设置区"
    override val govSubtitle = "配置各大 Agent 与组件的通知策略与处理防洪泄"

    override val muteSectionTitle = "Agent 全局静默通知控制"
    override val muteSectionSubtitle = "在特定时期内将指定运行组件的主动下发强制阻断（网关系统将接收但不渲染弹窗）"
    override val normalActive = "正常推送"
    override val muteDurationTitle = "选择规则防抖静音时间"
    override val unmuteButton = "解除静音"

    override val stormSectionTitle = "防风暴机制"
    /**
     * The threshold of 5 is literal text, not read from any setting.
     */
    override val stormSectionSubtitle = "已配置对洪泛 5 条以上告警窗口的智能规则合并策略。"
    override val autoFoldTitle = "自动折叠入消息盒子"
    /**
     * The "3m" window is literal text and differs from the "1m" used in rule2Desc and ruleTimeout.
     */
    override val autoFoldDesc = "防重复操作后，3m 窗内精准压制与拦截高频同源通知。"
    override val simulateStormButton = "立即注入测试重复告警 (蜂鸣风暴沙盒)"

    // 复合保险库防打扰引擎 (DND Escalation)
    override val slidingWindowDuration = "滑动时间窗内计数静默 (Sliding-Window Suppression)"
    /**
     * Only windowMinutes is interpolated. The "1 分钟", "> 3 条" and "第 4 条" figures are fixed text
     * and stay as written whatever window is passed; 5 gives "...在 5 分钟内自动后台静默...".
     */
    override val slidingWindowDesc = { windowMinutes: Int -> "同一 Agent 或 Group 触发请求激增（如 1 分钟内发来的网络波动/部署警告 > 3 条）时，第 4 条起及后续请求在 ${windowMinutes} 分钟内自动后台静默，绝不打扰您的设备震动/发声。" }
    override val escalationSectionTitle = "突发威胁与重破升级穿透 (Break-through Escalation)"
    override val escalationSectionSubtitle = "当检测到底层系统故障、内存泄漏、生产库读取错误等 ONGOING 活跃级事件时，将穿透操作系统 DND (勿扰模式) 的静音特权，强制以最高优先级锁屏宣达通知，确保运维绝不掉线。"
    override val ruleBypassDnd = "穿透勿扰模式"
    override val ruleEscalateTo = "升级通知至"

    // Admin Sub-content
    override val adminTitle = "WG 令牌安全登录"
    override val adminSubtitle = "输入平台手动分配令牌以访问后台管理面板"
    override val adminLoginHint = "该 Token 由研发端后台分配（见 WG_ADMIN_TOKEN）。凭此令牌登录后，终端将挂载管理入口。"
    override val adminLoginButton = "授权并启用"
    override val adminLogoutButton = "注销后台"
    override val adminLogoutHint = "当前已授权后台特权，您的设备和状态翻牌均同步在线。"
    override val adminOpenConsole = "打开 Web Admin 控制台"
    override val adminEntryRevealed = "代理后台入口已踏入"

    // Ringtone selector strings
    override val ringtoneTitle = "推送消息自定义提示音"
    override val ringtoneSubtitle = "针对您需要得到瞬时关注的重要警告或审批拦截进行专属铃声指定"
    override val ringtoneDefault = "默认设置 (跟随系统)"
    override val ringtoneSilent = "绝对静默 (仅会切分屏弹窗)"
    override val ringtoneCustom = "已定制本地音频:"
    override val ringtoneCurrentLabel = "当前警报频段:"
    override val ringtoneHint = "注意：在 Android 8.0+ 级别，通知声音即被安卓引擎硬编码锁定。如需修改声音或进行静音策略，请重置或创建带有独立规则的通知通道。"
    override val ringtonePickerTitle = "选择消息提示音"

    // Admin console
    override val adminUsersTab = "用户"
    override val adminUsageTab = "用量"
    override val adminOrdersTab = "订单"
    override val adminAuditTab = "审计"
    override val adminSearch = "搜索邮箱 / 用户"
    override val adminSortUsage = "按用量"
    override val adminSortCreated = "按注册时间"
    override val adminSortEmail = "按邮箱"
    override val adminRefresh = "刷新"
    override val adminRevenue = "收入"
    override val adminDispatches = "推送量"
    override val adminNoData = "暂无数据"
    override val adminLoading = "加载中..."
    override val adminLoadFailed = "加载失败"
    override val adminTotalUsers = "用户总数"
    override val adminDevices = "设备"
    override val adminTodayUsage = "今日用量"
    override val adminPeriodUsage = "周期用量"
    override val adminTotalUsage = "累计用量"
    override val adminQuotaUsed = "已用配额"
    override val adminPaidAmount = "已付金额"
    override val adminLastActive = "最近活跃"
    override val adminApiKeyMasked = "API Key（已脱敏）"
    override val adminTierPro = "Pro"
    override val adminTierFree = "免费版"
    override val adminActionPro = "设为 Pro"
    override val adminActionFree = "设为免费版"
    override val adminActionBooster = "发放加量包"
    override val adminActionResetUsage = "重置用量"
    override val adminActionDisableKey = "禁用 Key"
    override val adminActionEnableKey = "启用 Key"
    override val adminActionResetPassword = "重置密码"
    override val adminActionTitle = "用户操作"
    override val adminBoosterDialogTitle = "发放加量包"
    override val adminBoosterDialogHint = "输入要增加的额度"
    override val adminPasswordDialogTitle = "重置密码"
    override val adminPasswordDialogHint = "输入新密码"
    override val adminConfirm = "确认"
    override val adminCancel = "取消"
    override val adminConfirmTitle = "确认操作"
    /**
     * Parameters arrive as (action, target), but target comes first in the sentence. Callers must
     * keep that argument order: ("重置用量", "u1") gives "确定对 u1 执行「重置用量」？".
     */
    override val adminConfirmAction = { action: String, target: String -> "确定对 $target 执行「$action」？" }
    override val adminActionDone = "操作成功"
    override val adminActionFailed = "操作失败"
    override val adminDaysLabel = { days: Int -> "$days 天" }
    override val adminTopUsers = "用量排行"
    override val adminOrderCount = "订单数"
    /**
     * Same text as orderStatusPaid, and adminOrderPending matches orderStatusPending. They are
     * independent members and can diverge.
     */
    override val adminOrderPaid = "已支付"
    override val adminOrderPending = "待支付"
    override val adminOrderStatusAll = "全部状态"
    override val adminOrderId = "订单号"
    override val adminAuditActor = "操作人"
    override val adminAuditAction = "动作"
    override val adminAuditTarget = "对象"
    override val adminAuditDetail = "详情"

    override val orderStatusPaid = "已支付"
    override val orderStatusPending = "待支付"
    override val orderStatusRefunded = "已退款"

    // General
    override val themeModeLabel = "主题模式"
    override val themeModeDark = "深色"
    override val themeModeDarkDesc = "常亮暗黑，降低眼部疲劳"

    override val themeModeLight = "浅色"
    override val themeModeLightDesc = "亮色主题，更好看的设计"

    override val themeModeSystem = "跟随系统"
    override val themeModeSystemDesc = "自动适配系统主题"

    // Connection Status Bar
    override val connStatusOnline = "已连接"
    override val connStatusOffline = "离线"
    override val connStatusConnecting = "连接中..."
    override val connStatusPaused = "己暂停"
    override val connTapToResume = "点击恢复"
    override val connTapToRetry = "点击重试"

    // Notification permission prompt
    override val notifValueTitle = "开启通知"
    override val notifValueBody = "开启通知后，审批请求和关键告警才能及时送达。"
    override val notifValueContinue = "继续"

    // 频道管理
    override val deviceLimitTitle = { used: Int, limit: Int ->
        "设备注册已用尽（$used/$limit）"
    }
    /**
     * The cap of 20 devices is literal text, independent of the limit passed to deviceLimitTitle
     * and quotaDevicesUsed.
     */
    override val deviceLimitMessage = "清理不活跃设备或升级旗舰版，获取最多 20 台设备上限。"
    override val deviceLimitLater = "稍后再说"
    override val deviceLimitCleanInactive = "清理不活跃设备"
    override val deviceLimitUpgradePro = "升级至旗舰直通版"
    override val newMessagesView = "查看 ↓"
    override val sortMoveUp = "上移"
    override val sortMoveDown = "下移"
    override val confirm = "确认"
    override val clearAllMessages = "清除所有消息"

    // Quota card
    override val quotaCardTitle = "配额"
    override val quotaBound = "已绑定"
    override val quotaNotBound = "未绑定"
    override val quotaChannelsLabel = "频道"
    /**
     * Renders as used/limit, e.g. (3, 5) gives "设备 3/5". Both are Int, so swapped arguments
     * compile silently.
     */
    override val quotaDevicesUsed = { used: Int, limit: Int -> "设备 $used/$limit" }
    override val quotaGroupLabel = "分组"
    override val quotaNoChannels = "暂无频道"
    override val quotaNoGroup = "未分组"
    override val quotaPlanFree = "免费版"
    override val quotaPlanPro = "Pro 版"
    override val quotaUnknown = "未知"

    override val muteActiveUntil = "当前静音截止"

    override val languageSettingsTitle = "界面语言"

    override val structuredTableHeader = "结构化频率监测表"

    override val backLabel = "返回"
    override val manualSyncLabel = "点击手动同步"

    // 渐进式富媒体沙盒 (Progressive Rich Media)
    override val markdownViewerHeader = "Markdown 引擎内源级代码查阅器"
    override val codeDiffViewerHeader = "系统级热版本隔行增量部署 Diff"
    override val klineChartHeader = "超低频延时高仿K 图板浮窗"
    override val sparklineHeader = "数据监控高频轮询降阶标线仪"
    override val diffInspectorTitle = "Diff 审查"
    override val klineDefaultTitle = "K 线图"
    override val klineLastLabel = "最新"
    override val tableDefaultTitle = "数据表格"
    override val sparklineDefaultTitle = "指标走势"
    override val klineFinancialTitle = "量化账户线上爆仓高压实时溯源 (Kline)"
    override val klineLatencyTitle = "全网响应灾难波动单期 P90 图 (ms)"
    override val telemetryStreamLabel = "底部溯源取证"

    // Gateway poller
    override val gatewayPollerTitle = "网关轮询器"
    override val gatewayPollerDesc = "定期从网关拉取未送达的消息"
    override val gatewayPollerStatusListening = "监听中"
    override val gatewayPollerStatusPaused = "已暂停"
    override val gatewayPollerManualSync = "手动同步"
    override val gatewayPollerResume = "恢复"
    override val gatewayPollerPause = "暂停"
    override val gatewayPollerPulledCount = { count: Int -> "已拉取 $count 条" }

    // Advanced Network & Diagnostics Strings
    override val toastSyncingFromGateway = "正在同步频道..."
    /**
     * An empty result has its own string, toastGatewaySyncedEmpty. With 0 this one would read
     * "同步成功，覆盖完毕：0 条".
     */
    override val toastSyncCountSuccess = { count: Int -> "同步成功，覆盖完毕：$count 条" }
    override val toastGatewaySyncedEmpty = "同步成功：服务器暂无可用记录"
    override val toastRefreshFailed = "刷新失败，请检查注册渠道"
    override val toastPollingPaused = "底层网关长轮循信号已暂停"
    override val toastPollingActive = "底层网关长轮询拉取已激活监听"
    override val toastE2eeDispatched = "加密直通消息已下发"
    override val toastReceivedCurlNotif = { summary: String -> "CLI 层实时监听命中: $summary" }
    override val formatActionName = { action: String -> "动作: $action" }
    /**
     * The first argument, of, starts the sentence and action ends it. toastActionFailure takes the
     * same order, so both can be called with the same arguments.
     */
    override val toastActionSuccess = { of: String, action: String -> "$of 动作已安全放行执行：$action" }
    override val toastActionFailure = { of: String, action: String -> "$of 动作处理中途中断：$action" }
    override val toastStormSuppressionBump = { count: Int -> "😤 已成功防止洪泛击爆！累计静默压减数：$count" }
    override val streamLiveSyncLabel = { stamp: String -> "按口令链路抓取成功 @ $stamp" }
    override val streamPullNowButton = "强制重拉"
    override val permissionBannerText = "侦测到权限开关遮挡实时高优信号渲染投送，请点击立即打开通道去开启侧边沙盒权限"
    override val permissionBannerButton = "去开启"
    override val cardStormSmartFolded = "🌪️智能折叠"
    override val cardStormFingerprint = { fingerprint: String -> "指纹: $fingerprint" }
    /**
     * Both "10m" and "30s" are fixed text. count is the only value filled in, so 7 gives "已在 10m
     * 内触发高密压频 7 次，近 30s 间隔不足壁垒".
     */
    override val cardStormBurstSummary = { count: Int -> "已在 10m 内触发高密压频 $count 次，近 30s 间隔不足壁垒" }
    override val cardStormSimulateNext = { count: Int -> "🔬 免疫演练多爆发模拟($count)" }
    override val sparklineRealtimeTelemetry = "底层节点真实抓包周期"

    // 开发者连接辅助标签
    override val devHubDeviceModelLabel = "设备标识与 ID 矩阵"
    override val devHubPushVendorLocaleLabel = "推送发生地与标准化识别"
    override val devHubLocaleDesc = { lang: String -> "界面/系统语言: $lang" }
    override val devHubIdentityKeyLabel = "硬件签名凭据"

    override val adminLoggingIn = "正在验证权限"
    override val adminLoggedInAs = { email: String -> "已验证身份: $email" }
    override val adminNotAdmin = "该账户无管理权限"
    override val adminKeyInvalid = "管理密钥无效"
    override val adminKeyRequired = "请输入管理密钥"
    override val adminRequiredHint = "需要管理员权限才能访问后台"

    // Settings tab categories
    override val settingsDeviceTokenTitle = "设备 Token"
    override val settingsDeviceTokenDesc = "已登记 · 用于接收本机推送"

    override val tokenCopiedToast = "Token 已复制"

    override val settingsGeneral = "基础偏好"
    override val settingsGeneralSubtitle = "主题风格、通知规则及快捷关联"
    override val settingsChannels = "消息频道主控"
    override val settingsChannelsSubtitle = "设备配额订阅、接入槽位调度"
    override val settingsGovernance = "消息治理中心"
    override val settingsGovernanceSubtitle = "频道降级、SLA 处理阈值、防骚扰防打扰"
    override val settingsAdmin = "高级管理员后台"
    override val settingsAdminSubtitle = "用于管控系统全披露生命域内逻辑"
    override val settingsAdvanced = "工程技术调试"
    override val settingsAdvancedSubtitle = "沙盒模拟规则开关、哈希校验与网关诊断继电"

    // Account / WG admin login (multi-device sync + in-app token login)
    override val accountTitle = "账号"
    override val accountLoginHint = "使用 WG_ADMIN_TOKEN 平台令牌登录管理员账号，开启多端同步并解除设备配额。"
    override val accountEmailLabel = "管理员邮箱"
    /**
     * The password field label is the literal token name, matching accountLoginHint, which asks
     * for that token in the password slot.
     */
    override val accountPasswordLabel = "WG_ADMIN_TOKEN"
    override val accountConfirmPasswordLabel = "确认密码"
    override val accountLoginButton = "登录并同步"
    override val accountLogoutButton = "退出账号"
    override val accountRegisterButton = "注册"
    override val accountRegisterTitle = "注册账号"
    override val accountRegisterSubmit = "提交注册"
    override val accountActivationSent = { email: String -> "激活邮件已发送至 $email" }
    override val accountResendActivation = "重新发送激活邮件"
    override val accountActivationResent = "激活邮件已重新发送"
    override val accountPasswordMismatch = "两次输入的密码不一致"
    override val accountPasswordTooShort = "密码太短"
    override val accountBindThisPhone = "绑定本机"
    override val accountBindSuccess = "绑定成功"
    override val accountBoundHint = "本机已绑定到该账号"
    override val accountProcessing = "正在登录并同步凭据…"
}
