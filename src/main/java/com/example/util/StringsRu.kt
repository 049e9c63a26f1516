/*
 * Supplies the Russian text for the Strings interface as one singleton that holds no mutable
 * state; each result depends only on its arguments. Members not overridden here are forwarded to
 * StringsEn through interface delegation, so a Strings member left out of this object still
 * compiles and shows its English text. Fixed entries are plain strings, held either in a field or
 * returned by a getter. Entries that need a number, name, status or action are function values:
 * lambdas, references to private ...Text functions, or, once, a real function override. The
 * action-word table in formatActionNameText feeds the closed-loop card line, both action toasts
 * and formatActionName, so one edit there changes all four.
 */
package com.example.util

// Russian UI strings.
object StringsRu : Strings by StringsEn {
    // ── App / top-level ───────────────────────────────────────────────────────
    override val appTitle = "PushNova"
    /**
     * The scheme name "P-256 ECIES" is typed out literally here and again in the E2EE protocol
     * title, the dispatch toast and the ciphertext panel title. Nothing links these copies, so a
     * wording change has to be made in each of them.
     */
    override val e2eEncrypted = "E2E шифрование (P-256 ECIES)"
    override val maintenanceSilenced = "Режим тишины обслуживания"

    // ── Tabs ──────────────────────────────────────────────────────────────────
    override val tabStream = "Живая лента"
    override val tabGovernance = "Управление"
    override val tabDevHub = "DevHub"
    override val tabAdmin = "Админ"

    // ── Theme ─────────────────────────────────────────────────────────────────
    override val themeModeSystem = "Системная"
    override val themeModeSystemDesc = "Автоматически подстраивается под оформление системы"

    // ── Stream filters ────────────────────────────────────────────────────────
    override val filterAll = "Все"
    override val filterHitl = "Действия HITL"
    override val filterOngoing = "В процессе"
    override val filterMetric = "Метрики"
    override val filterDiff = "Git Diff"
    override val filterRich = "Форматированный текст"
    override val filterStorms = "Шторма"
    override val filterE2ee = "E2EE шифр"

    // ── Status bar ────────────────────────────────────────────────────────────
    override val statusHitlPending = "HITL в ожидании"
    override val statusLiveTasks = "Активные задачи"
    override val statusStormsMuffled = "Заглушено штормов"

    // ── Buttons (common) ──────────────────────────────────────────────────────
    override val clearButton = "Очистить"

    // ── Empty state ───────────────────────────────────────────────────────────
    override val emptyStreamTitle = "Нет живых уведомлений"
    override val emptyStreamSubtitle = "Ожидание уведомлений со шлюза."
    override val dispatchSampleButton = "Запустить тестовое уведомление"

    // ── Dev Hub ───────────────────────────────────────────────────────────────
    override val devHubTitle = "Консоль разработчика и Ops"
    override val devHubSubtitle = "Zero-Knowledge учетные данные, REST API, CLI и интерактивные тесты"

    // ── Sandbox ───────────────────────────────────────────────────────────────
    override val sandboxTitle = "Песочница уведомлений и триггеры"
    override val sandboxSubtitle = "Симуляция боевых сценариев и проверка замкнутого цикла"
    /**
     * The 60 seconds, the 4 steps and the 10 alarms in these button labels are literals. They are
     * not derived from any number in this object and change only when the text itself is edited.
     */
    override val btnHitlSample = "⚡ Запустить решение HITL (60с)"
    override val btnOngoingSample = "⏳ Обновление прогресса (4 шага)"
    override val btnRichMarkdownSample = "📝 Отчет в формате Markdown"
    override val btnKlineChartSample = "📈 Финансовый график K-Line"
    override val btnTableSample = "📋 Структурированная таблица сверки"
    override val btnMetricSample = "📊 Метрики и тренды (Sparkline)"
    override val btnDiffSample = "🔍 Просмотр изменений (Git Patch)"
    override val btnStormSample = "🔥 Симулировать шторм (10 тревог)"
    override val btnE2eeSample = "🛡️ P-256 E2EE шифрованное уведомление"

    // ── Sample notification content ───────────────────────────────────────────
    override val sampleHitlTitle = "Запрос на миграцию БД в продакшене (Cluster DB)"
    /**
     * The value is split across source lines only to keep it narrow; the literal holds no line
     * break. The same is true of every entry below whose string starts on the following line,
     * including the ones joined with +.
     */
    override val sampleHitlMessage =
        "Трафик Canary переключен на 10%. Проверьте задержки p99 и подтвердите переключение."
    override val sampleHitlApprove = "Одобрить"
    override val sampleHitlReject = "Откатить назад"
    override val sampleHitlOverride = "Изменить долю"

    override val sampleOngoingTitle = "Развертывание CI/CD в процессе (v2.14.0)"

    // ── Security / E2E section ────────────────────────────────────────────────
    override val deviceCredsTitle = "Учетные данные устройства"
    override val deviceCredsSubtitle =
        "Сгенерированная на устройстве пара ключей P-256 и специальный токен маршрутизации push"
    override val devicePushTokenLabel = "Токен устройства (Device Push Token)"
    override val btnCopyToken = "Копировать токен"
    override val clientFingerprintLabel = "Отпечаток клиента"

