/*
 * Supplies the German wording of the app's interface as a singleton implementing Strings. Fixed
 * texts are String vals. Texts that embed runtime data are function-typed vals, plus one fun, that
 * build the sentence from their arguments. Two of them, formatActionName and cardClosedLoop, first
 * map machine codes such as action or status names to German words. Members not overridden here
 * come from StringsEn through Kotlin class delegation, so code typed against Strings sees one
 * complete catalogue. The object holds no mutable state, and every value is fixed once the object
 * is initialised.
 */
package com.example.util

// German catalogue. Keys not overridden here fall back to the English wording through the
// delegation to StringsEn.
object StringsDe : Strings by StringsEn {
    /**
     * Delegation forwards calls but does not redirect calls made inside StringsEn. When a
     * StringsEn member reads another member, it reads StringsEn's own value and never an override
     * here. A composite text that StringsEn builds from other keys therefore stays English unless
     * that composite key is also overridden in this object.
     */
    override val appTitle = "PushNova"
    override val e2eEncrypted = "Ende-zu-Ende-Verschlüsselung (P-256 ECIES)"
    override val maintenanceSilenced = "Wartungsmodus Stummschaltung"

    // ---- Main navigation tabs ----
    override val tabStream = "Live-Stream"
    override val tabGovernance = "Alarm-Governance"
    override val tabDevHub = "Entwickler-Hub"
    override val tabAdmin = "Admin"

    // ---- Theme mode ----
    override val themeModeSystem = "System"
    override val themeModeSystemDesc = "Automatisch an die Systemdarstellung anpassen"

    // ---- Stream filter chips ----
    override val filterAll = "Alle"
    /**
     * Acronyms such as HITL and E2EE are kept unchanged inside the German chip labels, so they
     * read the same as in the status and card texts further down.
     */
    override val filterHitl = "HITL-Freigabe"
    override val filterOngoing = "Laufend"
    override val filterMetric = "Metriken"
    override val filterDiff = "Code-Diff"
    override val filterRich = "Rich-Text"
    override val filterStorms = "Alarm-Sturm"
    override val filterE2ee = "E2EE-Chiffre"

    // ---- Status panel labels ----
    override val statusHitlPending = "Wartet auf HITL"
    override val statusLiveTasks = "Aktive Aufgaben"
    override val statusStormsMuffled = "Gefaltete Stürme"

    // ---- Stream list ----
    override val clearButton = "Leeren"
    override val emptyStreamTitle = "Keine Warnungen vorhanden"
    override val emptyStreamSubtitle = "Warten auf Benachrichtigungen vom Gateway."
    override val dispatchSampleButton = "Testalarm auslösen"

    // ---- Dev Hub ----
    override val devHubTitle = "Entwickler- & Betriebs-Konsole"
    override val devHubSubtitle = "Zero-Knowledge-Zugangsdaten, REST API, CLI und Sandbox-Tests"
    override val sandboxTitle = "Benachrichtigungs-Sandbox"
    override val sandboxSubtitle = "Echte Produktionsalarme simulieren und geschlossene Regelkreise testen"
    /**
     * The durations and counts written into these sandbox labels (60s, 4 Schritte, 10x) are plain
     * text and are not read from any setting. They must be edited by hand whenever the samples
     * they describe change. The leading emoji is part of each value.
     */
    override val btnHitlSample = "⚡ HITL-Entscheidung (60s)"
    override val btnOngoingSample = "⏳ Live-Fortschritt (4 Schritte)"
    override val btnRichMarkdownSample = "📝 Rich Markdown-Bericht"
    override val btnKlineChartSample = "📈 Finanz-K-Line-Diagramm"
    override val btnTableSample = "📋 Strukturierte Abgleichtabelle"
    override val btnMetricSample = "📊 Sparkline-Metriken"
    override val btnDiffSample = "🔍 Code-Review (Git Diff)"
    override val btnStormSample = "🔥 Alarmsturm simulieren (10x)"
    override val btnE2eeSample = "🛡️ P-256 E2EE-Verschlüsselung"

    // ---- Sample notification payloads ----
    override val sampleHitlTitle = "Produktions-DB-Migration Genehmigung (Cluster DB)"
    override val sampleHitlMessage = "Canary-Traffic auf 10% geschaltet. Bitte Latenz prüfen und Migration freigeben."
    override val sampleHitlApprove = "Freigeben"
    override val sampleHitlReject = "Abbrechen"
    override val sampleHitlOverride = "Quote anpassen"
    override val sampleOngoingTitle = "CI/CD-Pipeline läuft (v2.14.0)"

    // ---- Device credentials card ----
    override val deviceCredsTitle = "Geräteanmeldedaten & Schlüssel"
    override val deviceCredsSubtitle = "Geräteseitiges P-256-Schlüsselpaar & dedizierter Push-Routing-Token"
    override val devicePushTokenLabel = "Geräte-Push-Token (Device Push Token)"
    override val btnCopyToken = "Token kopieren"
    override val clientFingerprintLabel = "Client-Fingerabdruck"

