/*
 * Supplies Spanish user-facing text by implementing the Strings interface through Kotlin class
 * delegation to StringsEn. Every member overridden here returns Spanish text, and every member of
 * Strings left out is forwarded to StringsEn at call time. Plain labels are string constants;
 * messages that embed runtime values are properties holding lambdas, or for pendingSubtitle a
 * function, that build the text with string templates when invoked. Delegation forwards calls
 * rather than inheriting, so a StringsEn member that reads another member internally still sees
 * StringsEn's value, not the override here. As a Kotlin object it is one instance created on first
 * access, and it holds only vals, so it has no mutable state.
 */
package com.example.util

/**
 * Spanish string table. Members that are not overridden here delegate to [StringsEn].
 */
object StringsEs : Strings by StringsEn {
    /**
     * The value is identical across wording, but overriding it means this table supplies the title
     * itself instead of forwarding the call to StringsEn; deleting the line would make the title
     * come from StringsEn.
     */
    override val appTitle = "PushNova"
    /**
     * Algorithm names inside the parentheses stay in their technical form and only the surrounding
     * words are localized; the same naming recurs in e2eeProtocolTitle, e2eeCiphertextTitle and
     * toastE2eeDispatched, so they should be kept consistent when edited.
     */
    override val e2eEncrypted = "Cifrado de extremo a extremo (P-256 ECIES)"
    override val maintenanceSilenced = "Modo silencio por mantenimiento"

    // Tabs
    override val tabStream = "Flujo en vivo"
    /**
     * Tab labels; each val replaces the StringsEn value for the same member, and a tab label not
     * overridden anywhere in this object keeps the StringsEn text.
     */
    override val tabGovernance = "Gobernanza"
    override val tabDevHub = "Centro Dev"
    override val tabAdmin = "Admin"

    // Theme mode
    override val themeModeSystem = "Sistema"
    /**
     * Description paired with themeModeSystem; the light and dark counterparts, plus
     * themeModeLabel, are overridden much further down rather than in this block.
     */
    override val themeModeSystemDesc = "Se adapta automáticamente a la apariencia del sistema"

    // Filters
    override val filterAll = "Todo"
    /**
     * Acronyms such as HITL, Diff, Git and E2EE are kept as they are inside otherwise Spanish
     * filter labels.
     */
    override val filterHitl = "Decisión HITL"
    override val filterOngoing = "En curso"
    override val filterMetric = "Métricas"
    override val filterDiff = "Diff Git"
    override val filterRich = "Texto enriquecido"
    override val filterStorms = "Tormenta"
    override val filterE2ee = "Cifrado E2EE"

    // Status chips
    override val statusHitlPending = "Pendiente de HITL"
    override val statusLiveTasks = "Tareas activas"
    override val statusStormsMuffled = "Tormentas agrupadas"

    // Stream tab
    override val clearButton = "Limpiar"
    override val emptyStreamTitle = "Sin alertas en vivo"
    override val emptyStreamSubtitle = "Esperando notificaciones de la pasarela."
    override val dispatchSampleButton = "Enviar alerta de prueba"

    // Dev Hub tab
    override val devHubTitle = "Consola de Desarrollador y Operaciones"
    override val devHubSubtitle = "Credenciales Zero-Knowledge, REST API, CLI y pruebas en sandbox"

    // Sandbox
    override val sandboxTitle = "Sandbox de notificaciones"
    override val sandboxSubtitle = "Simule escenarios de producción reales y compruebe el circuito cerrado"
    /**
     * The emoji prefix and the counts in these sandbox button labels, such as 60s and 4 pasos, are
     * plain text; nothing in this object ties them to the behaviour of the samples they launch.
     */
    override val btnHitlSample = "⚡ Decisión HITL (60s)"
    override val btnOngoingSample = "⏳ Progreso en vivo (4 pasos)"
    override val btnRichMarkdownSample = "📝 Informe Markdown enriquecido"
    override val btnKlineChartSample = "📈 Gráfico financiero K-Line"
    override val btnTableSample = "📋 Tabla de reconciliación de datos"
    override val btnMetricSample = "📊 Métricas Sparkline"
    override val btnDiffSample = "🔍 Revisión de cambios (Parche Git)"
    override val btnStormSample = "🔥 Simular tormenta de alertas (10x)"
    override val btnE2eeSample = "🛡️ Notificación cifrada P-256"

    // Sample bodies
    override val sampleHitlTitle = "Aprobación de migración de BD en producción (Cluster DB)"
    /**
     * A string literal may continue on the next line after the equals sign; the value is still a
     * single constant with no template parts.
     */
    override val sampleHitlMessage =
        "Tráfico Canary conmutado al 10%. Revise la latencia y confirme la conmutación completa."
    override val sampleHitlApprove = "Aprobar conmutación"
    override val sampleHitlReject = "Cancelar / Rollback"
    override val sampleHitlOverride = "Modificar proporción"
    override val sampleOngoingTitle = "Canal de despliegue en ejecución (v2.14.0)"

