/*
 * A Chinese-language implementation of the Strings contract, holding every user-visible text as an
 * override in one singleton object. Most entries are fixed string constants. Those whose text
 * depends on runtime values are function-typed properties (or, in one case, a real function) that
 * build the sentence from counts, seconds, hosts, emails or action codes. The interactive-card and
 * toast builders route raw action codes through formatActionName, so those sentences show a
 * localized verb instead of the raw code. The object keeps no mutable state, so any caller can
 * read it at any time once it is initialized.
 */
package com.example.util

/**
 * Being an object, this is a single, lazily initialized instance. All properties are initialized
 * in declaration order when the object is first accessed, which matters for lambdas that read
 * other members of this object (see cardClosedLoop).
 */
object StringsZh : Strings {
    override val appTitle: String = "PushNova"
    
    /**
     * Several labels below repeat the same cipher-suite wording (ECIES over P-256). When the
     * scheme description changes, e2eeProtocolSubtitle, zkEngineSubtitle, e2eeCiphertextTitle and
     * the card and toast texts have to be kept consistent by hand, because nothing here derives
     * one from another.
     */
    override val e2eEncrypted: String = "零知识端到端加密 (P-256 ECIES)"
    override val maintenanceSilenced: String = "维护期静音中"
    override val tabStream: String = "实时消息流"
    override val tabGovernance: String = "告警治理"
    override val tabDevHub: String = "开发者中心"
    override val tabAdmin: String = "管理员"
    override val tabMessages: String = "消息"
    override val tabSettings: String = "设置"
    override val settingsGeneral: String = "通用"
    override val settingsGovernance: String = "通知与治理"
    override val settingsChannels: String = "频道管理"
    override val settingsAdvanced: String = "高级"
    override val settingsAdmin: String = "管理员"
    override val settingsGeneralSubtitle: String = "语言与显示"
    override val settingsGovernanceSubtitle: String = "静音排班 / 风暴抑制 / 升级规则"
    override val settingsChannelsSubtitle: String = "重命名、换图标、置顶、静音与排序"
    override val settingsAdvancedSubtitle: String = "网关地址、轮询、端到端加密、测试派发台"
    override val settingsAdminSubtitle: String = "用户、订单与审计控制台"
    override val settingsDeviceTokenTitle: String = "设备专有推送 Token"
    /**
     * This description tells the user to copy the token and paste it into the console's
     * bind-new-phone step. It pairs with tokenCopiedToast and btnCopyToken, so renaming that
     * console step means editing all three texts together.
     */
    override val settingsDeviceTokenDesc: String = "本机专有推送寻址与上游调用鉴权 Token。复制后粘贴到控制台『注册绑定新手机』完成绑定"
    override val tokenCopiedToast: String = "Token 已复制到剪贴板"
    override val vendorStatusActive: String = "已激活"
    override val vendorStatusNotConfigured: String = "未配置"
    override val vendorStatusTokenPending: String = "Token 获取中"
    override val vendorFallbackNote: String = "未配置，当前为长轮询兜底（后台可能收不到）"
    override val vendorTokenPendingNote: String = "通道已配置，厂商 Token 获取中，当前暂由长轮询兜底"
    override val connStatusOnline: String = "在线"
    override val connStatusConnecting: String = "连接中"
    override val connStatusOffline: String = "离线"
    override val connStatusPaused: String = "已暂停"
    override val connTapToRetry: String = "点击重试"
    override val connTapToResume: String = "点击恢复"
    override val batteryExplainerTitle: String = "保持后台推送畅通"
    override val batteryExplainerBody: String = "为保证 App 在后台也能及时收到推送，需要将 PushNova 加入系统电池优化白名单。否则（尤其是国产手机）锁屏或划掉后台后可能收不到消息。"
    override val batteryExplainerAllow: String = "去开启"
    override val batteryExplainerLater: String = "以后再说"
    override val batteryEntryTitle: String = "电池优化豁免"
    override val batteryGrantedDesc: String = "已加入白名单，后台推送不受系统省电策略影响"
    override val batteryMissingDesc: String = "未加入白名单"
    override val batteryWeakHint: String = "未豁免时，国产手机在后台可能收不到推送"
    /**
     * The first argument is the current device count and the second is the limit, and both are
     * printed verbatim. For example, (5, 5) yields "设备数已达上限（5/5）". No check keeps count at or
     * below limit, so callers pass whatever they have.
     */
    override val deviceLimitTitle: (Int, Int) -> String = { count, limit -> "设备数已达上限（$count/$limit）" }
    override val deviceLimitMessage: String = "可清理长期不活跃的设备释放名额，或升级 PRO 提高设备上限。"
    override val deviceLimitCleanInactive: String = "清理不活跃设备"
    override val deviceLimitUpgradePro: String = "升级 PRO"
    override val deviceLimitLater: String = "稍后再说"
    override val quotaCardTitle: String = "配额与设备"
    /**
     * The argument order is used first, then max. A call with (2, 3) gives "设备 2 / 3 台". Swapping
     * the arguments prints a reversed ratio without any error.
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, max -> "设备 $used / $max 台" }
    override val quotaUnknown: String = "暂无数据（下次同步时更新）"
    override val quotaPlanFree: String = "免费版"
    override val quotaPlanPro: String = "PRO"
    override val quotaNotBound: String = "本机尚未绑定"
    override val quotaBound: String = "本机已绑定"
    override val quotaGroupLabel: String = "所属组别"
    override val quotaChannelsLabel: String = "广播频道"
    override val quotaNoChannels: String = "暂无"
    override val quotaNoGroup: String = "暂无组别"
    override val orderStatusPaid: String = "已支付"
    override val orderStatusPending: String = "待支付"
    override val orderStatusRefunded: String = "已退款"
    override val notifValueTitle: String = "不错过任何重要提醒"
    override val notifValueBody: String = "PushNova 通过系统通知推送告警与消息。授予通知权限后，即使 App 在后台也能第一时间收到提醒。"
    override val notifValueContinue: String = "继续"
    override val identityResetTitle: String = "本机加密身份已重置"
    override val identityResetBody: String = "App 未找到此前的加密身份（恢复出厂、清除应用数据或换机恢复备份后会出现这种情况），已重新生成新的身份。"
    /**
     * Both this hint and identityResetE2eeHint follow identityResetBody in the reset dialog text
     * set. Each covers one consequence (the device token changed, the decryption key changed), so
     * they can be shown independently.
     */
    override val identityResetTokenHint: String = "本机设备 Token 已变更：控制台中登记的旧 Token 已失效，发往旧 Token 的推送会被静默丢弃，请前往控制台重新绑定本机。"
    override val identityResetE2eeHint: String = "加密密钥已变更：历史加密消息在本机将无法解密。"
    override val identityResetConfirm: String = "我知道了"
    /**
     * This is the replacement text for a message body that cannot be decrypted. Its wording about
     * a changed local key matches identityResetE2eeHint.
     */
    override val undecryptableMessage: String = "🔒 该消息无法解密（本机密钥已变更）"
    override val searchPlaceholder: String = "搜索频道、标题或内容"
    override val pendingSectionTitle: String = "待我处理"
    /**
     * Unlike its neighbours, this is declared as an overriding function rather than a
     * function-typed property, so it must keep that shape to match the contract. A count of 0
     * still prints "0 条待处理", because there is no special case for zero.
     */
    override fun pendingSubtitle(count: Int): String = "$count 条待处理"
    override val unreadLabel: String = "未读"
    override val muteOneHour: String = "静音 1 小时"
    override val unmute: String = "取消静音"
    override val directPushLabel: String = "直连推送"
    override val allMarkedRead: String = "已全部标记为已读"
    override val markAllRead: String = "全部标记已读"
    override val clearAllMessages: String = "全部清除"
    override val manualSyncLabel: String = "手动同步"
    override val groupFilterAll: String = "全部群组"
    override val sourcesSectionTitle: String = "频道"
    override val channelRename: String = "重命名"
    override val channelPin: String = "置顶"
    override val channelUnpin: String = "取消置顶"
    override val channelMute: String = "静音该频道"
    override val channelMuteCancel: String = "取消该频道静音"
    override val channelIconEmoji: String = "表情图标"
    override val channelReset: String = "恢复默认"
    override val channelDeleteMessages: String = "删除该频道下的消息"
    override val channelSaved: String = "频道设置已保存"
    override val noMessages: String = "暂无消息"
    override val backLabel: String = "返回"
    override val timeJustNow: String = "刚刚"
    /**
     * These three relative-time builders only format the number they receive. Choosing between
     * just now, minutes, hours and days, and rounding, happens in the caller. For example, 5
     * becomes "5 分钟前".
     */
    override val timeMinutesAgo: (Int) -> String = { minutes -> "$minutes 分钟前" }
    override val timeHoursAgo: (Int) -> String = { hours -> "$hours 小时前" }
    override val timeDaysAgo: (Int) -> String = { days -> "$days 天前" }
    override val sortMoveUp: String = "上移"
    override val sortMoveDown: String = "下移"
    /**
     * The count is inserted as-is. A count of 1 gives "有 1 条新消息", and there is no plural handling,
     * because Chinese needs none here.
     */
    override val newMessagesBanner: (Int) -> String = { count -> "有 $count 条新消息" }
    override val newMessagesView: String = "查看"
    