    // ---- Gateway config card ----
    override val serverConfigTitle = "Push-Gateway-Adresse"
    override val serverConfigSubtitle = "Gateway-URL und Netzwerkverbindung konfigurieren"
    override val gatewayUrlLabel = "Gateway-URL"
    override val btnCloudRelay = "☁️ Cloud-Gateway"
    override val btnSelfHosted = "🏢 Selbst gehostet"

    // ---- cURL card ----
    override val curlCliTitle = "cURL- & CLI-Schnelltest"
    override val cliCommandLabel = "Terminal-Befehl"

    // ---- E2EE protocol card ----
    override val e2eeProtocolTitle = "E2EE-Sicherheitsprotokoll (P-256 ECIES)"
    override val e2eeProtocolSubtitle = "Hardware-isolierter Schlüssel · Double Ratchet · Zero-Knowledge-Relay"
    override val e2eeX3dhLabel = "Schlüsselaustausch (ECDH)"
    override val e2eeRatchetLabel = "Symmetrisches Ratchet"
    override val e2eeServerZeroKnowledge = "Relay-Server hat Zero-Knowledge"
    override val e2eeDecryptedPayload = "Sicher auf dem Gerät entschlüsselte Nutzdaten"

    // ---- ZK E2EE engine card ----
    override val zkEngineTitle = "Zero-Knowledge E2EE-Engine"
    override val zkEngineSubtitle = "NIST P-256 Kurve · Android Keystore Hardware-Schutz"
    /**
     * The step numbers 1. to 3. are typed into the titles themselves, so reordering the steps
     * means renumbering all three title texts by hand.
     */
    override val zkStep1Title = "1. Hardware-Schlüsselpaar generieren"
    override val zkStep1Desc = "P-256 Schlüssel sicher im Android Keystore Hardware-Chip erzeugt"
    override val zkStep1Status = "Keystore Hardwareschutz aktiv"
    override val zkStep2Title = "2. Öffentlichen Schlüssel registrieren"
    override val zkStep2Desc = "Öffentlichen Schlüssel am Gateway bereitstellen für Sender"
    /**
     * Must keep the function type (Int) -> String that Strings declares, because a plain String
     * override would not compile. The argument is printed verbatim: 2 gives 'Schlüsselaustausch
     * abgeschlossen (Schritt 2)'.
     */
    override val zkStep2Status: (Int) -> String = { n -> "Schlüsselaustausch abgeschlossen (Schritt $n)" }
    override val zkStep3Title = "3. Entschlüsselung & Replay-Schutz"
    override val zkStep3Desc = "ECDH-Schlüsselableitung und AES-GCM-256 lokale Entschlüsselung"
    override val zkStep3Status = "Lokale Entschlüsselung verifiziert"
    override val zkLiveStateHeader = "E2EE-Engine Live-Status"
    override val zkParamAlgorithmLabel = "Algorithmus:"
    override val zkParamCurveLabel = "Kurve:"
    override val zkParamKeyStoreLabel = "Schlüsselspeicher:"
    override val zkIdentityFingerprintLabel = "Identitäts-Fingerabdruck"
    override val zkParamSessionsLabel = "Entschlüsselte Umschläge:"
    override val zkParamLastSessionLabel = "Letzte Sitzung:"
    /**
     * The TEE and software texts are alternatives for the same key-store row. Which one appears is
     * decided by the caller, not by this object.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, nicht exportierbar)"
    override val zkParamKeyStoreSoft = "Android Keystore AES gekapselt"

    // ---- Notification card actions ----
    override val dismissAction = "Schließen"
    /**
     * The trailing space belongs to the value, so a time can be appended directly without adding a
     * separator. The same holds for repliedPrefix, muteActiveUntil and ruleEscalateTo.
     */
    override val expiresPrefix = "Gültig bis: "
    override val expiredLabel = "Abgelaufen"
    override val autoRejectTimeout = "Timeout-Auto-Ablehnung"
    override val executedAck = "Ausgeführt"
    override val repliedPrefix = "Beantwortet: "
    /**
     * The count is inserted before the noun: n = 10 gives '⚡ 10 identische Alarme im Sturm
     * zusammengefasst'.
     */
    override val stormSuppressedBadge: (Int) -> String = { n -> "⚡ $n identische Alarme im Sturm zusammengefasst" }