    // Device credentials
    override val deviceCredsTitle = "Credenciales y claves del dispositivo"
    /**
     * Same multi-line constant form as sampleHitlMessage; the middle dot and line breaks in nearby
     * values are literal characters, not formatting directives.
     */
    override val deviceCredsSubtitle =
        "Par de claves P-256 generado en el dispositivo y token dedicado de enrutamiento push"
    override val devicePushTokenLabel = "Token push del dispositivo (Device Push Token)"
    override val btnCopyToken = "Copiar token"
    override val clientFingerprintLabel = "Huella del cliente"

    // Gateway config
    override val serverConfigTitle = "Dirección de pasarela de notificaciones"
    override val serverConfigSubtitle = "Configuración del endpoint y conexión a la pasarela"
    override val gatewayUrlLabel = "URL de pasarela"
    override val btnCloudRelay = "☁️ Pasarela Cloud"
    override val btnSelfHosted = "🏢 Alojamiento propio"

    // cURL
    override val curlCliTitle = "Prueba rápida con cURL y CLI"
    override val cliCommandLabel = "Comando de terminal"

    // E2EE protocol
    override val e2eeProtocolTitle = "Protocolo de seguridad E2EE (P-256 ECIES)"
    override val e2eeProtocolSubtitle =
        "Clave privada aislada por hardware · Double Ratchet · Retransmisión Zero-Knowledge"
    override val e2eeX3dhLabel = "Intercambio de claves (ECDH)"
    override val e2eeRatchetLabel = "Trinquete simétrico"
    override val e2eeServerZeroKnowledge = "El servidor de retransmisión es totalmente Zero-Knowledge"
    override val e2eeDecryptedPayload = "Contenido descifrado de forma segura en el dispositivo local"

    // ZK engine
    override val zkEngineTitle = "Motor de cifrado Zero-Knowledge"
    override val zkEngineSubtitle = "Curva NIST P-256 · Protección de hardware Android Keystore"
    override val zkStep1Title = "1. Generación de par de claves en hardware"
    override val zkStep1Desc = "Clave privada P-256 generada y protegida en el chip seguro Keystore"
    override val zkStep1Status = "Protección de hardware Keystore activa"
    override val zkStep2Title = "2. Registro y sincronización de clave pública"
    override val zkStep2Desc = "Publicación de clave pública en la pasarela para cifrado de emisores"
    /**
     * A property of function type rather than a string; the declared type gives the lambda its
     * implicit it parameter, and zkStep2Status(2) yields "Negociación bidireccional completada
     * (paso 2)".
     */
    override val zkStep2Status: (Int) -> String = { "Negociación bidireccional completada (paso $it)" }
    override val zkStep3Title = "3. Descifrado y prevención contra repetición"
    override val zkStep3Desc = "Derivación de clave compartida ECDH y descifrado local con AES-GCM-256"
    override val zkStep3Status = "Descifrado local verificado"
    override val zkLiveStateHeader = "Estado en vivo del motor E2EE"
    override val zkParamAlgorithmLabel = "Algoritmo:"
    override val zkParamCurveLabel = "Curva:"
    override val zkParamKeyStoreLabel = "Almacén de claves:"
    override val zkIdentityFingerprintLabel = "Huella de identidad"
    override val zkParamSessionsLabel = "Sobres descifrados:"
    override val zkParamLastSessionLabel = "Última sesión:"
    /**
     * Two alternative wordings for the key-store parameter, one for hardware-isolated storage and
     * one for the wrapped software variant; this object only provides both texts and does not
     * choose between them.
     */
    override val zkParamKeyStoreTee = "Android Keystore (TEE, no exportable)"
    override val zkParamKeyStoreSoft = "Android Keystore AES encapsulado"

    // Card UI
    override val dismissAction = "Descartar"
    /**
     * The prefix ends with a space so a value can be appended directly, giving for example
     * "Expira: " followed by the time text; trimming the space would glue the two together.
     */
    override val expiresPrefix = "Expira: "
    override val expiredLabel = "Expirado"
    override val autoRejectTimeout = "Rechazo automático por tiempo agotado"
    override val executedAck = "Ejecutado"
    /**
     * Like expiresPrefix, the trailing space separates the prefix from the reply text appended
     * after it.
     */
    override val repliedPrefix = "Respondido: "
    /**
     * Builds the storm badge from a count, so stormSuppressedBadge(5) returns "⚡ 5 alertas
     * idénticas agrupadas en tormenta"; the emoji stays at the front for any count.
     */
    override val stormSuppressedBadge: (Int) -> String = {
        "⚡ $it alertas idénticas agrupadas en tormenta"
    }