    // Stream filters
    override val filterAll: String = "全部流"
    override val filterHitl: String = "人机协同 HITL"
    override val filterOngoing: String = "进行中任务"
    override val filterMetric: String = "折线趋势"
    override val filterDiff: String = "代码差异"
    override val filterRich: String = "富文本/Markdown"
    override val filterStorms: String = "风暴折叠"
    override val filterE2ee: String = "端到端加密"
    
    // Status stats cards
    override val statusHitlPending: String = "待审批 HITL"
    override val statusLiveTasks: String = "活跃任务"
    override val statusStormsMuffled: String = "风暴抑制数"
    override val clearButton: String = "清空"
    
    // Empty states
    override val emptyStreamTitle: String = "通知控制台一切正常"
    override val emptyStreamSubtitle: String = "当前无待处理告警。可在「开发者中心」模拟触发各类 DevOps、AI Agent 或端到端加密消息。"
    override val dispatchSampleButton: String = "触发 HITL 可交互告警"
    /**
     * The count is appended right after the letter x, so 15 renders as "已折叠 x15". A space is not
     * needed because x is literal text before the template.
     */
    override val stormSuppressedBadge: (Int) -> String = { count -> "已折叠 x$count" }
    
    // Interactive Card Indicators
    override val e2eeCiphertextTitle: String = "P-256 ECIES 端到端加密 (服务器零知识)"
    override val dismissAction: String = "移除此通知"
    override val expiresPrefix: String = "剩余操作时间："
    override val expiredLabel: String = "已超时"
    override val autoRejectTimeout: String = "超时自动拒绝"
    override val executedAck: String = "回执反馈"
    override val repliedPrefix: String = "附言回复："
    
