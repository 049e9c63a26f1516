/*
 * Supplies the French user-interface text as a singleton that implements Strings by delegating to
 * StringsEn, so any Strings member not overridden here falls back to its English value. Fixed
 * labels are constant String properties. Texts that embed runtime values are lambda properties
 * (plus one function, pendingSubtitle) that callers invoke with counts, names, codes or statuses.
 * cardClosedLoop and the two action toasts translate uppercase status or action codes into French
 * words before formatting, and the toasts reuse formatActionName from this same object. No mutable
 * state is kept, so every value is fixed once the object is initialized.
 */
package com.example.util

/**
 * Kotlin interface delegation forwards every Strings member that has no override below to
 * StringsEn. A member added to Strings without a French entry therefore still compiles and shows
 * the English text.
 */
object StringsFr : Strings by StringsEn {
    // ========== General ==========
    override val appTitle = "PushNova"
    override val clearButton = "Effacer"
    override val dismissAction = "Ignorer"
    override val backLabel = "Retour"

    // ========== Tabs ==========
    override val tabStream = "Flux en direct"
    override val tabGovernance = "Gouvernance"
    override val tabDevHub = "Hub Développeur"
    override val tabAdmin = "Admin"

    // ========== Header ==========
    override val e2eEncrypted = "Chiffrement de bout en bout (P-256 ECIES)"
    override val maintenanceSilenced = "Mode silence de maintenance"

    // ========== Stream Screen ==========
    override val filterAll = "Tout"
    override val filterHitl = "Décision HITL"
    override val filterOngoing = "En cours"
    override val filterMetric = "Métriques"
    override val filterDiff = "Diff Git"
    override val filterRich = "Texte riche"
    override val filterStorms = "Tempête"
    override val filterE2ee = "Chiffrement E2EE"

    /**
     * Status labels without a count parameter, unlike the lambda properties further down. Any
     * number shown beside them is not produced here.
     */
    override val statusHitlPending = "En attente HITL"
    override val statusLiveTasks = "Tâches actives"
    override val statusStormsMuffled = "Tempêtes regroupées"

    override val emptyStreamTitle = "Aucune alerte"
    override val emptyStreamSubtitle = "En attente de notifications de la passerelle."
    override val dispatchSampleButton = "Déclencher une alerte test"

    // New-message banner and empty list
    override val newMessagesBanner = { count: Int ->
        if (count == 1) "1 nouveau message" else "$count nouveaux messages"
    }
    /**
     * Caption for the action next to the banner. newMessagesBanner above returns the singular "1
     * nouveau message" only when count == 1 and the plural form for every other value. For
     * example, 3 gives "3 nouveaux messages" and 0 gives "0 nouveaux messages".
     */
    override val newMessagesView = "Voir"
    override val noMessages = "Aucun message"

    // ========== Dev Hub Tab ==========
    override val devHubTitle = "Console Développeur & Ops"
    override val devHubSubtitle = "Identifiants Zero-Knowledge, REST API, CLI et tests en sandbox"

    // Sandbox
    override val sandboxTitle = "Bac à sable de notification"
    override val sandboxSubtitle = "Simuler des scénarios de production réels et tester la boucle de rétroaction"
    override val btnHitlSample = "⚡ Décision HITL (60s)"
    override val btnOngoingSample = "⏳ Progression en direct (4 étapes)"
    override val btnRichMarkdownSample = "📝 Rapport Markdown enrichi"
    override val btnKlineChartSample = "📈 Graphique financier K-Line"
    override val btnTableSample = "📋 Tableau de données structurées"
    override val btnMetricSample = "📊 Métriques Sparkline"
    override val btnDiffSample = "🔍 Revue de code (Patch Git)"
    override val btnStormSample = "🔥 Simuler tempête d'alertes (10x)"
    override val btnE2eeSample = "🛡️ Notification chiffrée P-256"

    // Sample contents
    override val sampleHitlTitle = "Validation de migration BD en production (Cluster DB)"
    override val sampleHitlMessage = "Trafic Canary basculé à 10%. Veuillez vérifier la latence et valider la bascule complète."
    override val sampleHitlApprove = "Approuver"
    override val sampleHitlReject = "Annuler / Rollback"
    override val sampleHitlOverride = "Modifier le ratio"
    override val sampleOngoingTitle = "Pipeline de déploiement en cours (v2.14.0)"

    // Device Credentials
    override val deviceCredsTitle = "Identifiants et clés de l'appareil"
    override val deviceCredsSubtitle = "Paire de clés P-256 générée sur l'appareil et jeton de routage push dédié"
    override val devicePushTokenLabel = "Jeton push de l'appareil (Device Push Token)"
    override val btnCopyToken = "Copier le jeton"
    override val clientFingerprintLabel = "Empreinte client"

