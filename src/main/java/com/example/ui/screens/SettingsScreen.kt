/*
 * Routes the Settings tab between a hub and its sections. The caller holds the current section and
 * changes it only through onSectionChange. Each branch reads the view model's state flows with
 * collectAsState and passes plain values and method references down to the section screens. The
 * hub shows DeviceTokenCard, QuotaCard and one row per section. The admin row appears only when
 * the admin entry is visible or the user is already an admin. SettingsCard and SettingsHubRow give
 * the cards their shared dark frame, and the admin section swaps between the login form and the
 * console based on isAdmin.
 */
package com.example.ui.screens

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.service.CryptoManager
import com.example.ui.components.ThemeModePickerDialog
import com.example.ui.screens.admin.AdminConsoleScreen
import com.example.ui.theme.AppThemeMode
import com.example.ui.theme.LocalThemeManager
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkBorder
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextMuted
import com.example.ui.theme.elegantTextTertiary
import com.example.ui.theme.elegantTextWhite
import com.example.ui.viewmodel.PushNovaViewModel
import com.example.util.AppLanguage
import com.example.util.LocalStrings

/**
 * The Settings tab: the section hub with the device token and quota cards, or one section with a
 * back row. The root owns [section] and resets it to ROOT on system back.
 */
@Composable
fun SettingsScreen(
    viewModel: PushNovaViewModel,
    section: SettingsSection,
    onSectionChange: (SettingsSection) -> Unit,
    modifier: Modifier = Modifier
) {
    val strings = LocalStrings.current
    // Together with adminEntryVisible, this decides whether the hub shows the admin row and which
    // admin view is drawn.
    val isAdmin by viewModel.isAdmin.collectAsState()
    val adminEntryVisible by viewModel.adminEntryVisible.collectAsState()
    // The map is rebuilt from the current strings on each composition, so a language change
    // relabels every row. mapOf keeps insertion order, which fixes the hub order: General,
    // Governance, Channels, Advanced, Admin. ROOT has no entry.
    val titles = mapOf(
        SettingsSection.GENERAL to (strings.settingsGeneral to strings.settingsGeneralSubtitle),
        SettingsSection.GOVERNANCE to (strings.settingsGovernance to strings.settingsGovernanceSubtitle),
        SettingsSection.CHANNELS to (strings.settingsChannels to strings.settingsChannelsSubtitle),
        SettingsSection.ADVANCED to (strings.settingsAdvanced to strings.settingsAdvancedSubtitle),
        SettingsSection.ADMIN to (strings.settingsAdmin to strings.settingsAdminSubtitle)
    )

    Column(modifier = modifier.fillMaxSize().background(elegantDarkCanvas)) {
        // The back row appears only inside a section. The hub has no title bar of its own.
        if (section != SettingsSection.ROOT) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = { onSectionChange(SettingsSection.ROOT) },
                    modifier = Modifier.testTag("settings_back")
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.backLabel, tint = elegantTextWhite)
                }
                // orEmpty gives an empty title for any section missing from the map.
                Text(titles[section]?.first.orEmpty(), color = elegantTextWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
        // The weight gives this box all the height left under the optional back row.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when (section) {
                SettingsSection.ROOT -> Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    DeviceTokenCard()
                    QuotaCard(viewModel)
                    // Every row except Admin always passes the filter. Admin passes if the entry
                    // is visible or the user is an admin. With both flags false, the hub shows
                    // four rows.
                    titles.filterKeys { it != SettingsSection.ADMIN || adminEntryVisible || isAdmin }
                        .forEach { (target, text) ->
                            SettingsHubRow(text.first, text.second, Modifier.testTag("settings_row_${target.name}")) {
                                // A tap passes the chosen section up, and the caller switches the
                                // content.
                                onSectionChange(target)
                            }
                        }
                }
                SettingsSection.GENERAL -> GeneralSettings(viewModel)
                SettingsSection.GOVERNANCE -> {
                    // These flows are collected only while this branch is in composition, and
                    // collection stops when the user leaves the section.
                    val stormWindowMinutes by viewModel.stormWindowMinutes.collectAsState()
                    val mutedUntil by viewModel.mutedUntilTimestamp.collectAsState()
                    AlertGovernanceScreen(
                        stormWindowMinutes = stormWindowMinutes,
                        muteUntilMillis = mutedUntil,
                        escalationRules = viewModel.escalationRules,
                        onSetMuteMinutes = viewModel::setMuteDuration,
                        onTriggerStormTest = { viewModel.simulateAlertStormBurst() }
                    )
                }
                SettingsSection.CHANNELS -> {
                    // Both channel flows are collected only while the Channels section is open.
                    val senderRows by viewModel.senderRows.collectAsState()
                    val senderProfiles by viewModel.senderProfiles.collectAsState()
                    ChannelManagementScreen(
                        senderRows = senderRows,
                        senderProfiles = senderProfiles,
                        onRename = viewModel::renameSender,
                        onSetEmoji = viewModel::setSenderEmoji,
                        onSetPinned = viewModel::setSenderPinned,
                        onSetMutedUntil = viewModel::setSenderMutedUntil,
                        onSetSortOrder = viewModel::setSenderSortOrder,
                        onDeleteMessages = viewModel::deleteSenderMessages,
                        onResetProfile = viewModel::clearSenderProfile
                    )
                }
                // The Advanced screen can open the Admin section directly. That path does not
                // check adminEntryVisible, unlike the hub row.
                SettingsSection.ADVANCED -> DeveloperHubScreen(
                    viewModel = viewModel,
                    onOpenAdmin = { onSectionChange(SettingsSection.ADMIN) }
                )
                // If isAdmin becomes true after a successful login, the next recomposition
                // replaces the form with the console without any section change.
                SettingsSection.ADMIN -> if (isAdmin) {
                    val adminApiKey by viewModel.adminApiKey.collectAsState()
                    val adminEmail by viewModel.adminEmail.collectAsState()
                    AdminConsoleScreen(adminApiKey, adminEmail, onLogout = viewModel::adminLogout)
                } else {
                    AdminLoginForm(viewModel)
                }
            }
        }
    }
}