    // ---- Governance screen ----
    override val govTitle = "Alarm-Governance & Sturm-Kontrolle"
    override val govSubtitle = "Wartungs-Stummschaltung, gleitendes Zeitfenster und DND-Bypass"
    override val muteSectionTitle = "Wartungs-Stummschaltung"
    override val muteSectionSubtitle = "Unkritische Alarme werden während der Wartung lautlos protokolliert"
    override val normalActive = "Normaler Empfang"
    override val muteDurationTitle = "Dauer der Stummschaltung"
    override val unmuteButton = "Stummschaltung aufheben"
    override val stormSectionTitle = "Intelligente Alarmsturm-Faltung"
    override val stormSectionSubtitle = "Fasst wiederkehrende Alarme im Zeitfenster automatisch zusammen"
    override val autoFoldTitle = "Automatisches Falten"
    override val autoFoldDesc = "Alarme mit gleichem Fingerabdruck werden gebündelt"
    /**
     * Carries the same '10x' as btnStormSample. The two keys are separate, so changing one leaves
     * the other as it is.
     */
    override val simulateStormButton = "⚡ Alarmsturm simulieren (10x)"

    // ---- Admin console ----
    override val adminTitle = "Administrator-Konsole"
    override val adminSubtitle = "Benutzerverwaltung, Kontingente und Sicherheits-Audit"
    override val adminLoginHint = "Admin-API-Schlüssel eingeben (pn_ak_live_...)"
    override val adminLoginButton = "Anmelden"
    override val adminLogoutButton = "Abmelden"
    override val adminLogoutHint = "Gespeicherte Admin-Schlüssel werden beim Abmelden gelöscht"
    override val adminOpenConsole = "Konsole öffnen"
    override val adminEntryRevealed = "🛡️ Admin-Bereich freigeschaltet"

    // ---- Notification sound (App-wide default ringtone) ----
    override val ringtoneTitle = "🔔 Benachrichtigungston"
    override val ringtoneSubtitle = "Klingelton für Push-Nachrichten auswählen"
    override val ringtoneDefault = "Systemstandard"
    override val ringtoneSilent = "Lautlos (kein Ton)"
    override val ringtoneCustom = "Eigener Klingelton…"
    override val ringtoneCurrentLabel = "Ausgewählter Ton"
    override val ringtoneHint = "Notfall-Warnungen nutzen stets den Weckerton."
    override val ringtonePickerTitle = "Ton auswählen"

    // ---- Admin tabs ----
    override val adminUsersTab = "Benutzer"
    override val adminUsageTab = "Nutzungstrend"
    override val adminOrdersTab = "Bestellungen"
    override val adminAuditTab = "Audit-Log"

    // ---- Admin toolbar / generic ----
    override val adminSearch = "E-Mail suchen…"
    override val adminSortUsage = "Nach Nutzung"
    override val adminSortCreated = "Nach Datum"
    override val adminSortEmail = "Nach E-Mail"
    override val adminRefresh = "Aktualisieren"
    override val adminRevenue = "Umsatz"
    override val adminDispatches = "Sendungen"
    override val adminNoData = "Keine Daten verfügbar"
    override val adminLoading = "Laden…"
    override val adminLoadFailed = "Fehler beim Laden"

    // ---- User card ----
    override val adminTotalUsers = "Benutzer"
    override val adminDevices = "Geräte"
    override val adminTodayUsage = "Heute"
    override val adminPeriodUsage = "Periode"
    override val adminTotalUsage = "Gesamt"
    override val adminQuotaUsed = "Kontingent"
    override val adminPaidAmount = "Bezahlt"
    override val adminLastActive = "Zuletzt aktiv"
    override val adminApiKeyMasked = "API-Key"
    /**
     * The tier badges and the row actions below use the same words but are separate keys, so each
     * can change on its own.
     */
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"

    // ---- User row actions ----
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+Paket"
    override val adminActionResetUsage = "Nutzung zurücksetzen"
    override val adminActionDisableKey = "Schlüssel sperren"
    override val adminActionEnableKey = "Schlüssel aktivieren"
    override val adminActionResetPassword = "Passwort zurücksetzen"
    override val adminActionTitle = "Aktion"
    override val adminBoosterDialogTitle = "Zusatzpaket gewähren"
    /**
     * The ratio of one package to 100.000 alarms exists only in this wording. The dot is the
     * German thousands separator, not a decimal point.
     */
    override val adminBoosterDialogHint = "Anzahl (1 = 100.000 Alarme)"
    override val adminPasswordDialogTitle = "Passwort ändern"
    /**
     * The six-character minimum is also stated in accountPasswordTooShort, so both texts must be
     * changed together if the limit moves.
     */
    override val adminPasswordDialogHint = "Neues Passwort (min. 6 Zeichen)"
    override val adminConfirm = "Bestätigen"
    override val adminCancel = "Abbrechen"
    override val adminConfirmTitle = "Aktion bestätigen"
    /**
     * The action comes first and the email second. Swapping them at the call site puts the address
     * inside the «» quotes and the action at the end of the question.
     */
    override val adminConfirmAction: (String, String) -> String = { action, email ->
        "Möchten Sie «$action» für $email wirklich ausführen?"
    }
    override val adminActionDone = "Erfolgreich ausgeführt"
    override val adminActionFailed = "Fehlgeschlagen"

