package com.example.util

/**
 * Russian implementation of Strings. Every member overrides a property of that interface, so a
 * member added to Strings must also be added here or this object will not compile.
 */
object StringsRu : Strings {
    override val appTitle = "Pushfish"
    override val e2eEncrypted = "Зашифровано E2E"
    override val maintenanceSilenced = "На обслуживании • тихо до 04:37"
    override val tabStream = "Терминал"
    override val tabGovernance = "Управление"
    override val tabDevHub = "DevHub"
    override val tabAdmin = "Админ"
    override val themeModeSystem = "Системная"
    override val themeModeSystemDesc = "Синхронизация с системой ПК"
    override val filterAll = "Все системы"
    override val filterHitl = "Действия HITL"
    override val filterOngoing = "В реальном времени / Таймер"
    override val filterMetric = "Телеметрия"
    override val filterDiff = "Дифф конфигурации"
    override val filterRich = "Markdown"
    override val filterStorms = "Шторма"
    override val filterE2ee = "E2E"

    override val statusHitlPending = "HITL в ожидании"
    override val statusLiveTasks = "Активные задачи"
    override val statusStormsMuffled = "Заглушено штормов"

    override val clearButton = "Очистить"

    override val emptyStreamTitle = "Терминал тих"
    override val emptyStreamSubtitle = "Диспатчи с ваших сервисов появятся здесь."
    override val dispatchSampleButton = "Диспатчить тестовое событие"

    override val devHubTitle = "DevHub разработчика"
    override val devHubSubtitle = "Aegis Commander REST-оболочка активирована. Настройте цели, переключайтесь между шлюзами и экспортируйте ключи безопасности прямо с мобильного."
    override val sandboxTitle = "Песочница сервисов"
    override val sandboxSubtitle = "Диспатчи живых, структурированных или зашифрованных E2E событий, чтобы протестировать адаптивную интеграцию."

    override val btnHitlSample = "HITL (Одобрение)"
    override val btnOngoingSample = "В реальном времени (Таймер)"
    override val btnRichMarkdownSample = "Богатый Markdown"
    override val btnKlineChartSample = "Телеметрия рынка (K-Line)"
    override val btnTableSample = "Таблица аналитики"
    override val btnMetricSample = "График метрик"
    override val btnDiffSample = "Дифф кода"
    override val btnStormSample = "Событие шторма"

    override val btnE2eeSample = "Зашифрованное E2E сообщение"

    // Sample Notifications
    override val sampleHitlTitle = "Требуется одобрение HITL"
    override val sampleHitlMessage = "Выполнить развертывание k3s-worker-node-02 в основном кластере? Это требует подтверждения пользователя."
    override val sampleHitlApprove = "Одобрить"
    override val sampleHitlReject = "Отклонить"
    override val sampleHitlOverride = "Запросить переопределение"
    override val sampleOngoingTitle = "Забор образов в реестр..."

    // DevHub - Credentials & Gateway
    override val deviceCredsTitle = "Учетные данные устройства"
    override val deviceCredsSubtitle = "Данные аутентификации локального устройства."
    override val devicePushTokenLabel = "FCM Токен Push-уведомлений:"
    override val btnCopyToken = "Копировать токен"
    override val clientFingerprintLabel = "Отпечаток клиента: 4C:8A:BC:12:9F:45:E1:82"

    override val serverConfigTitle = "Настройки шлюза входящих хуков"
    override val serverConfigSubtitle = "Выберите развертывание в облаке или само-хостинг микро-сервиса REST. Переключение меняет всё окружение запросов."
    override val gatewayUrlLabel = "Активный шлюз:"
    override val btnCloudRelay = "Cloud Relay (Облако)"
    override val btnSelfHosted = "Собственный сервер (Self-hosted)"

    // DevHub - CLI / cURL
    override val curlCliTitle = "Справочник тестов CLI (cURL)"
    override val cliCommandLabel = "Команда для диспатча тестовых событий:"