/**
 * A full-width card with a title, a subtitle and a trailing chevron. The caller's modifier is
 * applied first, so its tag sits on the clickable card, and a tap anywhere on the card calls
 * onClick.
 */
@Composable
private fun SettingsHubRow(title: String, subtitle: String, modifier: Modifier, onClick: () -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
        border = BorderStroke(1.dp, elegantDarkBorder)
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = elegantTextTertiary, fontSize = 11.sp)
            }
            // The chevron has no description, so only the texts are announced.
            Icon(Icons.Default.ChevronRight, null, tint = elegantTextTertiary)
        }
    }
}

/** The device push token with a copy button; the copy also shows a short toast. */
@Composable
private fun DeviceTokenCard() {
    val strings = LocalStrings.current
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // The token is read directly during composition, and the same value is shown and copied.
    val token = CryptoManager.devicePushToken
    SettingsCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            /*
             * Padding is applied before size, so the icon draws at 20dp inside a 36dp footprint (8 + 20 +
             * 8).
             */
            Icon(
                imageVector = Icons.Default.Key,
                contentDescription = null,
                modifier = Modifier.padding(8.dp).size(20.dp),
                tint = cyanAccent
            )
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(strings.settingsDeviceTokenTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.width(6.dp))
                    /*
                     * The small padding and 9sp bold text make a compact badge. Its tint matches the cyan icons
                     * around it.
                     */
                    Surface(shape = RoundedCornerShape(4.dp), color = cyanAccent.copy(alpha = 0.15f)) {
                        Text(
                            text = "TOKEN",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
                            color = cyanAccent,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                Text(strings.settingsDeviceTokenDesc, color = elegantTextTertiary, fontSize = 11.sp)
            }
        }
        Text(
            token,
            modifier = Modifier.padding(vertical = 8.dp).testTag("settings_device_token"),
            color = cyanAccent,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace
        )
        // A tap puts the token on the clipboard as plain text, then shows the short toast.
        Button(
            onClick = {
                clipboard.setText(AnnotatedString(token))
                Toast.makeText(context, strings.tokenCopiedToast, Toast.LENGTH_SHORT).show()
            },
            modifier = Modifier.testTag("settings_copy_token"),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = cyanAccent, contentColor = elegantDarkCanvas)
        ) {
            Text(strings.btnCopyToken, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** Plan, device count, group and channels of this device as the gateway last reported them. */
@Composable
private fun QuotaCard(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val info by viewModel.deviceSelfInfo.collectAsState()
    // Keyed on Unit, the refresh runs each time the card enters composition. That includes every
    // return to the hub, because opening a section removes the card.
    LaunchedEffect(Unit) { viewModel.refreshDeviceSelfInfo() }
    SettingsCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Default.Storage,
                contentDescription = null,
                modifier = Modifier.padding(8.dp).size(20.dp),
                tint = cyanAccent
            )
            Text(strings.quotaCardTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        // Copying the delegated property into a local value lets Kotlin smart-cast it to non-null
        // below.
        val i = info
        // A null value gives the single quotaUnknown line. Otherwise there are three lines: plan
        // and device use, the group, and the channels. For example, a free plan with 2 of 5
        // devices gives quotaPlanFree + " · " + quotaDevicesUsed(2, 5). A blank group name falls
        // back to quotaNoGroup. Channels named a and b join to "a, b", and an empty channel list
        // joins to "", which falls back to quotaNoChannels.
        val lines = if (i == null) listOf(strings.quotaUnknown) else listOf(
            (if (i.isPro) strings.quotaPlanPro else strings.quotaPlanFree) + " · " +
                strings.quotaDevicesUsed(i.currentDevices, i.maxDevices),
            strings.quotaGroupLabel + ": " + i.groupName.ifBlank { strings.quotaNoGroup },
            strings.quotaChannelsLabel + ": " +
                i.channels.joinToString { it.name }.ifBlank { strings.quotaNoChannels }
        )
        lines.forEach { Text(it, color = elegantTextMuted, fontSize = 12.sp) }
    }
}

/** Language (all nine), theme mode through [ThemeModePickerDialog], battery-exemption entry. */
@Composable
private fun GeneralSettings(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val language by viewModel.appLanguage.collectAsState()
    val batteryGranted by viewModel.batteryExemptionGranted.collectAsState()
    // The theme mode is read from the theme manager, not from the view model.
    val themeMode = LocalThemeManager.current.currentMode
    var showThemeDialog by remember { mutableStateOf(false) }
    // The battery state is refreshed each time this section enters composition, so the subtitle
    // reflects the latest state.
    LaunchedEffect(Unit) { viewModel.refreshBatteryExemptionState() }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        SettingsCard {
            Text(strings.languageSettingsTitle, color = elegantTextWhite, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Languages are listed in the enum's declaration order. A tap calls setLanguage, and
            // the check mark follows the collected language on the next emission.
            AppLanguage.entries.forEach { lang ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.setLanguage(lang) }
                        .padding(vertical = 8.dp)
                        .testTag("settings_language_${lang.code}"),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("${lang.flagEmoji}  ${lang.nativeName}", color = elegantTextWhite, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    if (lang == language) Icon(Icons.Default.Check, null, tint = cyanAccent, modifier = Modifier.size(18.dp))
                }
            }
        }
        // The when covers every AppThemeMode without an else, so adding a mode makes this line
        // fail to compile until a label is given for it.
        SettingsHubRow(
            strings.themeModeLabel,
            when (themeMode) {
                AppThemeMode.LIGHT -> strings.themeModeLight
                AppThemeMode.DARK -> strings.themeModeDark
                AppThemeMode.SYSTEM -> strings.themeModeSystem
            },
            Modifier.testTag("settings_theme_mode")
        ) { showThemeDialog = true }
        // The subtitle shows whether the exemption is granted, but a tap always calls
        // retryBatteryExemption, even when it is already granted.
        SettingsHubRow(
            strings.batteryEntryTitle,
            if (batteryGranted) strings.batteryGrantedDesc else strings.batteryMissingDesc,
            Modifier.testTag("settings_battery")
        ) { viewModel.retryBatteryExemption() }
    }
    // The dialog sits outside the scrolling Column and closes only by clearing the flag through
    // onDismiss.
    if (showThemeDialog) ThemeModePickerDialog(onDismiss = { showThemeDialog = false })
}