    // ---- Usage tab ----
    override val adminDaysLabel: (Int) -> String = { n -> "Letzte $n Tage" }
    override val adminTopUsers = "Top-Absender"

    // ---- Orders tab ----
    override val adminOrderCount = "Bestellungen"
    override val adminOrderPaid = "Bezahlt"
    override val adminOrderPending = "Ausstehend"
    override val adminOrderStatusAll = "Alle"
    override val adminOrderId = "Bestellnummer"

    // ---- Audit tab ----
    override val adminAuditActor = "Akteur"
    override val adminAuditAction = "Aktion"
    override val adminAuditTarget = "Ziel"
    override val adminAuditDetail = "Details"

    // ---- Gateway poller card ----
    override val gatewayPollerTitle = "Gateway Long-Polling & Sync"
    override val gatewayPollerDesc = "HTTP-basierte Echtzeit-Nachrichtenabfrage"
    override val gatewayPollerStatusListening = "Live-Empfang aktiv (LISTENING)"
    override val gatewayPollerStatusPaused = "Pausiert (PAUSED)"
    override val gatewayPollerManualSync = "Jetzt abgleichen"
    override val gatewayPollerResume = "Polling fortsetzen"
    override val gatewayPollerPause = "Polling anhalten"
    /**
     * n = 12 gives 'Empfangen: 12 Nachrichten'.
     */
    override val gatewayPollerPulledCount: (Int) -> String = { n -> "Empfangen: $n Nachrichten" }
    override val e2eeCiphertextTitle = "P-256 ECIES Ende-zu-Ende-Verschlüsselung (Server Zero-Knowledge)"
    override val muteActiveUntil = "Stummgeschaltet bis: "
    override val slidingWindowDuration = "Gleitendes Zeitfenster"
    /**
     * The minutes are inserted as given, with no rounding or unit conversion: mins = 5 gives a
     * sentence starting 'Innerhalb von 5 Minuten'.
     */
    override val slidingWindowDesc: (Int) -> String = { mins -> "Innerhalb von $mins Minuten werden identische Alarme automatisch in einer Karte gebündelt." }
    override val escalationSectionTitle = "Eskalation & DND-Bypass-Matrix"
    override val escalationSectionSubtitle = "Stufenweise Eskalationsregeln für ungelöste Vorfälle"
    override val ruleBypassDnd = "System-DND (Nicht stören) erzwingen"
    override val ruleEscalateTo = "Eskalieren auf Stufe: "
    /**
     * s = 3 gives '3 Umschläge mit unabhängigen Einzelschlüsseln entschlüsselt
     * (Vorwärtsgeheimnis)'.
     */
    override val e2eeRatchetStep: (Int) -> String = { s -> "$s Umschläge mit unabhängigen Einzelschlüsseln entschlüsselt (Vorwärtsgeheimnis)" }

    // ---- Viewer & Component labels ----
    override val markdownViewerHeader = "Rich-Text MARKDOWN & Syntax-Highlighting"
    override val codeDiffViewerHeader = "GIT-Code-Diff-Viewer"
    override val klineChartHeader = "Mini-K-Line / Latenz-Kerzenchart"
    override val structuredTableHeader = "Strukturierte Key-Value-Tabelle"
    override val sparklineHeader = "Echtzeit-Telemetrietrend (Sparkline)"
    override val cardRawCiphertext = "Eingehender Roh-Chiffretext:"
    override val cardLocallyDecrypted = "Lokal mit Geräteschlüssel entschlüsselt (P-256 ECDH)"
    override val cardExecutionStatus = "Live-Ausführungsstatus"
    /**
     * Takes a Long, unlike the Int counts elsewhere. The braces around s are required, because
     * without them the template would look for a variable named ss. s = 42 gives 'Verbleibende
     * Bedenkzeit: 42s'.
     */
    override val cardDecisionTimeout: (Long) -> String = { s -> "Verbleibende Bedenkzeit: ${s}s" }
    /**
     * The action is inserted unchanged and is not passed through formatActionName, so a raw code
     * such as REJECT stays in capitals.
     */
    override val cardDefaultAction: (String) -> String = { a -> "Standard bei Timeout: $a" }
    override val cardParametricInput = "Parametrisierte Eingabe"
    override val cardSubmit = "Senden"
    /**
     * Upper-cases the status once with Kotlin's locale-independent uppercase() and matches four
     * known codes. Any other status is shown in its original spelling. ('approved', 'Freigeben')
     * gives 'Regelkreis geschlossen: Genehmigt (Freigeben)', while ('pending', x) keeps 'pending'.
     * The second argument goes into the parentheses unchanged.
     */
    override val cardClosedLoop: (String, String) -> String = { s, a -> "Regelkreis geschlossen: ${when (s.uppercase()) { "APPROVED" -> "Genehmigt"; "REJECTED" -> "Abgelehnt"; "EXPIRED" -> "Abgelaufen"; "REPLIED" -> "Beantwortet"; else -> s }} ($a)" }
    override val cardParam: (String) -> String = { p -> "Zusatzparameter: $p" }
    override val cardMutedBadge = "Stummgeschaltet"