    // Governance Dashboard
    override val govTitle: String = "告警治理与升级策略"
    override val govSubtitle: String = "精细化告警风暴抑制、免打扰维护期与 DND 强穿透机制"
    
    override val muteSectionTitle: String = "维护窗口与静音计划"
    override val muteSectionSubtitle: String = "在系统发布或升级维护期间静音非严重级别告警"
    override val muteActiveUntil: String = "当前静音至："
    override val normalActive: String = "正常通知流运行中"
    override val muteDurationTitle: String = "设置静音时长"
    override val unmuteButton: String = "解除静音"
    
    override val stormSectionTitle: String = "告警风暴与防抖抑制引擎"
    override val stormSectionSubtitle: String = "滑动窗口指纹动态折叠算法"
    override val slidingWindowDuration: String = "滑动窗口时间跨度"
    /**
     * The window length in minutes is embedded in the explanatory sentence. For example, 3 yields
     * a sentence starting "在 3 分钟窗口内". The value is displayed only and is not validated.
     */
    override val slidingWindowDesc: (Int) -> String = { minutes -> "在 $minutes 分钟窗口内，相同错误堆栈指纹的消息将自动合并折叠至同一卡片，杜绝消息轰炸。" }
    override val autoFoldTitle: String = "自动指纹去重与折叠"
    override val autoFoldDesc: String = "重复告警折叠为动态计数徽章"
    override val simulateStormButton: String = "模拟触发 15 次突发告警风暴"
    
    override val escalationSectionTitle: String = "超时升级与勿扰穿透矩阵"
    override val escalationSectionSubtitle: String = "未处理重大事故的阶梯升级流转规则"
    override val ruleBypassDnd: String = "强行穿透系统勿扰 (DND)"
    override val ruleEscalateTo: String = "升级目标级别："
    
