package com.example.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.CryptoManager
import com.example.ui.components.ZeroKnowledgeProtocolCard
import com.example.ui.components.relativeTime
import com.example.ui.theme.LocalAppColors
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextPrimary
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.viewmodel.PushNovaViewModel
import com.example.util.LocalStrings

/** The two gateway presets: the public relay and a gateway on this machine. */
private const val PRESET_RELAY_URL = "https://relay.example"
private const val PRESET_LOCAL_URL = "http://127.0.0.1:8787"

/**
 * The developer hub (Settings › Advanced): the five [DevHubCategory] cards, or one category's
 * body with a back row.
 */
@Composable
fun DeveloperHubScreen(
    viewModel: PushNovaViewModel,
    onOpenAdmin: () -> Unit,
    modifier: Modifier = Modifier
) {
    val strings = LocalStrings.current
    val language by viewModel.appLanguage.collectAsState()
    val adminEntryVisible by viewModel.adminEntryVisible.collectAsState()
    val isAdmin by viewModel.isAdmin.collectAsState()
    val adminVisible = adminEntryVisible || isAdmin
    var category by remember { mutableStateOf<DevHubCategory?>(null) }
    BackHandler(enabled = category != null) { category = null }

    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        val open = category
        if (open == null) {
            Text(strings.devHubTitle, color = elegantTextWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(strings.devHubSubtitle, color = elegantTextTertiary, fontSize = 11.sp)
            DevHubCategory.entries.forEach { c ->
                SettingsCard(Modifier.clickable { category = c }.testTag("devhub_category_${c.id}")) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(c.icon, fontSize = 20.sp)
                        Spacer(Modifier.width(10.dp))
                        Column {
                            Text(c.localizedTitle(language), color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            Text(c.localizedDesc(language, adminVisible), color = elegantTextTertiary, fontSize = 11.sp)
                        }
                    }
                }
            }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { category = null }, modifier = Modifier.testTag("devhub_back")) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.backLabel, tint = elegantTextWhite)
                }
                Text("${open.icon} ${open.localizedTitle(language)}", color = elegantTextWhite, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            when (open) {
                DevHubCategory.SANDBOX -> listOf(
                    strings.btnHitlSample to { viewModel.dispatchHitlDecisionAlert(strings.sampleHitlTitle, strings.sampleHitlMessage) },
                    strings.btnOngoingSample to { viewModel.dispatchOngoingBuildTask() },
                    strings.btnStormSample to { viewModel.simulateAlertStormBurst() },
                    strings.btnMetricSample to { viewModel.dispatchMetricSparklineAlert() },
                    strings.btnTableSample to { viewModel.dispatchStructuredTableAlert() },
                    strings.btnDiffSample to { viewModel.dispatchCodeDiffAlert() },
                    strings.btnKlineChartSample to { viewModel.dispatchKlineCandlestickAlert() },
                    strings.btnE2eeSample to { viewModel.dispatchZeroKnowledgeE2eeAlert() },
                    strings.btnRichMarkdownSample to { viewModel.dispatchRichMarkdownAlert() }
                ).forEachIndexed { index, (label, dispatch) ->
                    OutlinedButton(
                        onClick = dispatch,
                        modifier = Modifier.fillMaxWidth().testTag("devhub_sample_$index"),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = elegantTextWhite)
                    ) { Text(label, fontSize = 12.sp) }
                }
                DevHubCategory.CREDENTIALS -> CredentialsBody(viewModel)
                DevHubCategory.GATEWAY -> GatewayBody(viewModel)
                DevHubCategory.INTEGRATION -> IntegrationBody(viewModel)
                DevHubCategory.SETTINGS -> if (adminVisible) {
                    Button(
                        onClick = onOpenAdmin,
                        modifier = Modifier.fillMaxWidth().testTag("devhub_open_admin"),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = cyanAccent, contentColor = elegantDarkCanvas)
                    ) { Text(strings.adminOpenConsole, fontWeight = FontWeight.Bold) }
                } else {
                    Text(open.localizedDesc(language), color = elegantTextTertiary, fontSize = 12.sp)
                }
            }
        }
    }
}

