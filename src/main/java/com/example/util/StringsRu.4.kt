package com.example.util

/**
 * Russian implementation of Strings. Plain texts are getters over literals. Parameterised texts
 * are private functions exposed as function-typed overrides, so callers invoke them like
 * strings.cardParam("x").
 */
object StringsRu : Strings {
    // --- Заголовки и метки статусов HITL ---
    override val statusWaiting: String get() = "⏳ Ожидание действия"
    override val statusApproved: String get() = "✅ Одобрено"
    override val statusRejected: String get() = "❌ Отклонено"
    override val statusExpired: String get() = "⚠️ Просрочено"

    override fun alertOf(index: Int, total: Int): String {
        // Only a total of exactly 1 hides the counter. alertOf(2, 5) gives "Событие 2 из 5", while
        // alertOf(1, 1) gives "Событие". Zero or negative totals still print both numbers.
        return if (total == 1) {
            "Событие"
        } else {
            "Событие $index из $total"
        }
    }

    override fun quotaLimitToggle(quota: Int): String {
        // The Int quota is printed inside quotation marks as given, with no formatting.
        return "Дальнейшие алерты в профиле шума \"$quota\" будут приглушены. Отключить фильтр лимита?"
    }

    override fun toggleLimit(quota: Int): String {
        // Only quota is substituted. The 5-minute window is fixed text and does not follow the
        // sliding-window minutes shown elsewhere.
        return "Правило шума: разрешено не больше $quota событий от этого отпечатка каждые 5 минут. Всё лишнее глушится.\nНажмите, чтобы изменить лимит."
    }

    override fun fingerprint(fp: String): String {
        return "Отпечаток события: $fp"
    }

    override fun eventParam(param: String): String {
        return "Привязанный параметр события: $param"
    }

    override val quiet: String get() = "Тихий"
    override val reduced: String get() = "Сокращенный"
    override val standard: String get() = "Обычный"

    override val startSilent: String get() = "Начать тихо"
    override val cardIndexDesc: String get() = "Расшифрованные данные номера вашей карты:"
    override val content: String get() = "Содержание:"
    override val walletTransactionIntent: String get() = "Запрос транзакции кошелька"

    override val keyedHash: String get() = "Keyed-hash"
    override val secureEnc: String get() = "Secure-enc"
    override val weakEnc: String get() = "Weak-enc"

    override val e2eeEngineTitle: String get() = "Локальный E2EE движок хранения"
    override val e2eeEngineDesc: String get() = "Поля urgency и code всех событий зашифрованы алгоритмом AES-256-GCM с индивидуальными IV-векторами и аутентифицированными тегами (GCM Tag). Прочитать их можно только нажав на замок."
    override val ratchetKeyWalk: String get() = "Итерации ключей двойного ратчета:"
    override val sparklineTitle: String get() = "Тренды ShittyBox (Спарклайны)"
    override val alphaTelemetryFeed: String get() = "Фид телеметрии Alpha"
    override val audioTitle: String get() = "Voice Command Center (Аудио)"
    override val cloudGateway: String get() = "Cloud Gateway (Удаленный ComX)"

    override val adminOrderStatusAll: String get() = "Все"
    override val adminOrderId: String get() = "ID заказа"
    override val adminAuditActor: String get() = "Исполнитель"
    override val adminAuditAction: String get() = "Действие"
    override val adminAuditTarget: String get() = "Объект"
    override val adminAuditDetail: String get() = "Подробности"

    override val gatewayPollerTitle: String get() = "Входящие уведомления / забор с ComX"
    override val gatewayPollerDesc: String get() = "Приложение периодически опрашивает шлюз ComX и извлекает все зарегистрированные push-уведомления, отправленные по cURL."
    override val gatewayPollerStatusListening: String get() = "Прослушивание / Активно"
    override val gatewayPollerStatusPaused: String get() = "Пауза / Остановлено"
    override val gatewayPollerManualSync: String get() = "Принудительный забор"
    override val gatewayPollerResume: String get() = "Возобновить"
    override val gatewayPollerPause: String get() = "Пауза"
    private fun gatewayPollerPulledCountText(count: Int): String = "Получено всего: $count уведомлений"
    /**
     * The getter returns a reference to the private function, so its (Int) -> String type must
     * match the Strings declaration. For example, 3 yields "Получено всего: 3 уведомлений".
     */
    override val gatewayPollerPulledCount: (Int) -> String get() = ::gatewayPollerPulledCountText