    // Developer Hub
    override val devHubTitle: String = "开发者与运维控制台"
    override val devHubSubtitle: String = "零知识凭证、REST API、CLI 命令行与沙箱交互测试"
    override val sandboxTitle: String = "通知沙箱与交互触发器"
    override val sandboxSubtitle: String = "快速触发真实生产场景通知，验证闭环链路"
    override val btnHitlSample: String = "⚡ 触发 HITL 决策 (60秒)"
    override val btnOngoingSample: String = "🔄 部署任务实时进度"
    override val btnMetricSample: String = "📈 内存突增趋势 Sparkline"
    override val btnDiffSample: String = "🔀 Git 代码审查 Diff"
    override val btnRichMarkdownSample: String = "📝 富文本 Markdown + 代码"
    override val btnKlineChartSample: String = "📊 迷你 K 线 / 耗时蜡烛图"
    override val btnTableSample: String = "📑 全能复合通知 (表格+MD+按钮)"
    override val btnStormSample: String = "🌪️ 15次突发告警风暴测试"
    override val btnE2eeSample: String = "🔐 P-256 ECIES 端到端加密"
    
    // Credentials
    override val deviceCredsTitle: String = "零知识设备安全凭证"
    override val deviceCredsSubtitle: String = "端侧生成的 P-256 密钥对与专有推送路由令牌"
    override val devicePushTokenLabel: String = "设备专有推送 Token"
    override val clientFingerprintLabel: String = "客户端端到端公钥指纹 (P-256)"
    
    // Gateway Configuration
    override val serverConfigTitle: String = "官方中继与自建网关"
    override val serverConfigSubtitle: String = "支持在云端中继网络与企业自建专有节点间无缝切换"
    override val gatewayUrlLabel: String = "网关服务端点 (Gateway Endpoint)"
    override val btnCloudRelay: String = "官方云中继"
    override val btnSelfHosted: String = "私有自建节点"
    
    // CLI & cURL Examples
    override val curlCliTitle: String = "notify-cli 与 cURL 调用示例"
    override val cliCommandLabel: String = "CLI 单行命令调用 (notify send):"
    
    // E2EE Visualization Diagram
    override val e2eeProtocolTitle: String = "零知识端到端加密架构"
    override val e2eeProtocolSubtitle: String = "ECIES：P-256 ECDH + HKDF-SHA256 + AES-256-GCM"
    override val e2eeX3dhLabel: String = "ECDH 密钥协商状态"
    override val e2eeRatchetLabel: String = "每消息派生密钥"
    override val e2eeServerZeroKnowledge: String = "服务端零知识保证：中继只转发密文；没有设备 Keystore 中的 P-256 私钥，内容无法解密。"
    override val e2eeDecryptedPayload: String = "端侧安全已解密："
    /**
     * The count is the number of envelopes decrypted so far, shown as a running total. The same
     * kind of number feeds zkStep2Status, so both should receive the same counter to stay
     * consistent.
     */
    override val e2eeRatchetStep: (Int) -> String = { count -> "已用每消息独立密钥解密 $count 个信封 (前向安全)" }
    
    // Markdown Highlighter
    override val markdownViewerHeader: String = "富文本 MARKDOWN & 语法高亮"
    
    // Code Diff Monospace
    override val codeDiffViewerHeader: String = "GIT 代码差异对比"
    
    // Miniature K-Line Chart
    override val klineChartHeader: String = "迷你 K 线 / 耗时区间蜡烛图"
    
    // Structured 2-column table
    override val structuredTableHeader: String = "结构化键值明细表"
    
    // Sparkline graphs
    override val sparklineHeader: String = "实时遥测指标趋势"
    