/** Token, fingerprint and identity key of this device, the E2EE key sync and the protocol card. */
@Composable
private fun CredentialsBody(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val clipboard = LocalClipboardManager.current
    SettingsCard {
        Text(strings.deviceCredsTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(strings.deviceCredsSubtitle, color = elegantTextTertiary, fontSize = 11.sp)
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.devicePushTokenLabel, color = elegantTextMuted, fontSize = 11.sp, modifier = Modifier.weight(1f))
            IconButton(
                onClick = { clipboard.setText(AnnotatedString(CryptoManager.devicePushToken)) },
                modifier = Modifier.size(28.dp).testTag("devhub_copy_token")
            ) { Icon(Icons.Default.ContentCopy, strings.btnCopyToken, modifier = Modifier.size(14.dp), tint = elegantTextMuted) }
        }
        /*
         * The token is read from CryptoManager each time this runs, and the colour comes from the
         * nearest LocalAppColors provider. Monospace keeps every character of the token the same
         * width.
         */
        val token = CryptoManager.devicePushToken
        val colors = LocalAppColors.current

        Text(
            text = token,
            color = colors.cyanAccent,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace
        )
        Spacer(Modifier.height(8.dp))
        Text(strings.clientFingerprintLabel, color = elegantTextMuted, fontSize = 11.sp)
        /*
         * Unlike the token and public key, this colour is the fixed elegantTextPrimary, so it does not
         * follow LocalAppColors.
         */
        val fingerprint = CryptoManager.devicePublicKeyFingerprint

        Text(
            text = fingerprint,
            color = elegantTextPrimary,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace
        )
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.devHubIdentityKeyLabel, color = elegantTextMuted, fontSize = 11.sp, modifier = Modifier.weight(1f))
            // Publishes the key to the gateway; the view model shows the outcome as a toast.
            IconButton(
                onClick = { viewModel.syncE2eePublicKeyToGateway { } },
                modifier = Modifier.size(28.dp).testTag("devhub_e2ee_sync")
            ) { Icon(Icons.Default.Sync, strings.e2eeProtocolTitle, modifier = Modifier.size(16.dp), tint = cyanAccent) }
        }
        val publicKey = CryptoManager.deviceIdentityPublicKey

        Text(
            text = publicKey,
            color = colors.emeraldSuccess,
            fontSize = 11.sp,
            fontFamily = FontFamily.Monospace
        )
    }
    ZeroKnowledgeProtocolCard()
}

