package com.example.util

// Russian UI string properties for card storms, dev hub, admin, devices, messages, quota,
// settings, time labels and account flows, with the lambda bodies for the parameterised ones.
object StringsRu : Strings {
    /**
     * Every member overrides Strings, so a key added to that interface must also be given a value
     * in this object for it to compile.
     */
    override val tabMessages: String = "Сообщения"
    override val tabSettings: String = "Настройки"
    override val backLabel: String = "Назад"
    /**
     * This is the generic confirm label. The identity reset dialog uses its own
     * identityResetConfirm instead.
     */
    override val confirm: String = "Зафиксировать"
    override val identityResetTitle: String = "Сброс личности E2EE"
    override val identityResetBody: String = "Ваш аппаратный E2EE идентификатор и пара токенов FCM очереди сообщений будут окончательно перегенерированы. После сброса, старые зашифрованные сообщения будут невозможны для расшифровки, а ваше имя канала в исходящих Webhook запросах будет очищено."
    override val identityResetConfirm: String = "Сбросить сейчас"
    override val identityResetE2eeHint: String = "Старые зашифрованные сообщения станут недоступны."
    override val identityResetTokenHint: String = "Токен устройства будет перевыпущен."

    override val settingsGeneral: String = "Общие"
    override val settingsGeneralSubtitle: String = "Назад, повтор уведомлений"
    override val settingsChannels: String = "Каналы"
    override val settingsChannelsSubtitle: String = "В работе: здесь можно переименовать каналы, выбрать смайлики и отключить уведомления."
    override val settingsGovernance: String = "Группа каналов"
    override val settingsGovernanceSubtitle: String = "В работе: архивирование и управление устаревшими каналами."
    override val settingsAdvanced: String = "Расширенные"
    override val settingsAdvancedSubtitle: String = "Сброс E2EE токенов, управление Dev Hub, переключение языка"
    override val settingsAdmin: String = "Панель админа"
    override val settingsAdminSubtitle: String = "Корпоративные настройки"
    /**
     * The number is followed by the fixed ordinal ending "-ю", so 5 gives "⚡ Симулировать 5-ю
     * тревогу (+1 в реальном времени)". No plural or case handling is applied to the number.
     */
    override val cardStormSimulateNext: (Int) -> String = { "⚡ Симулировать $it-ю тревогу (+1 в реальном времени)" }
    override val searchPlaceholder: String = "Поиск по сообщениям…"
    override val groupFilterAll: String = "Все каналы"
    override val sparklineRealtimeTelemetry: String = "Телеметрия (24 ч)"
    override val devHubDeviceModelLabel: String = "Сгенерированная модель устройства"
    override val devHubPushVendorLocaleLabel: String = "Сгенерированный Push Vendor / Локаль i18n"
    /**
     * The locale string is shown as given, inside the fixed description, with no normalisation.
     */
    override val devHubLocaleDesc: (String) -> String = { locale -> "Языковая среда: $locale (Динамический i18n словарь/loc_key)" }
    override val devHubIdentityKeyLabel: String = "Сгенерированный Identity Key"
    /**
     * The first argument is the used count and the second is the limit. They print in that order,
     * so (3, 3) gives "Достигнут лимит устройств (3/3)". Swapping them at a call site would swap
     * them in the text.
     */
    override val deviceLimitTitle: (Int, Int) -> String = { used, limit -> "Достигнут лимит устройств ($used/$limit)" }
    override val deviceLimitMessage: String = "Удалите неактивные устройства или перейдите на тариф Pro."
    override val deviceLimitCleanInactive: String = "Удалить неактивные устройства"
    override val deviceLimitUpgradePro: String = "Перейти на Pro"
    /**
     * This is a separate key from batteryExplainerLater even though the text is the same. Changing
     * one does not change the other.
     */
    override val deviceLimitLater: String = "Позже"
    override val adminLoggingIn: String = "Вход в систему..."
    override val adminLoggedInAs: (String) -> String = { email -> "Вы вошли как: $email" }
    override val adminNotAdmin: String = "Доступ запрещен: не администратор."
    override val adminKeyInvalid: String = "Неверный логин или пароль."
    override val adminKeyRequired: String = "Введите email и пароль."
    override val adminRequiredHint: String = "Требуются учетные данные администратора для доступа к Центру управления."