    // DevHub - E2EE Protocol Explorer
    override val e2eeProtocolTitle = "Обозреватель протокола E2EE"
    override val e2eeProtocolSubtitle = "Текущий обмен ключами Signal / Double Ratchet по TLS 1.3."
    override val e2eeX3dhLabel = "Общий секрет X3DH: 5A 8B FF DE 1C 2B 9C 01 44 E4 11 99"
    override val e2eeRatchetLabel = "Double Ratchet Step: v3.21 (Защита прямой секретности активна)"
    override val e2eeServerZeroKnowledge = "Состояние шлюза облака: [НЕПРОЗРАЧНО / ЗАШИФРОВАНО]"
    override val e2eeDecryptedPayload = "Расшифрованное устройство: [SOS] Обнаружен разрыв кислородной стены в секторе 4"

    // DevHub - Zero-Knowledge
    override val zkEngineTitle = "Движок Zero-Knowledge"
    override val zkEngineSubtitle = "Поэтапно имитирует рукопожатие X3DH и цикл экспорта Double Ratchet."
    override val zkStep1Title = "X3DH: Обмен ключей"
    override val zkStep1Desc = "Генерация IK (ключа идентичности), EK (эфемерного ключа) и триединого секрета."
    override val zkStep1Status = "Получено PreKey устройства"
    override val zkStep2Title = "Первичное шифрование"
    override val zkStep2Desc = "Формирование корневого ключа цепи (KDF 04) и ключа симметричной отправки."

    /**
     * Built per call from the step number rather than stored as fixed text. For example, step 3
     * yields "Двустороннее согласование завершено (шаг 3)".
     */
    override val zkStep2Status = { step: Int -> "Двустороннее согласование завершено (шаг $step)" }
    override val zkStep3Title = "AES-128-GCM полезная нагрузка"
    override val zkStep3Desc = "Шифрование AEAD сырого текста уведомления с тегами аутентификации."
    override val zkStep3Status = "Зашифровано / Непрозрачно для облака"

    override val zkLiveStateHeader = "ИНСПЕКТОР ШИФРОВАНИЯ E2E В РЕАЛЬНОМ ВРЕМЕНИ"
    override val zkParamAlgorithmLabel = "Протокол: Signal Double Ratchet / X3DH"
    override val zkParamCurveLabel = "Curve: Curve25519 Secret + AES-128-GCM AEAD"
    override val zkParamKeyStoreLabel = "Защита ключей устройства:"
    override val zkIdentityFingerprintLabel = "Отпечаток открытого ключа идентичности:"
    override val zkParamSessionsLabel = "Выполнено полных циклов рукопожатия:"
    override val zkParamLastSessionLabel = "Детали сессии:"
    override val zkParamKeyStoreTee = "Хранилище TEE (Aegis StrongBox)"
    override val zkParamKeyStoreSoft = "Программный Фолбек"

    // Tasks
    override val dismissAction = "Закрыть"
    override val expiresPrefix = "Истекает"
    override val expiredLabel = "Истек / Целевое действие некликабельно"
    override val autoRejectTimeout = "Авто-расклонено на лимите TTL"
    override val executedAck = "Требуемый Ack телеметрии игнорирован"
    override val repliedPrefix = "Ответ:"

    /**
     * The count is interpolated as is, after the lightning sign. For example, 12 yields "⚡ 12
     * одинаковых тревог свернуто в шторм". The surrounding words stay the same for every count.
     */
    override val stormSuppressedBadge = { count: Int -> "⚡ $count одинаковых тревог свернуто в шторм" }

    override val govTitle = "Шторма и тихие часы"
    override val govSubtitle = "Управление глобальным поведением оповещений для блокировки раздражающей вибрации или спама."
    override val muteSectionTitle = "Глобальное состояние тишины"
    override val muteSectionSubtitle = "Глушить диспатчи за калитками приложения временно."
    override val normalActive = "Оповещения активны (Нормальный режим)"
    override val muteDurationTitle = "Выберите длительность тишины:"
    override val unmuteButton = "Снять все приостановки времени"