    // ── Server Config pane ────────────────────────────────────────────────────
    override val serverConfigTitle = "Адрес шлюза push-уведомлений"
    override val serverConfigSubtitle = "Настройка адреса шлюза и сетевого подключения"
    override val gatewayUrlLabel = "URL шлюза"
    override val btnCloudRelay = "Cloud Relay (Облако)"
    override val btnSelfHosted = "Собственный сервер (Self-hosted)"

    // ── cURL / CLI section ────────────────────────────────────────────────────
    override val curlCliTitle = "Быстрый тест cURL и CLI"
    override val cliCommandLabel = "Команда терминала"

    // ── E2EE protocol showcase ────────────────────────────────────────────────
    override val e2eeProtocolTitle = "Протокол безопасности E2EE (P-256 ECIES)"
    override val e2eeProtocolSubtitle =
        "Аппаратный ключ · Double Ratchet · Zero-Knowledge ретрансляция"
    override val e2eeX3dhLabel = "Обмен ключами (ECDH)"
    override val e2eeRatchetLabel = "Симметричный Ratchet"
    override val e2eeServerZeroKnowledge = "Сервер ретрансляции полностью Zero-Knowledge"
    override val e2eeDecryptedPayload = "Безопасно расшифрованные данные на устройстве"

    // ── ZK engine pane ────────────────────────────────────────────────────────
    override val zkEngineTitle = "Движок Zero-Knowledge"
    override val zkEngineSubtitle = "NIST P-256 · Аппаратная защита Android Keystore"
    override val zkStep1Title = "1. Генерация аппаратной пары ключей"
    override val zkStep1Desc = "Закрытый ключ P-256 создан и защищен в аппаратном чипе Keystore"
    override val zkStep1Status = "Аппаратная защита Keystore активна"
    override val zkStep2Title = "2. Регистрация и синхронизация открытого ключа"
    override val zkStep2Desc = "Публикация открытого ключа на шлюзе для отправителей"
    /**
     * This is a callable reference to a function on this object, not fixed text. The status line
     * is therefore built on each call from whatever arguments it receives. The same holds for
     * every entry below written as StringsRu::...Text.
     */
    override val zkStep2Status = StringsRu::zkStep2StatusText
    /**
     * The count follows a colon, so the noun before it keeps one fixed form for any number: 0, 1
     * and 25 give "Расшифровано конвертов: 0", "...: 1" and "...: 25".
     */
    private fun zkStep2StatusText(count: Int) = "Расшифровано конвертов: $count"
    override val zkStep3Title = "3. Расшифровка и защита от повторов"
    override val zkStep3Desc = "Вычисление общего ключа ECDH и локальная расшифровка AES-GCM-256"
    override val zkStep3Status = "Локальная расшифровка проверена"

    // ── ZK live crypto params ─────────────────────────────────────────────────
    override val zkLiveStateHeader = "Статус движка E2EE в реальном времени"
    override val zkParamAlgorithmLabel = "Алгоритм:"
    override val zkParamCurveLabel = "Кривая:"
    override val zkParamKeyStoreLabel = "Хранилище ключей:"
    override val zkIdentityFingerprintLabel = "Отпечаток открытого ключа идентичности:"
    /**
     * Same words as the zkStep2Status text, but fixed and without a number. Changing the wording
     * of one does not change the other.
     */
    override val zkParamSessionsLabel = "Расшифровано конвертов:"
    override val zkParamLastSessionLabel = "Последняя сессия:"
    /**
     * These two entries are alternative descriptions of where the key is kept. This object
     * supplies both and holds nothing that chooses between them.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, не экспортируемый)"
    override val zkParamKeyStoreSoft = "Android Keystore AES инкапсуляция"

    // ── Card common ───────────────────────────────────────────────────────────
    override val dismissAction = "Закрыть"
    /**
     * The trailing space after the colon belongs to the value, so anything appended directly after
     * it stays separated. repliedPrefix, muteActiveUntil and ruleEscalateTo end the same way.
     */
    override val expiresPrefix = "Истекает: "
    override val expiredLabel = "Истекло"
    override val autoRejectTimeout = "Авто-отклонение по таймауту"
    override val executedAck = "Выполненный ACK"
    override val repliedPrefix = "Ответ: "
    override val stormSuppressedBadge = StringsRu::stormSuppressedBadgeText
    /**
     * The count follows a Latin x with no space, so 10 gives "x10". toastStormSuppressionBumpText
     * writes its level the same way, so the card badge and the toast use one notation.
     */
    private fun stormSuppressedBadgeText(count: Int) = "x$count"

    // ── Governance tab ────────────────────────────────────────────────────────
    override val govTitle = "Управление тревогами и штормами"
    override val govSubtitle = "Режим тишины, скользящее окно и правила обхода DND"

    override val muteSectionTitle = "Режим тишины обслуживания"
    /**
     * Split across two lines for width only; the value is a single literal.
     */
    override val muteSectionSubtitle =
        "Несрочные тревоги записываются без звука и вибрации"
    override val normalActive = "Оповещения активны (Нормальный режим)"
    override val muteDurationTitle = "Выберите длительность тишины:"
    override val unmuteButton = "Отключить тишину"

