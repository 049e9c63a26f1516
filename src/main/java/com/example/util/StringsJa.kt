/*
 * Supplies Japanese text for UI labels through the Strings interface. It is a singleton that
 * implements Strings by delegating to StringsEn and overrides members with Japanese values. Plain
 * labels are fixed String properties. Counted or parameterised messages are function-typed
 * properties, plus one real function, pendingSubtitle; they build the sentence only when called
 * with numbers, emails, URLs or action codes. Any Strings member not overridden here resolves to
 * StringsEn's English value. toastActionSuccess and toastActionFailure pass their action code
 * through formatActionName before inserting it, while cardClosedLoop maps status codes with its
 * own table.
 */
package com.example.util

/**
 * Kotlin class delegation forwards every Strings member without an override below to StringsEn. So
 * a label added to Strings shows in English here until it is overridden. Code inside StringsEn
 * that reads its own members keeps getting the English values, because delegation does not route
 * those calls back through this object.
 */
object StringsJa : Strings by StringsEn {
    /**
     * The app title stays in Latin script rather than being translated like the rest of the table.
     */
    override val appTitle: String = "PushNova"

    override val e2eEncrypted: String = "エンドツーエンド暗号化 (P-256 ECIES)"
    /**
     * The text is identical to muteSectionTitle further down. The two are separate properties, so
     * editing one does not change the other.
     */
    override val maintenanceSilenced: String = "メンテナンス期間の全体ミュート"

    // Tabs
    override val tabStream: String = "ライブ通知"
    override val tabGovernance: String = "アラート管理"
    override val tabDevHub: String = "開発者ハブ"
    override val tabAdmin: String = "管理者"

    // Theme mode
    override val themeModeSystem: String = "システムに従う"
    override val themeModeSystemDesc: String = "システムの外観に自動で合わせる"

    // Filters for Alert Stream
    override val filterAll: String = "すべて"
    /**
     * Acronyms such as HITL and E2EE stay untranslated inside the Japanese filter labels so they
     * match the protocol terms used elsewhere in this table.
     */
    override val filterHitl: String = "HITL 承認"
    override val filterOngoing: String = "実行中タスク"
    override val filterMetric: String = "メトリクス"
    override val filterDiff: String = "差分レビュー"
    override val filterRich: String = "リッチテキスト"
    override val filterStorms: String = "ストーム集約"
    override val filterE2ee: String = "E2EE 暗号化"

    // Status Header
    override val statusHitlPending: String = "承認待ち HITL"
    override val statusLiveTasks: String = "進行中タスク"
    override val statusStormsMuffled: String = "集約されたストーム"
    override val clearButton: String = "クリア"

    // Empty states & others
    override val emptyStreamTitle: String = "アラートはありません"
    override val emptyStreamSubtitle: String = "ゲートウェイからの通知を待機しています。"

    override val dispatchSampleButton: String = "テスト通知を送信"

    // DevHub Sections
    override val devHubTitle: String = "開発者および運用コンソール"
    override val devHubSubtitle: String = "Zero-Knowledge 認証情報、REST API、CLI、およびサンドボックステスト"

    // Sandbox & Simulator
    override val sandboxTitle: String = "通知サンドボックスとシミュレータ"
    override val sandboxSubtitle: String = "本番アラートシナリオを即座にトリガーして閉ループを検証"
    /**
     * The durations and counts in these sample buttons (60秒, 4段階, 10件) are literal text. Nothing
     * here reads them from the sample logic, so they must be edited by hand if the samples change.
     */
    override val btnHitlSample: String = "⚡ HITL 意思決定 (60秒)"
    override val btnOngoingSample: String = "⏳ 進行状況の更新 (4段階)"
    override val btnRichMarkdownSample: String = "📝 リッチ Markdown レポート"
    override val btnKlineChartSample: String = "📈 金融 K ラインチャート"
    override val btnTableSample: String = "📋 構造化データ突合テーブル"
    override val btnMetricSample: String = "📊 指標と傾向 (Sparkline)"
    override val btnDiffSample: String = "🔍 コード差分レビュー (Git Patch)"
    override val btnStormSample: String = "🔥 アラートストーム再現 (10件)"
    override val btnE2eeSample: String = "🛡️ P-256 暗号化通知"

    // Interactive HITL Cards
    override val sampleHitlTitle: String = "本番DB移行の承認リクエスト (Cluster DB)"
    override val sampleHitlMessage: String = "カナリアトラフィックが10%に切り替えられました。クエリ遅延を確認して承認してください。"
    override val sampleHitlApprove: String = "切り替えを承認"
    override val sampleHitlReject: String = "ロールバック"
    override val sampleHitlOverride: String = "割合を変更"
    override val sampleOngoingTitle: String = "CI/CDパイプライン実行中 (v2.14.0)"

