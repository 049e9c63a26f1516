/*
 * Supplies Korean display text by implementing Strings through Kotlin class delegation to
 * StringsEn. Each member overridden here returns Korean text, and any member not overridden is
 * answered by StringsEn, so an untranslated entry shows English. Plain entries are constant
 * strings. Entries that carry numbers or names are lambdas, or in one case a function, which
 * callers invoke with arguments to build the sentence. A few lambdas map upper-cased codes such as
 * action or status names to Korean words and pass unknown codes through unchanged. The object
 * declares no mutable state, so call order does not matter.
 */
package com.example.util

/** 한국어 — 모든 값은 영어 베이스를 상속하며 번역을 선택적으로 오버라이드합니다. */
object StringsKo : Strings by StringsEn {
    override val appTitle = "PushNova"
    override val e2eEncrypted = "종단간 암호화 (P-256 ECIES)"

    // Navigation groups
    override val tabStream = "실시간 스트림"
    override val tabGovernance = "경보 거버넌스"
    override val tabDevHub = "개발자 허브"
    override val tabAdmin = "관리자"

    // Settings extras
    override val themeModeSystem = "시스템 따라가기"
    override val themeModeSystemDesc = "시스템 외관에 자동 맞춤"

    // Stream chips / maintenance / cards
    override val filterAll = "전체"
    override val filterHitl = "HITL 승인"
    /**
     * filterOngoing and statusLiveTasks hold identical Korean text, so a chip and a status counter
     * cannot be told apart by their label alone. Editing one does not change the other.
     */
    override val filterOngoing = "진행 중인 작업"
    override val filterMetric = "메트릭 지표"
    override val filterDiff = "코드 변경"
    override val filterRich = "서식 텍스트"
    override val filterStorms = "스톰 통합"
    override val filterE2ee = "E2EE 암호화"
    override val statusHitlPending = "대기 중인 HITL"
    override val statusLiveTasks = "진행 중인 작업"
    override val statusStormsMuffled = "통합된 스톰"
    override val maintenanceSilenced = "유지보수 전체 무음 모드"
    override val clearButton = "비우기"

    // Empty stream / DevHub
    override val emptyStreamTitle = "실시간 경보가 없습니다"
    override val emptyStreamSubtitle = "게이트웨이에서 전송되는 알림을 대기 중입니다."
    override val dispatchSampleButton = "테스트 알림 발송"
    override val devHubTitle = "개발자 및 운영 콘솔"
    override val devHubSubtitle = "Zero-Knowledge 자격 증명, REST API, CLI 및 샌드박스 테스트"
    override val sandboxTitle = "알림 샌드박스 및 트리거"
    override val sandboxSubtitle = "프로덕션 경보 시나리오를 트리거하여 폐쇄 루프를 검증합니다"
    /**
     * The 60-second, four-step and ten-item counts in these button labels are fixed wording.
     * Nothing in this object links them to what the matching sample sends, so any change to a
     * sample needs its label edited by hand.
     */
    override val btnHitlSample = "⚡ HITL 의사결정 (60초)"
    override val btnOngoingSample = "⏳ 실시간 진행상황 (4단계)"
    override val btnRichMarkdownSample = "📝 리치 Markdown 보고서"
    override val btnKlineChartSample = "📈 금융 캔들스틱 차트"
    override val btnTableSample = "📋 정형 데이터 대사표"
    override val btnMetricSample = "📊 모니터링 스파크라인 (Sparkline)"
    override val btnDiffSample = "🔍 코드 변경 검토 (Git Patch)"
    override val btnStormSample = "🔥 경보 스톰 시뮬레이션 (10건)"
    override val btnE2eeSample = "🛡️ P-256 E2EE 암호문 알림"

    // Sample payloads
    override val sampleHitlTitle = "운영 데이터베이스 마이그레이션 승인 (Cluster DB)"
    override val sampleHitlMessage = "카나리 트래픽이 10%로 전환되었습니다. 쿼리 지연 메트릭을 검토하고 전량 전환을 승인하십시오."
    override val sampleHitlApprove = "전환 승인"
    override val sampleHitlReject = "롤백 중지"
    override val sampleHitlOverride = "비율 조정"
    override val sampleOngoingTitle = "CI/CD 배포 파이프라인 진행 중 (v2.14.0)"

    // Device credentials
    override val deviceCredsTitle = "디바이스 전용 인증 정보 및 키"
    override val deviceCredsSubtitle = "단말에서 생성된 P-256 키 쌍 및 전용 푸시 라우팅 토큰"
    override val devicePushTokenLabel = "디바이스 푸시 토큰 (Device Push Token)"
    override val btnCopyToken = "토큰 복사"
    override val clientFingerprintLabel = "클라이언트 지문"

