package com.example.util

// Russian UI strings.
object StringsRu : Strings {
    // ── App / top-level ───────────────────────────────────────────────────────
    private val appTitle = "PushNova"
    /**
     * The curve and scheme named here (P-256 ECIES) also appear in the E2EE panel and toast texts
     * further down, so change them together.
     */
    private val e2eEncrypted = "E2E шифрование (P-256 ECIES)"
    private val maintenanceSilenced = "Режим тишины обслуживания"

    // ── Tabs ──────────────────────────────────────────────────────────────────
    private val tabStream = "Живая лента"
    private val tabGovernance = "Управление"
    private val tabDevHub = "Консоль разработчика"
    private val tabAdmin = "Админ"

    // ── Theme ─────────────────────────────────────────────────────────────────
    private val themeModeSystem = "Системная"
    private val themeModeSystemDesc = "Автоматически подстраивается под оформление системы"

    // ── Stream filters ────────────────────────────────────────────────────────
    private val filterAll = "Все"
    /**
     * Filter labels sit side by side in one row; the longer ones, such as the formatted-text
     * label, set how wide that row gets.
     */
    private val filterHitl = "HITL решение"
    private val filterOngoing = "В процессе"
    private val filterMetric = "Метрики"
    private val filterDiff = "Git Diff"
    private val filterRich = "Форматированный текст"
    private val filterStorms = "Шторм тревог"
    private val filterE2ee = "E2EE шифр"

    // ── Status bar ────────────────────────────────────────────────────────────
    private val statusHitlPending = "Ожидает HITL"
    private val statusLiveTasks = "Активные задачи"
    private val statusStormsMuffled = "Свернутые штормы"

    // ── Buttons (common) ──────────────────────────────────────────────────────
    private val clearButton = "Очистить"

    // ── Empty state ───────────────────────────────────────────────────────────
    private val emptyStreamTitle = "Нет живых уведомлений"
    private val emptyStreamSubtitle = "Ожидание уведомлений со шлюза."
    private val dispatchSampleButton = "Запустить тестовое уведомление"

    // ── Dev Hub ───────────────────────────────────────────────────────────────
    private val devHubTitle = "Консоль разработчика и Ops"
    private val devHubSubtitle = "Zero-Knowledge учетные данные, REST API, CLI и интерактивные тесты"

    // ── Sandbox ───────────────────────────────────────────────────────────────
    private val sandboxTitle = "Песочница уведомлений и триггеры"
    private val sandboxSubtitle = "Симуляция боевых сценариев и проверка замкнутого цикла"
    /**
     * The 60 s in this label is the HITL decision window the sample is described with. Rule 2
     * below measures half of that window, so with 60 s it fires after 30 s.
     */
    private val btnHitlSample = "⚡ Запустить решение HITL (60с)"
    /**
     * The step count in the label is part of the text. It has to agree with how many progress
     * updates the ongoing sample actually sends.
     */
    private val btnOngoingSample = "⏳ Обновление прогресса (4 шага)"
    private val btnRichMarkdownSample = "📝 Отчет в формате Markdown"
    private val btnKlineChartSample = "📈 Финансовый график K-Line"
    private val btnTableSample = "📋 Структурированная таблица сверки"
    private val btnMetricSample = "📊 Метрики и тренды (Sparkline)"
    private val btnDiffSample = "🔍 Просмотр изменений (Git Patch)"
    /**
     * This label and the one on the Governance tab both promise 10 alerts per simulated storm, so
     * keep the two numbers equal.
     */
    private val btnStormSample = "🔥 Симулировать шторм (10 тревог)"
    private val btnE2eeSample = "🛡️ P-256 E2EE шифрованное уведомление"

    // ── Sample notification content ───────────────────────────────────────────
    private val sampleHitlTitle = "Запрос на миграцию БД в продакшене (Cluster DB)"
    private val sampleHitlMessage =
        "Трафик Canary переключен на 10%. Проверьте задержки p99 и подтвердите переключение."
    private val sampleHitlApprove = "Одобрить переключение"
    private val sampleHitlReject = "Откатить назад"
    private val sampleHitlOverride = "Изменить долю"