    // Governance tab
    override val govTitle = "Gobernanza de alertas y control de tormentas"
    override val govSubtitle = "Silencio por mantenimiento, ventana deslizante y reglas de bypass"
    override val muteSectionTitle = "Silencio de mantenimiento"
    override val muteSectionSubtitle =
        "Las alertas no urgentes se registran sin sonido ni vibración durante el mantenimiento"
    override val normalActive = "Recepción normal"
    override val muteDurationTitle = "Duración del silencio"
    override val unmuteButton = "Desactivar silencio"
    override val stormSectionTitle = "Agrupación inteligente de tormentas"
    override val stormSectionSubtitle = "Agrupa alertas idénticas dentro de la ventana deslizante para evitar saturación"
    override val autoFoldTitle = "Plegado automático"
    override val autoFoldDesc = "Notificaciones con la misma huella se agrupan en una tarjeta"
    override val simulateStormButton = "⚡ Simular tormenta de alertas (10x)"

    // Admin tab
    override val adminTitle = "Consola de Administrador"
    override val adminSubtitle = "Gestión de usuarios, cuotas de envío y auditoría"
    /**
     * The key prefix shown in parentheses is only hint text for the input field; no format check
     * happens in this object.
     */
    override val adminLoginHint = "Introduzca la clave API de administrador (pn_ak_live_...)"
    override val adminLoginButton = "Autenticar y acceder"
    override val adminLogoutButton = "Cerrar sesión"
    override val adminLogoutHint = "La clave temporal de administrador se borrará al salir"
    override val adminOpenConsole = "Abrir consola de administración"
    override val adminEntryRevealed = "🛡️ Acceso de administrador desbloqueado"

    // Notification tone
    override val ringtoneTitle = "🔔 Tono de notificación"
    override val ringtoneSubtitle = "Elegir tono para notificaciones push"
    override val ringtoneDefault = "Tono predeterminado del sistema"
    override val ringtoneSilent = "Silencio (sin sonido)"
    override val ringtoneCustom = "Tono personalizado…"
    override val ringtoneCurrentLabel = "Tono seleccionado"
    override val ringtoneHint = "Las alertas urgentes siempre utilizan el tono de alarma."
    override val ringtonePickerTitle = "Seleccionar tono"
    /**
     * The admin console labels continue here below the notification tone group, even though they
     * belong with the admin tab section above.
     */
    override val adminUsersTab = "Usuarios"
    override val adminUsageTab = "Tendencias de uso"
    override val adminOrdersTab = "Pedidos"
    override val adminAuditTab = "Registro de auditoría"
    override val adminSearch = "Buscar por correo…"
    override val adminSortUsage = "Por uso"
    override val adminSortCreated = "Por fecha"
    override val adminSortEmail = "Por correo"
    override val adminRefresh = "Actualizar"
    override val adminRevenue = "Ingresos"
    override val adminDispatches = "Envíos"
    override val adminNoData = "No hay datos disponibles"
    override val adminLoading = "Cargando…"
    override val adminLoadFailed = "Error al cargar datos"
    override val adminTotalUsers = "Usuarios"
    override val adminDevices = "Dispositivos"
    override val adminTodayUsage = "Hoy"
    override val adminPeriodUsage = "Periodo"
    override val adminTotalUsage = "Total acumulado"
    override val adminQuotaUsed = "Cuota"
    override val adminPaidAmount = "Pagado"
    override val adminLastActive = "Última actividad"
    override val adminApiKeyMasked = "Clave API"
    /**
     * Tier names and action labels hold the same text but are separate members, so a tier badge
     * and an action button can be worded differently without affecting each other.
     */
    override val adminTierPro = "PRO"
    override val adminTierFree = "FREE"
    override val adminActionPro = "PRO"
    override val adminActionFree = "FREE"
    override val adminActionBooster = "+Paquete"
    override val adminActionResetUsage = "Restablecer uso"
    override val adminActionDisableKey = "Desactivar clave"
    override val adminActionEnableKey = "Activar clave"
    override val adminActionResetPassword = "Cambiar contraseña"
    override val adminActionTitle = "Acción"
    override val adminBoosterDialogTitle = "Asignar paquete adicional"
    /**
     * The package size uses the Spanish thousands separator, 100.000 meaning one hundred thousand;
     * it is display text only and is not parsed.
     */
    override val adminBoosterDialogHint = "Cantidad (1 paquete = 100.000 alertas)"
    override val adminPasswordDialogTitle = "Restablecer contraseña"
    /**
     * The six-character minimum here and in accountPasswordTooShort is wording only; any length
     * check lives outside this table, so both texts should change together with it.
     */
    override val adminPasswordDialogHint = "Nueva contraseña (mínimo 6 caracteres)"
    override val adminConfirm = "Confirmar"
    override val adminCancel = "Cancelar"
    override val adminConfirmTitle = "Confirmación de acción"
    /**
     * Takes the action name a and the target t and wraps the action in Spanish angle quotes;
     * adminConfirmAction("Restablecer uso", "usuario1") gives "¿Desea ejecutar «Restablecer uso»
     * sobre usuario1?". The action is inserted as given, not passed through formatActionName.
     */
    override val adminConfirmAction: (String, String) -> String = { a, t ->
        "¿Desea ejecutar «$a» sobre $t?"
    }
    override val adminActionDone = "Operación completada"
    override val adminActionFailed = "La operación ha fallado"