    // Verbose E2EE Status
    override val zkEngineTitle: String = "零知识端到端加密引擎"
    override val zkEngineSubtitle: String = "ECIES：P-256 ECDH + HKDF-SHA256 + AES-256-GCM"
    override val zkStep1Title: String = "1. P-256 ECDH 密钥协商"
    override val zkStep1Desc: String = "每条消息携带一次性临时密钥对，与托管在 Android Keystore 中的设备身份密钥做 ECDH。"
    override val zkStep1Status: String = "身份密钥就绪"
    override val zkStep2Title: String = "2. 每消息独立派生密钥与前向安全性"
    override val zkStep2Desc: String = "每个信封都用 HKDF-SHA256 派生独立的 AES-256-GCM 密钥，单个消息密钥泄露无法解密其它消息。"
    /**
     * This is a shorter form of e2eeRatchetStep for the step-2 status line. For example, 12 gives
     * "已解密 12 个信封".
     */
    override val zkStep2Status: (Int) -> String = { count -> "已解密 $count 个信封" }
    override val zkStep3Title: String = "3. 服务端零知识隐私保证"
    override val zkStep3Desc: String = "中继、APNs 与 FCM 只承载密文；设备私钥永不出 Keystore。"
    override val zkStep3Status: String = "仅中继密文"
    override val zkLiveStateHeader: String = "端到端加密运行状态 (实时)"
    override val zkParamAlgorithmLabel: String = "算法:"
    override val zkParamCurveLabel: String = "曲线:"
    override val zkParamKeyStoreLabel: String = "密钥存放:"
    override val zkIdentityFingerprintLabel: String = "客户端身份指纹:"
    override val zkParamSessionsLabel: String = "已解密信封:"
    override val zkParamLastSessionLabel: String = "最近会话:"
    override val zkParamKeyStoreTee: String = "Android Keystore (TEE, 私钥不可导出)"
    override val zkParamKeyStoreSoft: String = "Android Keystore AES 封装 (软件私钥)"
    override val cardRawCiphertext: String = "云端入站原始密文:"
    override val cardLocallyDecrypted: String = "已使用端侧私钥完成本地解密 (P-256 ECDH)"
    override val cardExecutionStatus: String = "实时执行状态"
    /**
     * The braces around seconds are required. Kotlin identifiers may contain Chinese characters,
     * so writing "$seconds秒" would be parsed as a reference to an identifier named seconds秒 and
     * fail to compile. A Long of 45 renders "决策剩余时间: 45秒".
     */
    override val cardDecisionTimeout: (Long) -> String = { seconds -> "决策剩余时间: ${seconds}秒" }
    /**
     * The default action text is printed unchanged. It is not passed through formatActionName, so
     * a raw code such as REJECT would show as-is.
     */
    override val cardDefaultAction: (String) -> String = { def -> "超时默认: $def" }
    override val cardParametricInput: String = "参数化回执输入"
    override val cardSubmit: String = "提交"
    /**
     * The status code is uppercased and mapped to a Chinese label, and the action goes through
     * formatActionName. Kotlin's uppercase() is locale-independent, so lowercase input such as
     * "approved" still matches, whatever the device language. Unknown statuses fall through to the
     * original, non-uppercased text. For example, ("approved", "accept") gives "闭环状态: 已批准 [批准通过]",
     * while ("pending", "foo") gives "闭环状态: pending [foo]". formatActionName is read when the
     * lambda runs, not when this property is created, so its later declaration is harmless as long
     * as nothing in this object's initializers invokes this lambda.
     */
    override val cardClosedLoop: (String, String) -> String = { status, action ->
        val s = status.uppercase()
        val label = when (s) {
            "APPROVED" -> "已批准"
            "REJECTED" -> "已驳回"
            "EXPIRED" -> "已超时"
            "REPLIED" -> "已回复"
            else -> status
        }
        val a = formatActionName(action)
        "闭环状态: $label [$a]"
    }
    /**
     * The reply is wrapped in escaped double quotes, so a reply of ok renders as 附带参数: "ok".
     * Quotes inside the reply are not escaped or altered.
     */
    override val cardParam: (String) -> String = { reply -> "附带参数: \"$reply\"" }
    override val cardMutedBadge: String = "已静音"
    
    // Governance Muting Presets
    override val preset15m: String = "15分钟"
    override val preset30m: String = "30分钟"
    override val preset1h: String = "1小时"
    override val preset2h: String = "2小时"
    
    // Escalation Rule names
    override val ruleTimeout: (Int) -> String = { minutes -> "${minutes}分钟未读超时" }
    override val rule1Name: String = "关键基础设施未读升级规则"
    override val rule1Desc: String = "若 HIGH 或 EMERGENCY 告警超过 3 分钟未确认"
    override val rule2Name: String = "资金与安全风险超时升级"
    override val rule2Desc: String = "若 HITL 人机决策倒计时已过半且未响应"
    
