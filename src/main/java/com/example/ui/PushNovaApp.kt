/*
 * Builds the app's whole Compose UI around one PushNovaViewModel scoped to the activity.
 * Navigation lives in remembered states: selected tab, settings section, open sender with its
 * label, and the highlighted notification. The top-level helpers switch the view by writing those
 * states. Tab 0 shows the sender list, or one sender's detail when a sender key is open; tab 1
 * shows settings. Snackbars, the five-tap admin reveal, the app dialogs and a resume observer that
 * refreshes battery-exemption state are wired here too.
 */
package com.example.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.example.data.model.PushNotification
import com.example.data.model.SenderRow
import com.example.ui.screens.SenderDetailScreen
import com.example.ui.screens.SettingsScreen
import com.example.ui.screens.SettingsSection
import com.example.ui.screens.SourcesScreen
import com.example.ui.theme.crimsonEmergency
import com.example.ui.theme.cyanAccent
import com.example.ui.theme.elegantDarkCanvas
import com.example.ui.theme.elegantDarkCard
import com.example.ui.theme.elegantTextWhite
import com.example.ui.viewmodel.PushNovaViewModel
import com.example.util.ActionUrlPolicy
import com.example.util.LocalLocalizationManager
import com.example.util.LocalStrings
import com.example.util.LocalizationManager
import com.example.util.Strings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

// Quick taps on the top bar that reveal the admin entry.
private const val ADMIN_TAP_THRESHOLD = 5