    // Device credentials & gateway
    override val deviceCredsTitle: String = "デバイス専用認証情報と鍵"
    override val deviceCredsSubtitle: String = "端末側で生成されたP-256鍵ペアと専用プッシュルーティングトークン"
    override val devicePushTokenLabel: String = "デバイスプッシュトークン (Device Push Token)"
    override val btnCopyToken: String = "トークンをコピー"
    override val clientFingerprintLabel: String = "クライアント指紋"
    override val serverConfigTitle: String = "プッシュゲートウェイ設定"
    override val serverConfigSubtitle: String = "ゲートウェイのエンドポイントとネットワーク接続を設定"
    override val gatewayUrlLabel: String = "ゲートウェイ URL"
    override val btnCloudRelay: String = "☁️ クラウドゲートウェイ"
    override val btnSelfHosted: String = "🏢 セルフホスト"
    override val curlCliTitle: String = "cURL と CLI クイックテスト"
    override val cliCommandLabel: String = "ターミナル送信コマンド"

    // E2EE Protocol Tab
    override val e2eeProtocolTitle: String = "E2EE セキュリティプロトコル (P-256 ECIES)"
    override val e2eeProtocolSubtitle: String = "ハードウェア隔離秘密鍵 · Double Ratchet · ゼロ知識中継"
    override val e2eeX3dhLabel: String = "鍵交換 (ECDH)"
    override val e2eeRatchetLabel: String = "対称ラチェット"
    override val e2eeServerZeroKnowledge: String = "中継サーバーは完全なゼロ知識"
    override val e2eeDecryptedPayload: String = "端末内で安全に復号された平文ペイロード"

    // E2EE Live Console
    override val zkEngineTitle: String = "Zero-Knowledge 暗号化エンジン"
    override val zkEngineSubtitle: String = "NIST P-256 楕円曲線 · Android Keystore 保護"
    override val zkStep1Title: String = "1. ハードウェアキーペアの生成"
    override val zkStep1Desc: String = "Android Keystore ハードウェアチップ内で P-256 秘密鍵を保護"
    override val zkStep1Status: String = "Keystore ハードウェア保護が有効"
    override val zkStep2Title: String = "2. 公開鍵の登録と同期"
    override val zkStep2Desc: String = "送信元が暗号化できるよう、公開鍵をゲートウェイへ公開"
    /**
     * Builds the step-2 status from an integer. For example, 2 yields "双方向ネゴシエーション完了 (ステップ 2)".
     * The value is inserted unchanged, so 0 or a negative number appears as given.
     */
    override val zkStep2Status: (Int) -> String = { v -> "双方向ネゴシエーション完了 (ステップ $v)" }
    override val zkStep3Title: String = "3. 暗号文の復号とリプレイ検証"
    override val zkStep3Desc: String = "端末側で ECDH 共通鍵を導出し、AES-GCM-256 で安全に復号"
    override val zkStep3Status: String = "端末ローカル復号検証済み"
    override val zkLiveStateHeader: String = "E2EE エンジン稼働ステータス"
    override val zkParamAlgorithmLabel: String = "暗号アルゴリズム:"
    override val zkParamCurveLabel: String = "楕円曲線:"
    override val zkParamKeyStoreLabel: String = "鍵の保管場所:"
    override val zkIdentityFingerprintLabel: String = "識別指紋"
    override val zkParamSessionsLabel: String = "復号されたエンベロープ:"
    override val zkParamLastSessionLabel: String = "直近のセッション:"
    /**
     * This line and the next are two alternative captions for the key-storage parameter. Nothing
     * in this object chooses between them; the caller picks one.
     */
    override val zkParamKeyStoreTee: String = "Android Keystore (TEE, エクスポート不可)"
    override val zkParamKeyStoreSoft: String = "Android Keystore AES カプセル化"

    override val dismissAction: String = "閉じる"
    override val expiresPrefix: String = "有効期限: "
    override val expiredLabel: String = "期限切れ"
    override val autoRejectTimeout: String = "タイムアウト自動却下"
    override val executedAck: String = "確認完了"
    override val repliedPrefix: String = "返答済: "
    /**
     * Inserts the folded-duplicate count after a space. For example, 7 gives "⚡ 7
     * 件の重複アラートをストーム集約". The space matters: a Japanese character directly after $n would be read as
     * part of the identifier.
     */
    override val stormSuppressedBadge: (Int) -> String = { n ->
        "⚡ $n 件の重複アラートをストーム集約"
    }

    override val govTitle: String = "アラートガバナンスとストーム制御"
    override val govSubtitle: String = "メンテナンス通知ミュート、スライド集約、緊急バイパスルール"