    // CLI Test
    override val curlCliTitle = "Test rapide cURL et CLI"
    override val cliCommandLabel = "Commande de terminal"

    // E2EE Card
    override val e2eeProtocolTitle = "Protocole de sécurité E2EE (P-256 ECIES)"
    override val e2eeProtocolSubtitle = "Clé privée isolée matériellement · Double Ratchet · Relais Zero-Knowledge"
    override val e2eeX3dhLabel = "Échange de clés (ECDH)"
    override val e2eeRatchetLabel = "Cliquet symétrique"
    override val e2eeServerZeroKnowledge = "Le serveur de relais a Zero-Knowledge"
    override val e2eeDecryptedPayload = "Charge utile déchiffrée en toute sécurité sur l'appareil"

    // Zero-Knowledge engine
    override val zkEngineTitle = "Moteur de chiffrement Zero-Knowledge"
    override val zkEngineSubtitle = "Courbe NIST P-256 · Protection matérielle Android Keystore"
    override val zkStep1Title = "1. Génération de paire de clés matérielle"
    override val zkStep1Desc = "Clé privée P-256 générée et protégée dans la puce matérielle Keystore"
    override val zkStep1Status = "Protection matérielle Keystore active"
    override val zkStep2Title = "2. Enregistrement de la clé publique"
    override val zkStep2Desc = "Publication de la clé publique sur la passerelle pour les expéditeurs"
    /**
     * Only step 2 has a parameterised status. zkStep2Status(2) yields "Négociation bilatérale
     * terminée (étape 2)", while steps 1 and 3 use fixed strings.
     */
    override val zkStep2Status = { step: Int -> "Négociation bilatérale terminée (étape $step)" }
    override val zkStep3Title = "3. Déchiffrement et protection anti-rejeu"
    override val zkStep3Desc = "Dérivation de clé ECDH et déchiffrement local AES-GCM-256"
    override val zkStep3Status = "Déchiffrement local vérifié"
    override val zkLiveStateHeader = "État du moteur E2EE en temps réel"
    /**
     * These parameter labels end in " : " (space, colon, space), so a value appended directly
     * reads as a label-value pair. For example, "Courbe : " plus the curve name.
     */
    override val zkParamAlgorithmLabel = "Algorithme : "
    override val zkParamCurveLabel = "Courbe : "
    override val zkParamKeyStoreLabel = "Stockage de clés : "
    override val zkIdentityFingerprintLabel = "Empreinte d'identité"
    override val zkParamSessionsLabel = "Enveloppes déchiffrées : "
    override val zkParamLastSessionLabel = "Dernière session : "
    /**
     * Two alternative key-storage descriptions. Nothing in this object chooses between them; the
     * caller picks one.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, non exportable)"
    override val zkParamKeyStoreSoft = "Android Keystore AES encapsulé"

    // ========== Server Config Card ==========
    override val serverConfigTitle = "Adresse de la passerelle de push"
    override val serverConfigSubtitle = "Configurer l'URL de la passerelle et la connexion"
    /**
     * Caption for the URL field. The two buttons below are preset choices whose captions start
     * with an emoji.
     */
    override val gatewayUrlLabel = "URL de la passerelle"
    override val btnCloudRelay = "☁️ Passerelle Cloud"
    override val btnSelfHosted = "🏢 Auto-hébergé"

    // ========== Gateway Poller Card ==========
    override val gatewayPollerTitle = "Scrutation & Synchronisation de passerelle"
    override val gatewayPollerDesc = "Moteur de récupération bidirectionnel en temps réel via HTTP"
    /**
     * The two poller states keep the English state word in parentheses after the French text.
     */
    override val gatewayPollerStatusListening = "Écoute active en direct (LISTENING)"
    override val gatewayPollerStatusPaused = "En pause (PAUSED)"
    override val gatewayPollerManualSync = "Synchroniser maintenant"
    override val gatewayPollerResume = "Reprendre la scrutation"
    override val gatewayPollerPause = "Suspendre la scrutation"
    /**
     * gatewayPollerPulledCount(42) gives "Total récupéré: 42 alertes". The count is inserted as
     * given, with no separate singular form.
     */
    override val gatewayPollerPulledCount = { count: Int -> "Total récupéré: $count alertes" }

    // ========== Connection status ==========
    override val connStatusConnecting = "Connexion en cours"
    /**
     * Connection captions and retry/resume hints, all constants. The pairing of a hint with a
     * state is made by the caller.
     */
    override val connStatusOffline = "Hors ligne"
    override val connStatusOnline = "En ligne"
    override val connStatusPaused = "En pause"
    override val connTapToResume = "Touchez pour reprendre"
    override val connTapToRetry = "Touchez pour réessayer"