    override val diffInspectorTitle: String = "GIT 代码差异对比"
    override val klineDefaultTitle: String = "耗时延时 / 价格区间蜡烛图"
    override val klineLastLabel: String = "最新"
    override val tableDefaultTitle: String = "结构化属性明细表"
    override val sparklineDefaultTitle: String = "实时遥测指标趋势"
    override val klineFinancialTitle: String = "金融资产价格波动"
    override val klineLatencyTitle: String = "P50/P90/P99 延时耗时蜡烛图"
    override val telemetryStreamLabel: String = "实时系统遥测指标流"
    override val gatewayPollerTitle: String = "网关云端实时轮询监听"
    override val gatewayPollerDesc: String = "后台持续轮询您的 PushNova 网关，自动拉取终端 cURL/CLI 派发的通知并在 Android 通知栏弹窗。"
    /**
     * The 2.5-second interval appears here only as display text. Changing the real polling
     * interval elsewhere does not update this label.
     */
    override val gatewayPollerStatusListening: String = "实时监听中 (每 2.5 秒)"
    override val gatewayPollerStatusPaused: String = "已暂停监听"
    override val gatewayPollerManualSync: String = "立即同步"
    override val gatewayPollerResume: String = "开启轮询"
    override val gatewayPollerPause: String = "暂停轮询"
    /**
     * The argument is the number of messages pulled, inserted verbatim. For example, 7 gives
     * "已成功拉取: 7 条".
     */
    override val gatewayPollerPulledCount: (Int) -> String = { count -> "已成功拉取: $count 条" }
    override val toastSyncingFromGateway: String = "正在从网关同步未读消息..."
    /**
     * This is the toast for a sync that returned messages. toastGatewaySyncedEmpty covers the
     * empty case and toastRefreshFailed covers errors, so the caller picks one of the three based
     * on the result; this builder itself prints even a count of 0.
     */
    override val toastSyncCountSuccess: (Int) -> String = { count -> "成功拉取到 $count 条新推送！" }
    override val toastGatewaySyncedEmpty: String = "网关已同步，暂无未读消息"
    override val toastRefreshFailed: String = "刷新失败，请检查网络后重试"
    override val toastPollingPaused: String = "网关实时监听已暂停"
    override val toastPollingActive: String = "网关实时监听已开启"
    override val toastE2eeDispatched: String = "零知识端到端加密通知已派发 (P-256 ECIES)！"
    /**
     * The title is inserted without trimming or truncation, so a long title makes an equally long
     * toast.
     */
    override val toastReceivedCurlNotif: (String) -> String = { title -> "收到来自终端 cURL 的推送: $title" }
    