    override val muteSectionTitle: String = "メンテナンス期間の全体ミュート"
    override val muteSectionSubtitle: String = "ミュート中は緊急以外の通知は音や振動を出さずログのみに記録されます"
    override val normalActive: String = "通常受信中"
    override val muteDurationTitle: String = "ミュート期間の設定"
    override val unmuteButton: String = "ミュートを解除"

    override val stormSectionTitle: String = "アラートストームの自動集約"
    override val stormSectionSubtitle: String = "同一指紋の高頻度アラートをスライディングウィンドウ内で自動集約"
    override val autoFoldTitle: String = "自動集約を有効化"
    override val autoFoldDesc: String = "同じフィンガープリントの通知を1件にまとめて表示"
    override val simulateStormButton: String = "⚡ アラートストームをテスト (10件)"

    override val adminTitle: String = "管理者コンソール"
    override val adminSubtitle: String = "ユーザー管理、送信クォータの変更、監査ログ"
    override val adminLoginHint: String = "管理者 API キー (pn_ak_live_...)"
    override val adminLoginButton: String = "認証して入る"
    override val adminLogoutButton: String = "ログアウト"
    override val adminLogoutHint: String = "ログアウトすると保存された管理者キーは消去されます"
    override val adminOpenConsole: String = "管理者ダッシュボードを開く"
    override val adminEntryRevealed: String = "🛡️ 管理者エントリーがロック解除されました"

    // Ringtone Center
    override val ringtoneTitle: String = "🔔 通知音"
    override val ringtoneSubtitle: String = "プッシュ通知の着信音を選択"
    override val ringtoneDefault: String = "システム既定の着信音"
    override val ringtoneSilent: String = "サイレント（着信音なし）"
    override val ringtoneCustom: String = "カスタム着信音…"
    override val ringtoneCurrentLabel: String = "選択された着信音"
    override val ringtoneHint: String = "緊急アラートは常にアラーム音を使用します。"
    override val ringtonePickerTitle: String = "通知音を選択"

    // Admin console
    override val adminUsersTab: String = "ユーザー管理"
    override val adminUsageTab: String = "利用統計"
    override val adminOrdersTab: String = "購入履歴"
    override val adminAuditTab: String = "監査ログ"
    override val adminSearch: String = "メールアドレスを検索…"
    override val adminSortUsage: String = "利用量順"
    override val adminSortCreated: String = "登録日時順"
    override val adminSortEmail: String = "メール順"
    override val adminRefresh: String = "更新"
    override val adminRevenue: String = "売上"
    override val adminDispatches: String = "送信数"
    override val adminNoData: String = "データがありません"
    override val adminLoading: String = "読み込み中…"
    override val adminLoadFailed: String = "データの読み込みに失敗しました"

    // KPI row
    override val adminTotalUsers: String = "ユーザー"
    override val adminDevices: String = "端末数"
    override val adminTodayUsage: String = "本日"
    override val adminPeriodUsage: String = "当月"
    override val adminTotalUsage: String = "累計"
    override val adminQuotaUsed: String = "使用枠"
    override val adminPaidAmount: String = "支払済"
    override val adminLastActive: String = "最終利用"
    override val adminApiKeyMasked: String = "API キー"
    override val adminTierPro: String = "PRO"
    override val adminTierFree: String = "FREE"

    // User actions
    override val adminActionPro: String = "PRO"
    override val adminActionFree: String = "FREE"
    override val adminActionBooster: String = "+ブースター"
    override val adminActionResetUsage: String = "利用量をリセット"
    override val adminActionDisableKey: String = "キー無効化"
    override val adminActionEnableKey: String = "キー有効化"
    override val adminActionResetPassword: String = "パスワード再設定"
    override val adminActionTitle: String = "操作"

    // Dialogs
    override val adminBoosterDialogTitle: String = "ブースターパックを付与"
    override val adminBoosterDialogHint: String = "数量 (1回 = 10万通)"
    override val adminPasswordDialogTitle: String = "パスワード変更"
    override val adminPasswordDialogHint: String = "新しいパスワード (6文字以上)"
    override val adminConfirm: String = "実行"
    override val adminCancel: String = "キャンセル"
    override val adminConfirmTitle: String = "操作の確認"
    /**
     * The lambda takes the action first and the target second, but the sentence places the target
     * first. For example, ("キー無効化", "user") gives "user に対する「キー無効化」を実行しますか？". Callers must keep
     * that argument order.
     */
    override val adminConfirmAction: (String, String) -> String = { action, target ->
        "$target に対する「$action」を実行しますか？"
    }
    override val adminActionDone: String = "完了しました"
    override val adminActionFailed: String = "失敗しました"