    private val sampleOngoingTitle = "Развертывание CI/CD в процессе (v2.14.0)"

    // ── Security / E2E section ────────────────────────────────────────────────
    private val deviceCredsTitle = "Учетные данные и ключи устройства"
    private val deviceCredsSubtitle =
        "Сгенерированная на устройстве пара ключей P-256 и специальный токен маршрутизации push"
    private val devicePushTokenLabel = "Токен устройства (Device Push Token)"
    private val btnCopyToken = "Скопировать токен"
    private val clientFingerprintLabel = "Отпечаток клиента"

    // ── Server Config pane ────────────────────────────────────────────────────
    private val serverConfigTitle = "Адрес шлюза push-уведомлений"
    private val serverConfigSubtitle = "Настройка адреса шлюза и сетевого подключения"
    private val gatewayUrlLabel = "URL шлюза"
    private val btnCloudRelay = "☁️ Облачный шлюз"
    private val btnSelfHosted = "🏢 Собственный сервер"

    // ── cURL / CLI section ────────────────────────────────────────────────────
    private val curlCliTitle = "Быстрый тест cURL и CLI"
    private val cliCommandLabel = "Команда терминала"

    // ── E2EE protocol showcase ────────────────────────────────────────────────
    private val e2eeProtocolTitle = "Протокол безопасности E2EE (P-256 ECIES)"
    private val e2eeProtocolSubtitle =
        "Аппаратный ключ · Double Ratchet · Zero-Knowledge ретрансляция"
    private val e2eeX3dhLabel = "Обмен ключами (ECDH)"
    private val e2eeRatchetLabel = "Симметричный Ratchet"
    private val e2eeServerZeroKnowledge = "Сервер ретрансляции полностью Zero-Knowledge"
    private val e2eeDecryptedPayload = "Безопасно расшифрованные данные на устройстве"

    // ── ZK engine pane ────────────────────────────────────────────────────────
    private val zkEngineTitle = "Движок сквозного E2EE шифрования"
    private val zkEngineSubtitle = "NIST P-256 · Аппаратная защита Android Keystore"
    /**
     * The "1." to "3." prefixes are written into the titles themselves. Reordering or adding a
     * step means renumbering these strings by hand.
     */
    private val zkStep1Title = "1. Генерация аппаратной пары ключей"
    private val zkStep1Desc = "Закрытый ключ P-256 создан и защищен в аппаратном чипе Keystore"
    private val zkStep1Status = "Аппаратная защита Keystore активна"
    private val zkStep2Title = "2. Регистрация и синхронизация открытого ключа"
    private val zkStep2Desc = "Публикация открытого ключа на шлюзе для отправителей"
    /**
     * This is a callable reference to a function on this object, not fixed text. The status line
     * is therefore built on each call from whatever arguments it receives. The same holds for
     * every entry below written as StringsRu::...Lambda.
     */
    private val zkStep2Status = StringsRu::zkStep2StatusLambda
    private val zkStep3Title = "3. Расшифровка и защита от повторов"
    private val zkStep3Desc = "Вычисление общего ключа ECDH и локальная расшифровка AES-GCM-256"
    private val zkStep3Status = "Локальная расшифровка проверена"

    // ── ZK live crypto params ─────────────────────────────────────────────────
    private val zkLiveStateHeader = "Статус движка E2EE в реальном времени"
    /**
     * These labels end in a colon because a value is shown right after them. The colon is part of
     * the string.
     */
    private val zkParamAlgorithmLabel = "Алгоритм:"
    private val zkParamCurveLabel = "Кривая:"
    private val zkParamKeyStoreLabel = "Хранилище ключей:"
    private val zkIdentityFingerprintLabel = "Отпечаток идентификатора"
    private val zkParamSessionsLabel = "Расшифровано конвертов:"
    private val zkParamLastSessionLabel = "Последняя сессия:"
    /**
     * The TEE label and the Keystore AES encapsulation label are alternative values for the same
     * "Хранилище ключей:" field, so only one of them shows at a time.
     */
    private val zkParamKeyStoreTee = "Android Keystore (TEE, не экспортируемый)"
    private val zkParamKeyStoreSoft = "Android Keystore AES инкапсуляция"