/**
 * The app's root over one [PushNovaViewModel]: top bar with the overflow menu, the Messages and
 * Settings tabs, the snackbar for the view model's toasts, the new-messages banner, the
 * system-notification focus, and the app-level dialogs. Texts follow the chosen language.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PushNovaApp(
    focusNotificationId: String?,
    onFocusClear: () -> Unit,
) {
    // Assumes a ComponentActivity host; any other context makes this cast throw.
    val activity = LocalContext.current as ComponentActivity
    // The provider keyed on the activity returns the same view model across recompositions and
    // configuration changes.
    val viewModel = remember(activity) { ViewModelProvider(activity)[PushNovaViewModel::class.java] }
    // The view model keeps the chosen language (restored at start, saved when set); the UI follows it.
    val appLanguage by viewModel.appLanguage.collectAsState()
    // A new LocalizationManager is built only when the language changes, and every text below
    // reads from it.
    val localizationManager = remember(appLanguage) { LocalizationManager(activity.applicationContext, appLanguage) }
    val strings = localizationManager.strings

    // 0 is Messages, 1 is Settings.
    val selectedTab = remember { mutableIntStateOf(0) }
    val settingsSection = remember { mutableStateOf(SettingsSection.ROOT) }
    // A non-null key means the sender detail replaces the list on the Messages tab.
    val openSenderKey = remember { mutableStateOf<String?>(null) }
    val openSenderLabel = remember { mutableStateOf<String?>(null) }
    // Id of the notification to highlight inside the open sender; opening a sender by other paths
    // clears it.
    val highlightNotificationId = remember { mutableStateOf<String?>(null) }
    val topIconTapCount = remember { mutableIntStateOf(0) }
    // Kept as State objects instead of delegated values so the helper functions read the latest
    // rows and unread item when they run.
    val newestUnread = viewModel.newestUnread.collectAsState()
    val senderRows = viewModel.senderRows.collectAsState()
    val senderProfiles by viewModel.senderProfiles.collectAsState()
    val unreadCount by viewModel.unreadCount.collectAsState()
    val toastMessage by viewModel.toastMessage.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current
    // Whether the overflow dropdown is expanded.
    var menuOpen by remember { mutableStateOf(false) }

    // Each tap restarts the 2 s window; the count falls back to 0 once it passes.
    LaunchedEffect(topIconTapCount.intValue) {
        // The effect is keyed on the count itself, so each tap cancels the pending reset and
        // starts a new 2 s wait. Five taps, each within 2 s of the previous one, therefore reach
        // the threshold.
        if (topIconTapCount.intValue > 0) resetTopIconTapCount(topIconTapCount)
    }
    // Shown in its own coroutine, so clearing the toast does not cancel the snackbar.
    LaunchedEffect(toastMessage) {
        // Only a non-null toast is shown.
        val feedback = toastMessage ?: return@LaunchedEffect
        scope.launch { showExecuteActionFeedback(snackbarHostState, feedback) }
        // The text is already captured by the launched coroutine, so clearing the view model's
        // toast here does not affect the snackbar.
        viewModel.clearToast()
    }
    // A system-notification tap: open that notification, then clear the focus.
    LaunchedEffect(focusNotificationId) {
        val id = focusNotificationId ?: return@LaunchedEffect
        // An id that matches no stored notification opens nothing, but onFocusClear is still
        // called.
        viewModel.findNotification(id)?.let {
            openNotificationTarget(viewModel, selectedTab, settingsSection, senderRows, openSenderLabel, highlightNotificationId, openSenderKey, it)
        }
        onFocusClear()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, the old observer is removed through
    // RemoveLifecycleObserver and a new one is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) viewModel.refreshBatteryExemptionState()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        RemoveLifecycleObserver(lifecycleOwner, observer)
    }
    // Back is intercepted only while a sender is open or Settings is selected. On the plain
    // Messages list, back falls through to the system.
    BackHandler(enabled = openSenderKey.value != null || selectedTab.intValue != 0) {
        // Back undoes one step at a time: an open sender closes first, then a settings sub-section
        // returns to its root, and only then does Settings switch to Messages. From a settings
        // sub-section, two presses reach Messages.
        when {
            openSenderKey.value != null -> openSenderKey.value = null
            settingsSection.value != SettingsSection.ROOT -> settingsSection.value = SettingsSection.ROOT
            else -> selectedTab.intValue = 0
        }
    }

    // Anything composed inside can read strings and the localization manager from these locals.
    CompositionLocalProvider(
        LocalLocalizationManager provides localizationManager,
        LocalStrings provides strings,
    ) {
        Scaffold(
            containerColor = elegantDarkCanvas,
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = strings.appTitle,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.testTag("top_bar_title").clickable {
                                // Each tap raises the count, which also restarts the reset effect.
                                topIconTapCount.intValue++
                                if (topIconTapCount.intValue >= ADMIN_TAP_THRESHOLD) {
                                    // Resetting at the threshold means the next reveal needs a
                                    // fresh run of five taps.
                                    topIconTapCount.intValue = 0
                                    viewModel.revealAdminEntry()
                                    // Launched on the remembered scope so the click handler does
                                    // not wait for the snackbar to finish.
                                    scope.launch { showAdminEntrySnackbar(snackbarHostState, strings) }
                                }
                            }
                        )
                    },
                    actions = {
                        IconButton(onClick = { menuOpen = true }, modifier = Modifier.testTag("overflow_menu")) {
                            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null, tint = elegantTextWhite)
                        }
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // Each item closes the menu before calling its view model action.
                            DropdownMenuItem(
                                text = { Text(strings.manualSyncLabel) },
                                leadingIcon = {
                                    Icon(imageVector = Icons.Default.Sync, contentDescription = null, modifier = Modifier.size(18.dp), tint = cyanAccent)
                                },
                                onClick = { menuOpen = false; viewModel.manualSyncWithGateway() }
                            )
                            DropdownMenuItem(
                                text = { Text(strings.markAllRead) },
                                leadingIcon = {
                                    Icon(imageVector = Icons.Default.DoneAll, contentDescription = null, modifier = Modifier.size(18.dp), tint = cyanAccent)
                                },
                                onClick = { menuOpen = false; viewModel.markAllRead() }
                            )
                            DropdownMenuItem(
                                text = { Text(strings.clearAllMessages) },
                                leadingIcon = {
                                    Icon(imageVector = Icons.Default.DeleteSweep, contentDescription = null, modifier = Modifier.size(18.dp), tint = crimsonEmergency)
                                },
                                onClick = { menuOpen = false; viewModel.clearAllNotifications() }
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = elegantDarkCanvas, titleContentColor = elegantTextWhite)
                )
            },
            bottomBar = {
                NavigationBar(containerColor = elegantDarkCard) {
                    // The Messages tab shows the unread count as a badge only when it is above
                    // zero.
                    NavigationBarItem(
                        selected = selectedTab.intValue == 0,
                        onClick = { selectedTab.intValue = 0 },
                        icon = {
                            BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                                Icon(Icons.Default.Email, contentDescription = null)
                            }
                        },
                        label = { Text(strings.tabMessages) },
                        modifier = Modifier.testTag("tab_messages")
                    )
                    NavigationBarItem(
                        selected = selectedTab.intValue == 1,
                        onClick = { selectedTab.intValue = 1 },
                        icon = { Icon(Icons.Default.Settings, contentDescription = null) },
                        label = { Text(strings.tabSettings) },
                        modifier = Modifier.testTag("tab_settings")
                    )
                }
            },
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The section is held here, so leaving Settings and coming back keeps the same
                // section.
                if (selectedTab.intValue == 1) {
                    SettingsScreen(viewModel = viewModel, section = settingsSection.value, onSectionChange = { settingsSection.value = it })
                } else {
                    val senderKey = openSenderKey.value
                    // With no sender open, the list is shown, topped by the new-messages banner
                    // when there are unread notifications.
                    if (senderKey == null) {
                        if (unreadCount > 0) {
                            Row(
                                modifier = Modifier.fillMaxWidth().background(cyanAccent.copy(alpha = 0.15f)).padding(horizontal = 14.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(strings.newMessagesBanner(unreadCount), color = elegantTextWhite, fontSize = 13.sp, modifier = Modifier.weight(1f))
                                TextButton(
                                    onClick = {
                                        scope.launch {
                                            // Runs in a coroutine because the fallback lookup in
                                            // openNewestUnreadAction suspends.
                                            openNewestUnreadAction(viewModel, newestUnread, selectedTab, settingsSection, senderRows, openSenderLabel, highlightNotificationId, openSenderKey)
                                        }
                                    },
                                    modifier = Modifier.testTag("new_messages_view")
                                ) { Text(strings.newMessagesView, color = cyanAccent) }
                            }
                        }
                        // These flows are collected only while the sender list is in composition.
                        val pending by viewModel.actionRequired.collectAsState()
                        val pendingCount by viewModel.pendingActionCount.collectAsState()
                        val searchQuery by viewModel.searchQuery.collectAsState()
                        val searchResults by viewModel.searchResults.collectAsState()
                        // Opening a sender from the list takes its label from the current rows and
                        // clears any highlight, so no notification is focused.
                        SourcesScreen(
                            senderRows = senderRows.value,
                            senderProfiles = senderProfiles,
                            pending = pending,
                            pendingCount = pendingCount,
                            searchQuery = searchQuery,
                            searchResults = searchResults,
                            onSearchQueryChange = viewModel::setSearchQuery,
                            onOpenSender = { key ->
                                openSenderKey.value = key
                                openSenderLabel.value = senderRows.value.firstOrNull { it.senderKey == key }?.senderLabel
                                highlightNotificationId.value = null
                            },
                            onTogglePin = viewModel::setSenderPinned,
                            onExecuteAction = viewModel::executeNotificationAction,
                            onDeleteNotification = viewModel::deleteNotification,
                            onNotificationClick = viewModel::handleNotificationClick,
                        )
                    } else {
                        // Keyed on the sender key, so the flow is reused across recompositions and
                        // rebuilt only when a different sender opens.
                        val notifications by remember(senderKey) { viewModel.notificationsForSender(senderKey) }.collectAsState()
                        val groupTags by viewModel.groupTags.collectAsState()
                        // Groups reached by this sender's notifications, deduplicated in
                        // first-seen order and recomputed only when the notification list changes.
                        val currentGroups = remember(notifications) { notifications.flatMap { parseGroups(it.reachedGroups) }.distinct() }
                        // Other groups are the known tags not in currentGroups. unreadByGroup maps
                        // each tag name to its unread count, and a later duplicate name overwrites
                        // an earlier one.
                        SenderDetailScreen(
                            senderKey = senderKey,
                            senderLabel = openSenderLabel.value ?: "",
                            profile = senderProfiles.firstOrNull { it.senderKey == senderKey },
                            notifications = notifications,
                            highlightNotificationId = highlightNotificationId.value,
                            currentGroups = currentGroups,
                            otherGroups = groupTags.map { it.groupName }.filter { it !in currentGroups },
                            unreadByGroup = groupTags.associate { it.groupName to it.unread },
                            onGroupTagClick = { group ->
                                scope.launch {
                                    // openSenderKey.value is read at click time, so the comparison
                                    // uses whichever sender is open at that moment.
                                    resolveGroupChannelAction(viewModel, group, openSenderKey.value, openSenderLabel, openSenderKey, highlightNotificationId)
                                }
                            },
                            onBack = { openSenderKey.value = null },
                            onRename = viewModel::renameSender,
                            onSetEmoji = viewModel::setSenderEmoji,
                            onExecuteAction = viewModel::executeNotificationAction,
                            onDeleteNotification = viewModel::deleteNotification,
                            onNotificationClick = viewModel::handleNotificationClick,
                        )
                    }
                }
            }
        }

        // A dialog link opens only when ActionUrlPolicy.normalize returns a value; otherwise the
        // click does nothing.
        AppDialogs(viewModel, strings) { url -> ActionUrlPolicy.normalize(url)?.let { uriHandler.openUri(it) } }
    }
}

/** The battery-exemption explainer, the device-limit dialog and the identity-reset notice. */
@Composable
private fun AppDialogs(viewModel: PushNovaViewModel, strings: Strings, openUrl: (String) -> Unit) {
    // Each dialog shows while its own view model state is set, independently of the others, so
    // more than one can be composed at once.
    val showBatteryExplainer by viewModel.showBatteryExplainer.collectAsState()
    val deviceLimit by viewModel.deviceLimitEvent.collectAsState()
    val identityReset by viewModel.identityResetNotice.collectAsState()
    if (showBatteryExplainer) {
        AlertDialog(
            onDismissRequest = viewModel::dismissBatteryExplainer,
            title = { Text(strings.batteryExplainerTitle) },
            text = { Text(strings.batteryExplainerBody) },
            confirmButton = { TextButton(onClick = viewModel::acceptBatteryExplainer) { Text(strings.batteryExplainerAllow) } },
            dismissButton = { TextButton(onClick = viewModel::dismissBatteryExplainer) { Text(strings.batteryExplainerLater) } }
        )
    }
    // The event is consumed before the upgrade link opens, so the dialog closes whichever button
    // is used.
    deviceLimit?.let { info ->
        AlertDialog(
            onDismissRequest = viewModel::consumeDeviceLimitEvent,
            title = { Text(strings.deviceLimitTitle(info.currentCount, info.maxDevices)) },
            text = { Text(strings.deviceLimitMessage) },
            confirmButton = {
                TextButton(onClick = { viewModel.consumeDeviceLimitEvent(); openUrl(info.upgradeUrl) }) { Text(strings.deviceLimitUpgradePro) }
            },
            dismissButton = { TextButton(onClick = viewModel::consumeDeviceLimitEvent) { Text(strings.deviceLimitLater) } }
        )
    }
    identityReset?.let { notice ->
        AlertDialog(
            onDismissRequest = viewModel::consumeIdentityResetNotice,
            title = { Text(strings.identityResetTitle) },
            text = {
                Column {
                    Text(strings.identityResetBody)
                    // Each hint appears only for the part that was reset, with 8 dp above it.
                    if (notice.tokenReset) Text(strings.identityResetTokenHint, modifier = Modifier.padding(top = 8.dp))
                    if (notice.e2eeReset) Text(strings.identityResetE2eeHint, modifier = Modifier.padding(top = 8.dp))
                }
            },
            confirmButton = { TextButton(onClick = viewModel::consumeIdentityResetNotice) { Text(strings.identityResetConfirm) } }
        )
    }
}