    // ---- Mute presets & escalation rules ----
    override val preset15m = "15 Minuten"
    override val preset30m = "30 Minuten"
    override val preset1h = "1 Stunde"
    override val preset2h = "2 Stunden"
    override val ruleTimeout: (Int) -> String = { m -> "$m Min. ungelesen Timeout" }
    override val rule1Name = "Eskalationsregel für kritische Infrastruktur"
    override val rule1Desc = "Wenn HIGH- oder EMERGENCY-Alarme länger als 3 Minuten unbestätigt bleiben"
    override val rule2Name = "Eskalation für Finanz- und Sicherheitsrisiken"
    override val rule2Desc = "Wenn die Hälfte des HITL-Countdowns ohne Antwort verstrichen ist"
    override val diffInspectorTitle = "GIT-Code-Diff-Inspektor"
    override val klineDefaultTitle = "Latenz / Preisbereich-Kerzenchart"
    override val klineLastLabel = "Aktuell"
    override val tableDefaultTitle = "Strukturierte Attributtabelle"
    override val sparklineDefaultTitle = "Echtzeit-Telemetrietrend"
    override val klineFinancialTitle = "Finanzanlagen-Preisschwankungen"
    override val klineLatencyTitle = "P50/P90/P99-Latenzkerzenchart"
    override val telemetryStreamLabel = "Live-Systemtelemetriestrom"

    // ---- Live Stream (stream feature) ----
    override val toastSyncingFromGateway = "Ungelesene Nachrichten werden vom Gateway synchronisiert..."
    override val toastSyncCountSuccess: (Int) -> String = { count -> "$count neue Push-Nachrichten erfolgreich empfangen!" }
    override val toastGatewaySyncedEmpty = "Gateway synchronisiert, keine ungelesenen Nachrichten"
    override val toastRefreshFailed = "Aktualisierung fehlgeschlagen. Bitte Verbindung prüfen und erneut versuchen"
    override val toastPollingPaused = "Echtzeit-Gateway-Überwachung pausiert"
    override val toastPollingActive = "Echtzeit-Gateway-Überwachung aktiv"
    override val toastE2eeDispatched = "Zero-Knowledge E2EE-Nachricht versendet (P-256 ECIES)!"
    override val toastReceivedCurlNotif: (String) -> String = { title -> "Push von Terminal-cURL empfangen: $title" }
    /**
     * The input is upper-cased first, so matching ignores case, and several codes share one word
     * (APPROVE and ACCEPT both give 'Genehmigen'). An unrecognised code is returned exactly as
     * passed, so 'scale' stays 'scale'. toastActionSuccess and toastActionFailure both read this
     * property, so a code added here reaches both toasts.
     */
    override val formatActionName: (String) -> String = { action -> when (action.uppercase()) { "APPROVE", "ACCEPT" -> "Genehmigen"; "REJECT", "DENY" -> "Ablehnen"; "ACK", "CONFIRM" -> "Bestätigt"; "RETRY" -> "Wiederholen"; "ROLLBACK" -> "Rollback"; "ABORT", "CANCEL" -> "Abbrechen"; else -> action } }
    /**
     * formatActionName is read from this object when the lambda runs, so the German mapping
     * applies even though it lives in a separate property. A detail that is empty or only
     * whitespace selects the second text. ('approve', '') gives '✅ «Genehmigen» erfolgreich,
     * Gateway bestätigt', while ('approve', 'id 7') gives '✅ «Genehmigen» erfolgreich (id 7)'.
     */
    override val toastActionSuccess: (String, String) -> String = { action, detail ->
        val friendly = formatActionName(action)
        if (detail.isNotBlank()) "✅ «$friendly» erfolgreich ($detail)" else "✅ «$friendly» erfolgreich, Gateway bestätigt"
    }
    /**
     * Unlike the success toast, this one appends the error text even when it is blank. ('deny',
     * 'timeout') gives '⚠️ Aktion «Ablehnen» fehlgeschlagen: timeout'.
     */
    override val toastActionFailure: (String, String) -> String = { action, error -> "⚠️ Aktion «${formatActionName(action)}» fehlgeschlagen: $error" }
    override val cardAckSuccessSummary = "Gateway-Bestätigung & Signaturquittung gemeldet (HMAC-SHA256)"
    /**
     * The x is written directly before the number: count = 11 gives a text ending in 'erhöht auf
     * x11'.
     */
    override val toastStormSuppressionBump: (Int) -> String = { count -> "Simulierter Alarmsturm: Faltungszähler erhöht auf x$count" }
    override val streamLiveSyncLabel: (String) -> String = { host -> "Gateway-Echtzeitsync: $host" }
    override val streamPullNowButton = "Jetzt abrufen"
    override val permissionBannerText = "Benachrichtigungsberechtigung fehlt. Tippen zum Aktivieren der nativen Statusleistenanzeige"
    override val permissionBannerButton = "Aktivieren"
    override val cardStormSmartFolded = "🔥 Alarmsturm intelligent gefaltet"
    override val cardStormFingerprint: (String) -> String = { fp -> "Fingerabdruck: $fp" }
    /**
     * Only the count is a parameter. The three-minute span is fixed wording and does not follow
     * the minutes passed to slidingWindowDesc.
     */
    override val cardStormBurstSummary: (Int) -> String = { count -> "Letzte Spitze: In den letzten 3 Minuten sind $count identische Vorfälle aufgetreten und gebündelt worden." }
    /**
     * The number is followed by a full stop, which German reads as an ordinal: 4 gives '⚡ 4. Alarm
     * simulieren (+1 Echtzeit-Update)'.
     */
    override val cardStormSimulateNext: (Int) -> String = { count -> "⚡ $count. Alarm simulieren (+1 Echtzeit-Update)" }
    override val sparklineRealtimeTelemetry = "Echtzeit-Telemetrie-Sparkline"
    override val devHubDeviceModelLabel = "Gerätehardwaremodell (Device Model) • Optionales Asset"
    override val devHubPushVendorLocaleLabel = "Host-Push-Kanal & Spracheinstellungen (Push Vendor & Locale)"
    /**
     * The locale text is inserted verbatim in front of the fixed explanation in parentheses.
     */
    override val devHubLocaleDesc: (String) -> String = { locale -> "Sprachumgebung: $locale (Dynamisches i18n-Wörterbuch/loc_key)" }
    override val devHubIdentityKeyLabel = "Geräte-Identitäts-Public-Key (P-256) • Verschlüsselungsziel"

