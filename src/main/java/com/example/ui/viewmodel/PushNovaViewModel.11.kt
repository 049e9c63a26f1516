package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.db.AppDatabase
import com.example.data.db.PushNotificationDao
import com.example.data.model.PushNotification
import com.example.notification.PushNotificationManager
import com.example.util.AppLanguage
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds and stores localized push notifications and exposes a toast message and the current app
 * language as state.
 */
class PushNovaViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = AppDatabase.getInstance(application).pushNotificationDao()
    private val notifManager = PushNotificationManager(application)

    /**
     * Holds the last toast text; null means nothing has been set yet.
     */
    private val _toastMessage = MutableStateFlow<String?>(null)
    /**
     * Starts as EN, so every string lookup uses the English branch until another language is set.
     */
    private val _appLanguage = MutableStateFlow(AppLanguage.EN)

    /**
     * 分发带结算明细表与操作按钮的复合通知，入库后在未静音时发布系统通知，并提示本地化消息
     */
    fun dispatchStructuredTableAlert() {
        // Runs on the IO dispatcher because dao.insert and the notification post happen inside
        // this coroutine. The coroutine is tied to viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val ts = System.currentTimeMillis()
            // The language is read once, so the headers, body, buttons and toast of one
            // notification all share the same language even if the setting changes while this
            // runs.
            val lang = _appLanguage.value

            // 根据语言设置表格列名等
            val colOrderId = when (lang) {
                AppLanguage.ZH -> "订单流水号"
                AppLanguage.ZH_TW -> "訂單流水號"
                AppLanguage.JA -> "注文番号"
                AppLanguage.KO -> "주문 번호"
                AppLanguage.DE -> "Bestellnummer"
                AppLanguage.FR -> "N° de commande"
                AppLanguage.ES -> "Nº de pedido"
                AppLanguage.RU -> "Номер заказа"
                AppLanguage.EN -> "Order ID"
            }
            val colAmount = when (lang) {
                AppLanguage.ZH -> "交易金额"
                AppLanguage.ZH_TW -> "交易金額"
                AppLanguage.JA -> "取引金額"
                AppLanguage.KO -> "거래 금액"
                AppLanguage.DE -> "Betrag"
                AppLanguage.FR -> "Montant"
                AppLanguage.ES -> "Importe"
                AppLanguage.RU -> "Сумма"
                AppLanguage.EN -> "Amount"
            }
            val colStatus = when (lang) {
                AppLanguage.ZH -> "清算状态"
                AppLanguage.ZH_TW -> "清算狀態"
                AppLanguage.JA -> "決済状態"
                AppLanguage.KO -> "정산 상태"
                AppLanguage.DE -> "Abrechnungsstatus"
                AppLanguage.FR -> "Statut"
                AppLanguage.ES -> "Estado"
                AppLanguage.RU -> "Статус"
                AppLanguage.EN -> "Status"
            }

            // The table has a "columns" array of three headers and a "rows" array whose inner
            // arrays each hold three cells in the same order: order id, amount, status. Only the
            // headers are localized. Amounts are preformatted strings and statuses stay as fixed
            // codes in every language.
            val tableObj = JSONObject().apply {
                put("columns", JSONArray().apply {
                    put(colOrderId)
                    put(colAmount)
                    put(colStatus)
                })
                put("rows", JSONArray().apply {
                    put(JSONArray().apply { put("ORD-20260907-01"); put("¥12,850.00"); put("PAID") })
                    put(JSONArray().apply { put("ORD-20260907-02"); put("¥3,420.50"); put("PAID") })
                    put(JSONArray().apply { put("ORD-20260907-03"); put("¥990.00"); put("REFUNDED") })
                })
            }
            // Stored as a JSON string rather than an object, so whoever reads tableData must parse
            // it again.
            val tableJsonStr = tableObj.toString()

            val bodySummary = when (lang) {
                // trimIndent strips the shared leading indentation. Without it the markdown
                // headings, quote and fenced block would start with spaces and would not be at the
                // start of their lines. The figures here are fixed text and are not computed from
                // the table rows; the three rows total ¥17,260.50.
                AppLanguage.ZH -> """
                    ### 📊 财务核验报告摘要
                    
                    > 自动化对账流水完成度 **100%**，无挂账异常。
                    
                    #### 核心指标概览：
                    - 结算总笔数：`1,280` 笔
                    - 实收净额：`¥1,458,920.00`
                    - 退款率：`0.06%`（正常基线内）
                    
                    ```bash
                    # 调取清算审计凭证
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *请相关负责人在核对上方明细表后点击下方操作按钮。*
                """.trimIndent()
                AppLanguage.ZH_TW -> """
                    ### 📊 財務核驗報告摘要
                    
                    > 自動化對賬流水完成度 **100%**，無掛賬異常。
                    
                    #### 核心指標概覽：
                    - 結算總筆數：`1,280` 筆
                    - 實收淨額：`¥1,458,920.00`
                    - 退款率：`0.06%`（正常基線內）
                    
                    ```bash
                    # 調取清算審計憑證
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *請相關負責人在核對上方明細表後點擊下方操作按鈕。*
                """.trimIndent()
                AppLanguage.JA -> """
                    ### 📊 財務監査サマリー
                    
                    > 自動照合パイプライン完了率 **100%**、未清算残高なし。
                    
                    #### コア指標概要：
                    - 決済総件数: `1,280` 件
                    - 差引純収益: `¥1,458,920.00`
                    - 返金率: `0.06%`（正常範囲内）
                    
                    ```bash
                    # 監査証明書の取得
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *上記の詳細を確認し、以下のアクションを選択してください。*
                """.trimIndent()
                AppLanguage.KO -> """
                    ### 📊 재무 감사 보고서 요약
                    
                    > 자동 정산 대사 진행률 **100%**, 미배분 이상 없음.
                    
                    #### 주요 지표 요약:
                    - 총 정산 건수: `1,280` 건
                    - 실 수취 순액: `¥1,458,920.00`
                    - 환불률: `0.06%` (정상 범위)
                    
                    ```bash
                    # 정산 감사 인증서 조회
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *위 내역을 검토한 후 아래 작업 버튼을 선택하세요.*
                """.trimIndent()
                AppLanguage.DE -> """
                    ### 📊 Finanzaudit-Zusammenfassung
                    
                    > Automatisierter Abgleich zu **100%** abgeschlossen, keine offenen Posten.
                    
                    #### Wichtigste Kennzahlen:
                    - Abgewickelte Aufträge: `1.280`
                    - Nettoertrag: `¥1.458.920,00`
                    - Erstattungsquote: `0,06%` (im Normalbereich)
                    
                    ```bash
                    # Prüfzertifikat abrufen
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Bitte überprüfen Sie die Tabelle und wählen Sie eine Aktion.*
                """.trimIndent()
                AppLanguage.FR -> """
                    ### 📊 Résumé de l'audit financier
                    
                    > Réconciliation automatisée à **100%**, aucun solde suspendu.
                    
                    #### Indicateurs clés :
                    - Commandes traitées : `1 280`
                    - Montant net : `¥1 458 920,00`
                    - Taux de remboursement : `0,06%` (normal)
                    
                    ```bash
                    # Récupérer le certificat d'audit
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Veuillez vérifier les détails ci-dessus et sélectionner une action.*
                """.trimIndent()
                AppLanguage.ES -> """
                    ### 📊 Resumen de auditoría financiera
                    
                    > Conciliación automatizada al **100%**, sin saldos pendientes.
                    
                    #### Métricas clave:
                    - Total de pedidos liquidados: `1.280`
                    - Ingreso neto: `¥1.458.920,00`
                    - Tasa de reembolso: `0,06%` (dentro de lo normal)
                    
                    ```bash
                    # Descargar comprobante de auditoría
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Revise la tabla superior y seleccione una acción.*
                """.trimIndent()
                AppLanguage.RU -> """
                    ### 📊 Сводка финансового аудита
                    
                    > Автоматическая сверка завершена на **100%**, расхождений нет.
                    
                    #### Основные показатели:
                    - Всего заказов: `1 280`
                    - Чистый доход: `¥1 458 920,00`
                    - Доля возвратов: `0,06%` (в пределах нормы)
                    
                    ```bash
                    # Получить сертификат аудита
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Пожалуйста, проверьте данные выше и выберите действие ниже.*
                """.trimIndent()
                AppLanguage.EN -> """
                    ### 📊 Financial Audit Summary
                    
                    > Automated reconciliation pipeline reached **100%**, no unallocated balances.
                    
                    #### Core Metrics Overview:
                    - Total Settled: `1,280` orders
                    - Net Invoiced: `¥1,458,920.00`
                    - Refund Rate: `0.06%` (within normal baseline)
                    
                    ```bash
                    # Retrieve audit certificate
                    curl -fsSL https://finance.internal/audit/202609/report.pdf
                    ```
                    
                    *Please review the table above and select an action below.*
                """.trimIndent()
            }

            val bodyTitle = when (lang) {
                AppLanguage.ZH -> "月度营收结算与发布审批"
                AppLanguage.ZH_TW -> "月度營收結算與發布審批"
                AppLanguage.JA -> "月次売上決済および承認"
                AppLanguage.KO -> "월간 수익 정산 및 승인"
                AppLanguage.DE -> "Monatliche Erlösabrechnung & Freigabe"
                AppLanguage.FR -> "Règlement mensuel et approbation"
                AppLanguage.ES -> "Liquidación mensual de ingresos y aprobación"
                AppLanguage.RU -> "Ежемесячный расчет доходов и утверждение"
                AppLanguage.EN -> "Monthly Revenue Settlement & Release Approval"
            }

            val bodyText = when (lang) {
                AppLanguage.ZH -> "本月结算对账已完成，请核对明细与审计日志后进行签署："
                AppLanguage.ZH_TW -> "本月結算對賬已完成，請核對明細與審計日誌後進行簽署："
                AppLanguage.JA -> "当月の照合が完了しました。明細およびログをご確認の上ご署名ください："
                AppLanguage.KO -> "이달의 정산 대사가 완료되었습니다. 내역과 감사 로그를 확인 후 서명하세요："
                AppLanguage.DE -> "Monatsabgleich abgeschlossen. Bitte Details prüfen und freigeben:"
                AppLanguage.FR -> "La réconciliation est terminée. Veuillez vérifier les détails avant signature :"
                AppLanguage.ES -> "La conciliación mensual ha finalizado. Compruebe los detalles antes de firmar:"
                AppLanguage.RU -> "Ежемесячная сверка завершена. Проверьте детали и подпишите:"
                AppLanguage.EN -> "Monthly reconciliation is complete. Please verify details and audit logs before sign-off:"
            }

            // Unlike the other lookups, this one has an else branch. DE, FR, ES, RU and any new
            // language fall back to "Financial" without a compile error, and ZH_TW reuses the
            // simplified Chinese text.
            val categoryText = when (lang) {
                AppLanguage.ZH, AppLanguage.ZH_TW -> "财务结算"
                AppLanguage.JA -> "財務決済"
                AppLanguage.KO -> "재무정산"
                else -> "Financial"
            }

            val primaryActionLabel = when (lang) {
                AppLanguage.ZH -> "确认签署"
                AppLanguage.ZH_TW -> "確認簽署"
                AppLanguage.JA -> "承認して署名"
                AppLanguage.KO -> "확인 및 서명"
                AppLanguage.DE -> "Bestätigen & Signieren"
                AppLanguage.FR -> "Approuver & Signer"
                AppLanguage.ES -> "Aprobar y Firmar"
                AppLanguage.RU -> "Подписать"
                AppLanguage.EN -> "Approve & Sign"
            }

            val neutralActionLabel = when (lang) {
                AppLanguage.ZH -> "导出报表"
                AppLanguage.ZH_TW -> "導出報表"
                AppLanguage.JA -> "レポート出力"
                AppLanguage.KO -> "리포트 내보내기"
                AppLanguage.DE -> "Bericht exportieren"
                AppLanguage.FR -> "Exporter le rapport"
                AppLanguage.ES -> "Exportar informe"
                AppLanguage.RU -> "Экспорт отчета"
                AppLanguage.EN -> "Export Report"
            }

            val destrLabel = when (lang) {
                AppLanguage.ZH -> "驳回核验"
                AppLanguage.ZH_TW -> "駁回核驗"
                AppLanguage.JA -> "監査を却下"
                AppLanguage.KO -> "검증 반려"
                AppLanguage.DE -> "Audit ablehnen"
                AppLanguage.FR -> "Rejeter l'audit"
                AppLanguage.ES -> "Rechazar auditoría"
                AppLanguage.RU -> "Отклонить"
                AppLanguage.EN -> "Reject Audit"
            }

            // A fresh random UUID per call means each dispatch produces a new record id rather
            // than reusing an earlier notification's id.
            val payload = PushNotification(
                id = UUID.randomUUID().toString(),
                title = bodyTitle,
                message = bodyText,
                category = categoryText,
                priority = "HIGH",
                status = "PENDING",
                deliveryMode = "STANDARD",
                receivedTimestamp = ts,
                androidActionsJson = JSONArray().apply {
                    // Buttons are listed in the order primary, neutral, destructive. The "key"
                    // values stay the same in every language while only "label" is translated.
                    put(JSONObject().apply {
                        put("key", "APPROVE_SETTLEMENT")
                        put("label", primaryActionLabel)
                        put("style", "PRIMARY")
                    })
                    put(JSONObject().apply {
                        put("key", "EXPORT_EXCEL")
                        put("label", neutralActionLabel)
                        put("style", "NEUTRAL")
                    })
                    put(JSONObject().apply {
                        put("key", "REJECT_AUDIT")
                        put("label", destrLabel)
                        put("style", "DESTRUCTIVE")
                    })
                }.toString(),
                tableData = tableJsonStr,
                markdownBody = bodySummary,
                callbackUrl = "https://samplecallback.example/v1/WEBHOOK_ID_PLACEHOLDER/callback"
            )
            // The record is inserted before the mute check, so it is stored even when no system
            // notification is shown. Muting only suppresses the post below.
            dao.insert(payload)
            if (!isCurrentlyMuted()) {
                notifManager.postOrUpdateNotification(payload)
            }

            val toastText = when (lang) {
                AppLanguage.ZH -> "标准复合通知已分发！"
                AppLanguage.ZH_TW -> "標準複合通知已分發！"
                AppLanguage.JA -> "複合通知を配信しました！"
                AppLanguage.KO -> "복합 알림이 발송되었습니다!"
                AppLanguage.DE -> "Zusammengesetzte Benachrichtigung versendet!"
                AppLanguage.FR -> "Notification composite envoyée !"
                AppLanguage.ES -> "¡Notificación compuesta enviada!"
                AppLanguage.RU -> "Составное уведомление отправлено!"
                AppLanguage.EN -> "Standard Composable Notification Dispatched!"
            }
            // Assigned from the IO thread, which MutableStateFlow allows. A StateFlow does not
            // re-emit a value equal to the current one, so two dispatches in a row with the same
            // language produce only one update unless the value is cleared in between.
            _toastMessage.value = toastText
        }
    }
}