    // ========== Message Cards ==========
    override val e2eeCiphertextTitle = "Chiffrement E2EE P-256 ECIES (Zero-Knowledge côté serveur)"
    /**
     * expiresPrefix and repliedPrefix end in ": " so a date or reply text can follow directly.
     * expiredLabel and executedAck are standalone words.
     */
    override val expiresPrefix = "Expire le: "
    override val expiredLabel = "Expiré"
    override val autoRejectTimeout = "Rejet automatique par délai"
    override val executedAck = "Exécuté"
    override val repliedPrefix = "Répondu: "
    /**
     * stormSuppressedBadge(10) gives "⚡ 10 alertes identiques regroupées". The same plural wording
     * is used for any count.
     */
    override val stormSuppressedBadge = { count: Int -> "⚡ $count alertes identiques regroupées" }

    // ========== Gov Tab ==========
    override val govTitle = "Gouvernance des alertes & Contrôle des tempêtes"
    override val govSubtitle = "Silence en maintenance, regroupement temporel et règles de contournement"

    // Mute
    override val muteSectionTitle = "Silence de maintenance"
    override val muteSectionSubtitle = "Les alertes non urgentes sont enregistrées sans son ni vibration pendant la maintenance"
    override val normalActive = "Réception normale"
    /**
     * Ends with a trailing space so the end time can be appended directly. normalActive is the
     * caption for the unmuted state.
     */
    override val muteActiveUntil = "Silencieux jusqu'à : "
    override val muteDurationTitle = "Durée du silence"
    override val unmuteButton = "Désactiver le silence"

    // Storm folding
    override val stormSectionTitle = "Regroupement intelligent des tempêtes"
    override val stormSectionSubtitle = "Regroupe automatiquement les alertes identiques pour éviter la saturation"
    override val autoFoldTitle = "Regroupement automatique"
    override val autoFoldDesc = "Les alertes avec la même empreinte sont fusionnées"
    override val slidingWindowDuration = "Fenêtre temporelle glissante"
    /**
     * The window argument is read as minutes by the text. slidingWindowDesc(5) gives "Dans une
     * fenêtre de 5 min, les alertes identiques sont regroupées en une seule carte."
     */
    override val slidingWindowDesc = { window: Int -> "Dans une fenêtre de $window min, les alertes identiques sont regroupées en une seule carte." }
    override val simulateStormButton = "⚡ Simuler tempête d'alertes (10x)"

    // Escalation
    override val escalationSectionTitle = "Escalade sur délai et contournement NPD"
    override val escalationSectionSubtitle = "Règles d'escalade par paliers pour incidents critiques"
    override val ruleBypassDnd = "Contourner Ne pas déranger (NPD)"
    /**
     * Ends with ": " so the target level can be appended. ruleBypassDnd above is a plain caption.
     */
    override val ruleEscalateTo = "Niveau d'escalade cible : "

    // ========== Viewer Headers ==========
    override val markdownViewerHeader = "Markdown enrichi et coloration syntaxique"
    /**
     * e2eeRatchetStep(3) gives "3 enveloppes déchiffrées avec clés indépendantes (confidentialité
     * persistante)". The count goes in unchanged.
     */
    override val e2eeRatchetStep = { decrypted: Int -> "$decrypted enveloppes déchiffrées avec clés indépendantes (confidentialité persistante)" }
    override val codeDiffViewerHeader = "Visionneuse de diff Git"
    override val klineChartHeader = "Mini chandeliers K-Line / Latence"
    override val structuredTableHeader = "Tableau structuré clé-valeur"
    override val sparklineHeader = "Tendance de télémétrie en direct (Sparkline)"