/** The group names of a notification's `reachedGroups` JSON array. */
private fun parseGroups(reachedGroups: String): List<String> = try {
    // Invalid or non-array JSON throws and yields an empty list, and blank entries are dropped;
    // e.g. ["ops","","dev"] gives ops and dev.
    val arr = JSONArray(reachedGroups)
    (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotBlank() }
} catch (e: Exception) {
    emptyList()
}

/**
 * Opens the sender of [notification] on the Messages tab, with that notification highlighted and
 * marked read.
 */
fun openNotificationTarget(viewModel: PushNovaViewModel, selectedTab: MutableIntState, settingsSection: MutableState<SettingsSection>, senderRows: State<List<SenderRow>>, openSenderLabel: MutableState<String?>, highlightNotificationId: MutableState<String?>, openSenderKey: MutableState<String?>, notification: PushNotification) {
    // Also leaves Settings: switches to Messages and resets the section, so the sender detail is
    // what shows.
    selectedTab.intValue = 0
    settingsSection.value = SettingsSection.ROOT
    // Prefers the label from the current sender rows and falls back to the label stored on the
    // notification.
    openSenderLabel.value = senderRows.value.firstOrNull { it.senderKey == notification.senderKey }?.senderLabel ?: notification.senderLabel
    openSenderKey.value = notification.senderKey
    highlightNotificationId.value = notification.id
    // Opening through this path always marks that notification read.
    viewModel.markNotificationRead(notification.id)
}

