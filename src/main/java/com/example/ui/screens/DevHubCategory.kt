/*
 * Defines the developer hub's five categories as an enum and gives each a display title and
 * description in any AppLanguage. Chinese and English text comes from each entry's constructor
 * fields. The other languages are hardcoded inside the two lookup methods as nested when
 * expressions, first over the language and then over the entry. Only SETTINGS has a description
 * that depends on the caller: adminVisible decides whether the admin console login is mentioned.
 */
package com.example.ui.screens

import com.example.util.AppLanguage

/**
 * Each entry holds a lowercase id separate from its enum name, an emoji icon, and Chinese and
 * English text. Only the ZH and EN branches below read these text fields, so editing them changes
 * no other language.
 */
enum class DevHubCategory(
    val id: String,
    val titleZh: String,
    val titleEn: String,
    val icon: String,
    val descZh: String,
    val descEn: String
) {
    /**
     * Declaration order is the order that entries and values() return, so any code iterating this
     * enum lists categories in this sequence.
     */
    SANDBOX("sandbox", "通知沙箱", "Sandbox", "⚡", "9 种生产告警场景触发与闭环测试", "Simulate 9 production alert scenarios"),
    CREDENTIALS("credentials", "设备凭据与密钥", "Credentials", "🔐", "设备 Token、P-256 硬件公钥与 E2EE 身份同步", "Device token, P-256 E2EE key & identity"),
    GATEWAY("gateway", "网关连接与同步", "Gateway", "🌐", "中继网关配置、实时轮询与长连接", "Relay endpoint, poller & sync"),
    INTEGRATION("integration", "集成命令与代码", "Integration", "💻", "多语言 cURL、CLI 与 API 请求规范", "Live localized cURL, CLI & payload schemas"),
    /**
     * The SETTINGS description fields mention both the admin console and ringtones. localizedDesc
     * returns them only when adminVisible is true and substitutes a ringtones-only string
     * otherwise.
     */
    SETTINGS("settings", "高级运维设置", "Settings", "⚙️", "管理员后台入口与自定义通知铃声", "Admin console login & ringtones");

    // 动态国际化名称获取
    fun localizedTitle(lang: AppLanguage): String {
        // This when is returned as an expression and has no else branch, so it must stay
        // exhaustive. A new AppLanguage constant will not compile until it gets a branch here and
        // in localizedDesc.
        return when (lang) {
            AppLanguage.ZH -> titleZh
            AppLanguage.EN -> titleEn
            // The inner when over this is also exhaustive without else. Adding a category
            // therefore means writing a title in each of these hardcoded blocks as well as passing
            // the constructor arguments.
            AppLanguage.ZH_TW -> when (this) {
                // This Traditional Chinese title is identical to SANDBOX's titleZh, so ZH and
                // ZH_TW show the same text for this entry.
                SANDBOX -> "通知沙箱"
                CREDENTIALS -> "設備憑證與密鑰"
                GATEWAY -> "網關連接與同步"
                INTEGRATION -> "集成命令與代碼"
                SETTINGS -> "高級運維設置"
            }
            AppLanguage.JA -> when (this) {
                SANDBOX -> "通知サンドボックス"
                CREDENTIALS -> "端末認証と暗号鍵"
                GATEWAY -> "ゲートウェイ接続と同期"
                INTEGRATION -> "統合コマンドとコード"
                SETTINGS -> "高度な運用設定"
            }
            AppLanguage.KO -> when (this) {
                SANDBOX -> "알림 샌드박스"
                CREDENTIALS -> "디바이스 인증 및 키"
                GATEWAY -> "게이트웨이 연결 및 동기화"
                INTEGRATION -> "연동 명령 및 코드"
                SETTINGS -> "고급 운영 설정"
            }
            AppLanguage.DE -> when (this) {
                SANDBOX -> "Benachrichtigungs-Sandbox"
                CREDENTIALS -> "Geräteanmeldedaten & Schlüssel"
                GATEWAY -> "Gateway & Synchronisation"
                INTEGRATION -> "Integration & Befehle"
                SETTINGS -> "Erweiterte Ops-Einstellungen"
            }
            AppLanguage.FR -> when (this) {
                SANDBOX -> "Bac à sable de notification"
                CREDENTIALS -> "Identifiants & Clés"
                GATEWAY -> "Connexion & Passerelle"
                INTEGRATION -> "Intégration & Code"
                SETTINGS -> "Paramètres Ops avancés"
            }
            AppLanguage.ES -> when (this) {
                SANDBOX -> "Sandbox de Notificaciones"
                CREDENTIALS -> "Credenciales y Claves"
                GATEWAY -> "Pasarela y Sincronización"
                INTEGRATION -> "Integración y Código"
                SETTINGS -> "Ajustes Avanzados de Ops"
            }
            AppLanguage.RU -> when (this) {
                SANDBOX -> "Песочница уведомлений"
                CREDENTIALS -> "Учетные данные и ключи"
                GATEWAY -> "Шлюз и синхронизация"
                INTEGRATION -> "Интеграция и команды"
                SETTINGS -> "Расширенные настройки"
            }
        }
    }

    // 动态国际化描述获取
    fun localizedDesc(lang: AppLanguage, adminVisible: Boolean = false): String {
        // adminVisible defaults to false, so callers that omit it get the shorter SETTINGS
        // description without the admin console mention.
        return when (lang) {
            // For example, ZH with SETTINGS returns descZh when adminVisible is true and "自定义通知铃声"
            // when it is false. Every other entry ignores the flag and returns descZh.
            AppLanguage.ZH -> if (this == SETTINGS) (if (adminVisible) descZh else "自定义通知铃声") else descZh
            AppLanguage.EN -> if (this == SETTINGS) (if (adminVisible) descEn else "Custom ringtones") else descEn
            // From here on, both SETTINGS variants are written inline per language rather than
            // derived from the fields. Changing the admin wording therefore means editing each of
            // these branches separately.
            AppLanguage.ZH_TW -> when (this) {
                SANDBOX -> "9 種生產告警場景觸發與閉環測試"
                CREDENTIALS -> "設備 Token、P-256 硬件公鑰與 E2EE 身份同步"
                GATEWAY -> "中繼網關配置、實時輪詢與長連接"
                INTEGRATION -> "多語言 cURL、CLI 與 API 請求規範"
                // As in every language block, only the SETTINGS branch reads adminVisible. The
                // other four descriptions are fixed strings.
                SETTINGS -> if (adminVisible) "管理員後台入口與自定義通知鈴聲" else "自定義通知鈴聲"
            }
            AppLanguage.JA -> when (this) {
                SANDBOX -> "9種類の実践的なアラートシナリオのテスト"
                CREDENTIALS -> "デバイストークンとP-256公開鍵の同期"
                GATEWAY -> "リレーゲートウェイ設定とリアルタイム同期"
                INTEGRATION -> "多言語cURL、CLI、API仕様"
                SETTINGS -> if (adminVisible) "管理者コンソールログインと通知音設定" else "通知音設定"
            }
            AppLanguage.KO -> when (this) {
                SANDBOX -> "9가지 프로덕션 경보 시나리오 트리거 및 테스트"
                CREDENTIALS -> "디바이스 토큰 및 P-256 공개키 E2EE 동기화"
                GATEWAY -> "릴레이 게이트웨이 구성 및 실시간 동기화"
                INTEGRATION -> "다국어 cURL, CLI 및 API 요청 사양"
                SETTINGS -> if (adminVisible) "관리자 콘솔 로그인 및 알림음 설정" else "알림음 설정"
            }
            AppLanguage.DE -> when (this) {
                SANDBOX -> "Simulation von 9 Produktionswarnszenarien"
                CREDENTIALS -> "Gerätetoken & P-256 E2EE-Schlüsselsynchronisation"
                GATEWAY -> "Relay-Endpunkt, Poller & Echtzeitsynchronisation"
                INTEGRATION -> "Lokalisierte cURL-, CLI- & API-Schemas"
                SETTINGS -> if (adminVisible) "Admin-Konsolen-Login & benutzerdefinierte Klingeltöne" else "Benutzerdefinierte Klingeltöne"
            }
            AppLanguage.FR -> when (this) {
                SANDBOX -> "Simulation de 9 scénarios d'alerte en production"
                CREDENTIALS -> "Jeton d'appareil et synchronisation E2EE P-256"
                GATEWAY -> "Point de terminaison, scrutation et synchronisation"
                INTEGRATION -> "Schémas cURL, CLI et requêtes d'API"
                SETTINGS -> if (adminVisible) "Connexion à la console d'administration et sonneries" else "Sonneries personnalisées"
            }
            AppLanguage.ES -> when (this) {
                SANDBOX -> "Simule 9 escenarios de alerta de producción"
                CREDENTIALS -> "Token del dispositivo y sincronización E2EE P-256"
                GATEWAY -> "Punto final de retransmisión y sincronización en vivo"
                INTEGRATION -> "Esquemas de solicitudes cURL, CLI y API"
                SETTINGS -> if (adminVisible) "Inicio de sesión de consola de administración y tonos" else "Tonos personalizados"
            }
            AppLanguage.RU -> when (this) {
                SANDBOX -> "Симуляция 9 сценариев производственных оповещений"
                CREDENTIALS -> "Токен устройства и синхронизация ключа E2EE P-256"
                GATEWAY -> "Конечная точка шлюза и синхронизация в реальном времени"
                INTEGRATION -> "Примеры cURL, CLI и спецификации API"
                // With RU and adminVisible false, this yields "Мелодии уведомлений", and the admin
                // console part is dropped as it is in the other languages.
                SETTINGS -> if (adminVisible) "Вход в панель администратора и мелодии уведомлений" else "Мелодии уведомлений"
            }
        }
    }
}