    override val stormSectionTitle = "Свертка шторма тревог"
    override val stormSectionSubtitle =
        "Объединяет одинаковые тревоги для предотвращения спама"
    override val autoFoldTitle = "Группировать дубликаты предупреждений"
    override val autoFoldDesc =
        "Уведомления с одинаковым отпечатком объединяются"
    /**
     * Same wording as btnStormSample apart from the icon, but a separate member, so editing one
     * label leaves the other as it is.
     */
    override val simulateStormButton = "⚡ Симулировать шторм (10 тревог)"

    // ── Admin panel ───────────────────────────────────────────────────────────
    override val adminTitle = "Панель администратора"
    override val adminSubtitle = "Управление пользователями, квотами и аудитом"
    override val adminLoginHint = "Введите ключ API администратора (pn_ak_live_...)"
    override val adminLoginButton = "Войти в консоль администратора"
    override val adminLogoutButton = "Выйти из аккаунта администратора"
    override val adminLogoutHint = "Временный ключ будет удален при выходе"
    override val adminOpenConsole = "Открыть полноэкранную консоль администратора"
    override val adminEntryRevealed = "Вход администратора открыт"

    // ── Notification ringtone ─────────────────────────────────────────────────
    override val ringtoneTitle = "🔔 Звук уведомления"
    override val ringtoneSubtitle = "Выберите звук для push-уведомлений"
    override val ringtoneDefault = "По умолчанию"
    override val ringtoneSilent = "Без звука"
    override val ringtoneCustom = "Свой звук"
    override val ringtoneCurrentLabel = "Выбранный звук"
    override val ringtoneHint = "Экстренные тревоги всегда используют звук будильника."
    override val ringtonePickerTitle = "Выбор мелодии"

    override val adminUsersTab = "Пользователи"
    override val adminUsageTab = "Использование"
    override val adminOrdersTab = "Заказы"
    override val adminAuditTab = "Аудит"
    override val adminSearch = "Поиск"
    override val adminSortUsage = "По использованию"
    override val adminSortCreated = "По дате"
    override val adminSortEmail = "По email"
    override val adminRefresh = "Обновить"
    override val adminRevenue = "Доход"
    override val adminDispatches = "Отправлено"
    override val adminNoData = "Нет данных"
    override val adminLoading = "Загрузка…"
    override val adminLoadFailed = "Не удалось загрузить"
    override val adminTotalUsers = "Пользователи"
    override val adminDevices = "Устройства"
    override val adminTodayUsage = "Сегодня"
    override val adminPeriodUsage = "Период"
    override val adminTotalUsage = "Всего использовано"
    override val adminQuotaUsed = "Использовано квот"
    override val adminPaidAmount = "Оплачено"
    override val adminLastActive = "Активность"
    override val adminApiKeyMasked = "API-ключ"
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"
    /**
     * These action labels repeat the tier texts but are separate members, so a change to the tier
     * badges does not reach the buttons.
     */
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+Пакет"
    override val adminActionResetUsage = "Сбросить использование"
    override val adminActionDisableKey = "Выключить ключ"
    override val adminActionEnableKey = "Включить ключ"
    override val adminActionResetPassword = "Сброс пароля"
    override val adminActionTitle = "Действия"
    override val adminBoosterDialogTitle = "Выдать пакет уведомлений"
    /**
     * The hint states the pack size only as text; no arithmetic in this object uses the 100 000
     * figure.
     */
    override val adminBoosterDialogHint = "Количество (1 пакет = 100 000 уведомлений)"
    override val adminPasswordDialogTitle = "Сброс пароля"
    /**
     * The minimum of 6 is only stated here, and nothing in this object enforces it.
     * accountPasswordTooShort repeats the same number, so a different minimum has to be written
     * into both entries.
     */
    override val adminPasswordDialogHint = "Новый пароль (минимум 6 символов)"
    override val adminConfirm = "Подтвердить"
    override val adminCancel = "Отмена"
    override val adminConfirmTitle = "Подтверждение"
    /**
     * Both arguments are inserted verbatim: the action between the guillemets and the target after
     * "для". The action is not passed through formatActionNameText, so a raw code such as "RESET"
     * would appear untranslated. ("Сбросить использование", "A") gives "Вы уверены, что хотите
     * выполнить «Сбросить использование» для A?".
     */
    override val adminConfirmAction = { action: String, target: String ->
        "Вы уверены, что хотите выполнить «$action» для $target?"
    }
    override val adminActionDone = "Готово"
    override val adminActionFailed = "Операция не выполнена"
    /**
     * Russian count words take three forms, for example 1 день, 3 дня, 5 дней, and 21 goes back to
     * the singular form день. So a day, device, message or time-ago count has to be built from the
     * number, never by adding a fixed suffix. The same holds for quotaDevicesUsed,
     * newMessagesBanner and the time...Ago entries.
     *
     * Takes the day count. For example, 7 yields "За последние 7 дн.". The abbreviation "дн."
     * reads the same for any count.
     */
    override val adminDaysLabel = { days: Int -> "За последние $days дн." }
    override val adminTopUsers = "Топ пользователей"
    override val adminOrderCount = "Заказы"
    override val adminOrderPaid = "Оплачено"
    override val adminOrderPending = "Ожидает"
    /**
     * From here on, some fixed entries are getters instead of initialised fields. A getter keeps
     * no backing field and returns the same literal on every read, so callers see no difference
     * between the two forms.
     */
    override val adminOrderStatusAll: String get() = "Все"
    override val adminOrderId: String get() = "ID заказа"
    override val adminAuditActor: String get() = "Исполнитель"
    override val adminAuditAction: String get() = "Действие"
    override val adminAuditTarget: String get() = "Объект"
    override val adminAuditDetail: String get() = "Подробности"