    // Admin console: usage, orders, audit
    override val adminDaysLabel: (Int) -> String = { "Últimos $it días" }
    override val adminTopUsers = "Principales emisores"
    override val adminOrderCount = "Pedidos"
    override val adminOrderPaid = "Pagados"
    override val adminOrderPending = "Pendientes"
    override val adminOrderStatusAll = "Todos"
    override val adminOrderId = "Nº de pedido"
    override val adminAuditActor = "Autor"
    override val adminAuditAction = "Acción"
    override val adminAuditTarget = "Objetivo"
    override val adminAuditDetail = "Detalle"

    // Gateway / poller
    override val gatewayPollerTitle = "Sondeo y sincronización de pasarela"
    override val gatewayPollerDesc = "Motor de recepción bidireccional en tiempo real basado en HTTP"
    override val gatewayPollerStatusListening = "Escucha activa en vivo (LISTENING)"
    override val gatewayPollerStatusPaused = "Sondeo pausado (PAUSED)"
    override val gatewayPollerManualSync = "Sincronizar ahora"
    override val gatewayPollerResume = "Reanudar sondeo"
    override val gatewayPollerPause = "Pausar sondeo"
    /**
     * Count-only template with no singular form, so an input of 1 reads "Recibidas en total: 1
     * alertas".
     */
    override val gatewayPollerPulledCount: (Int) -> String = { "Recibidas en total: $it alertas" }
    override val e2eeCiphertextTitle = "Cifrado E2EE P-256 ECIES (Zero-Knowledge en servidor)"
    /**
     * Trailing space again separates the prefix from the time appended after it.
     */
    override val muteActiveUntil = "Silenciado hasta: "
    override val slidingWindowDuration = "Ventana de tiempo deslizante"
    /**
     * The minutes value is inserted as is; slidingWindowDesc(5) gives "Dentro de 5 min, las
     * alertas idénticas se agrupan automáticamente en una sola tarjeta."
     */
    override val slidingWindowDesc: (Int) -> String = {
        "Dentro de $it min, las alertas idénticas se agrupan automáticamente en una sola tarjeta."
    }
    override val escalationSectionTitle = "Matriz de escalado por tiempo y omisión de DND"
    override val escalationSectionSubtitle = "Reglas de escalado por niveles para incidentes graves"
    override val ruleBypassDnd = "Omitir No molestar (DND) del sistema"
    /**
     * Ends in a space so the escalation level can be appended directly.
     */
    override val ruleEscalateTo = "Nivel de escalado de destino: "
    /**
     * The count is placed at the start of the sentence; e2eeRatchetStep(3) reads "3 sobres
     * descifrados con claves independientes (secreto hacia adelante)".
     */
    override val e2eeRatchetStep: (Int) -> String = {
        "$it sobres descifrados con claves independientes (secreto hacia adelante)"
    }
    override val markdownViewerHeader = "Markdown enriquecido y resaltado de sintaxis"
    override val codeDiffViewerHeader = "Comparador de diferencias de código GIT"
    override val klineChartHeader = "Mini gráfico K-Line / Velas de latencia"
    override val structuredTableHeader = "Tabla estructurada clave-valor"
    override val sparklineHeader = "Tendencia de telemetría en tiempo real (Sparkline)"
    override val cardRawCiphertext = "Texto cifrado entrante en bruto:"
    override val cardLocallyDecrypted = "Descifrado localmente con la clave privada del dispositivo (P-256 ECDH)"
    override val cardExecutionStatus = "Estado de ejecución en vivo"
    /**
     * Takes a Long rather than an Int, and the braces around it keep the trailing s outside the
     * template name; an input of 45 gives "Tiempo restante de decisión: 45s".
     */
    override val cardDecisionTimeout: (Long) -> String = { "Tiempo restante de decisión: ${it}s" }
    /**
     * The default action text is inserted unchanged, so a raw code such as APPROVE would appear
     * untranslated unless the caller formats it first.
     */
    override val cardDefaultAction: (String) -> String = { "Por defecto al expirar: $it" }
    override val cardParametricInput = "Entrada de respuesta parametrizada"
    override val cardSubmit = "Enviar"
    /**
     * Uppercases the status only to match it, translates the four known statuses, and otherwise
     * shows the status exactly as passed, in its original case. ("approved", "50%") gives
     * "Circuito completado: Aprobado (50%)", while ("pending", "x") gives "Circuito completado:
     * pending (x)".
     */
    override val cardClosedLoop: (String, String) -> String = { status, param ->
        val normalized = status.uppercase()
        val displayKey = when (normalized) {
            "APPROVED" -> "Aprobado"
            "REJECTED" -> "Rechazado"
            "EXPIRED" -> "Expirado"
            "REPLIED" -> "Respondido"
            else -> status
        }
        "Circuito completado: $displayKey ($param)"
    }
    /**
     * Single-argument template; the parameter text is appended after the colon without changes.
     */
    override val cardParam: (String) -> String = { "Parámetro adjunto: $it" }
    override val cardMutedBadge = "Silenciado"
    override val preset15m = "15 minutos"
    override val preset30m = "30 minutos"
    override val preset1h = "1 hora"
    override val preset2h = "2 horas"
    /**
     * ruleTimeout(3) gives "3 min no leído - tiempo agotado"; the number is the only variable
     * part.
     */
    override val ruleTimeout: (Int) -> String = { "$it min no leído - tiempo agotado" }
    override val rule1Name = "Regla de escalado de infraestructura crítica"
    /**
     * The three-minute threshold and the half-countdown condition in rule2Desc are fixed text;
     * changing the actual rule would need these descriptions updated by hand.
     */
    override val rule1Desc = "Si una alerta HIGH o EMERGENCY no se confirma en más de 3 minutos"
    override val rule2Name = "Escalado por tiempo agotado para riesgos financieros y de seguridad"
    override val rule2Desc = "Si ha transcurrido más de la mitad de la cuenta regresiva HITL sin respuesta"
    override val diffInspectorTitle = "Inspector de diff de código GIT"
    override val klineDefaultTitle = "Velas de latencia / rango de precios"
    override val klineLastLabel = "Último"
    override val tableDefaultTitle = "Tabla de atributos estructurados"
    override val sparklineDefaultTitle = "Tendencia de telemetría en tiempo real"
    override val klineFinancialTitle = "Fluctuación de precios de activos financieros"
    override val klineLatencyTitle = "Velas de latencia P50/P90/P99"
    override val telemetryStreamLabel = "Flujo de telemetría del sistema en tiempo real"
    override val toastSyncingFromGateway = "Sincronizando mensajes no leídos desde la pasarela..."
    override val toastSyncCountSuccess: (Int) -> String = {
        "¡Se recibieron con éxito $it nuevas notificaciones!"
    }
    override val toastGatewaySyncedEmpty = "Pasarela sincronizada, no hay mensajes pendientes"
    override val toastRefreshFailed = "Error al actualizar. Compruebe su conexión e inténtelo de nuevo"
    override val toastPollingPaused = "Monitoreo en vivo de la pasarela en pausa"
    override val toastPollingActive = "Monitoreo en vivo de la pasarela activado"
    override val toastE2eeDispatched = "¡Notificación cifrada E2EE Zero-Knowledge enviada (P-256 ECIES)!"
    override val toastReceivedCurlNotif: (String) -> String = {
        "Push recibido desde terminal cURL: $it"
    }
    /**
     * Maps action codes to Spanish verbs without regard to case, because uppercase() in Kotlin is
     * locale-independent, so "approve" and "APPROVE" both give "Aprobar". Several codes share a
     * verb: REJECT and DENY, ACK and CONFIRM, APPROVE and ACCEPT, ABORT and CANCEL. An unknown
     * code is returned unchanged in its original case.
     */
    override val formatActionName: (String) -> String = {
        when (it.uppercase()) {
            "REJECT", "DENY" -> "Rechazar"
            "APPROVE" -> "Aprobar"
            "ACK" -> "Confirmar"
            "ABORT" -> "Cancelar"
            "RETRY" -> "Reintentar"
            "ROLLBACK" -> "Rollback de emergencia"
            "CONFIRM" -> "Confirmar"
            "ACCEPT" -> "Aprobar"
            "CANCEL" -> "Cancelar"
            else -> it
        }
    }
    /**
     * Translates the action through formatActionName, then picks the form by the result text r: a
     * blank r, empty or only whitespace, yields ("approve", "") as "✅ «Aprobar» exitoso, pasarela
     * confirmada", and ("retry", "ok") yields "✅ «Reintentar» exitoso (ok)". The lambda reads
     * formatActionName when invoked, so it uses the Spanish mapping above.
     */
    override val toastActionSuccess: (String, String) -> String = { a, r ->
        val actionName = formatActionName(a)
        if (r.isNotBlank()) "✅ «$actionName» exitoso ($r)" else "✅ «$actionName» exitoso, pasarela confirmada"
    }
    /**
     * The action goes through formatActionName but the error text e is inserted raw, so error
     * messages appear in whatever language they arrive in.
     */
    override val toastActionFailure: (String, String) -> String = { a, e ->
        "⚠️ Error en acción «${formatActionName(a)}»: $e"
    }
    override val cardAckSuccessSummary = "Acuse de recibo firmado y confirmado por la pasarela (HMAC-SHA256)"
    /**
     * toastStormSuppressionBump(4) gives "Alerta simulada: contador de agrupación incrementado a
     * x4"; the x is literal text before the count.
     */
    override val toastStormSuppressionBump: (Int) -> String = {
        "Alerta simulada: contador de agrupación incrementado a x$it"
    }
    /**
     * The status text is appended after the colon as received, without translation.
     */
    override val streamLiveSyncLabel: (String) -> String = { "Sincronización en vivo de pasarela: $it" }
    override val streamPullNowButton = "Obtener ahora"
    override val permissionBannerText = "Permiso de notificación no otorgado. Pulse para mostrar la barra de progreso nativa"
    override val permissionBannerButton = "Conceder"
    override val cardStormSmartFolded = "🔥 Tormenta de alertas agrupada inteligentemente"
    override val cardStormFingerprint: (String) -> String = { "Huella digital: $it" }
    /**
     * The three-minute window is written into the sentence and is not a parameter, so only the
     * anomaly count changes.
     */
    override val cardStormBurstSummary: (Int) -> String = {
        "Ráfaga reciente: $it anomalías idénticas en los últimos 3 minutos, fusionadas aquí."
    }
    /**
     * Braces are needed because the ordinal sign ª is a Unicode letter and would otherwise be read
     * as part of the template name; cardStormSimulateNext(11) gives "⚡ Simular la 11ª alerta (+1
     * en tiempo real)".
     */
    override val cardStormSimulateNext: (Int) -> String = {
        "⚡ Simular la ${it}ª alerta (+1 en tiempo real)"
    }
    override val sparklineRealtimeTelemetry = "Sparkline de telemetría en tiempo real"
    override val devHubDeviceModelLabel = "Modelo de hardware del dispositivo (Device Model) • Info hardware"
    override val devHubPushVendorLocaleLabel = "Canal de push del fabricante y configuración regional (Push Vendor & Locale)"
    /**
     * The locale string is inserted as received inside an otherwise fixed sentence.
     */
    override val devHubLocaleDesc: (String) -> String = {
        "Entorno de idioma: $it (Diccionario i18n dinámico/loc_key)"
    }
    override val devHubIdentityKeyLabel = "Clave pública de identidad (P-256) • Clave destino de cifrado"
    override val adminLoggingIn = "Verificando…"
    /**
     * The account identifier is appended after the colon without change.
     */
    override val adminLoggedInAs: (String) -> String = { "Sesión iniciada como: $it" }
    override val adminNotAdmin = "Esta cuenta no es de administrador"
    override val adminKeyInvalid = "Clave API no válida"
    override val adminKeyRequired = "Introduzca la clave API de administrador"
    override val adminRequiredHint = "La consola de administración está reservada a las cuentas en la lista blanca de operaciones."
    override val settingsDeviceTokenTitle = "Token push del dispositivo"
    /**
     * Members from here on use column-aligned equals signs; the extra spaces are only layout and
     * do not affect the values.
     */
    override val settingsDeviceTokenDesc  = "Dirección push exclusiva y token de autenticación para envíos de API"
    override val tokenCopiedToast         = "Token copiado al portapapeles"
    override val allMarkedRead            = "Todo marcado como leído"
    override val backLabel                = "Atrás"
    override val batteryEntryTitle        = "Exención de optimización de batería"
    override val batteryExplainerAllow    = "Activar"
    /**
     * A single long literal; its mention of background delivery and battery exemption is
     * explanatory text only and triggers no behaviour from this object.
     */
    override val batteryExplainerBody     = "Para que las notificaciones push lleguen de forma fiable en segundo plano, PushNova debe quedar exento de la optimización de batería del sistema. De lo contrario (sobre todo en ROM chinas), los mensajes pueden no llegar con la pantalla apagada o la app cerrada."
    override val batteryExplainerLater    = "Más tarde"
    override val batteryExplainerTitle    = "Mantén fiable el push en segundo plano"
    override val batteryGrantedDesc       = "En la lista blanca: el push en segundo plano no se verá limitado por el ahorro de batería"
    override val batteryMissingDesc       = "No está en la lista blanca"
    override val batteryWeakHint          = "Sin la exención, es posible que se pierdan notificaciones en segundo plano en ROM chinas"
    override val channelDeleteMessages    = "Eliminar mensajes de este canal"
    override val channelIconEmoji         = "Icono emoji"
    override val channelMute              = "Silenciar este canal"
    override val channelMuteCancel        = "Reactivar sonido de este canal"
    override val channelPin               = "Fijar arriba"
    override val channelRename            = "Renombrar"
    override val channelReset             = "Restablecer valores"
    override val channelSaved             = "Ajustes del canal guardados"
    override val channelUnpin             = "Desfijar"
    override val clearAllMessages         = "Borrar todo"
    override val confirm                  = "Aceptar"
    override val connStatusConnecting     = "Conectando"
    override val connStatusOffline        = "Sin conexión"
    override val connStatusOnline         = "En línea"
    override val connStatusPaused         = "En pausa"
    override val connTapToResume          = "Toca para reanudar"
    override val connTapToRetry           = "Toca para reintentar"
    override val deviceLimitCleanInactive = "Limpiar dispositivos inactivos"
    override val deviceLimitLater         = "Más tarde"
    override val deviceLimitMessage       = "Elimina los dispositivos inactivos desde hace tiempo o actualiza a PRO para un límite mayor."
    /**
     * Takes used and quota counts in that order; deviceLimitTitle(3, 3) gives "Límite de
     * dispositivos alcanzado (3/3)".
     */
    override val deviceLimitTitle: (Int, Int) -> String = { used, quota ->
        "Límite de dispositivos alcanzado ($used/$quota)"
    }
    override val deviceLimitUpgradePro    = "Actualizar a PRO"
    override val directPushLabel          = "Push directo"
    override val groupFilterAll           = "Todos los grupos"
    override val identityResetBody        = "La app no encontró su identidad de cifrado anterior (esto ocurre tras un restablecimiento de fábrica, borrar los datos de la app o restaurar una copia en un teléfono nuevo) y ha generado una nueva."
    override val identityResetConfirm     = "Entendido"
    override val identityResetE2eeHint    = "La clave de cifrado ha cambiado: los mensajes cifrados anteriormente ya no se pueden descifrar en este dispositivo."
    override val identityResetTitle       = "La identidad de cifrado de este dispositivo se restableció"
    override val identityResetTokenHint   = "El token de este dispositivo ha cambiado: el token registrado en la consola ya no coincide, por lo que los push enviados a él se descartan silenciosamente. Vuelve a registrar este dispositivo en la consola."
    override val languageSettingsTitle    = "Idioma de visualización"
    override val manualSyncLabel          = "Sincronizar ahora"
    override val markAllRead              = "Marcar todo como leído"
    override val muteOneHour              = "Silenciar 1 h"
    /**
     * Uses the singular only when the count is exactly 1; newMessagesBanner(0) gives "0 mensajes
     * nuevos", and any other value, including negatives, takes the plural form.
     */
    override val newMessagesBanner: (Int) -> String = { count ->
        if (count == 1) "1 mensaje nuevo" else "$count mensajes nuevos"
    }
    override val newMessagesView          = "Ver"
    override val noMessages               = "Sin mensajes"
    override val notifValueBody           = "PushNova entrega alertas y mensajes mediante notificaciones del sistema. Concede el permiso de notificación para recibir push incluso en segundo plano."
    override val notifValueContinue       = "Continuar"
    override val notifValueTitle          = "No te pierdas ninguna alerta importante"
    override val orderStatusPaid          = "Pagado"
    override val orderStatusPending       = "Pendiente"
    override val orderStatusRefunded      = "Reembolsado"
    override val pendingSectionTitle      = "Acción requerida"
    /**
     * Overridden as a function rather than a lambda property, so it is called as
     * pendingSubtitle(3), which returns "3 pendientes"; the plural form is used for every count.
     */
    override fun pendingSubtitle(count: Int) = "$count pendientes"
    override val quotaBound               = "Este dispositivo está vinculado"
    override val quotaCardTitle           = "Cuota y dispositivos"
    override val quotaChannelsLabel       = "Canales"
    /**
     * Takes used then quota; quotaDevicesUsed(2, 5) gives "2 / 5 dispositivos".
     */
    override val quotaDevicesUsed: (Int, Int) -> String = { used, quota -> "$used / $quota dispositivos" }
    override val quotaGroupLabel          = "Grupo"
    override val quotaNoChannels          = "Ninguno"
    override val quotaNoGroup             = "Sin grupo"
    override val quotaNotBound            = "Este dispositivo aún no está vinculado"
    override val quotaPlanFree            = "Gratuito"
    override val quotaPlanPro             = "PRO"
    override val quotaUnknown             = "Aún no hay datos: se actualizará en la próxima sincronización"
    override val searchPlaceholder        = "Buscar canales, títulos o contenido"
    override val settingsAdmin            = "Administrador"
    override val settingsAdminSubtitle    = "Consola de usuarios, pedidos y auditoría"
    override val settingsAdvanced         = "Avanzado"
    override val settingsAdvancedSubtitle = "URL de puerta de enlace, sondeo, E2EE, banco de pruebas de envío"
    override val settingsChannels         = "Gestión de canales"
    override val settingsChannelsSubtitle = "Renombrar, icono, fijar, silenciar y ordenar fuentes"
    override val settingsGeneral          = "General"
    override val settingsGeneralSubtitle  = "Idioma y visualización"
    override val settingsGovernance       = "Notificaciones y gobernanza"
    override val settingsGovernanceSubtitle = "Horario de silencio / supresión de tormentas / escalado"
    override val sortMoveDown             = "Bajar"
    override val sortMoveUp               = "Subir"
    override val sourcesSectionTitle      = "Canales"
    override val tabMessages              = "Mensajes"
    override val tabSettings              = "Ajustes"
    override val themeModeDark            = "Oscuro"
    override val themeModeDarkDesc        = "Lienzo oscuro profundo, poco deslumbrante"
    override val themeModeLabel           = "Modo de tema"
    override val themeModeLight           = "Claro"
    override val themeModeLightDesc       = "Lienzo claro y nítido, ideal para el día"
    /**
     * The relative-time templates place hace before the number and a short unit after it, so
     * timeDaysAgo(2) gives "hace 2 d"; units are not pluralized.
     */
    override val timeDaysAgo: (Int) -> String = { days -> "hace $days d" }
    override val timeHoursAgo: (Int) -> String = { hours -> "hace $hours h" }
    override val timeJustNow              = "ahora mismo"
    /**
     * timeMinutesAgo(10) gives "hace 10 min"; timeJustNow covers the case with no count.
     */
    override val timeMinutesAgo: (Int) -> String = { minutes -> "hace $minutes min" }
    /**
     * The lock emoji is part of the literal text, shown in place of content that could not be
     * decrypted.
     */
    override val undecryptableMessage     = "🔒 Este mensaje no se puede descifrar (la clave de este dispositivo ha cambiado)"
    override val unmute                   = "Dejar de silenciar"
    override val unreadLabel              = "no leído"
    /**
     * Two long-polling fallback notes: this one for a channel that is not configured, the one
     * below for a channel still waiting for its token.
     */
    override val vendorFallbackNote       = "No configurado: actualmente con respaldo de sondeo largo (pueden perderse push en segundo plano)"
    override val vendorStatusActive       = "Activo"
    override val vendorStatusNotConfigured = "No configurado"
    override val vendorStatusTokenPending = "Obteniendo token"
    override val vendorTokenPendingNote   = "Canal configurado, esperando el token del proveedor: respaldo de sondeo largo por ahora"