    // Settings card for token display
    override val settingsDeviceTokenTitle: String = "Токен вашего устройства"
    override val settingsDeviceTokenDesc: String = "Если вам нужно отправить webhook, используйте этот токен:"
    override val tokenCopiedToast: String = "Токен скопирован"

    override val connStatusOnline: String = "В сети"
    override val connStatusConnecting: String = "Соединение..."
    override val connStatusOffline: String = "Офлайн"
    override val connStatusPaused: String = "Фоновый режим"
    override val connTapToResume: String = "Нажмите, чтобы изменить наличие в сети"
    override val connTapToRetry: String = "Нажмите, чтобы повторить"
    override val themeModeLabel: String = "Тема"
    override val themeModeDark: String = "Неоновый тёмный"
    override val themeModeDarkDesc: String = "Кибер-пространственный тёмный режим"
    override val themeModeLight: String = "Премиум светлый"
    override val themeModeLightDesc: String = "15+ адаптивная чистая палитра"
    override val languageSettingsTitle: String = "Язык и локализация"
    override val undecryptableMessage: String = "🔒 Недоступное сообщение"
    override val sortMoveUp: String = "Поднять"
    override val sortMoveDown: String = "Опустить"
    override val channelRename: String = "Переименовать канал"
    override val channelIconEmoji: String = "Эмодзи канала"
    override val channelPin: String = "Закрепить канал"
    override val channelUnpin: String = "Открепить канал"
    override val channelMute: String = "Отключить уведомления"
    override val unmute: String = "Включить уведомления"
    override val channelDeleteMessages: String = "Очистить историю сообщений"
    override val channelReset: String = "Полный сброс канала"
    override val clearAllMessages: String = "Очистить все сообщения"
    override val muteOneHour: String = "На 1 час"
    /**
     * The cancel text is specific to the mute dialog. No generic cancel string is defined in this
     * object.
     */
    override val channelMuteCancel: String = "Отмена"
    override val channelSaved: String = "Изменения сохранены"
    override val directPushLabel: String = "Прямой канал Push"
    override val manualSyncLabel: String = "Ручная синхронизация"
    override val vendorStatusActive: String = "Нативные Push-уведомления активны"
    override val vendorTokenPendingNote: String = "Данные токена ожидают отправки включая отпечатки Identity Key при следующей синхронизации."
    override val vendorFallbackNote: String = "Странно? Сигнал FCM Push будет автоматически переключен на фоновые HTTP long-polling обновления."
    override val vendorStatusTokenPending: String = "Токен вендора находится в локальной очереди"
    override val vendorStatusNotConfigured: String = "Канал Push не настроен"
    override val notifValueTitle: String = "Зачем это нужно?"
    override val notifValueBody: String = "Круглосуточный мониторинг Lumera получает ценные оповещения: подозрительную активность во входящих каналах, критические ошибки и системные статус-обновления. Это помогает вовремя обнаруживать угрозы и не пропускать важные события."
    override val notifValueContinue: String = "Понятно"
    override val batteryExplainerTitle: String = "Режим батареи"
    override val batteryExplainerBody: String = "Без разрешения режим работы начнёт потреблять много энергии и получать обновления не так точно, как хотелось бы. В настройках включите строгую энергоэффективность и аккумулятор, установив режим «без ограничений», продолжаем?"
    override val batteryExplainerAllow: String = "Продолжить"
    override val batteryExplainerLater: String = "Позже"
    override val batteryEntryTitle: String = "Тонкая настройка батареи"
    override val batteryGrantedDesc: String = "Установлен режим «без ограничений». Фоновые снимки Token Drift и живые Push-уведомления выполняются надёжно."
    override val batteryMissingDesc: String = "Фоновая синхронизация ограничена. Токен-вендоры могут получать уведомления с задержкой, если ОС приостановит интервалы опроса. Рекомендуется «без ограничений» для точной телеметрии ордеров."
    override val batteryWeakHint: String = "Ваше устройство использует агрессивную батарейную оптимизацию, которая убивает интервальные задачи Token Drift в фоне. Для устойчивой работы фона установите режим «без ограничений»."