    // ---- Additional UI Strings ----
    override val adminLoggingIn = "Wird überprüft…"
    override val adminLoggedInAs: (String) -> String = { e -> "Angemeldet als: $e" }
    override val adminNotAdmin = "Dieses Konto ist kein Administrator"
    override val adminKeyInvalid = "Ungültiger API-Schlüssel"
    override val adminKeyRequired = "Bitte Admin-API-Schlüssel eingeben"
    override val adminRequiredHint = "Die Admin-Konsole ist ausschließlich autorisierten Betreiberkonten vorbehalten."
    override val settingsDeviceTokenTitle = "Geräte-Push-Token"
    override val settingsDeviceTokenDesc = "Exklusives Push- und Authentifizierungs-Token für Server-Versand"
    override val tokenCopiedToast = "Token in die Zwischenablage kopiert"
    override val allMarkedRead = "Alle als gelesen markiert"
    override val backLabel = "Zurück"

    // ---- Battery / Background ----
    override val batteryEntryTitle = "Ausnahme von der Akku-Optimierung"
    override val batteryExplainerAllow = "Aktivieren"
    /**
     * A single long literal placed on the next line. It contains no template, so any $ added to it
     * later would start string interpolation.
     */
    override val batteryExplainerBody =
        "Damit Push-Benachrichtigungen auch im Hintergrund zuverlässig ankommen, muss PushNova von der Akku-Optimierung des Systems ausgenommen werden. Andernfalls (insbesondere bei chinesischen ROMs) kommen Nachrichten bei ausgeschaltetem Bildschirm oder beendeter App möglicherweise nicht an."
    override val batteryExplainerLater = "Später"
    override val batteryExplainerTitle = "Hintergrund-Push zuverlässig halten"
    override val batteryGrantedDesc = "Auf der Whitelist — Hintergrund-Push wird vom Energiesparmodus nicht gedrosselt"
    override val batteryMissingDesc = "Nicht auf der Whitelist"
    override val batteryWeakHint = "Ohne die Ausnahme können Pushs auf chinesischen ROMs im Hintergrund verloren gehen"

    // ---- Channel management ----
    override val channelDeleteMessages = "Nachrichten in diesem Kanal löschen"
    override val channelIconEmoji = "Emoji-Symbol"
    override val channelMute = "Diesen Kanal stummschalten"
    override val channelMuteCancel = "Stummschaltung für diesen Kanal aufheben"
    override val channelPin = "Oben anheften"
    override val channelRename = "Umbenennen"
    override val channelReset = "Auf Standard zurücksetzen"
    override val channelSaved = "Kanaleinstellungen gespeichert"
    override val channelUnpin = "Anheften aufheben"