    // ========== Concrete Message Cards ==========
    override val cardRawCiphertext = "Texte chiffré brut entrant :"
    override val cardLocallyDecrypted = "Déchiffré localement avec clé privée de l'appareil (P-256 ECDH)"
    override val cardExecutionStatus = "Statut d'exécution en direct"
    /**
     * Takes seconds as a Long, not an Int. cardDecisionTimeout(45L) gives "Temps de décision
     * restant : 45s", with no space before the unit.
     */
    override val cardDecisionTimeout = { seconds: Long -> "Temps de décision restant : ${seconds}s" }
    /**
     * The action text is inserted as passed. Unlike the action toasts, this lambda does not run
     * formatActionName, so a code such as "APPROVE" appears exactly as given.
     */
    override val cardDefaultAction = { action: String -> "Action par défaut à l'expiration : $action" }
    override val cardParametricInput = "Saisie de paramètre"
    override val cardSubmit = "Envoyer"
    override val cardClosedLoop = { status: String, param: String ->
        val friendlyStatus = when (status.uppercase()) {
            "APPROVED" -> "Approuvé"
            "REJECTED" -> "Rejeté"
            "REPLIED" -> "Répondu"
            "EXPIRED" -> "Expiré"
            else -> status
        }
        "Boucle terminée : $friendlyStatus ($param)"
    }
    /**
     * cardClosedLoop above matches status after Kotlin's locale-invariant uppercase(), so
     * "approved" and "Approved" both map to "Approuvé". For example, ("approved", "50%") gives
     * "Boucle terminée : Approuvé (50%)". A status outside the four listed cases, such as
     * "pending", is shown unchanged. cardParam simply wraps its argument.
     */
    override val cardParam = { param: String -> "Paramètre joint : $param" }
    override val cardMutedBadge = "En sourdine"

    // Timeout rules
    override val preset15m = "15 minutes"
    override val preset30m = "30 minutes"
    override val preset1h = "1 heure"
    override val preset2h = "2 heures"
    /**
     * ruleTimeout(15) gives "15 min non lu - délai dépassé". The argument is read as minutes.
     */
    override val ruleTimeout = { mins: Int -> "$mins min non lu - délai dépassé" }
    override val rule1Name = "Règle d'escalade d'infrastructure critique"
    /**
     * The thresholds in these rule descriptions (3 minutes, half the countdown) are wording only.
     * Nothing in this object computes or checks them.
     */
    override val rule1Desc = "Si une alerte HIGH ou EMERGENCY reste non acquittée pendant plus de 3 minutes"
    override val rule2Name = "Escalade sur délai pour risques financiers et de sécurité"
    override val rule2Desc = "Si la moitié du compte à rebours HITL s'est écoulée sans réponse"
    override val diffInspectorTitle = "Inspecteur de diff Git"
    override val klineDefaultTitle = "Chandeliers de latence / prix"
    override val klineLastLabel = "Dernier"
    override val tableDefaultTitle = "Tableau des attributs structurés"
    override val sparklineDefaultTitle = "Tendance de télémétrie en direct"
    /**
     * Two specific chart titles besides klineDefaultTitle. Choosing between the three is left to
     * the caller.
     */
    override val klineFinancialTitle = "Fluctuation des prix des actifs financiers"
    override val klineLatencyTitle = "Chandeliers de latence P50/P90/P99"
    override val telemetryStreamLabel = "Flux de télémétrie système en temps réel"