    // ── Card common ───────────────────────────────────────────────────────────
    private val dismissAction = "Закрыть"
    /**
     * The trailing space separates the prefix from the time that follows it. Without it the two
     * run together. The same applies to repliedPrefix, muteActiveUntil and ruleEscalateTo.
     */
    private val expiresPrefix = "Истекает: "
    private val expiredLabel = "Истекло"
    private val autoRejectTimeout = "Авто-отклонение по таймауту"
    private val executedAck = "Выполненный ACK"
    private val repliedPrefix = "Ответ: "
    private val stormSuppressedBadge = StringsRu::stormSuppressedBadgeLambda

    // ── Governance tab ────────────────────────────────────────────────────────
    private val govTitle = "Управление тревогами и штормами"
    private val govSubtitle = "Режим тишины, скользящее окно и правила обхода DND"

    /**
     * The wording is the same as maintenanceSilenced near the top, but it is a separate entry, so
     * editing one does not change the other.
     */
    private val muteSectionTitle = "Режим тишины обслуживания"
    private val muteSectionSubtitle =
        "Несрочные тревоги записываются без звука и вибрации"
    private val normalActive = "Обычный прием"
    private val muteDurationTitle = "Длительность тишины"
    private val unmuteButton = "Отключить тишину"

    private val stormSectionTitle = "Свертка шторма тревог"
    private val stormSectionSubtitle =
        "Объединяет одинаковые тревоги для предотвращения спама"
    private val autoFoldTitle = "Авто-свертка"
    private val autoFoldDesc =
        "Уведомления с одинаковым отпечатком объединяются"
    /**
     * The alert count here must stay equal to the one in the sandbox storm button.
     */
    private val simulateStormButton = "⚡ Симулировать шторм (10 тревог)"

    // ── Admin panel ───────────────────────────────────────────────────────────
    private val adminTitle = "Панель администратора"
    private val adminSubtitle = "Управление пользователями, квотами и аудитом"
    /**
     * The hint shows the leading prefix of an admin API key so the operator can tell it apart from
     * other keys.
     */
    private val adminLoginHint = "Введите ключ API администратора (pn_ak_live_...)"
    private val adminLoginButton = "Войти"
    private val adminLogoutButton = "Выйти"
    private val adminLogoutHint = "Временный ключ будет удален при выходе"
    private val adminOpenConsole = "Открыть панель"
    private val adminEntryRevealed = "🛡️ Панель администратора разблокирована"

    // ── Notification ringtone ─────────────────────────────────────────────────
    private val ringtoneTitle = "🔔 Звук уведомления"
    private val ringtoneSubtitle = "Выберите звук для push-уведомлений"
    private val ringtoneDefault = "Системный по умолчанию"
    private val ringtoneSilent = "Без звука (тихий режим)"
    private val ringtoneCustom = "Пользовательский звук…"
    private val ringtoneCurrentLabel = "Выбранный звук"
    /**
     * This text promises that emergency alerts always use the alarm sound, whatever sound is
     * picked below. It must stay true of the ringtone behaviour.
     */
    private val ringtoneHint = "Экстренные тревоги всегда используют звук будильника."
    private val ringtonePickerTitle = "Выбрать звук"