    // Localized Pending Orders strings
    override val pendingSectionTitle: String = "Ожидающие пополнения"
    /**
     * Unlike the other parameterised entries, this is a function override rather than a lambda
     * property. The count is inserted unchanged with one fixed verb form, so pendingSubtitle(3)
     * gives "3 ожидают обработки" and pendingSubtitle(1) gives "1 ожидают обработки".
     */
    override fun pendingSubtitle(count: Int): String = "$count ожидают обработки"
    override val orderStatusPending: String = "Ожидает проверки"
    override val orderStatusPaid: String = "Зачислено"
    override val orderStatusRefunded: String = "Возвращено"

    override val quotaCardTitle: String = "Тариф и квоты"
    override val quotaPlanFree: String = "Бесплатный"
    override val quotaPlanPro: String = "Pro"
    /**
     * The argument order matches deviceLimitTitle, with used first and limit second. (2, 5) gives
     * "Устройств: 2 / 5".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, limit -> "Устройств: $used / $limit" }
    override val quotaGroupLabel: String = "Группа"
    override val quotaNoGroup: String = "Без группы"
    override val quotaChannelsLabel: String = "Каналы"
    override val quotaNoChannels: String = "Нет каналов"
    override val quotaBound: String = "Привязано"
    override val quotaNotBound: String = "Не привязано"
    override val quotaUnknown: String = "Неизвестно"

    // Messages tab extras — RU
    override val allMarkedRead: String = "Все сообщения отмечены прочитанными"
    override val markAllRead: String = "Отметить все как прочитанные"
    override val unreadLabel: String = "Непрочитанные"
    override val noMessages: String = "Нет сообщений"
    // Russian plural forms: 1, 2–4, everything else
    override val newMessagesBanner: (Int) -> String = { count ->
        when {
            count == 1 -> "1 новое сообщение"
            count in 2..4 -> "$count новых сообщения"
            else -> "$count новых сообщений"
        }
    }
    override val newMessagesView: String = "Показать"
    override val sourcesSectionTitle: String = "Источники"
    override val timeJustNow: String = "только что"
    /**
     * Abbreviated units read the same for any number, so no plural branching is needed here. 5
     * gives "5 мин. назад". The hour and day labels below follow the same pattern.
     */
    override val timeMinutesAgo: (Int) -> String = { "$it мин. назад" }
    override val timeHoursAgo: (Int) -> String = { "$it ч. назад" }
    override val timeDaysAgo: (Int) -> String = { "$it дн. назад" }
    override val accountTitle: String = "Аккаунт"
    override val accountLoginHint: String = "Войдите, чтобы получить доступ к тарифу, Push-каналам и устройствам."
    override val accountEmailLabel: String = "Email"
    override val accountPasswordLabel: String = "Пароль"
    override val accountConfirmPasswordLabel: String = "Повторите пароль"
    override val accountLoginButton: String = "Войти"
    override val accountLogoutButton: String = "Выйти"
    override val accountRegisterButton: String = "Создать аккаунт"
    override val accountRegisterTitle: String = "Регистрация"
    override val accountRegisterSubmit: String = "Зарегистрироваться"
    /**
     * The email address is inserted verbatim, so whatever the caller passes, including an empty
     * string, appears as is in the sentence.
     */
    override val accountActivationSent: (String) -> String = {
        "Письмо для активации отправлено на $it. Откройте ссылку в письме, затем вернитесь сюда и войдите."
    }
    override val accountResendActivation: String = "Отправить ещё раз"
    override val accountActivationResent: String = "Письмо повторно отправлено."
}