    // ========== Toast Messages ==========
    override val toastSyncingFromGateway = "Synchronisation des messages non lus depuis la passerelle..."
    /**
     * toastSyncCountSuccess(4) gives "4 nouvelles notifications push reçues avec succès !". The
     * text for an empty sync is the separate constant toastGatewaySyncedEmpty.
     */
    override val toastSyncCountSuccess = { count: Int -> "$count nouvelles notifications push reçues avec succès !" }
    override val toastGatewaySyncedEmpty = "Passerelle synchronisée, aucun message non lu"
    override val toastRefreshFailed = "Échec de l'actualisation. Vérifiez votre connexion et réessayez"
    override val toastPollingPaused = "Écoute en direct de la passerelle suspendue"
    override val toastPollingActive = "Écoute en direct de la passerelle activée"
    override val toastE2eeDispatched = "Notification chiffrée E2EE Zero-Knowledge envoyée (P-256 ECIES) !"
    /**
     * The title is inserted verbatim after the fixed prefix.
     */
    override val toastReceivedCurlNotif = { title: String -> "Push reçu depuis cURL terminal : $title" }
    override val formatActionName = { action: String ->
        when (action.uppercase()) {
            "APPROVE" -> "Approuver"
            "REJECT" -> "Rejeter"
            "ACK" -> "Confirmé"
            "ROLLBACK" -> "Rollback d'urgence"
            "CONFIRM" -> "Confirmé"
            "DENY" -> "Rejeter"
            "ABORT" -> "Annuler"
            "RETRY" -> "Réessayer"
            "ACCEPT" -> "Approuver"
            "CANCEL" -> "Annuler"
            else -> action
        }
    }
    /**
     * title is first passed through formatActionName above. That lambda upper-cases it
     * (locale-invariant) and maps ten codes to French words, several of them shared: APPROVE and
     * ACCEPT become "Approuver", REJECT and DENY "Rejeter", ACK and CONFIRM "Confirmé", ABORT and
     * CANCEL "Annuler". Unknown codes pass through unchanged. A blank extra (empty or whitespace
     * only) selects the second wording. For example, ("deny", "") gives "✅ «Rejeter» réussi,
     * passerelle confirmée".
     */
    override val toastActionSuccess = { title: String, extra: String ->
        val localizedTitle = formatActionName(title)
        if (extra.isNotBlank()) "✅ «$localizedTitle» réussi ($extra)" else "✅ «$localizedTitle» réussi, passerelle confirmée"
    }
    /**
     * Same title mapping as toastActionSuccess. The error text is always appended, even when
     * empty. ("retry", "timeout") gives "⚠️ Échec de «Réessayer» : timeout".
     */
    override val toastActionFailure = { title: String, error: String ->
        val localizedTitle = formatActionName(title)
        "⚠️ Échec de «$localizedTitle» : $error"
    }
    override val cardAckSuccessSummary = "Accusé de réception signé et confirmé par la passerelle (HMAC-SHA256)"
    /**
     * toastStormSuppressionBump(11) gives "Alerte simulée : le compteur de regroupement est passé
     * à x11".
     */
    override val toastStormSuppressionBump = { count: Int -> "Alerte simulée : le compteur de regroupement est passé à x$count" }
    /**
     * The source text is appended verbatim after the colon.
     */
    override val streamLiveSyncLabel = { src: String -> "Sync en direct passerelle : $src" }
    override val streamPullNowButton = "Récupérer"
    override val permissionBannerText = "Autorisation de notification manquante. Cliquez pour afficher la barre de progression native"
    override val permissionBannerButton = "Autoriser"
    override val cardStormSmartFolded = "🔥 Tempête d'alertes regroupée intelligemment"
    /**
     * The fingerprint string is shown as given; no shortening or formatting happens here.
     */
    override val cardStormFingerprint = { fp: String -> "Empreinte : $fp" }
    /**
     * Only the count is a parameter. The "3 dernières minutes" span is fixed wording, whatever the
     * caller's real window is.
     */
    override val cardStormBurstSummary = { count: Int -> "Dernière rafale : $count anomalies identiques au cours des 3 dernières minutes, fusionnées sur place." }
    /**
     * Builds an ordinal with a plain "e" suffix. cardStormSimulateNext(3) gives "⚡ Simuler la 3e
     * alerte (+1 en direct)".
     */
    override val cardStormSimulateNext = { count: Int -> "⚡ Simuler la ${count}e alerte (+1 en direct)" }
    override val sparklineRealtimeTelemetry = "Sparkline de télémétrie en temps réel"
    override val devHubDeviceModelLabel = "Modèle matériel de l'appareil (Device Model) • Info matériel"
    override val devHubPushVendorLocaleLabel = "Canal de push constructeur & Paramètres régionaux (Push Vendor & Locale)"
    /**
     * The locale tag is inserted as passed. For example, "fr-FR" gives "Environnement linguistique
     * : fr-FR (Dictionnaire i18n dynamique/loc_key)".
     */
    override val devHubLocaleDesc = { locale: String -> "Environnement linguistique : $locale (Dictionnaire i18n dynamique/loc_key)" }
    override val devHubIdentityKeyLabel = "Clé publique d'identité (P-256) • Cible de chiffrement"

    // ========== Admin Login & Self Status ==========
    override val adminLoggingIn = "Vérification en cours…"
    /**
     * The account identifier is appended after "Connecté en tant que : " unchanged.
     */
    override val adminLoggedInAs = { email: String -> "Connecté en tant que : $email" }
    override val adminNotAdmin = "Ce compte n'est pas administrateur"
    override val adminKeyInvalid = "Clé API non valide"
    override val adminKeyRequired = "Veuillez saisir la clé API administrateur"
    override val adminRequiredHint = "La console d'administration est strictement réservée aux comptes sur liste blanche."

    // ========== Settings Screen ==========
    override val settingsDeviceTokenTitle = "Jeton push de l'appareil"
    override val settingsDeviceTokenDesc = "Jeton de routage push et d'authentification d'API exclusif"
    override val tokenCopiedToast = "Jeton copié dans le presse-papiers"
    override val clearAllMessages = "Tout effacer"
    /**
     * One notice built from four texts: title, body, then encryption and token consequence hints,
     * closed by identityResetConfirm.
     */
    override val identityResetTitle = "L'identité de chiffrement de cet appareil a été réinitialisée"
    override val identityResetBody = "L'application n'a pas retrouvé son identité de chiffrement précédente (après une réinitialisation d'usine, un effacement des données ou une restauration sur un nouveau téléphone) et en a généré une nouvelle."
    override val identityResetE2eeHint = "La clé de chiffrement a changé : les messages chiffrés précédemment ne peuvent plus être déchiffrés sur cet appareil."
    override val identityResetTokenHint = "Le jeton de cet appareil a changé : le jeton enregistré dans la console ne correspond plus, les notifications qui y sont envoyées sont ignorées silencieusement. Réenregistrez cet appareil dans la console."
    override val identityResetConfirm = "J'ai compris"