    // Usage chart
    override val adminDaysLabel: (Int) -> String = { d -> "過去 $d 日間" }
    override val adminTopUsers: String = "送信量上位ユーザー"

    // Orders
    override val adminOrderCount: String = "注文数"
    override val adminOrderPaid: String = "決済完了"
    override val adminOrderPending: String = "未決済"
    override val adminOrderStatusAll: String = "すべて"
    override val adminOrderId: String = "注文ID"

    // Audit
    override val adminAuditActor: String = "実行者"
    override val adminAuditAction: String = "アクション"
    override val adminAuditTarget: String = "対象"
    override val adminAuditDetail: String = "詳細"

    override val gatewayPollerTitle: String = "ゲートウェイロングポーリングと同期"
    override val gatewayPollerDesc: String = "HTTP ベースの双方向リアルタイムメッセージ取得エンジン"
    override val gatewayPollerStatusListening: String = "リアルタイム待機中 (LISTENING)"
    override val gatewayPollerStatusPaused: String = "一時停止中 (PAUSED)"
    override val gatewayPollerManualSync: String = "今すぐ同期"
    override val gatewayPollerResume: String = "ポーリングを再開"
    override val gatewayPollerPause: String = "ポーリングを停止"
    /**
     * For example, 15 gives "取得累計: 15 件". The count is printed as-is with no grouping separators.
     */
    override val gatewayPollerPulledCount: (Int) -> String = { count -> "取得累計: $count 件" }
    override val e2eeCiphertextTitle: String =
        "P-256 ECIES エンドツーエンド暗号化 (サーバー完全ゼロ知識)"

    // Rule engine configurations
    override val muteActiveUntil: String = "ミュート有効期限: "
    override val slidingWindowDuration: String = "スライディングウィンドウ期間"
    /**
     * Braces in ${min} are required. Kotlin identifiers may contain Unicode letters such as 分, so
     * "$min分間" would reference an identifier named min分間 and fail to compile. For example, 5 gives
     * "5分間のウィンドウ内で…".
     */
    override val slidingWindowDesc: (Int) -> String = { min ->
        "${min}分間のウィンドウ内で、同一フィンガープリントのアラートは1枚のカードに自動集約され、通知スパムを防止します。"
    }
    override val escalationSectionTitle: String = "タイムアウトエスカレーション＆DNDバイパス"
    override val escalationSectionSubtitle: String = "未対応の重要インシデントに対する段階的エスカレーション"
    override val ruleBypassDnd: String = "おやすみモード (DND) を強制バイパス"
    override val ruleEscalateTo: String = "エスカレーション先レベル: "
    /**
     * For example, 12 gives "メッセージごとの個別鍵で 12 個のエンベロープを復号 (前方秘匿性)". The space before 個 keeps the
     * template variable separate.
     */
    override val e2eeRatchetStep: (Int) -> String = { step ->
        "メッセージごとの個別鍵で $step 個のエンベロープを復号 (前方秘匿性)"
    }
    override val markdownViewerHeader: String = "リッチテキスト MARKDOWN ＆ シンタックス強調"
    override val codeDiffViewerHeader: String = "GIT コード差分ビューア"
    override val klineChartHeader: String = "ミニKライン / レイテンシローソク足チャート"
    override val structuredTableHeader: String = "構造化キー・バリュー詳細テーブル"
    override val sparklineHeader: String = "リアルタイムテレメトリ推移 (Sparkline)"
    override val cardRawCiphertext: String = "クラウド受信暗号文:"
    override val cardLocallyDecrypted: String = "端末側秘密鍵でローカル復号完了 (P-256 ECDH)"
    override val cardExecutionStatus: String = "リアルタイム実行状態"
    /**
     * Takes a Long of remaining seconds and needs ${sec} braces for the same identifier reason as
     * slidingWindowDesc. For example, 45 gives "承認制限時間: 残り45秒". No clamping is applied, so a
     * negative value prints as "残り-3秒".
     */
    override val cardDecisionTimeout: (Long) -> String = { sec ->
        "承認制限時間: 残り${sec}秒"
    }
    /**
     * The action is inserted raw and is not passed through formatActionName. So "APPROVE" produces
     * "タイムアウト時: APPROVE" rather than a Japanese verb.
     */
    override val cardDefaultAction: (String) -> String = { action ->
        "タイムアウト時: $action"
    }
    override val cardParametricInput: String = "パラメータ入力"
    override val cardSubmit: String = "送信"
    /**
     * Uppercases the status before matching, so "approved" and "Approved" both map to 承認済. Unknown
     * statuses fall through with their original casing. The action argument is appended in
     * parentheses untranslated. For example, ("approved", "ROLLBACK") gives "対応完了: 承認済
     * (ROLLBACK)", and ("pending", "x") gives "対応完了: pending (x)".
     */
    override val cardClosedLoop: (String, String) -> String = { status, action ->
        val statusText =
            when (status.uppercase()) {
                "APPROVED" -> "承認済"
                "REJECTED" -> "却下済"
                "REPLIED" -> "返答済"
                "EXPIRED" -> "期限切れ"
                else -> status
            }
        "対応完了: $statusText ($action)"
    }
    /**
     * Wraps a free-form parameter value. An empty string still yields the prefix "付加パラメータ: " with
     * nothing after it.
     */
    override val cardParam: (String) -> String = { value ->
        "付加パラメータ: $value"
    }
    override val cardMutedBadge: String = "ミュート中"