    /**
     * This maps action codes to Chinese verbs after a locale-independent uppercase, with pairs of
     * synonyms sharing one label: APPROVE and ACCEPT, ACK and CONFIRM, REJECT and DENY, ABORT and
     * CANCEL. For example, "deny" becomes "驳回拒绝". Unmatched input, including an empty string,
     * comes back exactly as given, with its original casing. Surrounding whitespace is not
     * trimmed, so " ack" does not match.
     */
    override val formatActionName: (String) -> String = { action ->
        val s = action.uppercase()
        when (s) {
            "APPROVE", "ACCEPT" -> "批准通过"
            "ACK", "CONFIRM" -> "确认已知"
            "REJECT", "DENY" -> "驳回拒绝"
            "ABORT", "CANCEL" -> "取消中止"
            "RETRY" -> "重新尝试"
            "ROLLBACK" -> "应急回滚"
            else -> action
        }
    }
    /**
     * The action is localized through formatActionName. A non-blank detail is shown in full-width
     * parentheses. A blank detail, including one made only of spaces, switches to the
     * gateway-acknowledged wording. For example, ("approve", "") gives "✅ 操作「批准通过」执行成功，网关已确认回执".
     */
    override val toastActionSuccess: (String, String) -> String = { action, detail ->
        val a = formatActionName(action)
        if (detail.isNotBlank()) {
            "✅ 操作「$a」执行成功（$detail）"
        } else {
            "✅ 操作「$a」执行成功，网关已确认回执"
        }
    }
    /**
     * The error text is appended after the colon with no blank check, so an empty error leaves the
     * sentence ending in ": ". For example, ("retry", "timeout") gives "⚠️ 操作「重新尝试」执行失败: timeout".
     */
    override val toastActionFailure: (String, String) -> String = { action, error ->
        val a = formatActionName(action)
        "⚠️ 操作「$a」执行失败: $error"
    }
    override val cardAckSuccessSummary: String = "网关已确认并上报签名回执 (HMAC-SHA256)"
    /**
     * The count is the running fold total after the bump, not the increment. Passing 16 after 15
     * prior alerts renders "x16".
     */
    override val toastStormSuppressionBump: (Int) -> String = { count -> "模拟突发告警：风暴收敛折叠计数已递增至 x$count" }
    override val streamLiveSyncLabel: (String) -> String = { host -> "网关实时同步: $host" }
    override val streamPullNowButton: String = "立即拉取"
    override val permissionBannerText: String = "通知权限未开启，点击授权后才能收到推送提醒"
    override val permissionBannerButton: String = "点击授权"
    override val cardStormSmartFolded: String = "🔥 告警风暴已智能合并"
    /**
     * The fingerprint string is shown verbatim after the label. No shortening or formatting is
     * applied here.
     */
    override val cardStormFingerprint: (String) -> String = { fp -> "指纹特征: $fp" }
    /**
     * The three-minute span is fixed text, so the sentence says "过去 3 分钟内" whatever window length
     * the caller actually used. Only the occurrence count is substituted.
     */
    override val cardStormBurstSummary: (Int) -> String = { count -> "最近爆发: 过去 3 分钟内累计发生 $count 次相同异常，已原地合并。" }
    /**
     * The count is the ordinal of the next simulated alert. Callers pass the number the next alert
     * will have, such as 16 after 15 alerts.
     */
    override val cardStormSimulateNext: (Int) -> String = { count -> "⚡ 模拟突发第 $count 次告警 (+1 实时跳动)" }
    override val sparklineRealtimeTelemetry: String = "实时遥测 Sparkline"
    override val devHubDeviceModelLabel: String = "手机硬件型号 (Device Model) • 可选上报资产"
    override val devHubPushVendorLocaleLabel: String = "当前宿主厂商通道 & 多语言环境 (Push Vendor & Locale)"
    /**
     * The locale tag is shown exactly as the caller supplies it, for example zh-CN. No
     * normalization happens here.
     */
    override val devHubLocaleDesc: (String) -> String = { locale -> "多语言环境: $locale (支持动态 i18n 字典/loc_key 自动切换)" }
    override val devHubIdentityKeyLabel: String = "端侧身份公钥 (P-256 Identity Key) • 服务器加密目标公钥"
    override val adminTitle: String = "管理员后台"
    override val adminSubtitle: String = "使用管理员本人账号的 API Key（pn_ak_live_…）登录"
    override val adminLoginHint: String = "管理员 API Key（pn_ak_live_…）"
    override val adminLoginButton: String = "登录"
    override val adminLoggingIn: String = "校验中…"
    override val adminLogoutButton: String = "退出"
    override val adminLogoutHint: String = "退出后将清除本机保存的管理员 API Key。"
    /**
     * The email is inserted unmodified after the logged-in prefix. Masking, if any, must happen
     * before the call.
     */
    override val adminLoggedInAs: (String) -> String = { email -> "已登录: $email" }
    override val adminNotAdmin: String = "该账号不是管理员"
    override val adminKeyInvalid: String = "API Key 无效"
    override val adminKeyRequired: String = "请输入管理员 API Key"
    override val adminRequiredHint: String = "管理员后台仅限固定运营白名单账号使用。"
    override val adminEntryRevealed: String = "🔓 管理员入口已解锁（默认隐藏）"
    override val adminOpenConsole: String = "进入管理员后台"
    override val ringtoneTitle: String = "🔔 通知铃声"
    override val ringtoneSubtitle: String = "选择推送通知的提示音"
    override val ringtoneDefault: String = "系统默认提示音"
    override val ringtoneSilent: String = "静音（无提示音）"
    override val ringtoneCustom: String = "自定义铃声…"
    override val ringtoneCurrentLabel: String = "已选自定义铃声"
    override val ringtoneHint: String = "紧急告警始终使用系统闹钟音。更改铃声会重建通知通道。"
    override val ringtonePickerTitle: String = "选择通知铃声"
    override val adminUsersTab: String = "用户管理"
    override val adminUsageTab: String = "发送量"
    override val adminOrdersTab: String = "购买情况"
    override val adminAuditTab: String = "审计日志"
    override val adminSearch: String = "搜索邮箱…"
    override val adminSortUsage: String = "按用量"
    override val adminSortCreated: String = "按创建时间"
    override val adminSortEmail: String = "按邮箱"
    override val adminRefresh: String = "刷新"
    override val adminRevenue: String = "营收"
    override val adminDispatches: String = "发送量"
    override val adminNoData: String = "当前筛选条件下暂无数据"
    override val adminLoading: String = "加载中…"
    override val adminLoadFailed: String = "管理员数据加载失败"
    