    private val adminUsersTab = "Пользователи"
    private val adminUsageTab = "Динамика использования"
    private val adminOrdersTab = "Заказы"
    private val adminAuditTab = "Аудит безопасности"
    private val adminSearch = "Поиск по email…"
    private val adminSortUsage = "По использованию"
    private val adminSortCreated = "По дате"
    private val adminSortEmail = "По email"
    private val adminRefresh = "Обновить"
    private val adminRevenue = "Выручка"
    private val adminDispatches = "Отправлено"
    private val adminNoData = "Нет данных"
    private val adminLoading = "Загрузка…"
    private val adminLoadFailed = "Ошибка загрузки данных"
    /**
     * This has the same text as the Users tab label, but is its own entry so the stat tile and the
     * tab can be worded differently.
     */
    private val adminTotalUsers = "Пользователи"
    private val adminDevices = "Устройства"
    private val adminTodayUsage = "Сегодня"
    private val adminPeriodUsage = "За период"
    private val adminTotalUsage = "Всего"
    private val adminQuotaUsed = "Квота"
    private val adminPaidAmount = "Оплачено"
    private val adminLastActive = "Активность"
    private val adminApiKeyMasked = "API ключ"
    /**
     * Tier names and action button labels are identical and left untranslated. They are kept as
     * separate entries so a tier badge and the button that sets it can diverge.
     */
    private val adminTierPro = "PRO"
    private val adminTierFree = "FREE"
    private val adminActionPro = "PRO"
    private val adminActionFree = "FREE"
    private val adminActionBooster = "+Пакет"
    private val adminActionResetUsage = "Сбросить лимит"
    private val adminActionDisableKey = "Отключить ключ"
    private val adminActionEnableKey = "Включить ключ"
    private val adminActionResetPassword = "Сбросить пароль"
    private val adminActionTitle = "Действие"
    private val adminBoosterDialogTitle = "Выдать пакет уведомлений"
    /**
     * The stated rate is 1 pack = 100 000 notifications, so entering 3 grants 300 000. The number
     * uses a space as the thousands separator, as is usual in Russian.
     */
    private val adminBoosterDialogHint = "Количество (1 пакет = 100 000 уведомлений)"
    private val adminPasswordDialogTitle = "Сброс пароля"
    /**
     * This minimum of 6 characters must match accountPasswordTooShort in the account section. Both
     * state the same rule.
     */
    private val adminPasswordDialogHint = "Новый пароль (минимум 6 символов)"
    private val adminConfirm = "Подтвердить"
    private val adminCancel = "Отмена"
    private val adminConfirmTitle = "Подтверждение"
    private val adminConfirmAction = StringsRu::adminConfirmActionLambda
    private val adminActionDone = "Успешно выполнено"
    private val adminActionFailed = "Ошибка выполнения"
    /**
     * Russian count words take three forms, for example 1 день, 3 дня, 5 дней, and 21 goes back to
     * the singular form день. So a day, device, message or time-ago count has to be built from the
     * number, never by adding a fixed suffix. The same holds for quotaDevicesUsed,
     * newMessagesBanner and the time...Ago entries.
     */
    private val adminDaysLabel = StringsRu::adminDaysLabelLambda
    private val adminTopUsers = "Топ отправителей"
    private val adminOrderCount = "Заказы"
    /**
     * This has the same text as orderStatusPaid, but is a separate entry.
     */
    private val adminOrderPaid = "Оплачено"
    private val adminOrderPending = "Ожидает"
    private val adminOrderStatusAll = "Все"
    private val adminOrderId = "№ заказа"
    private val adminAuditActor = "Оператор"
    private val adminAuditAction = "Действие"
    private val adminAuditTarget = "Цель"
    private val adminAuditDetail = "Детали"

    // ── Gateway Poller / Sync ────────────────────────────────────────────────
    private val gatewayPollerTitle = "Шлюз: Long-Polling и синхронизация"
    private val gatewayPollerDesc = "Двусторонний движок получения уведомлений в реальном времени через HTTP"
    private val gatewayPollerStatusListening = "Прослушивание активно (LISTENING)"
    private val gatewayPollerStatusPaused = "Приостановлено (PAUSED)"
    private val gatewayPollerManualSync = "Синхронизировать сейчас"
    private val gatewayPollerResume = "Возобновить опрос"
    private val gatewayPollerPause = "Приостановить опрос"
    private val gatewayPollerPulledCount = StringsRu::gatewayPollerPulledCountLambda

    // ── E2EE ciphertext panel ────────────────────────────────────────────────
    private val e2eeCiphertextTitle = "Сквозное шифрование P-256 ECIES (Сервер Zero-Knowledge)"

    // ── Muting Duration Timer ────────────────────────────────────────────────
    private val muteActiveUntil = "Режим тишины до: "

    // ── Sliding window ────────────────────────────────────────────────────────
    private val slidingWindowDuration = "Период скользящего окна"
    private val slidingWindowDesc = StringsRu::slidingWindowDescLambda