    // ── Gateway Poller / Sync ────────────────────────────────────────────────
    override val gatewayPollerTitle = "Шлюз: Long-Polling и синхронизация"
    override val gatewayPollerDesc = "Двусторонний движок получения уведомлений в реальном времени через HTTP"
    override val gatewayPollerStatusListening: String get() = "Прослушивание / Активно"
    override val gatewayPollerStatusPaused: String get() = "Пауза / Остановлено"
    override val gatewayPollerManualSync = "Синхронизировать сейчас"
    override val gatewayPollerResume: String get() = "Возобновить"
    override val gatewayPollerPause: String get() = "Пауза"
    private fun gatewayPollerPulledCountText(count: Int): String = "Получено со шлюза: $count"
    /**
     * The getter returns a reference to the private function, so its (Int) -> String type must
     * match the Strings declaration. For example, 3 yields "Получено со шлюза: 3".
     */
    override val gatewayPollerPulledCount: (Int) -> String get() = ::gatewayPollerPulledCountText

    // ── E2EE ciphertext panel ────────────────────────────────────────────────
    override val e2eeCiphertextTitle = "Сквозное шифрование P-256 ECIES (Сервер Zero-Knowledge)"

    // ── Muting Duration Timer ────────────────────────────────────────────────
    override val muteActiveUntil = "Режим тишины до: "

    // ── Sliding window ────────────────────────────────────────────────────────
    override val slidingWindowDuration: String get() = "Длительность окна шумоподавления"
    /**
     * The minutes are inserted after "В пределах" with the abbreviation "мин", which fits any
     * count, so 5 gives "В пределах 5 мин тревоги с одинаковым отпечатком ...". The number is not
     * checked, so 0 or a negative value prints exactly as given.
     */
    private fun slidingWindowDescText(minutes: Int): String = "В пределах $minutes мин тревоги с одинаковым отпечатком автоматически сворачиваются в одну карту."
    override val slidingWindowDesc get() = ::slidingWindowDescText

    // ── Escalation ────────────────────────────────────────────────────────────
    override val escalationSectionTitle = "Матрица эскалации и обхода режима «Не беспокоить»"
    override val escalationSectionSubtitle =
        "Правила поэтапной эскалации критических инцидентов"
    override val ruleBypassDnd: String get() = "Обход режима DND"
    override val ruleEscalateTo = "Уровень эскалации: "

    // ── E2EE ratchet step ─────────────────────────────────────────────────────
    private fun e2eeRatchetStepText(step: Int): String = "Расшифровано конвертов с независимыми ключами: $step (прямая секретность)"
    override val e2eeRatchetStep get() = ::e2eeRatchetStepText

    // ── Message card type headers ─────────────────────────────────────────────
    override val markdownViewerHeader = "Форматированный текст MARKDOWN и подсветка кода"
    override val codeDiffViewerHeader = "Сравнение изменений кода GIT"
    override val klineChartHeader = "Мини K-Line / Свечной график задержек"
    override val structuredTableHeader = "Структурированная таблица атрибутов"
    override val sparklineHeader = "График тренда телеметрии в реальном времени"
    override val cardRawCiphertext: String get() = "Сырой шифрованный текст (на стороне сервера)"
    override val cardLocallyDecrypted: String get() = "Расшифровано локально (только на устройстве)"
    override val cardExecutionStatus: String get() = "Статус исполнения:"
    /**
     * The decision timeout and the default action are both built per call, so the number of
     * seconds and the action name are filled in by the function, not stored here.
     *
     * The value is printed in seconds without conversion. 90 yields "Времени на решение: 90 сек.".
     */
    private fun cardDecisionTimeoutText(timeoutSec: Long): String = "Времени на решение: $timeoutSec сек."
    override val cardDecisionTimeout get() = ::cardDecisionTimeoutText
    /**
     * The default action is inserted as received. Unlike in cardClosedLoopText, it is not run
     * through formatActionNameText, so "REJECT" shows as "По умолчанию при таймауте: REJECT".
     */
    private fun cardDefaultActionText(def: String): String = "По умолчанию при таймауте: $def"
    override val cardDefaultAction get() = ::cardDefaultActionText
    override val cardParametricInput: String get() = "Параметрический ввод"
    override val cardSubmit: String get() = "Отправить"
    /**
     * Translates the status through its own table and the action through the shared action table,
     * then joins the two. Status matching ignores case, but an unmatched status is printed in its
     * original form, so ("pending", "RETRY") gives "Цикл завершен: pending (Повторить)".
     */
    private fun cardClosedLoopText(status: String, action: String): String {
        // Kotlin's uppercase() does not depend on the device locale, so "approved", "Approved" and
        // "APPROVED" all reach the same branch on any phone.
        val statusRu = when (status.uppercase()) {
            "APPROVED" -> "Одобрено"
            "REJECTED" -> "Отклонено"
            "EXPIRED" -> "Истекло"
            "REPLIED" -> "Отвечено"
            else -> status
        }
        // The action is translated like the toasts do: ("approved", "APPROVE")
        // gives "Цикл завершен: Одобрено (Одобрить)".
        return "Цикл завершен: $statusRu (${formatActionNameText(action)})"
    }
    override val cardClosedLoop get() = ::cardClosedLoopText
    /**
     * The parameter text is appended unchanged after the colon, so an empty string leaves
     * "Прикрепленный параметр: " with its trailing space.
     */
    private fun cardParamText(param: String): String = "Прикрепленный параметр: $param"
    override val cardParam get() = ::cardParamText
    override val cardMutedBadge: String get() = "🔕 Подавлено (Тихий период)"