    // Gateway
    override val serverConfigTitle = "푸시 게이트웨이 주소"
    override val serverConfigSubtitle = "푸시 게이트웨이 엔드포인트 및 네트워크 링크 구성"
    override val gatewayUrlLabel = "게이트웨이 URL"
    override val btnCloudRelay = "☁️ 클라우드 게이트웨이"
    override val btnSelfHosted = "🏢 자체 호스팅"

    // CLI / E2EE
    override val curlCliTitle = "cURL 및 CLI 빠른 연동 테스트"
    override val cliCommandLabel = "터미널 발송 명령어"
    override val e2eeProtocolTitle = "E2EE 종단간 보안 프로토콜 (P-256 ECIES)"
    override val e2eeProtocolSubtitle = "하드웨어 격리 개인키 · Double Ratchet · Zero-Knowledge 릴레이"
    override val e2eeX3dhLabel = "키 교환 (ECDH)"
    override val e2eeRatchetLabel = "대칭 래칫"
    override val e2eeServerZeroKnowledge = "중계 서버는 완전한 무지(Zero-Knowledge)"
    override val e2eeDecryptedPayload = "단말 로컬에서 안전하게 복호화된 평문 데이터"

    // ZK engine
    override val zkEngineTitle = "Zero-Knowledge 종단간 암호화 엔진"
    override val zkEngineSubtitle = "NIST P-256 타원곡선 · Android Keystore 하드웨어 보호"
    override val zkStep1Title = "1. 하드웨어 키 쌍 생성"
    override val zkStep1Desc = "Android Keystore 하드웨어 칩 내부에 P-256 개인키를 안전하게 생성"
    override val zkStep1Status = "Keystore 하드웨어 보안 활성화됨"
    override val zkStep2Title = "2. 공개키 등록 및 게이트웨이 동기화"
    override val zkStep2Desc = "발송자가 암호화할 수 있도록 공개키를 게이트웨이에 등록"
    /**
     * A lambda from step number to text, so the caller supplies the number. For example, step 2
     * gives "양방향 협상 완료 (단계 2)". The Int is joined by string concatenation, which calls its
     * toString.
     */
    override val zkStep2Status = { step: Int -> "양방향 협상 완료 (단계 " + step + ")" }
    override val zkStep3Title = "3. 암호문 복호화 및 재생 공격 방지"
    override val zkStep3Desc = "단말 내부에서 ECDH 공유키를 유도하여 AES-GCM-256으로 복호화"
    override val zkStep3Status = "단말 로컬 복호화 검증 완료"
    override val zkLiveStateHeader = "E2EE 엔진 실시간 상태"
    override val zkParamAlgorithmLabel = "알고리즘:"
    override val zkParamCurveLabel = "타원 곡선:"
    override val zkParamKeyStoreLabel = "키 저장소:"
    override val zkIdentityFingerprintLabel = "신원 지문"
    override val zkParamSessionsLabel = "복호화된 봉투:"
    override val zkParamLastSessionLabel = "최근 세션:"
    /**
     * The TEE label and the AES-wrapped label below are two alternative texts for the same
     * key-store field. Which one appears is not decided in this object.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, 내보내기 불가)"
    override val zkParamKeyStoreSoft = "Android Keystore AES 래핑"

    // Stream cards
    override val dismissAction = "닫기"
    override val expiresPrefix = "만료 시간: "
    override val expiredLabel = "만료됨"
    override val autoRejectTimeout = "타임아웃 자동 거절"
    override val executedAck = "실행 응답 완료"
    override val repliedPrefix = "응답 완료: "
    /**
     * Takes the number of merged alerts, so 10 gives "⚡ 10건의 중복 경보를 스톰으로 통합". Zero or negative
     * counts are printed as they come, since no check is made here.
     */
    override val stormSuppressedBadge = { count: Int -> "⚡ " + count + "건의 중복 경보를 스톰으로 통합" }

    // Governance
    override val govTitle = "경보 거버넌스 및 폭풍 억제"
    override val govSubtitle = "유지보수 전체 음소거, 슬라이딩 윈도우 축소 및 긴급 바이패스"
    override val muteSectionTitle = "유지보수 전체 음소거"
    override val muteSectionSubtitle = "음소거 기간 동안 긴급하지 않은 경보는 소리나 진동 없이 로그에만 기록됩니다"
    override val normalActive = "정상 수신 중"
    override val muteDurationTitle = "음소거 지속 시간"
    override val unmuteButton = "음소거 즉시 해제"
    override val stormSectionTitle = "경보 폭풍 스마트 축소"
    override val stormSectionSubtitle = "동일한 지문의 알림이 고빈도로 발생할 경우 1개로 자동 통합"
    override val autoFoldTitle = "자동 접기 활성화"
    override val autoFoldDesc = "동일한 알림 지문을 자동으로 단일 카드로 병합"
    override val simulateStormButton = "⚡ 경보 폭풍 시뮬레이션 (10건)"