    override val e2eeCiphertextTitle: String get() = "E2EE Ciphertext"
    override val muteActiveUntil: String get() = "🔕 Шум (по каденции) подавлен до"
    override val slidingWindowDuration: String get() = "Длительность окна шумоподавления"
    private fun slidingWindowDescText(minutes: Int): String = "В пределах $minutes мин тревоги с одинаковым отпечатком автоматически сворачиваются в одну карту."
    /**
     * The override's type is inferred from the referenced function. Changing the parameter type of
     * slidingWindowDescText changes the override and must still satisfy Strings.
     */
    override val slidingWindowDesc get() = ::slidingWindowDescText
    override val escalationSectionTitle: String get() = "Маршрутизация эскалаций"
    override val escalationSectionSubtitle: String get() = "Переопределить маршрутизацию тяжести уведомлений"
    override val ruleBypassDnd: String get() = "Обход режима DND"
    override val ruleEscalateTo: String get() = "Эскалация до"
    private fun e2eeRatchetStepText(step: Int): String = "Расшифровано $step конвертов с независимыми ключами (прямая секретность)"
    override val e2eeRatchetStep get() = ::e2eeRatchetStepText

    override val markdownViewerHeader: String get() = "Markdown Viewer (Рендеринг диагностики)"
    override val codeDiffViewerHeader: String get() = "Code Diff Viewer (Инспектор логов конфигурации)"
    override val klineChartHeader: String get() = "Интерактивный K-Line график"
    override val structuredTableHeader: String get() = "Анализ последних алгос. сделок"
    override val sparklineHeader: String get() = "Спарклайны телеметрии ShittyBox"
    override val cardRawCiphertext: String get() = "Сырой шифрованный текст (на стороне сервера)"
    override val cardLocallyDecrypted: String get() = "Расшифровано локально (только на устройстве)"
    override val cardExecutionStatus: String get() = "Статус исполнения:"
    /**
     * The value is printed in seconds without conversion. 90 yields "Времени на решение: 90 сек.".
     */
    private fun cardDecisionTimeoutText(timeoutSec: Long): String = "Времени на решение: $timeoutSec сек."
    override val cardDecisionTimeout get() = ::cardDecisionTimeoutText
    private fun cardDefaultActionText(def: String): String = "По умолчанию при таймауте: $def"
    override val cardDefaultAction get() = ::cardDefaultActionText
    override val cardParametricInput: String get() = "Параметрический ввод"
    override val cardSubmit: String get() = "Отправить"
    private fun cardClosedLoopText(status: String, action: String): String {
        // uppercase() is locale-independent, so "approved" and "Approved" both match. Any unlisted
        // status, such as "PENDING", is shown in its original casing.
        val statusRu = when (status.uppercase()) {
            "APPROVED" -> "Одобрено"
            "REJECTED" -> "Отклонено"
            "EXPIRED" -> "Истекло"
            "REPLIED" -> "Отвечено"
            else -> status
        }
        // Only the status is translated here. The action is inserted raw: ("approved", "APPROVE")
        // gives "Цикл завершен: Одобрено (APPROVE)".
        return "Цикл завершен: $statusRu ($action)"
    }
    override val cardClosedLoop get() = ::cardClosedLoopText
    private fun cardParamText(param: String): String = "Прикрепленный параметр: $param"
    override val cardParam get() = ::cardParamText
    override val cardMutedBadge: String get() = "🔕 Подавлено (Тихий период)"
    override val preset15m: String get() = "Тихий 15 мин"
    override val preset30m: String get() = "Тихий 30 мин"
    override val preset1h: String get() = "Тихий 1 час"
    override val preset2h: String get() = "Тихий 2 часа"
    /**
     * The value is printed in minutes as given. 10 yields "10 мин. не прочитано (таймаут)".
     */
    private fun ruleTimeoutText(minutes: Int): String = "$minutes мин. не прочитано (таймаут)"
    override val ruleTimeout get() = ::ruleTimeoutText