    // ── Mute preset labels ────────────────────────────────────────────────────
    override val preset15m: String get() = "Тихий 15 мин"
    override val preset30m: String get() = "Тихий 30 мин"
    override val preset1h: String get() = "Тихий 1 час"
    override val preset2h: String get() = "Тихий 2 часа"

    // ── Escalation rule meta ──────────────────────────────────────────────────
    private fun ruleTimeoutText(minutes: Int): String = "$minutes мин. не прочитано (таймаут)"
    override val ruleTimeout get() = ::ruleTimeoutText
    override val rule1Name = "Правило эскалации для критической инфраструктуры"
    /**
     * The 3-minute threshold in this description is a literal and is not taken from ruleTimeout,
     * so the two can show different numbers if only one of them is edited.
     */
    override val rule1Desc =
        "Если тревога HIGH или EMERGENCY не подтверждена более 3 минут"
    override val rule2Name = "Эскалация финансовых рисков и безопасности"
    override val rule2Desc =
        "Если прошло более половины таймера решения HITL без ответа"

    // ── Card default titles ───────────────────────────────────────────────────
    override val diffInspectorTitle = "Инспектор различий кода GIT"
    override val klineDefaultTitle = "Свечной график задержек и цен"
    override val klineLastLabel: String get() = "ПОСЛЕДНИЙ"
    override val tableDefaultTitle = "Таблица структурированных атрибутов"
    override val sparklineDefaultTitle = "Тренд телеметрии в реальном времени"
    override val klineFinancialTitle = "Колебания цен финансовых активов"
    override val klineLatencyTitle = "Свечной график задержек P50/P90/P99"

    // ── Live Telemetry Metric streams ─────────────────────────────────────────
    override val telemetryStreamLabel: String get() = "ПОТОК ТЕЛЕМЕТРИИ:"

    // ── Toasts ────────────────────────────────────────────────────────────────
    override val toastSyncingFromGateway =
        "Синхронизация непрочитанных сообщений со шлюза..."
    /**
     * The count follows the colon, which avoids the noun's plural forms: 1 and 5 give "...: 1!"
     * and "...: 5!". Zero prints ": 0!" here; toastGatewaySyncedEmpty is a separate fixed text,
     * and this function does not switch to it.
     */
    private fun toastSyncCountSuccessText(count: Int): String = "Успешно получено новых push-уведомлений: $count!"
    override val toastSyncCountSuccess get() = ::toastSyncCountSuccessText
    override val toastGatewaySyncedEmpty =
        "Шлюз синхронизирован, нет непрочитанных сообщений"
    override val toastRefreshFailed: String get() = "Сбой синхронизации. Проверьте подключение."
    override val toastPollingPaused =
        "Прослушивание шлюза в реальном времени приостановлено"
    override val toastPollingActive =
        "Прослушивание шлюза в реальном времени включено"
    /**
     * The first piece ends with a space, so the joined value reads "... Zero-Knowledge (P-256
     * ECIES)!"; without that space the two parts would run together. The other split entries below
     * rely on the same trailing space or comma.
     */
    override val toastE2eeDispatched =
        "Отправлено сквозное шифрованное уведомление Zero-Knowledge " +
                "(P-256 ECIES)!"
    /**
     * The title is appended at the end exactly as passed, with no translation or trimming.
     */
    private fun toastReceivedCurlNotifText(title: String): String = "Получено push-уведомление из cURL терминала: $title"
    override val toastReceivedCurlNotif get() = ::toastReceivedCurlNotifText
    // --- Имена действий и обратная связь по исполнению ---
    private fun formatActionNameText(action: String): String {
        // Each branch maps one code, or a pair of synonyms, onto one Russian word, matched without
        // regard to case. Anything else is returned exactly as passed and keeps its original case,
        // so "escalate" stays "escalate". Adding a code here changes cardClosedLoop,
        // toastActionSuccess, toastActionFailure and formatActionName together, because all four
        // route through this function.
        return when (action.uppercase()) {
            "APPROVE", "ACCEPT" -> "Одобрить"
            "REJECT", "DENY" -> "Отклонить"
            "ACK", "CONFIRM" -> "Подтверждено"
            "RETRY" -> "Повторить"
            "ROLLBACK" -> "Откат"
            "ABORT", "CANCEL" -> "Отменить"
            else -> action
        }
    }
    /**
     * Exposes the same mapping outside the object, so its callers get exactly the words that the
     * toasts and the closed-loop card line use.
     */
    override val formatActionName get() = ::formatActionNameText
    private fun toastActionSuccessText(action: String, detail: String): String {
        val actionRu = formatActionNameText(action)
        // A blank detail, meaning empty or only whitespace, selects the second wording.
        // ("approve", "") gives "✅ «Одобрить» успешно подтверждено шлюзом", and ("deny", "id 7")
        // gives "✅ «Отклонить» выполнено (id 7)".
        return if (detail.isNotBlank()) "✅ «$actionRu» выполнено ($detail)" else "✅ «$actionRu» успешно подтверждено шлюзом"
    }
    override val toastActionSuccess get() = ::toastActionSuccessText
    private fun toastActionFailureText(action: String, error: String): String {
        // The error text is appended as received, with no blank check, so an empty error leaves
        // the message ending in ": ". ("abort", "timeout") gives "⚠️ Ошибка действия «Отменить»:
        // timeout".
        return "⚠️ Ошибка действия «${formatActionNameText(action)}»: $error"
    }
    override val toastActionFailure get() = ::toastActionFailureText
    /**
     * The algorithm name is only part of the text; nothing in this object computes or checks a
     * signature.
     */
    override val cardAckSuccessSummary =
        "Шлюз подтвердил и отправил подписанную квитанцию (HMAC-SHA256)"
    private fun toastStormSuppressionBumpText(level: Int): String {
        // Uses the same x-prefixed count as the storm badge, so level 4 gives "Симуляция тревоги:
        // счетчик свертки увеличен до x4".
        return "Симуляция тревоги: счетчик свертки увеличен до x$level"
    }
    override val toastStormSuppressionBump get() = ::toastStormSuppressionBumpText