    // ========== Mark-all-read ==========
    override val markAllRead = "Tout marquer comme lu"
    override val allMarkedRead = "Tout a été marqué comme lu"

    // ========== Quota card ==========
    override val quotaCardTitle = "Quota et appareils"
    override val quotaUnknown = "Pas encore de données — mis à jour à la prochaine synchronisation"
    /**
     * Arguments are ordered enabled then total. quotaDevicesUsed(2, 5) gives "2 / 5 appareils".
     */
    override val quotaDevicesUsed = { enabled: Int, total: Int -> "$enabled / $total appareils" }
    override val quotaChannelsLabel = "Canaux"
    override val quotaGroupLabel = "Groupe"
    override val quotaNoChannels = "Aucun"
    override val quotaNoGroup = "Aucun groupe"
    override val quotaBound = "Cet appareil est lié"
    override val quotaNotBound = "Cet appareil n'est pas encore lié"
    /**
     * quotaPlanPro, adminTierPro and adminActionPro hold the same text but are distinct keys, so
     * editing one leaves the others as they are.
     */
    override val quotaPlanPro = "PRO"
    override val quotaPlanFree = "Gratuit"

    // ========== Device limit dialog ==========
    override val deviceLimitTitle = { used: Int, max: Int -> "Limite d'appareils atteinte ($used/$max)" }
    override val deviceLimitMessage = "Supprimez les appareils inactifs de longue date ou passez à PRO pour une limite d'appareils plus élevée."
    override val deviceLimitCleanInactive = "Nettoyer les appareils inactifs"
    override val deviceLimitUpgradePro = "Passer à PRO"
    override val deviceLimitLater = "Plus tard"

    // ========== Admin Console ==========
    override val adminTitle = "Console Administrateur"
    override val adminSubtitle = "Gestion des utilisateurs, quotas d'envoi et audit de sécurité"
    override val adminLoginHint = "Entrez la clé API admin (pn_ak_live_...)"
    override val adminLoginButton = "S'authentifier"
    override val adminLogoutButton = "Déconnexion"
    override val adminLogoutHint = "La clé d'administration temporaire sera effacée à la sortie"
    override val adminOpenConsole = "Ouvrir la console"
    override val adminEntryRevealed = "🛡️ Accès administrateur déverrouillé"
    override val adminUsersTab = "Utilisateurs"
    override val adminUsageTab = "Tendances d'usage"
    override val adminOrdersTab = "Commandes"
    override val adminAuditTab = "Journal d'audit"
    override val adminSearch = "Rechercher par e-mail…"
    override val adminSortUsage = "Par usage"
    override val adminSortCreated = "Par création"
    override val adminSortEmail = "Par e-mail"
    override val adminRefresh = "Actualiser"
    override val adminNoData = "Aucune donnée disponible"
    override val adminLoading = "Chargement…"
    override val adminLoadFailed = "Échec du chargement"
    /**
     * adminDaysLabel(30) gives "30 derniers jours". The number is inserted with no singular
     * variant.
     */
    override val adminDaysLabel = { n: Int -> "$n derniers jours" }
    override val adminTopUsers = "Top expéditeurs"

    // Stat labels
    override val adminTotalUsers = "Utilisateurs"
    override val adminDevices = "Appareils"
    override val adminTodayUsage = "Aujourd'hui"
    override val adminPeriodUsage = "Période"
    override val adminTotalUsage = "Cumul"
    override val adminQuotaUsed = "Quota"
    override val adminPaidAmount = "Payé"
    override val adminRevenue = "Revenu"
    override val adminDispatches = "Envois"
    override val adminOrderCount = "Commandes"
    override val adminOrderPaid = "Payées"
    override val adminOrderPending = "En attente"
    override val adminOrderStatusAll = "Toutes"
    override val adminOrderId = "N° de commande"
    override val adminLastActive = "Dernière activité"
    override val adminApiKeyMasked = "Clé API"
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"