    // ── Escalation ────────────────────────────────────────────────────────────
    private val escalationSectionTitle = "Матрица эскалации и обхода режима «Не беспокоить»"
    private val escalationSectionSubtitle =
        "Правила поэтапной эскалации критических инцидентов"
    private val ruleBypassDnd = "Принудительный обход режима «Не беспокоить»"
    private val ruleEscalateTo = "Уровень эскалации: "

    // ── E2EE ratchet step ─────────────────────────────────────────────────────
    private val e2eeRatchetStep = StringsRu::e2eeRatchetStepLambda

    // ── Message card type headers ─────────────────────────────────────────────
    private val markdownViewerHeader = "Форматированный текст MARKDOWN и подсветка кода"
    private val codeDiffViewerHeader = "Сравнение изменений кода GIT"
    private val klineChartHeader = "Мини K-Line / Свечной график задержек"
    private val structuredTableHeader = "Структурированная таблица атрибутов"
    private val sparklineHeader = "График тренда телеметрии в реальном времени"
    private val cardRawCiphertext = "Входящий исходный шифротекст:"
    private val cardLocallyDecrypted = "Локально расшифровано закрытым ключом устройства (P-256 ECDH)"
    private val cardExecutionStatus = "Статус выполнения в реальном времени"
    /**
     * The decision timeout and the default action are both built per call, so the number of
     * seconds and the action name are filled in by the function, not stored here.
     */
    private val cardDecisionTimeout = StringsRu::cardDecisionTimeoutLambda
    private val cardDefaultAction = StringsRu::cardDefaultActionLambda
    private val cardParametricInput = "Ввод параметрического ответа"
    private val cardSubmit = "Отправить"
    private val cardClosedLoop = StringsRu::cardClosedLoopLambda
    private val cardParam = StringsRu::cardParamLambda
    private val cardMutedBadge = "В режиме тишины"

    // ── Mute preset labels ────────────────────────────────────────────────────
    private val preset15m = "15 минут"
    private val preset30m = "30 минут"
    private val preset1h = "1 час"
    private val preset2h = "2 часа"

    // ── Escalation rule meta ──────────────────────────────────────────────────
    private val ruleTimeout = StringsRu::ruleTimeoutLambda
    private val rule1Name = "Правило эскалации для критической инфраструктуры"
    private val rule1Desc =
        "Если тревога HIGH или EMERGENCY не подтверждена более 3 минут"
    private val rule2Name = "Эскалация финансовых рисков и безопасности"
    /**
     * "More than half" of the decision timer means that with the 60 s sample decision, escalation
     * starts after 30 s without a reply.
     */
    private val rule2Desc =
        "Если прошло более половины таймера решения HITL без ответа"

    // ── Card default titles ───────────────────────────────────────────────────
    private val diffInspectorTitle = "Инспектор различий кода GIT"
    private val klineDefaultTitle = "Свечной график задержек и цен"
    private val klineLastLabel = "Последнее"
    private val tableDefaultTitle = "Таблица структурированных атрибутов"
    private val sparklineDefaultTitle = "Тренд телеметрии в реальном времени"
    private val klineFinancialTitle = "Колебания цен финансовых активов"
    private val klineLatencyTitle = "Свечной график задержек P50/P90/P99"

    // ── Live Telemetry Metric streams ─────────────────────────────────────────
    private val telemetryStreamLabel = "Поток метрик системной телеметрии"