    // Preset mute durations
    override val preset15m: String = "15分"
    override val preset30m: String = "30分"
    override val preset1h: String = "1時間"
    override val preset2h: String = "2時間"

    // Rule texts
    override val ruleTimeout: (Int) -> String = { mins -> "${mins}分間未読タイムアウト" }
    override val rule1Name: String = "基幹インフラ未確認アラートのエスカレーション規則"
    /**
     * The three-minute threshold in this rule description is fixed text. It is not derived from
     * ruleTimeout or any other value in this object.
     */
    override val rule1Desc: String = "HIGH または EMERGENCY アラートが3分以上未確認の場合"
    override val rule2Name: String = "金融・セキュリティリスクのタイムアウトエスカレーション"
    override val rule2Desc: String = "HITL 意思決定のカウントダウンが半分を過ぎても未応答の場合"

    // Panels headers
    override val diffInspectorTitle: String = "GIT コード差分インスペクター"
    override val klineDefaultTitle: String = "レイテンシ・価格ローソク足チャート"
    override val klineLastLabel: String = "最新値"
    override val tableDefaultTitle: String = "構造化属性詳細テーブル"
    override val sparklineDefaultTitle: String = "リアルタイムテレメトリ推移"
    override val klineFinancialTitle: String = "金融資産価格推移"
    override val klineLatencyTitle: String = "P50/P90/P99 レイテンシローソク足"
    override val telemetryStreamLabel: String = "リアルタイムシステムテレメトリストリーム"

