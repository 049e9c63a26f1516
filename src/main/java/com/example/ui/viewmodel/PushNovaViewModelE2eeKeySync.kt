package com.example.ui.viewmodel

import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.service.GatewaySyncManager
import com.example.util.AppLanguage
import kotlinx.coroutines.CoroutineScope

internal class PushNovaViewModelE2eeKeySync(private val viewModel: PushNovaViewModel, private val onResult: Function1<Boolean, Unit>?) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        val key = CryptoManager.getDevicePushToken()
        val publicKey = CryptoManager.getDeviceIdentityPublicKey()
        val url = GatewayAuthStore.getGatewayUrl()
        
        if (key.isBlank() || publicKey.isBlank()) {
            this.onResult?.invoke(false)
            return
        }
        
        val success = GatewaySyncManager.registerDeviceE2eePublicKey(url, key, publicKey)
        // Toasts are only shown when the caller asked for a result.
        if (success) {
            val message = when (viewModel._appLanguage.value) {
                AppLanguage.ZH -> "✔ E2EE 身份公钥已同步至网关"
                AppLanguage.ZH_TW -> "✔ E2EE 身份公鑰已同步至網關"
                AppLanguage.JA -> "✔ E2EE公開鍵をゲートウェイに同期しました"
                AppLanguage.KO -> "✔ E2EE 공개키가 게이트웨이에 동기화되었습니다"
                AppLanguage.DE -> "✔ E2EE-Schlüssel mit Gateway synchronisiert"
                AppLanguage.FR -> "✔ Clé publique E2EE synchronisée avec la passerelle"
                AppLanguage.ES -> "✔ Clave pública E2EE sincronizada con la pasarela"
                AppLanguage.RU -> "✔ Публичный ключ E2EE синхронизирован со шлюзом"
                else -> "✔ E2EE identity public key synced to gateway"
            }
            if (this.onResult != null) {
                viewModel._toastMessage.value = message
            }
        } else if (this.onResult != null) {
            val message = when (viewModel._appLanguage.value) {
                AppLanguage.ZH -> "✖ E2EE 身份公钥同步失败，请检查网关连接"
                AppLanguage.ZH_TW -> "✖ E2EE 身份公鑰同步失敗，請檢查網關連接"
                AppLanguage.JA -> "✖ E2EE公開鍵の同期に失敗しました。接続を確認してください"
                AppLanguage.KO -> "✖ E2EE 공개키 동기화 실패, 게이트웨이 연결을 확인하세요"
                AppLanguage.DE -> "✖ Fehler beim Synchronisieren des E2EE-Schlüssels mit dem Gateway"
                AppLanguage.FR -> "✖ Échec de la synchronisation de la clé E2EE avec la passerelle"
                AppLanguage.ES -> "✖ Error al sincronizar clave E2EE con la pasarela"
                AppLanguage.RU -> "✖ Не удалось синхронизировать ключ E2EE со шлюзом"
                else -> "✖ Failed to sync E2EE public key to gateway"
            }
            viewModel._toastMessage.value = message
        }
        if (this.onResult != null) {
            this.onResult.invoke(success)
        }
    }
}