    // ── Toasts ────────────────────────────────────────────────────────────────
    private val toastSyncingFromGateway =
        "Синхронизация непрочитанных сообщений со шлюза..."
    /**
     * This goes with toastGatewaySyncedEmpty, which is the fixed text for a sync that finds
     * nothing unread.
     */
    private val toastSyncCountSuccess = StringsRu::toastSyncCountSuccessLambda
    private val toastGatewaySyncedEmpty =
        "Шлюз синхронизирован, нет непрочитанных сообщений"
    private val toastRefreshFailed =
        "Не удалось обновить. Проверьте соединение и повторите попытку"
    private val toastPollingPaused =
        "Прослушивание шлюза в реальном времени приостановлено"
    private val toastPollingActive =
        "Прослушивание шлюза в реальном времени включено"
    private val toastE2eeDispatched =
        "Отправлено сквозное шифрованное уведомление Zero-Knowledge " +
                "(P-256 ECIES)!"
    private val toastReceivedCurlNotif = StringsRu::toastReceivedCurlNotifLambda
    private val formatActionName = StringsRu::formatActionNameLambda
    private val toastActionSuccess = StringsRu::toastActionSuccessLambda
    private val toastActionFailure = StringsRu::toastActionFailureLambda
    private val cardAckSuccessSummary =
        "Шлюз подтвердил и отправил подписанную квитанцию (HMAC-SHA256)"
    private val toastStormSuppressionBump = StringsRu::toastStormSuppressionBumpLambda

    // ── Stream screen ─────────────────────────────────────────────────────────
    private val streamLiveSyncLabel = StringsRu::streamLiveSyncLabelLambda
    private val streamPullNowButton = "Получить сейчас"

    // ── Permission banner ─────────────────────────────────────────────────────
    private val permissionBannerText =
        "Уведомления отключены. Нажмите для включения прогресс-бара " +
                "в строке состояния"
    private val permissionBannerButton = "Разрешить"

    // ── Storm logic card ──────────────────────────────────────────────────────
    private val cardStormSmartFolded =
        "🔥 Шторм тревог интеллектуально свернут"
    /**
     * Fingerprint, burst summary and the "simulate next" line are each built from arguments, so
     * the storm card shows live values, not stored text.
     */
    private val cardStormFingerprint = StringsRu::cardStormFingerprintLambda
    private val cardStormBurstSummary = StringsRu::cardStormBurstSummaryLambda
    private val cardStormSimulateNext = StringsRu::cardStormSimulateNextLambda

    // ── Sparkline title variants ──────────────────────────────────────────────
    private val sparklineRealtimeTelemetry = "Телеметрический график Sparkline"

    // ── Developer Hub parameters ──────────────────────────────────────────────
    private val devHubDeviceModelLabel = "Модель устройства (Device Model) • Аппаратные данные"
    private val devHubPushVendorLocaleLabel = "Канал push производителя и языковая среда (Push Vendor & Locale)"
    private val devHubLocaleDesc = StringsRu::devHubLocaleDescLambda
    private val devHubIdentityKeyLabel = "Открытый ключ идентификатора устройства (P-256) • Цель шифрования"

    // ── Admin panel ───────────────────────────────────────────────────────────
    private val adminLoggingIn = "Проверка…"
    private val adminLoggedInAs = StringsRu::adminLoggedInAsLambda
    private val adminNotAdmin = "Этот аккаунт не является администратором"
    private val adminKeyInvalid = "Неверный ключ API"
    private val adminKeyRequired = "Пожалуйста, введите ключ API администратора"
    private val adminRequiredHint =
        "Панель администратора доступна только подтвержденным операторам из белого списка."