    // Toasts
    override val toastSyncingFromGateway: String = "ゲートウェイから未読メッセージを同期中..."
    /**
     * Formats any count, including zero; 0 gives "新着プッシュ 0 件を受信しました！". The empty-sync wording
     * lives separately in toastGatewaySyncedEmpty, so choosing between them is up to the caller.
     */
    override val toastSyncCountSuccess: (Int) -> String = { n ->
        "新着プッシュ $n 件を受信しました！"
    }
    override val toastGatewaySyncedEmpty: String = "ゲートウェイと同期完了、未読メッセージはありません"
    override val toastRefreshFailed: String =
        "更新に失敗しました。ネットワークを確認して再試行してください"
    override val toastPollingPaused: String = "ゲートウェイのリアルタイム監視を一時停止しました"
    override val toastPollingActive: String = "ゲートウェイのリアルタイム監視を再開しました"
    override val toastE2eeDispatched: String = "ゼロ知識E2EE暗号化通知を送信しました (P-256 ECIES)！"
    override val toastReceivedCurlNotif: (String) -> String = { title ->
        "端末cURLからのプッシュを受信: $title"
    }
    /**
     * Maps action codes to Japanese verbs after uppercase(), which in Kotlin is
     * locale-independent, so "deny" and "DENY" both give 却下. Several codes share one label
     * (APPROVE/ACCEPT, REJECT/DENY, CANCEL/ABORT, ACK/CONFIRM). Any code not listed, including an
     * empty string, is returned unchanged. toastActionSuccess and toastActionFailure read this
     * property when they run, so declaration order does not matter to them.
     */
    override val formatActionName: (String) -> String = { act ->
        when (act.uppercase()) {
            "APPROVE", "ACCEPT" -> "承認"
            "REJECT", "DENY" -> "却下"
            "CANCEL", "ABORT" -> "中止"
            "RETRY" -> "再試行"
            "ACK", "CONFIRM" -> "確認済"
            "ROLLBACK" -> "緊急ロールバック"
            else -> act
        }
    }
    /**
     * Chooses between two sentences by whether the parameter has non-whitespace content. For
     * example, ("approve", "50%") gives "✅「承認」が完了しました（50%）". ("approve", "  ") is blank, so it
     * gives "✅「承認」が完了し、ゲートウェイが受信確認しました".
     */
    override val toastActionSuccess: (String, String) -> String = { act, param ->
        val actionName = formatActionName(act)
        if (param.isNotBlank()) {
            "✅「$actionName」が完了しました（$param）"
        } else {
            "✅「$actionName」が完了し、ゲートウェイが受信確認しました"
        }
    }
    /**
     * Translates the action through formatActionName but inserts the error text verbatim. For
     * example, ("retry", "timeout") gives "⚠️「再試行」の実行に失敗しました: timeout"; an empty error leaves the
     * sentence ending at the colon.
     */
    override val toastActionFailure: (String, String) -> String = { act, err ->
        val actionName = formatActionName(act)
        "⚠️「$actionName」の実行に失敗しました: $err"
    }
    override val cardAckSuccessSummary: String =
        "ゲートウェイ確認完了・署名領収証発行済 (HMAC-SHA256)"
    /**
     * For example, 4 gives "…ストーム集約カウントが x4 に増加しました". The x prefix sits directly against the
     * number.
     */
    override val toastStormSuppressionBump: (Int) -> String = { count ->
        "突発アラートシミュレーション: ストーム集約カウントが x$count に増加しました"
    }
    /**
     * The gateway URL is embedded exactly as passed, with no shortening or escaping.
     */
    override val streamLiveSyncLabel: (String) -> String = { url ->
        "GWリアルタイム同期: $url"
    }
    override val streamPullNowButton: String = "今すぐ同期"
    override val permissionBannerText: String =
        "通知の権限が無効です。ステータスバーの進行状況バーを表示するにはタップして有効化してください"
    override val permissionBannerButton: String = "許可する"
    override val cardStormSmartFolded: String = "🔥 アラートストームをスマート集約"
    override val cardStormFingerprint: (String) -> String = { fp ->
        "フィンガープリント: $fp"
    }
    /**
     * The three-minute span in this sentence is literal. It does not follow the minutes passed to
     * slidingWindowDesc. For example, 9 gives "直近のバースト: 過去3分間に同じ異常が 9 回発生し、集約されました。".
     */
    override val cardStormBurstSummary: (Int) -> String = { count ->
        "直近のバースト: 過去3分間に同じ異常が $count 回発生し、集約されました。"
    }
    /**
     * The count given is the ordinal of the next simulated alert. For example, 11 gives "⚡ 11
     * 回目の突発アラートをテスト (+1 リアルタイム更新)".
     */
    override val cardStormSimulateNext: (Int) -> String = { count ->
        "⚡ $count 回目の突発アラートをテスト (+1 リアルタイム更新)"
    }
    override val sparklineRealtimeTelemetry: String = "リアルタイムテレメトリ Sparkline"
    override val devHubDeviceModelLabel: String = "端末ハードウェアモデル (Device Model) • 資産情報"
    override val devHubPushVendorLocaleLabel: String = "ホストベンダー通知チャネル ＆ 多言語環境 (Push Vendor & Locale)"
    /**
     * Inserts the locale identifier as given, for example "ja-JP", in front of the fixed
     * explanation in parentheses.
     */
    override val devHubLocaleDesc: (String) -> String = { loc ->
        "言語環境: $loc (動的i18n辞書/loc_key切替対応)"
    }
    override val devHubIdentityKeyLabel: String = "端末公開鍵 (P-256 Identity Key) • 暗号化送信対象の公開鍵"