    // Admin console
    override val adminTitle = "관리자 콘솔"
    override val adminSubtitle = "사용자 관리, 발송 쿼터 조정 및 감사 로그"
    /**
     * The key prefix shown in this hint is display text only; this object does not check what the
     * user types.
     */
    override val adminLoginHint = "관리자 API 키를 입력하세요 (pn_ak_live_...)"
    override val adminLoginButton = "인증 후 로그인"
    override val adminLogoutButton = "로그아웃"
    override val adminLogoutHint = "로그아웃 시 저장된 관리자 키가 삭제됩니다"
    override val adminOpenConsole = "관리자 콘솔 열기"
    override val adminEntryRevealed = "🛡️ 관리자 메뉴가 활성화되었습니다"

    // Ringtone picker
    override val ringtoneTitle = "🔔 알림음 설정"
    override val ringtoneSubtitle = "푸시 알림 벨소리 선택"
    override val ringtoneDefault = "시스템 기본 알림음"
    override val ringtoneSilent = "무음 (알림음 없음)"
    override val ringtoneCustom = "사용자 지정 알림음…"
    override val ringtoneCurrentLabel = "선택된 알림음"
    override val ringtoneHint = "긴급 경보는 항상 알람음을 사용합니다."
    override val ringtonePickerTitle = "알림음 선택"

    // Admin tabs / table
    override val adminUsersTab = "사용자 관리"
    override val adminUsageTab = "사용량 추이"
    override val adminOrdersTab = "결제 내역"
    override val adminAuditTab = "감사 로그"
    override val adminSearch = "이메일 검색…"
    override val adminSortUsage = "사용량순"
    override val adminSortCreated = "가입일순"
    override val adminSortEmail = "이메일순"
    override val adminRefresh = "새로고침"
    override val adminRevenue = "매출"
    override val adminDispatches = "발송 건수"
    override val adminNoData = "데이터가 없습니다"
    override val adminLoading = "불러오는 중…"
    override val adminLoadFailed = "데이터를 불러오지 못했습니다"
    override val adminTotalUsers = "사용자"
    override val adminDevices = "디바이스"
    override val adminTodayUsage = "오늘"
    override val adminPeriodUsage = "이번 주기"
    override val adminTotalUsage = "누적"
    override val adminQuotaUsed = "사용 한도"
    override val adminPaidAmount = "결제 금액"
    override val adminLastActive = "최근 활동"
    override val adminApiKeyMasked = "API 키"
    /**
     * PRO and FREE stay in Latin letters in Korean too. Tier badges and the matching action
     * buttons are four separate entries, so each can be worded differently in another language
     * even though the text matches here.
     */
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+충전팩"
    override val adminActionResetUsage = "사용량 초기화"
    override val adminActionDisableKey = "키 비활성화"
    override val adminActionEnableKey = "키 활성화"
    override val adminActionResetPassword = "비밀번호 재설정"
    override val adminActionTitle = "작업"
    override val adminBoosterDialogTitle = "충전팩 지급"
    /**
     * The pack size in this hint is wording only; nothing here converts or limits the quantity the
     * user enters.
     */
    override val adminBoosterDialogHint = "수량 (1팩 = 10만 건)"
    override val adminPasswordDialogTitle = "비밀번호 재설정"
    override val adminPasswordDialogHint = "새 비밀번호 (6자 이상)"
    override val adminConfirm = "확인"
    override val adminCancel = "취소"
    override val adminConfirmTitle = "작업 재확인"
    /**
     * The parameters arrive as action, then target, but the sentence puts the target first. ("키
     * 비활성화", "user-1") gives "user-1 대상에「키 비활성화」작업을 수행하시겠습니까?". Swapping the arguments at the call
     * site swaps the words in the dialog.
     */
    override val adminConfirmAction = { action: String, target: String ->
        target + " 대상에「" + action + "」작업을 수행하시겠습니까?"
    }
    override val adminActionDone = "완료되었습니다"
    override val adminActionFailed = "실패했습니다"
    /**
     * A day count of 7 gives "최근 7 일", with a space between the number and the unit.
     */
    override val adminDaysLabel = { d: Int -> "최근 " + d + " 일" }
    override val adminTopUsers = "발송량 상위 사용자"
    override val adminOrderCount = "주문 건수"
    override val adminOrderPaid = "결제 완료"
    override val adminOrderPending = "결제 대기"
    override val adminOrderStatusAll = "전체"
    override val adminOrderId = "주문 번호"
    override val adminAuditActor = "수행자"
    override val adminAuditAction = "작업"
    override val adminAuditTarget = "대상"
    override val adminAuditDetail = "상세"