    // Auth / account
    override val accountTitle             = "Cuenta"
    override val accountLoginHint         = "Inicia sesión para vincular este teléfono a tu cuenta"
    override val accountEmailLabel        = "Correo electrónico"
    override val accountPasswordLabel     = "Contraseña"
    override val accountConfirmPasswordLabel = "Confirmar contraseña"
    override val accountLoginButton       = "Iniciar sesión"
    override val accountLogoutButton      = "Cerrar sesión"
    override val accountRegisterButton    = "Crear cuenta"
    override val accountRegisterTitle     = "Crea tu cuenta PushNova"
    override val accountRegisterSubmit    = "Registrarse"
    /**
     * Unlike the other lambdas here, the parameter is named in the lambda itself, so the property
     * type is inferred as a function from String to String; it must still match the type declared
     * in Strings. An input of usuario1 places that text after "correo de activación a".
     */
    override val accountActivationSent    = { email: String -> "Se ha enviado un correo de activación a $email. Abre el enlace del correo y luego vuelve aquí para iniciar sesión." }
    override val accountResendActivation  = "Reenviar correo de activación"
    override val accountActivationResent  = "Correo de activación reenviado"
    override val accountPasswordMismatch  = "Las contraseñas no coinciden"
    /**
     * Shares its six-character minimum with adminPasswordDialogHint; both strings state the rule
     * only in text.
     */
    override val accountPasswordTooShort  = "La contraseña debe tener al menos 6 caracteres"
    override val accountBindThisPhone     = "Vincular este teléfono a mi cuenta"
    override val accountBindSuccess       = "Este teléfono ahora está vinculado a tu cuenta"
    override val accountBoundHint         = "Este teléfono está vinculado a esta cuenta"
    override val accountProcessing        = "Espera un momento…"
}