    // ── Stream screen ─────────────────────────────────────────────────────────
    private fun streamLiveSyncLabelText(host: String): String {
        // The host is inserted unchanged, so whatever form is passed, with or without a scheme or
        // port, appears as is.
        return "Синхронизация со шлюзом: $host"
    }
    override val streamLiveSyncLabel get() = ::streamLiveSyncLabelText
    override val streamPullNowButton: String get() = "Принудительный забор"

    // ── Permission banner ─────────────────────────────────────────────────────
    override val permissionBannerText =
        "Уведомления отключены. Нажмите для включения прогресс-бара " +
                "в строке состояния"
    override val permissionBannerButton: String get() = "Включить доступ"

    // ── Storm logic card ──────────────────────────────────────────────────────
    override val cardStormSmartFolded: String get() = "🔥 Умная группировка: свернуто"
    private fun cardStormFingerprintText(fingerprint: String): String {
        // The fingerprint string follows the colon unchanged and is not shortened.
        return "Сигнатура отпечатка: $fingerprint"
    }
    override val cardStormFingerprint get() = ::cardStormFingerprintText
    private fun cardStormBurstSummaryText(count: Int): String {
        // The 3-minute window in this sentence is a literal and is not taken from the minutes
        // given to slidingWindowDesc. With 6, the text reads "...за последние 3 минуты: 6, они
        // объединены на месте.".
        return "Недавний всплеск: одинаковых сбоев за последние 3 минуты: $count, они объединены на месте."
    }
    override val cardStormBurstSummary get() = ::cardStormBurstSummaryText
    /**
     * The ordinal ending "-ю" is fixed, which fits any positive number before the feminine
     * accusative "тревогу": 3 and 11 give "3-ю" and "11-ю". The lambda's only parameter is the
     * implicit it.
     */
    override val cardStormSimulateNext: (Int) -> String = { "⚡ Симулировать $it-ю тревогу (+1 в реальном времени)" }

    // ── Sparkline title variants ──────────────────────────────────────────────
    override val sparklineRealtimeTelemetry = "Телеметрический график Sparkline"

    // ── Developer Hub parameters ──────────────────────────────────────────────
    override val devHubDeviceModelLabel = "Модель устройства (Device Model) • Аппаратные данные"
    override val devHubPushVendorLocaleLabel = "Канал push производителя и языковая среда (Push Vendor & Locale)"
    /**
     * The locale string is shown as passed, inside fixed wording: "ru" gives "Языковая среда: ru
     * (Динамический i18n словарь/loc_key)".
     */
    override val devHubLocaleDesc: (String) -> String = { locale -> "Языковая среда: $locale (Динамический i18n словарь/loc_key)" }
    override val devHubIdentityKeyLabel = "Открытый ключ идентификатора устройства (P-256) • Цель шифрования"

    // ── Admin panel ───────────────────────────────────────────────────────────
    override val adminLoggingIn: String = "Вход в систему..."
    /**
     * The email is inserted verbatim, so an empty string leaves "Вы вошли как: ".
     */
    override val adminLoggedInAs: (String) -> String = { email -> "Вы вошли как: $email" }
    override val adminNotAdmin: String = "Доступ запрещен: не администратор."
    override val adminKeyInvalid = "Неверный ключ API"
    override val adminKeyRequired = "Пожалуйста, введите ключ API администратора"
    override val adminRequiredHint =
        "Панель администратора доступна только подтвержденным операторам из белого списка."