    // Gateway poller / E2EE ciphertext form
    override val gatewayPollerTitle = "게이트웨이 롱폴링 및 실시간 동기화"
    override val gatewayPollerDesc = "HTTP 기반 양방향 실시간 메시지 수신 엔진"
    override val gatewayPollerStatusListening = "실시간 청취 중 (LISTENING)"
    override val gatewayPollerStatusPaused = "폴링 일시중지됨 (PAUSED)"
    override val gatewayPollerManualSync = "즉시 동기화"
    override val gatewayPollerResume = "폴링 재개"
    override val gatewayPollerPause = "폴링 중지"
    /**
     * A count of 42 gives "누적 수신: 42 건".
     */
    override val gatewayPollerPulledCount = { c: Int -> "누적 수신: " + c + " 건" }
    override val e2eeCiphertextTitle = "P-256 ECIES 종단간 암호화 (서버 제로지식)"

    // Dynamic strings
    override val muteActiveUntil = "현재 음소거 기한: "
    override val slidingWindowDuration = "슬라이딩 윈도우 시간 범위"
    /**
     * The minute count is turned to text with toString and placed first, so 5 gives a sentence
     * starting "5분 윈도우 내에서".
     */
    override val slidingWindowDesc = { mins: Int -> mins.toString() + "분 윈도우 내에서 동일한 지문의 경보는 자동으로 하나의 카드에 병합되어 알림 폭탄을 방지합니다." }
    override val escalationSectionTitle = "타임아웃 에스컬레이션 및 방해금지 우회"
    override val escalationSectionSubtitle = "미처리 주요 인시던트에 대한 단계별 에스컬레이션 규칙"
    override val ruleBypassDnd = "방해금지 모드 (DND) 강제 우회"
    override val ruleEscalateTo = "에스컬레이션 대상 등급: "
    /**
     * A count of 3 gives "메시지별 독립 키로 3개 봉투 복호화 완료 (전방향 보안)".
     */
    override val e2eeRatchetStep = { count: Int -> "메시지별 독립 키로 " + count + "개 봉투 복호화 완료 (전방향 보안)" }

    // Sub-view headers
    override val markdownViewerHeader = "리치 텍스트 MARKDOWN 및 구문 강조"
    override val codeDiffViewerHeader = "GIT 코드 변경점 비교"
    override val klineChartHeader = "미니 K라인 / 소요 시간 캔들스틱 차트"
    override val structuredTableHeader = "구조화 키-값 상세표"
    override val sparklineHeader = "실시간 텔레메트리 지표 추이 (Sparkline)"

    // Alert card details
    override val cardRawCiphertext = "클라우드 수신 원시 암호문:"
    override val cardLocallyDecrypted = "단말 개인키로 로컬 복호화 완료 (P-256 ECDH)"
    override val cardExecutionStatus = "실시간 실행 상태"
    /**
     * Unlike the other counters, this one takes a Long, so the caller can pass a seconds value
     * without narrowing it. 45L gives "결정 남은 시간: 45초".
     */
    override val cardDecisionTimeout = { secs: Long -> "결정 남은 시간: " + secs + "초" }
    override val cardDefaultAction = { action: String -> "타임아웃 기본값: " + action }
    override val cardParametricInput = "파라미터 회신 입력"
    override val cardSubmit = "제출"
    /**
     * The status is matched after uppercase(), which in Kotlin ignores the device locale, so
     * "approved" and "APPROVED" both become "승인됨". Any other status, such as "pending", is shown
     * exactly as passed, in its original case. The request text goes inside the parentheses
     * unchanged: ("rejected", "scale=20") gives "루프 완료: 반려됨 (scale=20)".
     */
    override val cardClosedLoop = { status: String, request: String ->
        val statusKo = when (status.uppercase()) {
            "APPROVED" -> "승인됨"
            "REJECTED" -> "반려됨"
            "REPLIED" -> "응답됨"
            "EXPIRED" -> "만료됨"
            else -> status
        }
        "루프 완료: " + statusKo + " (" + request + ")"
    }
    override val cardParam = { req: String -> "첨부 파라미터: " + req }
    override val cardMutedBadge = "음소거됨"