    /**
     * This block of admin table labels is padded so the values line up. The labels are one- or
     * two-character column headings that share screen width, which is why they are kept this
     * short.
     */
    override val adminTotalUsers:  String = "用户"
    override val adminDevices:     String = "设备"
    override val adminTodayUsage:  String = "今日"
    override val adminPeriodUsage: String = "周期"
    override val adminTotalUsage:  String = "累计"
    override val adminQuotaUsed:   String = "配额"
    override val adminPaidAmount:  String = "已付"
    override val adminLastActive:  String = "最后活跃"
    override val adminApiKeyMasked: String = "API Key"
    override val adminActionPro:   String = "PRO"
    override val adminActionFree:  String = "FREE"
    override val adminActionBooster:     String = "+加油包"
    override val adminActionResetUsage:  String = "重置用量"
    override val adminActionDisableKey:  String = "停用Key"
    override val adminActionEnableKey:   String = "启用Key"
    override val adminActionResetPassword: String = "重置密码"
    override val adminActionTitle:       String = "操作"
    override val adminBoosterDialogTitle: String = "赠送加油包"
    /**
     * The conversion of one unit to one hundred thousand messages is only stated in the hint. Any
     * change to the real booster size has to be mirrored in this text by hand.
     */
    override val adminBoosterDialogHint:  String = "份数（1 份 = 10 万条）"
    override val adminPasswordDialogTitle:String = "重置密码"
    /**
     * The six-character minimum shown here repeats accountPasswordTooShort. Both texts should
     * change together with whatever check enforces the limit.
     */
    override val adminPasswordDialogHint: String = "新密码（至少 6 位）"
    override val adminTierPro: String = "PRO"
    override val adminTierFree: String = "FREE"
    override val adminConfirm: String = "确认执行"
    override val adminCancel: String = "取消"
    override val adminConfirmTitle: String = "二次确认"
    /**
     * The first argument is the action label and the second is the target, for example a user's
     * email. Swapping them produces a grammatical but wrong question, and the type system cannot
     * catch it since both are String.
     */
    override val adminConfirmAction: (String, String) -> String = { action, target -> "确认对 $target 执行「$action」？" }
    override val adminActionDone: String = "操作已完成"
    override val adminActionFailed: String = "操作失败"
    /**
     * The day count is printed as given, so 7 gives "最近 7 天". Zero or negative values are not
     * filtered.
     */
    override val adminDaysLabel: (Int) -> String = { days -> "最近 $days 天" }
    override val adminTopUsers: String = "发送量 Top 用户"
    override val adminOrderCount: String = "订单数"
    override val adminOrderPaid: String = "已支付"
    override val adminOrderPending: String = "待支付"
    override val adminOrderStatusAll: String = "全部"
    override val adminOrderId: String = "订单号"
    override val adminAuditActor: String = "操作者"
    override val adminAuditAction: String = "动作"
    override val adminAuditTarget: String = "目标"
    override val adminAuditDetail: String = "详情"
    override val sampleHitlTitle: String = "生产数据库迁移审批 (Cluster DB)"
    override val sampleHitlMessage: String = "灰度流量已切至 10%，请核验慢查询指标并确认是否全量切换"
    override val sampleHitlApprove: String = "批准切换"
    override val sampleHitlReject: String = "终止回滚"
    override val sampleHitlOverride: String = "修改比例"
    override val sampleOngoingTitle: String = "发布流水线部署中 (v2.14.0)"
    override val btnCopyToken: String = "复制 Token"

    override val accountTitle: String = "账号"
    override val accountLoginHint: String = "登录后可把本机绑定到你的账号"
    override val accountEmailLabel: String = "邮箱"
    override val accountPasswordLabel: String = "密码"
    override val accountConfirmPasswordLabel: String = "确认密码"
    override val accountLoginButton: String = "登录"
    override val accountLogoutButton: String = "退出登录"
    override val accountRegisterButton: String = "注册新账号"
    override val accountRegisterTitle: String = "注册 PushNova 账号"
    override val accountRegisterSubmit: String = "注册"
    /**
     * The address is embedded in the middle of a longer instruction. The sentence tells the user
     * to activate through the emailed link and then return to log in, which pairs with
     * accountResendActivation and accountActivationResent for the retry path.
     */
    override val accountActivationSent: (String) -> String = { address ->
        "激活邮件已发送到 $address，请查收并点击邮件中的链接完成激活，然后回到这里登录。"
    }
    override val accountResendActivation: String = "重发激活邮件"
    override val accountActivationResent: String = "激活邮件已重新发送"
    override val accountPasswordMismatch: String = "两次输入的密码不一致"
    override val accountPasswordTooShort: String = "密码至少需要 6 个字符"
    override val accountBindThisPhone: String = "绑定本机到我的账号"
    override val accountBindSuccess: String = "本机已绑定到你的账号"
    override val accountBoundHint: String = "本机已绑定到此账号"
    override val accountProcessing: String = "处理中…"
}