    // ── Admin login ───────────────────────────────────────────────────────────
    override val adminLoggingIn: String = "認証中…"
    /**
     * The email is shown exactly as supplied after "ログイン中: ".
     */
    override val adminLoggedInAs: (String) -> String = { email -> "ログイン中: $email" }
    override val adminNotAdmin: String = "このアカウントは管理者ではありません"
    override val adminKeyInvalid: String = "APIキーが無効です"
    override val adminKeyRequired: String = "管理者APIキーを入力してください"
    override val adminRequiredHint: String = "管理者コンソールはホワイトリストに登録された運営者専用です。"
    override val settingsDeviceTokenTitle: String = "デバイスプッシュトークン"
    override val settingsDeviceTokenDesc: String = "サーバープッシュ送信およびAPI認証用の専用トークン"
    override val tokenCopiedToast: String = "トークンをクリップボードにコピーしました"
    override val allMarkedRead: String = "すべて既読にしました"
    override val backLabel: String = "戻る"
    override val batteryEntryTitle: String = "電池最適化の除外"
    override val batteryExplainerAllow: String = "有効にする"
    /**
     * The app name is written into this body text literally rather than read from appTitle.
     * Renaming the app means editing this string too, and likewise notifValueBody and
     * accountRegisterTitle.
     */
    override val batteryExplainerBody: String = "アプリがバックグラウンドでもプッシュを確実に受信できるよう、PushNova を電池最適化の除外対象にする必要があります。除外しない場合（特に中国メーカーの端末では）、画面を消したりアプリを終了したりするとメッセージが届かないことがあります。"
    override val batteryExplainerLater: String = "後で"
    override val batteryExplainerTitle: String = "バックグラウンドプッシュを確実に"
    override val batteryGrantedDesc: String = "ホワイトリスト登録済み — バックグラウンドプッシュが節電機能で制限されません"
    override val batteryMissingDesc: String = "ホワイトリスト未登録"
    override val batteryWeakHint: String = "除外しない場合、中国メーカーの端末ではバックグラウンドでプッシュを受け取れないことがあります"
    override val channelDeleteMessages: String = "このチャンネルのメッセージを削除"
    override val channelIconEmoji: String = "絵文字アイコン"
    override val channelMute: String = "このチャンネルをミュート"
    override val channelMuteCancel: String = "このチャンネルのミュートを解除"
    override val channelPin: String = "上部に固定"
    override val channelRename: String = "名前を変更"
    override val channelReset: String = "デフォルトに戻す"
    override val channelSaved: String = "チャンネル設定を保存しました"
    override val channelUnpin: String = "固定を解除"
    override val clearAllMessages: String = "すべて消去"
    override val confirm: String = "OK"
    override val connStatusConnecting: String = "接続中"
    override val connStatusOffline: String = "オフライン"
    override val connStatusOnline: String = "オンライン"
    override val connStatusPaused: String = "一時停止中"
    override val connTapToResume: String = "タップで再開"
    override val connTapToRetry: String = "タップで再試行"
    override val deviceLimitCleanInactive: String = "非アクティブなデバイスを整理"
    override val deviceLimitLater: String = "後で"
    override val deviceLimitMessage: String = "長期間使っていないデバイスを削除するか、PRO にアップグレードしてデバイス上限を引き上げてください。"
    /**
     * Takes used and limit in that order. For example, (3, 3) gives "デバイス上限に達しました（3/3）". The
     * fullwidth parentheses end the identifiers, so no braces are needed. Values are not compared
     * or clamped here.
     */
    override val deviceLimitTitle: (Int, Int) -> String = { used, limit -> "デバイス上限に達しました（$used/$limit）" }
    override val deviceLimitUpgradePro: String = "PRO にアップグレード"
    override val directPushLabel: String = "ダイレクトプッシュ"
    override val groupFilterAll: String = "すべてのグループ"
    override val identityResetBody: String =
        "アプリは以前の暗号化 ID を見つけられなかったため（初期化、アプリデータの消去、新しい端末へのバックアップ復元後に発生します）、新しい ID を生成しました。"
    override val identityResetConfirm: String = "了解しました"
    override val identityResetE2eeHint: String =
        "暗号化キーが変更されました：以前に暗号化されたメッセージはこのデバイスで復号できなくなります。"
    override val identityResetTitle: String = "このデバイスの暗号化 ID がリセットされました"
    override val identityResetTokenHint: String =
        "このデバイスのトークンが変更されました：コンソールに登録されている旧トークンは一致しなくなり、そこへのプッシュは黙って破棄されます。コンソールでこのデバイスを再登録してください。"
    override val languageSettingsTitle: String = "表示言語"
    override val manualSyncLabel: String = "今すぐ同期"
    override val markAllRead: String = "すべて既読にする"
    override val muteOneHour: String = "1時間ミュート"
    /**
     * For example, 5 gives "新着メッセージが 5 件あります". The lambda formats any integer, including zero.
     */
    override val newMessagesBanner: (Int) -> String = { count ->
        "新着メッセージが $count 件あります"
    }
    override val newMessagesView: String = "表示"
    override val noMessages: String = "メッセージはありません"
    override val notifValueBody: String = "PushNova はシステム通知でアラートとメッセージを届けます。通知権限を許可すると、アプリがバックグラウンドでもすぐに通知を受け取れます。"
    override val notifValueContinue: String = "続ける"
    override val notifValueTitle: String = "大切なアラートを見逃さない"
    override val orderStatusPaid: String = "支払い済み"
    override val orderStatusPending: String = "保留中"
    override val orderStatusRefunded: String = "返金済み"
    override val pendingSectionTitle: String = "対応が必要"
    /**
     * Unlike its neighbours, this is an overriding function rather than a function-typed property,
     * so it is called directly. For example, pendingSubtitle(2) gives "2 件が保留中".
     */
    override fun pendingSubtitle(count: Int): String = "$count 件が保留中"
    override val quotaBound: String = "このデバイスはバインド済みです"
    override val quotaCardTitle: String = "クォータとデバイス"
    override val quotaChannelsLabel: String = "チャンネル"
    /**
     * Takes the device count first and the limit second. For example, (2, 5) gives "デバイス 2 / 5 台".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { n, limit ->
        "デバイス $n / $limit 台"
    }
    override val quotaGroupLabel: String = "グループ"
    override val quotaNoChannels: String = "なし"
    override val quotaNoGroup: String = "グループなし"
    override val quotaNotBound: String = "このデバイスはまだバインドされていません"
    override val quotaPlanFree: String = "無料プラン"
    override val quotaPlanPro: String = "PRO"
    override val quotaUnknown: String = "データはまだありません — 次回の同期で更新されます"
    override val searchPlaceholder: String = "チャンネル・タイトル・内容を検索"
    override val settingsAdmin: String = "管理者"
    override val settingsAdminSubtitle: String = "ユーザー・注文・監査コンソール"
    override val settingsAdvanced: String = "高度な設定"
    override val settingsAdvancedSubtitle: String = "ゲートウェイ URL、ポーリング、E2EE、配信テストベンチ"
    override val settingsChannels: String = "チャンネル管理"
    override val settingsChannelsSubtitle: String = "名前変更、アイコン、固定、ミュート、並べ替え"
    override val settingsGeneral: String = "一般"
    override val settingsGeneralSubtitle: String = "言語と表示"
    override val settingsGovernance: String = "通知とガバナンス"
    override val settingsGovernanceSubtitle: String = "ミュートスケジュール / ストーム抑制 / エスカレーション"
    override val sortMoveDown: String = "下へ移動"
    override val sortMoveUp: String = "上へ移動"
    override val sourcesSectionTitle: String = "チャンネル"
    override val tabMessages: String = "メッセージ"
    override val tabSettings: String = "設定"
    override val themeModeDark: String = "ダーク"
    override val themeModeDarkDesc: String = "深い夜のキャンバス、まぶしさを抑えた設計"
    override val themeModeLabel: String = "テーマモード"
    override val themeModeLight: String = "ライト"
    override val themeModeLightDesc: String = "明るくクリアなキャンバス、日中に最適"
    /**
     * These relative-time formatters apply no pluralisation, so 1 gives "1 日前". Choosing days,
     * hours, minutes or 今 is left to the caller.
     */
    override val timeDaysAgo: (Int) -> String = { days -> "$days 日前" }
    override val timeHoursAgo: (Int) -> String = { h -> "$h 時間前" }
    override val timeJustNow: String = "たった今"
    override val timeMinutesAgo: (Int) -> String = { m -> "$m 分前" }
    override val undecryptableMessage: String = "🔒 このメッセージは復号できません（このデバイスのキーが変更されました）"
    override val unmute: String = "ミュート解除"
    override val unreadLabel: String = "未読"
    override val vendorFallbackNote: String = "未設定 — 現在はロングポーリングで代替中（バックグラウンドで受信できない場合があります）"
    override val vendorStatusActive: String = "有効"
    override val vendorStatusNotConfigured: String = "未設定"
    override val vendorStatusTokenPending: String = "トークン取得中"
    override val vendorTokenPendingNote: String = "チャンネルは設定済み、ベンダートークン待ち — 当面はロングポーリングで代替"