    // ── Settings ──────────────────────────────────────────────────────────────
    override val settingsDeviceTokenTitle: String = "Токен вашего устройства"
    override val settingsDeviceTokenDesc =
        "Уникальный токен устройства для серверной отправки и API-аутентификации"
    override val tokenCopiedToast: String = "Токен скопирован"
    override val allMarkedRead: String = "Все сообщения отмечены прочитанными"
    override val backLabel: String = "Назад"
    override val batteryEntryTitle = "Исключение из оптимизации батареи"
    override val batteryExplainerAllow = "Включить"
    override val batteryExplainerBody =
        "Чтобы push-уведомления надёжно приходили в фоновом режиме, PushNova нужно исключить из системной оптимизации батареи. " +
        "Иначе (особенно на китайских прошивках) сообщения могут не приходить при выключенном экране или закрытом приложении."
    override val batteryExplainerLater: String = "Позже"
    override val batteryExplainerTitle = "Надёжный push в фоновом режиме"
    override val batteryGrantedDesc = "В белом списке — фоновый push не ограничивается энергосбережением"
    override val batteryMissingDesc = "Не в белом списке"
    override val batteryWeakHint = "Без исключения на китайских прошивках push может не приходить в фоновом режиме"
    override val channelDeleteMessages: String = "Очистить историю сообщений"
    override val channelIconEmoji: String = "Эмодзи канала"
    override val channelMute: String = "Отключить уведомления"
    override val channelMuteCancel = "Включить звук этого канала"
    override val channelPin: String = "Закрепить канал"
    override val channelRename: String = "Переименовать канал"
    override val channelReset: String = "Полный сброс канала"
    override val channelSaved: String = "Изменения сохранены"
    override val channelUnpin: String = "Открепить канал"
    override val clearAllMessages: String = "Очистить все сообщения"
    override val confirm = "ОК"
    override val connStatusConnecting: String = "Соединение..."
    override val connStatusOffline: String = "Офлайн"
    override val connStatusOnline: String = "В сети"
    override val connStatusPaused = "Приостановлено"
    override val connTapToResume = "Нажмите, чтобы возобновить"
    override val connTapToRetry: String = "Нажмите, чтобы повторить"
    override val deviceLimitCleanInactive: String = "Удалить неактивные устройства"
    override val deviceLimitLater: String = "Позже"
    override val deviceLimitMessage: String = "Удалите неактивные устройства или перейдите на тариф Pro."
    /**
     * The title takes its number as an argument, so the device limit shown always comes from the
     * caller. deviceLimitMessage right after it is fixed text.
     *
     * The first argument is the used count and the second is the limit. They print in that order,
     * so (3, 3) gives "Достигнут лимит устройств (3/3)". Swapping them at a call site would swap
     * them in the text.
     */
    override val deviceLimitTitle: (Int, Int) -> String = { used, limit -> "Достигнут лимит устройств ($used/$limit)" }
    override val deviceLimitUpgradePro: String = "Перейти на Pro"
    override val directPushLabel: String = "Прямой канал Push"
    override val groupFilterAll = "Все группы"
    override val identityResetBody =
        "Приложение не нашло свою прежнюю криптографическую идентичность (это бывает после сброса к заводским настройкам, очистки данных приложения или восстановления резервной копии на новом телефоне) " +
        "и создало новую."
    override val identityResetConfirm = "Понятно"
    override val identityResetE2eeHint =
        "Ключ шифрования изменился: ранее зашифрованные сообщения больше нельзя расшифровать на этом устройстве."
    override val identityResetTitle = "Криптографическая идентичность устройства сброшена"
    override val identityResetTokenHint =
        "Токен этого устройства изменился: токен, зарегистрированный в консоли, больше не совпадает, " +
        "и push на него молча отбрасываются. Перерегистрируйте это устройство в консоли."
    override val languageSettingsTitle: String = "Язык и локализация"
    override val manualSyncLabel: String = "Ручная синхронизация"
    override val markAllRead: String = "Отметить все как прочитанные"
    override val muteOneHour = "Заглушить на 1 ч"
    // Russian plural forms by the last digits: 1 (not 11), 2–4 (not 12–14), everything else
    override val newMessagesBanner: (Int) -> String = { count ->
        when {
            // 21 % 10 is 1 and 21 % 100 is 21, so 21 gives "21 новое сообщение". 111 has remainder
            // 11 by 100, so it skips this branch, fails the next test too, and ends as "111 новых
            // сообщений".
            count % 10 == 1 && count % 100 != 11 -> "$count новое сообщение"
            // 22 gives "22 новых сообщения", while 12 and 112 fail the second test and get the
            // genitive plural. Zero lands in the last branch as "0 новых сообщений". A negative
            // count does too, because Kotlin's % keeps the sign: -2 % 10 is -2, which is outside
            // 2..4.
            count % 10 in 2..4 && count % 100 !in 12..14 -> "$count новых сообщения"
            else -> "$count новых сообщений"
        }
    }
    override val newMessagesView: String = "Показать"
    override val noMessages: String = "Нет сообщений"
    override val notifValueBody =
        "PushNova доставляет оповещения и сообщения через системные уведомления. " +
        "Разрешите уведомления, чтобы push приходили, даже когда приложение в фоне."
    override val notifValueContinue = "Продолжить"
    override val notifValueTitle = "Не пропускайте важные оповещения"
    override val orderStatusPaid = "Оплачено"
    override val orderStatusPending = "Ожидает"
    override val orderStatusRefunded: String = "Возвращено"
    override val pendingSectionTitle = "Требуются действия"
    /**
     * Unlike the other parameterised entries, this is a function override rather than a lambda
     * property. The count follows the fixed words, so no verb form depends on it:
     * pendingSubtitle(3) gives "Ожидают обработки: 3".
     */
    override fun pendingSubtitle(count: Int): String = "Ожидают обработки: $count"
    override val quotaBound: String = "Привязано"
    override val quotaCardTitle = "Квота и устройства"
    override val quotaChannelsLabel: String = "Каналы"
    /**
     * The used count comes first and the limit second, as in deviceLimitTitle. The genitive plural
     * "Устройств" stands before a colon, so it reads correctly for any numbers: (2, 5) gives
     * "Устройств: 2 / 5".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, limit -> "Устройств: $used / $limit" }
    override val quotaGroupLabel: String = "Группа"
    override val quotaNoChannels: String = "Нет каналов"
    override val quotaNoGroup: String = "Без группы"
    override val quotaNotBound: String = "Не привязано"
    override val quotaPlanFree: String = "Бесплатный"
    override val quotaPlanPro = "PRO"
    override val quotaUnknown =
        "Данных пока нет — обновится при следующей синхронизации"
    override val searchPlaceholder: String = "Поиск по сообщениям…"
    override val settingsAdmin: String = "Панель админа"
    override val settingsAdminSubtitle = "Консоль пользователей, заказов и аудита"
    override val settingsAdvanced: String = "Расширенные"
    override val settingsAdvancedSubtitle =
        "URL шлюза, опрос, E2EE, тестовый стенд рассылки"
    override val settingsChannels = "Управление каналами"
    override val settingsChannelsSubtitle =
        "Переименование, значок, закрепление, заглушение и сортировка источников"
    override val settingsGeneral: String = "Общие"
    override val settingsGeneralSubtitle = "Язык и отображение"
    override val settingsGovernance = "Уведомления и управление"
    override val settingsGovernanceSubtitle =
        "Расписание тишины / подавление штормов / эскалация"
    override val sortMoveDown: String = "Опустить"
    override val sortMoveUp: String = "Поднять"
    override val sourcesSectionTitle = "Каналы"
    override val tabMessages: String = "Сообщения"
    override val tabSettings: String = "Настройки"
    override val themeModeDark = "Тёмная"
    override val themeModeDarkDesc = "Глубокая ночная палитра, мало бликов"
    override val themeModeLabel: String = "Тема"
    override val themeModeLight = "Светлая"
    override val themeModeLightDesc = "Светлая чёткая палитра, удобна днём"
    /**
     * Each unit is abbreviated, so one template fits every count: 1, 3 and 11 days all give "<n>
     * дн. назад". The hour and minute entries work the same way with "ч." and "мин.". timeJustNow
     * carries no number, and nothing here decides when it is used instead of these lambdas.
     */
    override val timeDaysAgo: (Int) -> String = { "$it дн. назад" }
    override val timeHoursAgo: (Int) -> String = { "$it ч. назад" }
    override val timeJustNow: String = "только что"
    override val timeMinutesAgo: (Int) -> String = { "$it мин. назад" }
    override val undecryptableMessage =
        "🔒 Это сообщение нельзя расшифровать (ключ этого устройства изменился)"
    override val unmute: String = "Включить уведомления"
    override val unreadLabel = "не прочитано"
    override val vendorFallbackNote =
        "Не настроено — сейчас работает запасной длинный опрос (в фоне push может не прийти)"
    override val vendorStatusActive = "Активно"
    override val vendorStatusNotConfigured: String = "Канал Push не настроен"
    override val vendorStatusTokenPending = "Получение токена"
    override val vendorTokenPendingNote =
        "Канал настроен, ожидание токена поставщика — пока запасной длинный опрос"