    // ── Settings ──────────────────────────────────────────────────────────────
    private val settingsDeviceTokenTitle = "Push-токен устройства"
    private val settingsDeviceTokenDesc =
        "Уникальный токен устройства для серверной отправки и API-аутентификации"
    private val tokenCopiedToast = "Токен скопирован в буфер обмена"
    private val allMarkedRead = "Все отмечено как прочитанное"
    private val backLabel = "Назад"
    private val batteryEntryTitle = "Исключение из оптимизации батареи"
    private val batteryExplainerAllow = "Включить"
    private val batteryExplainerBody =
        "Чтобы push-уведомления надёжно приходили в фоновом режиме, PushNova нужно исключить из системной оптимизации батареи. " +
        "Иначе (особенно на китайских прошивках) сообщения могут не приходить при выключенном экране или закрытом приложении."
    private val batteryExplainerLater = "Позже"
    private val batteryExplainerTitle = "Надёжный push в фоновом режиме"
    private val batteryGrantedDesc = "В белом списке — фоновый push не ограничивается энергосбережением"
    private val batteryMissingDesc = "Не в белом списке"
    private val batteryWeakHint = "Без исключения на китайских прошивках push может не приходить в фоновом режиме"
    private val channelDeleteMessages = "Удалить сообщения в этом канале"
    private val channelIconEmoji = "Значок-эмодзи"
    private val channelMute = "Заглушить этот канал"
    private val channelMuteCancel = "Включить звук этого канала"
    private val channelPin = "Закрепить сверху"
    private val channelRename = "Переименовать"
    private val channelReset = "Сбросить к стандартным"
    private val channelSaved = "Настройки канала сохранены"
    private val channelUnpin = "Открепить"
    private val clearAllMessages = "Очистить всё"
    /**
     * This is the generic confirm label. adminConfirm and identityResetConfirm are separate
     * entries with their own wording.
     */
    private val confirm = "ОК"
    private val connStatusConnecting = "Подключение"
    private val connStatusOffline = "Не в сети"
    private val connStatusOnline = "В сети"
    private val connStatusPaused = "Приостановлено"
    private val connTapToResume = "Нажмите, чтобы возобновить"
    private val connTapToRetry = "Нажмите, чтобы повторить"
    private val deviceLimitCleanInactive = "Очистить неактивные устройства"
    private val deviceLimitLater = "Позже"
    private val deviceLimitMessage =
        "Удалите давно неактивные устройства или перейдите на PRO, чтобы увеличить лимит устройств."
    /**
     * The title takes its number as an argument, so the device limit shown always comes from the
     * caller. deviceLimitMessage right after it is fixed text.
     */
    private val deviceLimitTitle = StringsRu::deviceLimitTitleLambda
    private val deviceLimitUpgradePro = "Перейти на PRO"
    private val directPushLabel = "Прямой push"
    private val groupFilterAll = "Все группы"
    private val identityResetBody =
        "Приложение не нашло свою прежнюю криптографическую идентичность (это бывает после сброса к заводским настройкам, очистки данных приложения или восстановления резервной копии на новом телефоне) " +
        "и создало новую."
    private val identityResetConfirm = "Понятно"
    /**
     * This hint and identityResetTokenHint describe two separate effects of the same identity
     * reset: old ciphertext can no longer be read, and the old token stops receiving.
     */
    private val identityResetE2eeHint =
        "Ключ шифрования изменился: ранее зашифрованные сообщения больше нельзя расшифровать на этом устройстве."
    private val identityResetTitle = "Криптографическая идентичность устройства сброшена"
    private val identityResetTokenHint =
        "Токен этого устройства изменился: токен, зарегистрированный в консоли, больше не совпадает, " +
        "и push на него молча отбрасываются. Перерегистрируйте это устройство в консоли."
    private val languageSettingsTitle = "Язык интерфейса"
    private val manualSyncLabel = "Синхронизировать"
    private val markAllRead = "Отметить всё как прочитанное"
    private val muteOneHour = "Заглушить на 1 ч"
    private val newMessagesBanner = StringsRu::newMessagesBannerLambda
    private val newMessagesView = "Открыть"
    private val noMessages = "Нет сообщений"
    private val notifValueBody =
        "PushNova доставляет оповещения и сообщения через системные уведомления. " +
        "Разрешите уведомления, чтобы push приходили, даже когда приложение в фоне."
    private val notifValueContinue = "Продолжить"
    private val notifValueTitle = "Не пропускайте важные оповещения"
    private val orderStatusPaid = "Оплачено"
    private val orderStatusPending = "Ожидает"
    private val orderStatusRefunded = "Возвращено"
    private val pendingSectionTitle = "Требуются действия"
    private val quotaBound = "Это устройство привязано"
    private val quotaCardTitle = "Квота и устройства"
    private val quotaChannelsLabel = "Каналы"
    private val quotaDevicesUsed = StringsRu::quotaDevicesUsedLambda
    private val quotaGroupLabel = "Группа"
    private val quotaNoChannels = "Нет"
    private val quotaNoGroup = "Нет группы"
    private val quotaNotBound = "Это устройство ещё не привязано"
    private val quotaPlanFree = "Бесплатный"
    private val quotaPlanPro = "PRO"
    /**
     * This is shown in place of quota figures while none are known yet, not when a value is zero.
     */
    private val quotaUnknown =
        "Данных пока нет — обновится при следующей синхронизации"
    private val searchPlaceholder =
        "Поиск по каналам, заголовкам и содержимому"
    private val settingsAdmin = "Администратор"
    private val settingsAdminSubtitle = "Консоль пользователей, заказов и аудита"
    private val settingsAdvanced = "Дополнительно"
    private val settingsAdvancedSubtitle =
        "URL шлюза, опрос, E2EE, тестовый стенд рассылки"
    private val settingsChannels = "Управление каналами"
    private val settingsChannelsSubtitle =
        "Переименование, значок, закрепление, заглушение и сортировка источников"
    private val settingsGeneral = "Общие"
    private val settingsGeneralSubtitle = "Язык и отображение"
    private val settingsGovernance = "Уведомления и управление"
    private val settingsGovernanceSubtitle =
        "Расписание тишины / подавление штормов / эскалация"
    private val sortMoveDown = "Вниз"
    private val sortMoveUp = "Вверх"
    private val sourcesSectionTitle = "Каналы"
    private val tabMessages = "Сообщения"
    private val tabSettings = "Настройки"
    private val themeModeDark = "Тёмная"
    private val themeModeDarkDesc = "Глубокая ночная палитра, мало бликов"
    private val themeModeLabel = "Тема оформления"
    private val themeModeLight = "Светлая"
    private val themeModeLightDesc = "Светлая чёткая палитра, удобна днём"
    private val timeDaysAgo = StringsRu::timeDaysAgoLambda
    private val timeHoursAgo = StringsRu::timeHoursAgoLambda
    private val timeJustNow = "только что"
    private val timeMinutesAgo = StringsRu::timeMinutesAgoLambda
    private val undecryptableMessage =
        "🔒 Это сообщение нельзя расшифровать (ключ этого устройства изменился)"
    private val unmute = "Включить звук"
    private val unreadLabel = "не прочитано"
    /**
     * Both vendor notes say that fallback long polling is what delivers messages while a vendor
     * channel is unconfigured or still waiting for its token.
     */
    private val vendorFallbackNote =
        "Не настроено — сейчас работает запасной длинный опрос (в фоне push может не прийти)"
    private val vendorStatusActive = "Активно"
    private val vendorStatusNotConfigured = "Не настроено"
    private val vendorStatusTokenPending = "Получение токена"
    private val vendorTokenPendingNote =
        "Канал настроен, ожидание токена поставщика — пока запасной длинный опрос"