    /**
     * clearAllMessages and clearButton are different keys with different wording. confirm is a
     * short generic OK, separate from adminConfirm.
     */
    override val clearAllMessages = "Alle löschen"
    override val confirm = "OK"

    // ---- Connection status ----
    override val connStatusConnecting = "Verbinden"
    override val connStatusOffline = "Offline"
    override val connStatusOnline = "Online"
    override val connStatusPaused = "Pausiert"
    override val connTapToResume = "Tippen zum Fortsetzen"
    override val connTapToRetry = "Tippen zum Wiederholen"

    // ---- Device limit ----
    override val deviceLimitCleanInactive = "Inaktive Geräte bereinigen"
    override val deviceLimitLater = "Später"
    override val deviceLimitMessage = "Entfernen Sie lange inaktive Geräte oder upgraden Sie auf PRO für ein höheres Gerätelimit."
    /**
     * Count comes first and limit second: (3, 3) gives 'Gerätelimit erreicht (3/3)'.
     */
    override val deviceLimitTitle: (Int, Int) -> String = { count, limit -> "Gerätelimit erreicht ($count/$limit)" }
    override val deviceLimitUpgradePro = "Auf PRO upgraden"

    // ---- Messages screen ----
    override val directPushLabel = "Direkter Push"
    override val groupFilterAll = "Alle Gruppen"
    override val identityResetBody = "Die App konnte ihre bisherige Verschlüsselungsidentität nicht finden (das passiert nach einem Zurücksetzen auf Werkseinstellungen, dem Löschen der App-Daten oder dem Wiederherstellen eines Backups auf einem neuen Telefon) und hat eine neue erstellt."
    override val identityResetConfirm = "Verstanden"
    override val identityResetE2eeHint = "Der Verschlüsselungsschlüssel hat sich geändert: Früher verschlüsselte Nachrichten können auf diesem Gerät nicht mehr entschlüsselt werden."
    override val identityResetTitle = "Verschlüsselungsidentität dieses Geräts wurde zurückgesetzt"
    override val identityResetTokenHint = "Das Token dieses Geräts hat sich geändert: Das in der Konsole registrierte Token stimmt nicht mehr überein, Pushs dorthin werden still verworfen. Registrieren Sie dieses Gerät in der Konsole erneut."
    override val languageSettingsTitle = "Anzeigesprache"
    override val manualSyncLabel = "Jetzt synchronisieren"
    override val markAllRead = "Alle als gelesen markieren"
    override val muteOneHour = "1 Std. stumm"
    /**
     * Only exactly 1 selects the singular text. 0, 2 and any other value use the plural template,
     * so 5 gives '5 neue Nachrichten'.
     */
    override val newMessagesBanner: (Int) -> String = { count -> if (count == 1) "1 neue Nachricht" else "$count neue Nachrichten" }
    override val newMessagesView = "Anzeigen"
    override val noMessages = "Keine Nachrichten"
    override val notifValueBody = "PushNova liefert Warnungen und Nachrichten über Systembenachrichtigungen. Erteilen Sie die Benachrichtigungsberechtigung, damit Pushs Sie auch im Hintergrund erreichen."
    override val notifValueContinue = "Weiter"
    override val notifValueTitle = "Keine wichtige Warnung mehr verpassen"
    /**
     * These order status words repeat adminOrderPaid and adminOrderPending under separate keys, so
     * a change to one set is not carried over to the other.
     */
    override val orderStatusPaid = "Bezahlt"
    override val orderStatusPending = "Ausstehend"
    override val orderStatusRefunded = "Erstattet"
    override val pendingSectionTitle = "Aktion erforderlich"
    /**
     * Declared as a fun rather than a function-typed val, so it overrides a function member of
     * Strings and is called as pendingSubtitle(3), giving '3 ausstehend'. Turning it into a lambda
     * val would stop it overriding that member.
     */
    override fun pendingSubtitle(count: Int): String = "$count ausstehend"