    // ── 账号 / Account ───────────────────────────────────────────────────────────
    override val accountTitle: String = "アカウント"
    override val accountLoginHint: String = "ログインするとこの端末をアカウントに連携できます"
    override val accountEmailLabel: String = "メールアドレス"
    override val accountPasswordLabel: String = "パスワード"
    override val accountConfirmPasswordLabel: String = "パスワード（確認）"
    override val accountLoginButton: String = "ログイン"
    override val accountLogoutButton: String = "ログアウト"
    override val accountRegisterButton: String = "新規登録"
    override val accountRegisterTitle: String = "PushNova アカウント登録"
    override val accountRegisterSubmit: String = "登録する"
    /**
     * Embeds the email at the start of the activation notice. For example, an address "user@host"
     * gives "user@host に認証メールを送信しました。…".
     */
    override val accountActivationSent: (String) -> String = { email ->
        "$email に認証メールを送信しました。メール内のリンクを開いて有効化し、ここに戻ってログインしてください。"
    }
    override val accountResendActivation: String = "認証メールを再送信"
    override val accountActivationResent: String = "認証メールを再送信しました"
    override val accountPasswordMismatch: String = "パスワードが一致しません"
    /**
     * The six-character minimum appears only as message text, as in adminPasswordDialogHint. This
     * object performs no length check itself.
     */
    override val accountPasswordTooShort: String = "パスワードは6文字以上必要です"
    override val accountBindThisPhone: String = "この端末をアカウントに連携"
    override val accountBindSuccess: String = "この端末をアカウントに連携しました"
    override val accountBoundHint: String = "この端末はこのアカウントに連携済みです"
    override val accountProcessing: String = "処理中…"
}