    // Actions
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+Booster"
    override val adminActionResetUsage = "Réinitialiser"
    override val adminActionDisableKey = "Désactiver clé"
    override val adminActionEnableKey = "Activer clé"
    override val adminActionResetPassword = "Changer mot de passe"
    override val adminActionTitle = "Action"
    override val adminBoosterDialogTitle = "Attribuer un pack booster"
    /**
     * The pack size and the six-character minimum in these hints are wording only. This object
     * performs no validation.
     */
    override val adminBoosterDialogHint = "Quantité (1 pack = 100 000 alertes)"
    override val adminPasswordDialogTitle = "Réinitialiser le mot de passe"
    override val adminPasswordDialogHint = "Nouveau mot de passe (min. 6 caractères)"
    override val adminConfirm = "Confirmer"
    override val adminCancel = "Annuler"
    override val adminConfirmTitle = "Confirmation"
    /**
     * Both arguments are inserted verbatim inside French quotation marks. ("Réinitialiser",
     * "compte A") gives "Confirmez-vous l'action «Réinitialiser» sur compte A ?".
     */
    override val adminConfirmAction = { actionName: String, target: String ->
        "Confirmez-vous l'action «$actionName» sur $target ?"
    }
    override val adminActionDone = "Opération réussie"
    override val adminActionFailed = "Échec de l'opération"

    // ========== Notification Sound Settings ==========
    override val ringtoneTitle = "🔔 Sonnerie de notification"
    override val ringtoneSubtitle = "Choisir la tonalité des notifications push"
    override val ringtoneDefault = "Son par défaut du système"
    override val ringtoneSilent = "Silencieux (aucun son)"
    override val ringtoneCustom = "Sonnerie personnalisée…"
    override val ringtoneCurrentLabel = "Sonnerie sélectionnée"
    /**
     * The claim about urgent alerts is descriptive text. Nothing here selects a sound.
     */
    override val ringtoneHint = "Les alertes urgentes utilisent toujours la sonnerie d'alarme."
    override val ringtonePickerTitle = "Sélectionner une sonnerie"

    /**
     * Column captions for the audit log view.
     */
    override val adminAuditActor = "Auteur"
    override val adminAuditAction = "Action"
    override val adminAuditTarget = "Cible"
    override val adminAuditDetail = "Détail"

    override val groupFilterAll = "Tous les groupes"

    // ========== Per-channel notification settings ==========
    override val directPushLabel = "Push direct"
    /**
     * Per-channel actions, several in on/off pairs (channelMute with channelMuteCancel, channelPin
     * with channelUnpin) that the caller switches between.
     */
    override val channelDeleteMessages = "Supprimer les messages de ce canal"
    override val channelIconEmoji = "Icône emoji"
    override val channelMute = "Mettre ce canal en sourdine"
    override val channelMuteCancel = "Réactiver le son de ce canal"
    override val channelPin = "Épingler en haut"
    override val channelRename = "Renommer"
    override val channelReset = "Réinitialiser"
    override val channelSaved = "Paramètres du canal enregistrés"
    override val channelUnpin = "Désépingler"

    // ========== Localized time formatting ==========
    override val timeDaysAgo = { count: Int -> "il y a $count j" }
    override val timeHoursAgo = { count: Int -> "il y a $count h" }
    /**
     * Constant with no count, unlike its neighbours.
     */
    override val timeJustNow = "à l'instant"
    override val timeMinutesAgo = { count: Int -> "il y a $count min" }

    override val manualSyncLabel = "Synchroniser"
    /**
     * The one-hour span is part of the fixed caption.
     */
    override val muteOneHour = "Muet 1 h"

    // ========== Notification value prompt ==========
    override val notifValueBody = "PushNova envoie les alertes et messages via les notifications système. Accordez l'autorisation de notification pour recevoir les push même en arrière-plan."
    /**
     * Title, body and continue caption for the notification-permission prompt.
     */
    override val notifValueContinue = "Continuer"
    override val notifValueTitle = "Ne manquez aucune alerte importante"

    // ========== Order status ==========
    override val orderStatusPaid = "Payé"
    override val orderStatusPending = "En attente"

    /**
     * Third order state beside the paid and pending captions above.
     */
    override val orderStatusRefunded = "Remboursé"
    override val pendingSectionTitle = "Action requise"
    /**
     * Unlike the lambda properties, this override is a member function, called as
     * pendingSubtitle(3) to give "3 en attente".
     */
    override fun pendingSubtitle(count: Int): String = "$count en attente"

    // ========== Search ==========
    override val searchPlaceholder = "Rechercher un canal, un titre ou un contenu"

    // ========== Settings navigation ==========
    override val languageSettingsTitle = "Langue d'affichage"
    override val settingsAdmin = "Administrateur"
    override val settingsAdminSubtitle = "Console utilisateurs, commandes et audit"
    override val settingsAdvanced = "Avancé"
    override val settingsAdvancedSubtitle = "URL de passerelle, interrogation, E2EE, banc de test d'envoi"
    override val settingsChannels = "Gestion des canaux"
    override val settingsChannelsSubtitle = "Renommer, icône, épingler, sourdine et tri des sources"
    override val settingsGeneral = "Général"
    override val settingsGeneralSubtitle = "Langue et affichage"
    override val settingsGovernance = "Notifications et gouvernance"
    override val settingsGovernanceSubtitle = "Plages de silence / suppression des tempêtes / escalade"
    /**
     * Captions for reordering channels up or down.
     */
    override val sortMoveDown = "Descendre"
    override val sortMoveUp = "Monter"
    override val sourcesSectionTitle = "Canaux"