    // Account (PushNova account / device binding)
    private val accountTitle = "Аккаунт"
    private val accountLoginHint = "Войдите, чтобы привязать этот телефон к вашему аккаунту"
    private val accountEmailLabel = "Эл. почта"
    private val accountPasswordLabel = "Пароль"
    private val accountConfirmPasswordLabel = "Подтвердите пароль"
    private val accountLoginButton = "Войти"
    private val accountLogoutButton = "Выйти"
    private val accountRegisterButton = "Создать аккаунт"
    private val accountRegisterTitle = "Создать аккаунт PushNova"
    private val accountRegisterSubmit = "Зарегистрироваться"
    /**
     * The activation text is built per call, so the e-mail address it mentions is passed in, not
     * stored.
     */
    private val accountActivationSent = StringsRu::accountActivationSentLambda
    private val accountResendActivation = "Отправить письмо ещё раз"
    private val accountActivationResent = "Письмо отправлено повторно"
    private val accountPasswordMismatch = "Пароли не совпадают"
    /**
     * This minimum of 6 characters must match the admin password-reset hint, since both describe
     * the same rule.
     */
    private val accountPasswordTooShort = "Пароль должен содержать не менее 6 символов"
    private val accountBindThisPhone = "Привязать этот телефон к моему аккаунту"
    private val accountBindSuccess = "Этот телефон теперь привязан к вашему аккаунту"
    private val accountBoundHint = "Этот телефон привязан к этому аккаунту"
    private val accountProcessing = "Подождите…"
}