    // Escalation presets and rules
    override val preset15m = "15분"
    override val preset30m = "30분"
    override val preset1h = "1시간"
    override val preset2h = "2시간"
    /**
     * A value of 3 gives "3분 미확인 타임아웃".
     */
    override val ruleTimeout = { mins: Int -> mins.toString() + "분 미확인 타임아웃" }
    override val rule1Name = "핵심 인프라 미확인 에스컬레이션 규칙"
    /**
     * The three minutes here, and the halfway point in rule2Desc, are fixed in the text. They are
     * not read from any rule setting in this object.
     */
    override val rule1Desc = "HIGH 또는 EMERGENCY 경보가 3분 이상 미확인된 경우"
    override val rule2Name = "금융 및 보안 리스크 타임아웃 에스컬레이션"
    override val rule2Desc = "HITL 인간 의사결정 카운트다운이 절반 이상 경과했으나 미응답인 경우"
    override val diffInspectorTitle = "GIT 코드 변경사항 검사"
    override val klineDefaultTitle = "소요 지연시간 / 가격 캔들스틱 차트"
    override val klineLastLabel = "최신"
    override val tableDefaultTitle = "구조화 속성 상세표"

    // Dispatch system defaults
    override val sparklineDefaultTitle = "실시간 텔레메트리 지표 추이"
    override val klineFinancialTitle = "금융 자산 가격 변동"
    override val klineLatencyTitle = "P50/P90/P99 지연 시간 캔들스틱"
    override val telemetryStreamLabel = "실시간 시스템 텔레메트리 지표 스트림"

    // Toasts & Dialogs
    override val toastSyncingFromGateway = "게이트웨이에서 읽지 않은 메시지 동기화 중..."
    /**
     * A count of 5 gives "새 푸시 알림 5건을 성공적으로 수신했습니다!". A zero count would print as 0건, because the
     * empty case has its own separate text in toastGatewaySyncedEmpty.
     */
    override val toastSyncCountSuccess = { count: Int -> "새 푸시 알림 " + count + "건을 성공적으로 수신했습니다!" }
    override val toastGatewaySyncedEmpty = "게이트웨이 동기화 완료, 읽지 않은 메시지가 없습니다"
    override val toastRefreshFailed = "새로고침에 실패했습니다. 네트워크를 확인하고 다시 시도하세요"
    override val toastPollingPaused = "게이트웨이 실시간 모니터링이 일시중지되었습니다"
    override val toastPollingActive = "게이트웨이 실시간 모니터링이 활성화되었습니다"
    override val toastE2eeDispatched = "제로지식 종단간 암호화 알림이 발송되었습니다 (P-256 ECIES)!"
    override val toastReceivedCurlNotif = { title: String -> "터미널 cURL에서 전송된 푸시 수신: " + title }
    /**
     * Codes are compared after locale-independent upper-casing, so "approve" and "Approve" both
     * give "승인". Several codes share a word: REJECT and DENY give "반려", APPROVE and ACCEPT give
     * "승인", CANCEL and ABORT give "취소", and CONFIRM and ACK give "확인". An unknown code such as
     * "deploy" comes back exactly as passed, not upper-cased. Both action toasts below depend on
     * this lambda.
     */
    override val formatActionName = { action: String ->
        when (action.uppercase()) {
            "APPROVE" -> "승인"
            "REJECT" -> "반려"
            "RETRY" -> "재시도"
            "CANCEL" -> "취소"
            "CONFIRM" -> "확인"
            "DENY" -> "반려"
            "ACCEPT" -> "승인"
            "ABORT" -> "취소"
            "ACK" -> "확인"
            "ROLLBACK" -> "긴급 롤백"
            else -> action
        }
    }
    /**
     * This calls this object's formatActionName, so the verb comes out in Korean. A member left to
     * StringsEn through delegation runs on StringsEn itself and would not see the overrides here.
     * A blank detail, whether empty or whitespace only, switches to the gateway-confirmed
     * wording. For example, ("approve", "r-7") gives "✅「승인」작업 성공 (r-7)" and ("approve", " ") gives
     * "✅「승인」작업 성공, 게이트웨이 확인 완료".
     */
    override val toastActionSuccess = { action: String, detail: String ->
        val actionKo = formatActionName(action)
        if (detail.isNotBlank()) {
            "✅「" + actionKo + "」작업 성공 (" + detail + ")"
        } else {
            "✅「" + actionKo + "」작업 성공, 게이트웨이 확인 완료"
        }
    }
    /**
     * Like the success toast, this takes its verb from formatActionName, but the error text is
     * used as given with no blank check. An empty error therefore leaves the message ending in a
     * colon and a space. ("rollback", "timeout") gives "⚠️「긴급 롤백」작업 실패: timeout".
     */
    override val toastActionFailure = { action: String, error: String ->
        "⚠️「" + formatActionName(action) + "」작업 실패: " + error
    }
    override val cardAckSuccessSummary = "게이트웨이 확인 완료 및 서명 회신 등록됨 (HMAC-SHA256)"
    /**
     * A count of 11 gives "...카운트가 x11로 증가했습니다", with the count placed right after the letter x.
     */
    override val toastStormSuppressionBump = { cnt: Int -> "돌발 경보 시뮬레이션: 폭풍 수렴 통합 카운트가 x" + cnt + "로 증가했습니다" }
    override val streamLiveSyncLabel = { host: String -> "게이트웨이 실시간 동기화: " + host }
    override val streamPullNowButton = "즉시 수신"
    override val permissionBannerText = "상단 상태표시줄 알림 권한이 비활성화되었습니다. 진행 상태 바를 표시하려면 권한을 허용하세요"
    override val permissionBannerButton = "권한 허용"
    override val cardStormSmartFolded = "🔥 경보 폭풍 스마트 통합 완료"
    override val cardStormFingerprint = { fp: String -> "지문 특성: " + fp }
    /**
     * The three-minute span is part of the wording and does not come from slidingWindowDesc's
     * minutes. Only the repeat count is filled in, so 12 gives "...총 12회 발생하여 하나로 통합되었습니다."
     */
    override val cardStormBurstSummary = { cnt: Int -> "최근 폭발: 지난 3분간 동일한 이상이 총 " + cnt + "회 발생하여 하나로 통합되었습니다." }
    override val cardStormSimulateNext = { cnt: Int -> "⚡ " + cnt + "번째 돌발 경보 시뮬레이션 (+1 실시간 반영)" }
    override val sparklineRealtimeTelemetry = "실시간 텔레메트리 Sparkline"
    override val devHubDeviceModelLabel = "디바이스 하드웨어 모델 (Device Model) • 자산 정보"
    override val devHubPushVendorLocaleLabel = "현재 호스트 벤더 채널 및 다국어 환경 (Push Vendor & Locale)"
    /**
     * A code of "ko" gives "다국어 환경: ko (동적 i18n 사전/loc_key 자동 전환 지원)". The code is inserted as
     * given.
     */
    override val devHubLocaleDesc = { code: String -> "다국어 환경: " + code + " (동적 i18n 사전/loc_key 자동 전환 지원)" }
    override val devHubIdentityKeyLabel = "단말 신원 공개키 (P-256 Identity Key) • 암호화 전송 대상 공개키"