    // Account (PushNova account / device binding)
    override val accountTitle: String = "Аккаунт"
    override val accountLoginHint = "Войдите, чтобы привязать этот телефон к вашему аккаунту"
    override val accountEmailLabel: String = "Email"
    override val accountPasswordLabel: String = "Пароль"
    override val accountConfirmPasswordLabel: String = "Повторите пароль"
    override val accountLoginButton: String = "Войти"
    override val accountLogoutButton: String = "Выйти"
    override val accountRegisterButton: String = "Создать аккаунт"
    override val accountRegisterTitle = "Создать аккаунт PushNova"
    override val accountRegisterSubmit: String = "Зарегистрироваться"
    /**
     * The activation text is built per call, so the e-mail address it mentions is passed in, not
     * stored.
     *
     * The email address is inserted verbatim, so whatever the caller passes, including an empty
     * string, appears as is in the sentence.
     */
    override val accountActivationSent: (String) -> String = {
        "Письмо для активации отправлено на $it. Откройте ссылку в письме, затем вернитесь сюда и войдите."
    }
    override val accountResendActivation: String = "Отправить ещё раз"
    override val accountActivationResent: String = "Письмо повторно отправлено."
    override val accountPasswordMismatch = "Пароли не совпадают"
    override val accountPasswordTooShort = "Пароль должен содержать не менее 6 символов"
    override val accountBindThisPhone = "Привязать этот телефон к моему аккаунту"
    override val accountBindSuccess = "Этот телефон теперь привязан к вашему аккаунту"
    override val accountBoundHint = "Этот телефон привязан к этому аккаунту"
    override val accountProcessing = "Подождите…"
}