/**
 * All mutable states go to openNotificationTarget; this function itself never writes any of them.
 */
suspend fun openNewestUnreadAction(viewModel: PushNovaViewModel, newestUnread: State<PushNotification?>, selectedTab: MutableIntState, settingsSection: MutableState<SettingsSection>, senderRows: State<List<SenderRow>>, openSenderLabel: MutableState<String?>, highlightNotificationId: MutableState<String?>, openSenderKey: MutableState<String?>) {
    // Fall back to querying the view model when no newest unread is observed yet
    val notification = newestUnread.value ?: viewModel.findNewestUnread()
    // With no unread notification from either source, nothing is opened and the tab stays as is.
    if (notification != null) {
        openNotificationTarget(viewModel, selectedTab, settingsSection, senderRows, openSenderLabel, highlightNotificationId, openSenderKey, notification)
    }
}

/**
 * A group that resolves to no channel leaves all three states untouched.
 */
suspend fun resolveGroupChannelAction(viewModel: PushNovaViewModel, group: String, activeSenderKey: String?, openSenderLabel: MutableState<String?>, openSenderKey: MutableState<String?>, highlightNotificationId: MutableState<String?>) {
    val channel = viewModel.resolveGroupChannel(group)
    // Switch to the group's sender only when it differs from the one already open
    if (channel != null && channel.senderKey != activeSenderKey) {
        openSenderLabel.value = channel.senderLabel
        openSenderKey.value = channel.senderKey
        // Clear the highlight so an id from the previous sender isn't carried into the newly
        // opened one.
        highlightNotificationId.value = null
    }
}

/**
 * The caller's effect restarts on every count change, including the reset to 0 made here; that
 * rerun ends at once because of its greater-than-zero check.
 */
suspend fun resetTopIconTapCount(topIconTapCount: MutableIntState) {
    // If the coroutine is cancelled during this delay, the count is never reset.
    delay(2000)
    topIconTapCount.intValue = 0
}

suspend fun showAdminEntrySnackbar(snackbarHostState: SnackbarHostState, strings: Strings) {
    // Suspends until dismissed or timed out, queuing behind any snackbar already shown.
    snackbarHostState.showSnackbar(strings.adminEntryRevealed)
}

suspend fun showExecuteActionFeedback(snackbarHostState: SnackbarHostState, feedback: String) {
    // Dismiss the current snackbar so this feedback shows at once instead of queuing.
    snackbarHostState.currentSnackbarData?.dismiss()
    snackbarHostState.showSnackbar(feedback)
}

/**
 * Returned from onDispose so the observer is detached when the effect leaves composition or
 * restarts.
 */
class RemoveLifecycleObserver(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    /**
     * Removes only the observer this effect added, leaving the owner's other observers attached.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