    // Admin sign-in flow
    override val adminLoggingIn = "인증 중…"
    override val adminLoggedInAs = { email: String -> "로그인됨: " + email }
    override val adminNotAdmin = "이 계정은 관리자가 아닙니다"
    override val adminKeyInvalid = "유효하지 않은 API 키입니다"
    override val adminKeyRequired = "관리자 API 키를 입력하세요"
    override val adminRequiredHint = "관리자 콘솔은 운영 화이트리스트에 등록된 계정만 이용할 수 있습니다."
    override val settingsDeviceTokenTitle = "디바이스 푸시 토큰"
    override val settingsDeviceTokenDesc = "서버 푸시 발송 및 API 인증용 디바이스 고유 토큰"
    override val tokenCopiedToast = "토큰이 클립보드에 복사되었습니다"
    override val allMarkedRead = "모두 읽음으로 표시됨"
    override val backLabel = "뒤로"
    override val batteryEntryTitle = "배터리 최적화 제외"
    override val batteryExplainerAllow = "활성화하기"
    override val batteryExplainerBody = "앱이 백그라운드에서도 푸시를 안정적으로 수신하려면 PushNova를 배터리 최적화 예외로 등록해야 합니다. 그렇지 않으면(특히 중국 제조사 단말에서는) 화면을 끄거나 앱을 종료했을 때 메시지를 받지 못할 수 있습니다."
    override val batteryExplainerLater = "나중에"
    override val batteryExplainerTitle = "백그라운드 푸시 안정성 유지"
    override val batteryGrantedDesc = "허용 목록에 등록됨 — 백그라운드 푸시가 절전 정책의 영향을 받지 않습니다"
    override val batteryMissingDesc = "허용 목록에 없음"
    override val batteryWeakHint = "예외로 등록하지 않으면 중국 제조사 단말에서 백그라운드로 푸시를 받지 못할 수 있습니다"
    override val channelDeleteMessages = "이 채널의 메시지 삭제"
    override val channelIconEmoji = "이모지 아이콘"
    override val channelMute = "이 채널 음소거"
    override val channelMuteCancel = "이 채널 음소거 해제"
    override val channelPin = "상단 고정"
    override val channelRename = "이름 변경"
    override val channelReset = "기본값으로 재설정"
    override val channelSaved = "채널 설정이 저장됨"
    override val channelUnpin = "고정 해제"
    override val clearAllMessages = "모두 지우기"
    override val confirm = "확인"
    override val connStatusConnecting = "연결 중"
    override val connStatusOffline = "오프라인"
    override val connStatusOnline = "온라인"
    override val connStatusPaused = "일시 중지됨"
    override val connTapToResume = "탭하여 재개"
    override val connTapToRetry = "탭하여 다시 시도"
    override val deviceLimitCleanInactive = "비활성 기기 정리"
    override val deviceLimitLater = "나중에"
    override val deviceLimitMessage = "오랫동안 사용하지 않은 기기를 삭제해 여유를 확보하거나, PRO로 업그레이드해 기기 한도를 높이세요."
    /**
     * This uses string templates rather than concatenation. The slash and the closing parenthesis
     * end each template name, so (3, 3) gives "기기 한도에 도달함(3/3)".
     */
    override val deviceLimitTitle = { cur: Int, cap: Int -> "기기 한도에 도달함($cur/$cap)" }
    override val deviceLimitUpgradePro = "PRO로 업그레이드"
    override val directPushLabel = "직접 푸시"
    override val groupFilterAll = "모든 그룹"
    override val identityResetBody = "앱이 이전 암호화 신원을 찾지 못해(공장 초기화, 앱 데이터 삭제, 새 휴대폰으로 백업 복원 후 발생) 새 신원을 생성했습니다."
    override val identityResetConfirm = "확인했습니다"
    override val identityResetE2eeHint = "암호화 키가 변경되었습니다: 이전에 암호화된 메시지는 이 기기에서 더 이상 복호화할 수 없습니다."
    override val identityResetTitle = "이 기기의 암호화 신원이 재설정됨"
    override val identityResetTokenHint = "이 기기의 토큰이 변경되었습니다: 콘솔에 등록된 기존 토큰이 더 이상 일치하지 않아, 해당 토큰으로 보낸 푸시가 조용히 버려집니다. 콘솔에서 이 기기를 다시 등록하세요."
    override val languageSettingsTitle = "표시 언어"
    override val manualSyncLabel = "지금 동기화"
    override val markAllRead = "모두 읽음으로 표시"
    override val muteOneHour = "1시간 음소거"
    /**
     * The braces are required. Korean letters are valid in Kotlin identifiers, so "$count개" would
     * be read as a variable named count개 and fail to compile. A count of 4 gives "새 메시지 4개".
     */
    override val newMessagesBanner = { count: Int -> "새 메시지 ${count}개" }
    override val newMessagesView = "보기"
    override val noMessages = "메시지가 없습니다"
    /**
     * These three entries declare their String type explicitly, while the others rely on
     * inference. Both forms override the interface property the same way.
     */
    override val notifValueBody: String = "PushNova는 시스템 알림으로 알림과 메시지를 전달합니다. 알림 권한을 허용하면 앱이 백그라운드에 있어도 즉시 알림을 받을 수 있습니다."
    override val notifValueContinue: String = "계속"
    override val notifValueTitle: String = "중요한 알림을 놓치지 마세요"
    override val orderStatusPaid = "결제 완료"
    override val orderStatusPending = "대기 중"
    override val orderStatusRefunded = "환불됨"
    override val pendingSectionTitle = "처리가 필요함"
    /**
     * This is overridden as a function rather than a property, which the override keyword requires
     * to match Strings. A count of 3 gives "대기 중 3개".
     */
    override fun pendingSubtitle(count: Int): String = "대기 중 " + count + "개"
    override val quotaBound = "이 기기가 바인딩됨"
    override val quotaCardTitle = "할당량 및 기기"
    override val quotaChannelsLabel = "채널"
    /**
     * The space ends the $cur template, but ${cap} needs braces because 대 follows directly and
     * would otherwise join the identifier. (2, 5) gives "기기 2 / 5대".
     */
    override val quotaDevicesUsed = { cur: Int, cap: Int -> "기기 $cur / ${cap}대" }
    override val quotaGroupLabel = "소속 그룹"
    override val quotaNoChannels = "없음"
    override val quotaNoGroup = "그룹 없음"
    override val quotaNotBound = "이 기기가 아직 바인딩되지 않음"
    override val quotaPlanFree = "무료 요금제"
    override val quotaPlanPro = "PRO"
    override val quotaUnknown = "아직 데이터 없음 — 다음 동기화 때 업데이트됨"
    override val searchPlaceholder = "채널, 제목 또는 내용 검색"
    override val settingsAdmin = "관리자"
    override val settingsAdminSubtitle = "사용자, 주문 및 감사 콘솔"
    override val settingsAdvanced = "고급"
    override val settingsAdvancedSubtitle = "게이트웨이 URL, 폴링, E2EE, 발송 테스트 벤치"
    override val settingsChannels = "채널 관리"
    override val settingsChannelsSubtitle = "이름 변경, 아이콘, 고정, 음소거 및 정렬"
    override val settingsGeneral = "일반"
    override val settingsGeneralSubtitle = "언어 및 표시"
    override val settingsGovernance = "알림 및 거버넌스"
    override val settingsGovernanceSubtitle = "음소거 일정 / 스톰 억제 / 에스컬레이션"
    override val sortMoveDown = "아래로 이동"
    override val sortMoveUp = "위로 이동"
    override val sourcesSectionTitle = "채널"
    override val tabMessages = "메시지"
    override val tabSettings = "설정"
    override val themeModeDark = "다크"
    override val themeModeDarkDesc = "깊이 있는 야간 캔버스, 눈부심이 적음"
    override val themeModeLabel = "테마 모드"
    override val themeModeLight = "라이트"
    override val themeModeLightDesc = "밝고 선명한 캔버스, 낮에 적합"
    /**
     * These three take the whole count and append a unit, so 0 passed to timeMinutesAgo gives "0분
     * 전". Any rounding of the count happens before the call, not here.
     */
    override val timeDaysAgo = { cnt: Int -> cnt.toString() + "일 전" }
    override val timeHoursAgo = { cnt: Int -> cnt.toString() + "시간 전" }
    override val timeJustNow = "방금"
    override val timeMinutesAgo = { cnt: Int -> cnt.toString() + "분 전" }
    override val undecryptableMessage = "🔒 이 메시지를 복호화할 수 없습니다(이 기기의 키가 변경됨)"
    override val unmute = "음소거 해제"
    override val unreadLabel = "읽지 않음"
    override val vendorFallbackNote = "구성되지 않음 — 현재 롱 폴링으로 대체 중(백그라운드에서 푸시를 놓칠 수 있음)"
    override val vendorStatusActive = "활성화됨"
    override val vendorStatusNotConfigured = "구성되지 않음"
    override val vendorStatusTokenPending = "토큰 가져오는 중"
    override val vendorTokenPendingNote = "채널이 구성되었고 공급업체 토큰을 기다리는 중 — 당분간 롱 폴링으로 대체"
    override val accountTitle = "계정"
    override val accountLoginHint = "로그인하면 이 휴대폰을 계정에 연결할 수 있습니다"
    override val accountEmailLabel = "이메일"
    override val accountPasswordLabel = "비밀번호"
    override val accountConfirmPasswordLabel = "비밀번호 확인"
    override val accountLoginButton = "로그인"
    override val accountLogoutButton = "로그아웃"
    override val accountRegisterButton = "회원가입"
    override val accountRegisterTitle = "PushNova 계정 만들기"
    override val accountRegisterSubmit = "가입하기"
    /**
     * The space after $e keeps the following Korean syllable out of the template name. Without it,
     * the template would refer to a variable named e로. The address is inserted as passed.
     */
    override val accountActivationSent = { e: String -> "$e 로 인증 메일이 전송되었습니다. 메일의 링크를 눌러 활성화한 뒤 여기로 돌아와 로그인하세요." }
    override val accountResendActivation = "인증 메일 재전송"
    override val accountActivationResent = "인증 메일을 다시 보냈습니다"
    override val accountPasswordMismatch = "비밀번호가 일치하지 않습니다"
    /**
     * The six-character minimum here and in adminPasswordDialogHint is only text; no length check
     * is made in this object.
     */
    override val accountPasswordTooShort = "비밀번호는 6자 이상이어야 합니다"
    override val accountBindThisPhone = "이 휴대폰을 내 계정에 연결"
    override val accountBindSuccess = "이 휴대폰이 계정에 연결되었습니다"
    override val accountBoundHint = "이 휴대폰은 이 계정에 연결되어 있습니다"
    override val accountProcessing = "처리 중…"
}