    override val stormSectionTitle = "Управление шумовыми аларм-штормами"
    override val stormSectionSubtitle = "Агрегирует высокочастотные push-алерты, чтобы избежать когнитивного напряжения или перегрузки телефона."
    override val autoFoldTitle = "Группировать дубликаты предупреждений"
    override val autoFoldDesc = "Автоматически группирует шумные интервалы телеметрии (K-Line разогрев делитов) под один заголовок."
    override val simulateStormButton = "Сгенерировать пакетные алерты телеметрии"

    override val adminTitle = "Стеклянный ящик Админа"
    override val adminSubtitle = "Проверьте логи диспатчинга, индексы E2E обменов сессий или аудиты ограничения бюджета."
    override val adminLoginHint = "Войдите в индекс центрального бэкенда для сверки данных лимитов устройств и алармов массовых уведомлений."
    override val adminLoginButton = "Войти в консоль администратора"
    override val adminLogoutButton = "Выйти из аккаунта администратора"
    override val adminLogoutHint = "Вход определен на основе JWT токена (is_admin=true)"
    override val adminOpenConsole = "Открыть полноэкранную консоль администратора"
    override val adminEntryRevealed = "Вход администратора открыт"

    // Ringtone picker
    override val ringtoneTitle = "Режим Ringtone"
    override val ringtoneSubtitle = "Переопределенный раздельный канал SOS без фильтров DND"
    override val ringtoneDefault = "По умолчанию"
    override val ringtoneSilent = "Без звука"
    override val ringtoneCustom = "Свой звук"
    override val ringtoneCurrentLabel = "Текущий:"
    override val ringtoneHint = "Выберите звук для оповещений"
    override val ringtonePickerTitle = "Выбор мелодии"

    // Admin Console (in-app)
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
    override val adminDispatches = "Диспатчи"
    override val adminNoData = "Нет данных"
    override val adminLoading = "Загрузка…"
    override val adminLoadFailed = "Не удалось загрузить"
    override val adminTotalUsers = "Всего пользователей"
    override val adminDevices = "устройств"

    override val adminTodayUsage = "Сегодня"
    override val adminPeriodUsage = "Период"
    override val adminTotalUsage = "Всего использовано"
    override val adminQuotaUsed = "Использовано квот"
    override val adminPaidAmount = "Оплачено"
    override val adminLastActive = "Активность"
    override val adminApiKeyMasked = "API-ключ"

    override val adminTierPro = "Pro"
    override val adminTierFree = "Free"
    override val adminActionPro = "Сделать Pro"
    override val adminActionFree = "Сделать Free"
    override val adminActionBooster = "Изменить бустер"
    override val adminActionResetUsage = "Сбросить использование"
    override val adminActionDisableKey = "Выключить ключ"
    override val adminActionEnableKey = "Включить ключ"
    override val adminActionResetPassword = "Сброс пароля"
    override val adminActionTitle = "Действия"
    override val adminBoosterDialogTitle = "Бустер тарифа Free (0–100%)"
    override val adminBoosterDialogHint = "100% = безлимит, 0% = 30 диспатчей"
    override val adminPasswordDialogTitle = "Новый пароль"
    override val adminPasswordDialogHint = "минимум 6 символов"
    override val adminConfirm = "Подтвердить"
    override val adminCancel = "Отмена"
    override val adminConfirmTitle = "Подтверждение"
    /**
     * Takes two arguments in a fixed order: the action name first, then the target. The action
     * appears inside «» quotes. For example, ("Сброс пароля", "user@x") yields "Вы уверены, что
     * хотите выполнить «Сброс пароля» для user@x?"
     */
    override val adminConfirmAction = { action: String, target: String ->
        "Вы уверены, что хотите выполнить «$action» для $target?"
    }
    override val adminActionDone = "Готово"
    override val adminActionFailed = "Операция не выполнена"

    /**
     * Takes the day count. For example, 7 yields "За последние 7 дн.". The abbreviation "дн."
     * reads the same for any count.
     */
    override val adminDaysLabel = { days: Int -> "За последние $days дн." }
    override val adminTopUsers = "Топ пользователей"
    override val adminOrderCount = "заказов"
    override val adminOrderPaid = "оплачен"
    override val adminOrderPending = "ожидание"
}