    // ========== Bottom navigation ==========
    override val tabMessages = "Messages"
    override val tabSettings = "Paramètres"

    // ========== Theme mode selector ==========
    override val themeModeDark = "Sombre"
    override val themeModeDarkDesc = "Toile sombre profonde, faible éblouissement"
    override val themeModeLabel = "Mode thème"
    override val themeModeLight = "Clair"
    override val themeModeLightDesc = "Toile claire et nette, idéale de jour"
    override val themeModeSystem = "Système"
    override val themeModeSystemDesc = "S'adapte automatiquement à l'apparence du système"
    override val confirm = "OK"
    /**
     * Three vendor-push states. The two notes below describe the long-polling fallback for the
     * token-pending and not-configured cases respectively.
     */
    override val vendorStatusActive = "Actif"
    override val vendorStatusTokenPending = "Récupération du jeton"
    override val vendorStatusNotConfigured = "Non configuré"
    override val vendorTokenPendingNote = "Canal configuré, en attente du jeton du fournisseur — repli sur l'interrogation longue pour l'instant"
    override val vendorFallbackNote = "Non configuré — repli actuel sur l'interrogation longue (des push peuvent être manqués en arrière-plan)"
    override val unmute = "Réactiver le son"
    /**
     * Placeholder shown in place of a message body that could not be decrypted with the current
     * device key.
     */
    override val undecryptableMessage = "🔒 Ce message ne peut pas être déchiffré (la clé de cet appareil a changé)"
    override val unreadLabel = "non lu"

    // ========== Background battery optimization ==========
    override val batteryEntryTitle = "Exemption d'optimisation de la batterie"
    override val batteryExplainerAllow = "Activer"
    override val batteryExplainerBody = "Pour que les notifications push arrivent de manière fiable même en arrière-plan, PushNova doit être exempté de l'optimisation de la batterie du système. Sinon (surtout sur les ROM chinoises), les messages risquent de ne pas arriver écran éteint ou application fermée."
    override val batteryExplainerLater = "Plus tard"
    override val batteryExplainerTitle = "Garder le push en arrière-plan fiable"
    override val batteryGrantedDesc = "Sur liste blanche — le push en arrière-plan ne sera pas limité par l'économiseur de batterie"
    override val batteryMissingDesc = "Pas sur liste blanche"
    override val batteryWeakHint = "Sans l'exemption, les notifications peuvent être manquées en arrière-plan sur les ROM chinoises"
    /**
     * Account form captions. Register, login and logout share this group.
     */
    override val accountTitle = "Compte"
    override val accountLoginHint = "Connectez-vous pour lier ce téléphone à votre compte"
    override val accountEmailLabel = "E-mail"
    override val accountPasswordLabel = "Mot de passe"
    override val accountConfirmPasswordLabel = "Confirmer le mot de passe"
    override val accountLoginButton = "Se connecter"
    override val accountLogoutButton = "Se déconnecter"
    override val accountRegisterButton = "Créer un compte"
    override val accountRegisterTitle = "Créer votre compte PushNova"
    override val accountRegisterSubmit = "S'inscrire"
    /**
     * The address argument is inserted once, mid-sentence, unchanged.
     */
    override val accountActivationSent = { email: String ->
        "Un e-mail d'activation a été envoyé à $email. Ouvrez le lien qu'il contient, puis revenez ici pour vous connecter."
    }
    override val accountResendActivation = "Renvoyer l'e-mail d'activation"
    override val accountActivationResent = "E-mail d'activation renvoyé"
    /**
     * Validation messages only. The six-character rule in accountPasswordTooShort matches the
     * admin password hint as text, but neither string enforces it.
     */
    override val accountPasswordMismatch = "Les mots de passe ne correspondent pas"
    override val accountPasswordTooShort = "Le mot de passe doit contenir au moins 6 caractères"
    override val accountBindThisPhone = "Lier ce téléphone à mon compte"
    /**
     * Confirmation after binding. accountBoundHint is the steady-state caption for an already
     * bound phone.
     */
    override val accountBindSuccess = "Ce téléphone est maintenant lié à votre compte"
    override val accountBoundHint = "Ce téléphone est lié à ce compte"
    override val accountProcessing = "Veuillez patienter…"
}