    override val rule1Name: String get() = "Нагрузка на сеть/ЦПУ"
    override val rule1Desc: String get() = "Внедрить таймаут задержки в 250 мс, соблюдать бюджет 3200 мс на цепочки вызовов функций"
    override val rule2Name: String get() = "Синхронизация GPS"
    override val rule2Desc: String get() = "Выполнить NTP-синхронизацию всех плат в радиусе 3 км, допустимое смещение 0,02 долготы"
    override val diffInspectorTitle: String get() = "Code Diff Inspector (Анализ логов)"
    override val klineDefaultTitle: String get() = "Темп BTC/USDT за последний час"
    override val klineLastLabel: String get() = "ПОСЛЕДНИЙ"
    override val tableDefaultTitle: String get() = "Упавшие агенты и время простоя"
    override val sparklineDefaultTitle: String get() = "Тренды блоков ShittyBox"
    override val klineFinancialTitle: String get() = "Темп BTC/USDT за последний час"
    override val klineLatencyTitle: String get() = "Телеметрия RTT сервисов ShittyBox"
    override val telemetryStreamLabel: String get() = "ПОТОК ТЕЛЕМЕТРИИ:"
    override val toastSyncingFromGateway: String get() = "Синхронизация с шлюзом Katafract..."
    private fun toastSyncCountSuccessText(count: Int): String = "Успешно получено $count новых push-уведомлений!"
    override val toastSyncCountSuccess get() = ::toastSyncCountSuccessText
    override val toastGatewaySyncedEmpty: String get() = "Шлюз Katafract успешно синхронизирован (входящих нет)"
    override val toastRefreshFailed: String get() = "Сбой синхронизации. Проверьте подключение."
    override val toastPollingPaused: String get() = "Катафракт-Polling: забор справочных уведомлений с ComX приостановлен"
    override val toastPollingActive: String get() = "Катафракт-Polling: забор справочных уведомлений с ComX запущен"
    override val toastE2eeDispatched: String get() = "Катафракт: E2EE пакет отправлен и зашифрован"
    private fun toastReceivedCurlNotifText(title: String): String = "Получено push-уведомление из cURL терминала: $title"
    override val toastReceivedCurlNotif get() = ::toastReceivedCurlNotifText
    override val toastStealthActivated: String get() = "🥷 Режим невидимки (Stealth Mode) Катафракта активирован"

    // --- Имена действий и обратная связь по исполнению ---
    private fun formatActionNameText(action: String): String {
        // Synonyms share one label, so "deny" and "REJECT" both become "Отклонить". Unknown
        // actions fall through unchanged, keeping the caller's casing.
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
     * Both toastActionSuccessText and toastActionFailureText call formatActionNameText directly
     * rather than through this override, so they always use this mapping.
     */
    override val formatActionName get() = ::formatActionNameText

    private fun toastActionSuccessText(action: String, detail: String): String {
        val actionRu = formatActionNameText(action)
        // Whitespace-only detail counts as blank and selects the gateway-confirmation wording.
        // ("ack", "") gives "✅ «Подтверждено» успешно подтверждено шлюзом".
        return if (detail.isNotBlank()) "✅ «$actionRu» выполнено ($detail)" else "✅ «$actionRu» успешно подтверждено шлюзом"
    }
    override val toastActionSuccess get() = ::toastActionSuccessText

    private fun toastActionFailureText(action: String, error: String): String {
        // The error text is appended verbatim after the translated action name.
        return "⚠️ Ошибка действия «${formatActionNameText(action)}»: $error"
    }
    override val toastActionFailure get() = ::toastActionFailureText

    override val cardAckSuccessSummary: String get() = "Операция успешно подтверждена ✅"

    private fun toastStormSuppressionBumpText(level: Int): String {
        // The level follows a literal "x", so 3 renders as "x3".
        return "Симуляция тревоги: счетчик свертки увеличен до x$level"
    }
    override val toastStormSuppressionBump get() = ::toastStormSuppressionBumpText

    private fun streamLiveSyncLabelText(host: String): String {
        return "Синхронизация со шлюзом: $host"
    }
    override val streamLiveSyncLabel get() = ::streamLiveSyncLabelText

    override val streamPullNowButton: String get() = "Принудительный забор"

    override val permissionBannerText: String get() = "Для работы push-уведомлений от Antigravity/Catafrak-Ntfy необходимо разрешение слушателя уведомлений."
    override val permissionBannerButton: String get() = "Включить доступ"

    // --- Логика свертки штормов: Умная Группировка Сбоев ---
    override val cardStormSmartFolded: String get() = "🔥 Умная группировка: свернуто"

    private fun cardStormFingerprintText(fingerprint: String): String {
        return "Сигнатура отпечатка: $fingerprint"
    }
    override val cardStormFingerprint get() = ::cardStormFingerprintText

    private fun cardStormBurstSummaryText(count: Int): String {
        // The 3-minute span is fixed text and is not derived from count or from any window
        // setting.
        return "Недавний всплеск: за последние 3 минуты произошло $count одинаковых сбоев, они объединены на месте."
    }
    override val cardStormBurstSummary get() = ::cardStormBurstSummaryText
}