/** The admin API key form; the console replaces it once [PushNovaViewModel.isAdmin] is true. */
@Composable
private fun AdminLoginForm(viewModel: PushNovaViewModel) {
    val strings = LocalStrings.current
    val busy by viewModel.adminBusy.collectAsState()
    val error by viewModel.adminError.collectAsState()
    // The typed key is kept only while the form is in composition, and it is sent exactly as
    // typed.
    var key by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
        SettingsCard {
            Text(strings.adminTitle, color = elegantTextWhite, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(strings.adminSubtitle, color = elegantTextTertiary, fontSize = 11.sp)
            Spacer(Modifier.height(10.dp))
            OutlinedTextField(
                value = key,
                onValueChange = {
                    key = it
                    viewModel.clearAdminError()
                },
                modifier = Modifier.fillMaxWidth().testTag("admin_key_field"),
                label = { Text(strings.adminLoginHint, fontSize = 12.sp) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = elegantTextWhite,
                    unfocusedTextColor = elegantTextWhite,
                    focusedBorderColor = cyanAccent,
                    unfocusedBorderColor = elegantDarkBorder
                )
            )
            // The message appears only when the error is non-null and not blank.
            error?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = crimsonEmergency, fontSize = 11.sp, modifier = Modifier.padding(top = 6.dp).testTag("admin_login_error"))
            }
            Spacer(Modifier.height(10.dp))
            // The button is disabled while busy, so taps do not start a second login while one is
            // running.
            Button(
                onClick = { viewModel.adminLogin(key) },
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().testTag("admin_login_button"),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = cyanAccent, contentColor = elegantDarkCanvas)
            ) {
                // The label switches with the same busy flag that disables the button.
                Text(if (busy) strings.adminLoggingIn else strings.adminLoginButton, fontWeight = FontWeight.Bold)
            }
            Text(strings.adminRequiredHint, color = elegantTextTertiary, fontSize = 10.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * The shared card frame. It places its content in a padded Column, so the children of every
 * SettingsCard stack vertically.
 */
@Composable
internal fun SettingsCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = elegantDarkCard),
        border = BorderStroke(1.dp, elegantDarkBorder)
    ) {
        Column(modifier = Modifier.padding(14.dp)) { content() }
    }
}