    // ---- Quota card ----
    override val quotaBound = "Dieses Gerät ist gebunden"
    override val quotaCardTitle = "Kontingent & Geräte"
    override val quotaChannelsLabel = "Kanäle"
    /**
     * (2, 5) gives '2 / 5 Geräte'. This text has spaces around the slash, while deviceLimitTitle
     * writes the pair without them.
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, limit -> "$used / $limit Geräte" }
    override val quotaGroupLabel = "Gruppe"
    override val quotaNoChannels = "Keine"
    override val quotaNoGroup = "Keine Gruppe"
    override val quotaNotBound = "Dieses Gerät ist noch nicht gebunden"
    override val quotaPlanFree = "Kostenlos"
    override val quotaPlanPro = "PRO"
    override val quotaUnknown = "Noch keine Daten — wird bei der nächsten Synchronisierung aktualisiert"

    override val searchPlaceholder = "Kanäle, Titel oder Inhalte suchen"
    override val settingsAdmin = "Administrator"
    override val settingsAdminSubtitle = "Konsole für Benutzer, Bestellungen und Audit"
    override val settingsAdvanced = "Erweitert"
    override val settingsAdvancedSubtitle = "Gateway-URL, Polling, E2EE, Test-Versand"
    override val settingsChannels = "Kanalverwaltung"
    override val settingsChannelsSubtitle = "Quellen umbenennen, Symbol, anheften, stumm und sortieren"
    override val settingsGeneral = "Allgemein"
    override val settingsGeneralSubtitle = "Sprache und Anzeige"
    override val settingsGovernance = "Benachrichtigungen & Governance"
    override val settingsGovernanceSubtitle = "Stummschaltplan / Sturm-Unterdrückung / Eskalation"
    override val sortMoveDown = "Nach unten"
    override val sortMoveUp = "Nach oben"
    override val sourcesSectionTitle = "Kanäle"
    override val tabMessages = "Nachrichten"
    override val tabSettings = "Einstellungen"
    override val themeModeDark = "Dunkel"
    override val themeModeDarkDesc = "Tiefes, dunkles Design, blendarm"
    override val themeModeLabel = "Themenmodus"
    override val themeModeLight = "Hell"
    override val themeModeLightDesc = "Helles, klares Design, ideal für tagsüber"
    /**
     * Each of the four relative-time texts covers one unit and takes the count the caller has
     * already computed for it. The caller picks the unit: timeHoursAgo(3) gives 'vor 3 Std.'.
     */
    override val timeDaysAgo: (Int) -> String = { d -> "vor $d Tagen" }
    override val timeHoursAgo: (Int) -> String = { h -> "vor $h Std." }
    override val timeJustNow = "gerade eben"
    override val timeMinutesAgo: (Int) -> String = { m -> "vor $m Min." }
    override val undecryptableMessage = "🔒 Diese Nachricht kann nicht entschlüsselt werden (der Schlüssel dieses Geräts hat sich geändert)"
    override val unmute = "Stummschaltung aufheben"
    override val unreadLabel = "ungelesen"
    /**
     * Both notes describe the long-polling fallback. This one covers the case where no vendor
     * channel is set up. vendorTokenPendingNote covers a channel that is set up but whose token
     * has not yet arrived.
     */
    override val vendorFallbackNote = "Nicht konfiguriert — derzeit Long-Polling-Fallback (Pushs können im Hintergrund verloren gehen)"
    override val vendorStatusActive = "Aktiv"
    override val vendorStatusNotConfigured = "Nicht konfiguriert"
    override val vendorStatusTokenPending = "Token wird abgerufen"
    override val vendorTokenPendingNote = "Kanal konfiguriert, warte auf das Anbieter-Token — vorerst Long-Polling-Fallback"

    // ---- Account card (email + password bind to the console) ----
    override val accountTitle = "Konto"
    override val accountLoginHint = "Melden Sie sich an, um dieses Gerät mit Ihrem Konto zu verbinden"
    override val accountEmailLabel = "E-Mail"
    override val accountPasswordLabel = "Passwort"
    override val accountConfirmPasswordLabel = "Passwort bestätigen"
    override val accountLoginButton = "Anmelden"
    override val accountLogoutButton = "Abmelden"
    override val accountRegisterButton = "Konto erstellen"
    override val accountRegisterTitle = "PushNova-Konto erstellen"
    override val accountRegisterSubmit = "Registrieren"
    /**
     * The address is inserted unchanged into the middle of the sentence. The text asks the user to
     * open the link first and only then sign in here.
     */
    override val accountActivationSent: (String) -> String = { email ->
        "Eine Aktivierungs-E-Mail wurde an $email gesendet. Öffnen Sie den Link darin und melden Sie sich danach hier an."
    }
    override val accountResendActivation = "Aktivierungs-E-Mail erneut senden"
    override val accountActivationResent = "Aktivierungs-E-Mail wurde erneut gesendet"
    override val accountPasswordMismatch = "Die Passwörter stimmen nicht überein"
    /**
     * States the same six-character minimum as adminPasswordDialogHint, so the two must move
     * together.
     */
    override val accountPasswordTooShort = "Das Passwort muss mindestens 6 Zeichen lang sein"
    override val accountBindThisPhone = "Dieses Gerät mit meinem Konto verbinden"
    override val accountBindSuccess = "Dieses Gerät ist jetzt mit Ihrem Konto verbunden"
    override val accountBoundHint = "Dieses Gerät ist mit diesem Konto verbunden"
    override val accountProcessing = "Bitte warten…"
}