/** Gateway URL with its two presets, and the poller: status, counters, pause/resume, manual sync. */
@Composable
private fun GatewayBody(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val savedUrl by viewModel.customServerUrl.collectAsState()
    val polling by viewModel.gatewayPollingActive.collectAsState()
    val lastPoll by viewModel.lastPollTimestamp.collectAsState()
    val pulled by viewModel.pullSuccessCount.collectAsState()
    val syncStatus by viewModel.gatewaySyncStatus.collectAsState()
    var url by remember(savedUrl) { mutableStateOf(savedUrl) }
    val applyUrl: (String) -> Unit = {
        url = it
        viewModel.setCustomServerUrl(it.trim())
    }

    SettingsCard {
        Text(strings.serverConfigTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(strings.serverConfigSubtitle, color = elegantTextTertiary, fontSize = 11.sp)
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.fillMaxWidth().testTag("devhub_gateway_url"),
            label = { Text(strings.gatewayUrlLabel, fontSize = 12.sp) },
            singleLine = true,
            trailingIcon = {
                IconButton(onClick = { applyUrl(url) }, modifier = Modifier.testTag("devhub_gateway_url_save")) {
                    Icon(Icons.Default.Check, strings.confirm, tint = cyanAccent)
                }
            },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = elegantTextWhite,
                unfocusedTextColor = elegantTextWhite,
                focusedBorderColor = cyanAccent,
                unfocusedBorderColor = elegantDarkBorder
            )
        )
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            /*
             * The RowScope receiver means this can only be invoked inside a Row. No wrapping and one line
             * keep the label from growing the row's height.
             */
            val relayLabel: @Composable RowScope.() -> Unit = {
                Text(
                    text = "relay.example",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    softWrap = false,
                    maxLines = 1
                )
            }
            val localLabel: @Composable RowScope.() -> Unit = {
                Text(
                    text = "Local/Dev",
                    fontSize = 11.sp,
                    softWrap = false,
                    maxLines = 1
                )
            }
            OutlinedButton(onClick = { applyUrl(PRESET_RELAY_URL) }, Modifier.weight(1f).testTag("devhub_preset_relay"), content = relayLabel)
            OutlinedButton(onClick = { applyUrl(PRESET_LOCAL_URL) }, Modifier.weight(1f).testTag("devhub_preset_local"), content = localLabel)
        }
    }

    SettingsCard {
        Text(strings.gatewayPollerTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(strings.gatewayPollerDesc, color = elegantTextTertiary, fontSize = 11.sp)
        Spacer(Modifier.height(8.dp))
        Text(
            (if (polling) strings.gatewayPollerStatusListening else strings.gatewayPollerStatusPaused) + " · $syncStatus",
            color = if (polling) cyanAccent else elegantTextMuted,
            fontSize = 12.sp,
            modifier = Modifier.testTag("devhub_poller_status")
        )
        Text(
            strings.gatewayPollerPulledCount(pulled) +
                (if (lastPoll > 0) " · " + relativeTime(strings, lastPoll) else ""),
            color = elegantTextMuted,
            fontSize = 11.sp,
            modifier = Modifier.testTag("devhub_poller_counters")
        )
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(
                onClick = { viewModel.toggleGatewayPolling(!polling) },
                modifier = Modifier.weight(1f).testTag("devhub_poller_toggle")
            ) { Text(if (polling) strings.gatewayPollerPause else strings.gatewayPollerResume, fontSize = 11.sp) }
            Button(
                onClick = { viewModel.manualSyncWithGateway() },
                modifier = Modifier.weight(1f).testTag("devhub_manual_sync"),
                colors = ButtonDefaults.buttonColors(containerColor = cyanAccent, contentColor = elegantDarkCanvas)
            ) { Text(strings.gatewayPollerManualSync, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
        }
    }
}

/** The cURL call that sends a push to this device through the configured gateway. */
@Composable
private fun IntegrationBody(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val clipboard = LocalClipboardManager.current
    val gatewayUrl by viewModel.customServerUrl.collectAsState()
    val base = gatewayUrl.trim().trimEnd('/')
    val endpoint = if (base.endsWith("/v1")) "$base/push" else "$base/v1/push"
    val curl = "curl -X POST '$endpoint' \\\n" +
        "  -H 'Content-Type: application/json' \\\n" +
        "  -d '{\"device_token\":\"${CryptoManager.devicePushToken}\",\"title\":\"Hello\",\"message\":\"Hello from cURL\"}'"

    SettingsCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.curlCliTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            IconButton(
                onClick = { clipboard.setText(AnnotatedString(curl)) },
                modifier = Modifier.testTag("devhub_copy_curl")
            ) {
                /*
                 * "Copy cURL" is what accessibility services announce for this icon, so keep it in line with
                 * the copy action it sits on.
                 */
                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = "Copy cURL",
                    modifier = Modifier.size(16.dp),
                    tint = elegantTextMuted
                )
            }
        }
        Text(
            curl,
            color = elegantTextPrimary,
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace,
            modifier = Modifier.testTag("devhub_curl")
        )
    }
}
