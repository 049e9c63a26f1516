/*
 * Exercises PushNovaViewModel against the app's Room database, a MockWebServer standing in for the
 * gateway, and shared preferences. setUp points GatewayAuthStore at the server, empties the
 * notification table and marks demo seeding done, so each view model starts with no rows. The
 * server answers from a table keyed by method and path and records every request, and tests then
 * wait for that request. Async results are observed by repeatedly idling the main looper.
 * StateFlows get a collector in scope first, and tearDown cancels those collectors, clears every
 * view model made with newVm and stops the server.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import com.example.data.db.AppDatabase
import com.example.data.model.PushNotification
import com.example.service.CryptoManager
import com.example.service.GatewayAuthStore
import com.example.service.WebhookDispatcher
import com.example.util.AppLanguage
import com.example.util.LocalizationManager
import com.example.util.StringsEn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PushNovaViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val dao = AppDatabase.getInstance(app).pushNotificationDao()
    private val profiles = AppDatabase.getInstance(app).senderProfileDao()
    private val gateway = MockWebServer()
    // "METHOD /path" (without a /v1 prefix) -> answer; anything else answers 404.
    private val routes = mutableMapOf<String, MockResponse>()
    /**
     * The server appends from its own thread while the test thread reads, hence a concurrent list.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Holding each view model here lets tearDown's clear() end all of them together.
     */
    private val store = ViewModelStore()
    /**
     * Collectors launched here only run when the main looper is idled, which waitFor does.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    @Before
    fun setUp() {
        gateway.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Recorded before routing, so even requests answered with 404 can be found by
                // requestTo.
                received += request
                return routes[key(request)] ?: MockResponse().setResponseCode(404)
            }
        }
        gateway.start()
        GatewayAuthStore.initialize(app)
        // The gateway URL is saved with a trailing slash. Requests then arrive under /v1, which
        // key strips.
        GatewayAuthStore.saveGatewayUrl(gateway.url("/").toString())
        runBlocking { dao.clearAll() }
        // Without this flag a new view model inserts demo rows (see firstRunSeedsDemoRowsOnce),
        // which would break the exact row counts.
        seeded(true)
    }

    @After
    fun tearDown() {
        // Cancels the collectors first, then clears the view models, then stops the server they
        // may still call.
        scope.cancel()
        store.clear()
        gateway.shutdown()
    }

    /**
     * For example, "POST /v1/action/ack" becomes "POST /action/ack". Only a leading /v1 is
     * removed.
     */
    private fun key(r: RecordedRequest) = r.method + " " + r.requestUrl!!.encodedPath.removePrefix("/v1")

    private fun seeded(done: Boolean) {
        app.getSharedPreferences("pushnova_app_prefs", 0).edit().putBoolean("has_seeded_initial_demo_data", done).commit()
    }

    /**
     * The key comes from the current number of keys ("vm0", "vm1", …), so every view model gets
     * its own entry and is cleared in tearDown.
     */
    private fun newVm(): PushNovaViewModel = PushNovaViewModel(app).also { store.put("vm${store.keys().size}", it) }

    /**
     * Takes any body and uses its toString(), so JSONObject, JSONArray and plain strings all work.
     */
    private fun json(body: Any, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body.toString())

    /** Runs the main looper until [probe] gives a value. */
    private fun <T> waitFor(probe: () -> T?): T {
        // The eight-second limit is wall-clock time, because the database and network work runs on
        // real threads.
        val end = System.currentTimeMillis() + 8000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // A null result means "keep waiting", which is why boolean conditions elsewhere are
            // written as "if … true else null".
            probe()?.let { return it }
            // Throws IllegalStateException "timed out" once the deadline passes without a value.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep lets background threads progress between looper idles.
            Thread.sleep(10)
        }
    }

    /** Subscribes to a view-model flow and waits for a value that satisfies [ok]. */
    private fun <T> StateFlow<T>.until(ok: (T) -> Boolean): T {
        // Every call adds another collector, and each lives until the scope is cancelled in
        // tearDown, so the flow keeps a subscriber while the test waits.
        scope.launch { collect {} }
        return waitFor { value.takeIf(ok) }
    }

    /**
     * Waits for this exact toast text. A different toast in between does not end the wait.
     */
    private fun PushNovaViewModel.awaitToast(text: String) = waitFor { toastMessage.value?.takeIf { it == text } }

    private fun quota() = app.getSharedPreferences("pushnova_quota", 0)

    private fun row(id: String) = runBlocking { dao.getNotificationById(id) }

    private fun requestTo(k: String) = waitFor { received.firstOrNull { key(it) == k } }

    /**
     * By default a row is unread, from sender "ops", and has no actions and no groups.
     */
    private fun notif(id: String, sender: String = "ops", read: Long = 0L, actions: String = "[]", groups: String = "[]", title: String = "T $id") =
        PushNotification(id = id, title = title, message = "m $id", senderKey = sender, readAt = read, actionsJson = actions, reachedGroups = groups)

    private val approve = """[{"key":"APPROVE","label":"Approve"}]"""

    @Test
    fun listsCountsGroupTagsAndSearch() {
        runBlocking {
            dao.insert(notif("a", groups = """["team","db"]""", actions = approve).copy(timestamp = 1000))
            dao.insert(notif("b", groups = """["team"]""", read = 5).copy(timestamp = 2000))
            // Rows a and c are unread (b has readAt 5), only a has an action, and c is the newest
            // by timestamp.
            dao.insert(notif("c", sender = "ci", title = "disk full").copy(timestamp = 3000))
        }
        val vm = newVm()
        assertEquals(3, vm.allNotifications.until { it.size == 3 }.size)
        assertEquals(setOf("ops", "ci"), vm.senderRows.until { it.size == 2 }.map { it.senderKey }.toSet())
        // a and c are the two unread rows.
        assertEquals(2, vm.unreadCount.until { it == 2 })
        // Only row a is both unread and has an action.
        assertEquals(1, vm.pendingActionCount.until { it == 1 })
        assertEquals("c", vm.newestUnread.until { it != null }!!.id)
        val tags = vm.groupTags.until { it.size == 2 }
        assertEquals("team", tags[0].groupName)
        // "team" is on a and b, so 2 in total with 1 unread. "db" is only on unread a, giving 1
        // and 1.
        assertEquals(2 to 1, tags[0].total to tags[0].unread)
        assertEquals(1 to 1, tags[1].total to tags[1].unread)
        vm.setSearchQuery("disk")
        assertEquals(listOf("c"), vm.searchResults.until { it.isNotEmpty() }.map { it.id })
        // A whitespace-only query yields no results rather than matching everything.
        vm.setSearchQuery("   ")
        assertTrue(vm.searchResults.until { it.isEmpty() }.isEmpty())
    }

    @Test
    fun marksReadDeletesAndClears() {
        runBlocking { listOf(notif("a"), notif("b"), notif("c", sender = "ci"), notif("d", sender = "ci")).forEach { dao.insert(it) } }
        val vm = newVm()
        vm.markNotificationRead("a")
        waitFor { row("a")?.takeIf { it.readAt > 0 } }
        vm.markSenderRead("ci")
        // Marking "ci" read covers both c and d, while b from "ops" stays unread, as the next line
        // checks.
        waitFor { row("d")?.takeIf { it.readAt > 0 && row("c")!!.readAt > 0 } }
        assertEquals(0L, row("b")!!.readAt)
        vm.markAllRead()
        waitFor { row("b")?.takeIf { it.readAt > 0 } }
        vm.awaitToast(vm.currentStrings.allMarkedRead)
        vm.deleteNotification("a")
        waitFor { if (row("a") == null) true else null }
        // Deleting the row keeps its id in the seen record.
        assertTrue(runBlocking { dao.isNotificationIdSeen("a") })
        vm.clearAllNotifications()
        waitFor { if (runBlocking { dao.getAllList() }.isEmpty()) true else null }
    }

    @Test
    fun executesActionWithSignedAckToGateway() {
        // This secret is the HMAC key the ack signature is checked against below.
        GatewayAuthStore.saveDeviceSecret("s3cret")
        routes["POST /action/ack"] = json(JSONObject().put("status", "ok"))
        runBlocking { dao.insert(notif("h", actions = approve).copy(callbackUrl = "https://hook.example/cb")) }
        val vm = newVm()
        vm.executeNotificationAction(row("h")!!, "APPROVE")
        val ack = requestTo("POST /action/ack")
        val body = ack.body.readUtf8()
        // The header must equal "sha256=" plus the HMAC-SHA256 of the exact body text under the
        // device secret.
        assertEquals("sha256=" + WebhookDispatcher.generateHmacSha256(body, "s3cret"), ack.getHeader("X-PushNova-Signature"))
        assertEquals("APPROVE", JSONObject(body).getString("action_key"))
        // The ack goes to the gateway route even though the row's callbackUrl names another host.
        val stored = waitFor { row("h")?.takeIf { it.callbackAck.isNotEmpty() } }
        // Approving sets status APPROVED, records the key as executedAction and, per the next
        // checks, marks the row read.
        assertEquals("APPROVED" to "APPROVE", stored.status to stored.executedAction)
        assertTrue(stored.callbackAck.startsWith("HTTP 200 GATEWAY_ACK"))
        assertTrue(stored.readAt > 0)
        vm.awaitToast(vm.currentStrings.toastActionSuccess("APPROVE", ""))
    }

    @Test
    fun actionStatusFollowsReplyAndRejectWordsAndRefusedAckShowsFailure() {
        GatewayAuthStore.saveDeviceSecret("s3cret")
        // Every ack is refused with 409 and body "stale".
        routes["POST /action/ack"] = MockResponse().setResponseCode(409).setBody("stale")
        runBlocking { dao.insert(notif("r")); dao.insert(notif("x")) }
        val vm = newVm()
        // A non-empty reply makes the status REPLIED even though the key is APPROVE.
        vm.executeNotificationAction(row("r")!!, "APPROVE", inputReply = "after 5pm")
        vm.executeNotificationAction(row("x")!!, "FORCE_ABORT")
        // The reply text itself is stored in inputReply.
        assertEquals("REPLIED" to "after 5pm", waitFor { row("r")?.takeIf { it.callbackAck.isNotEmpty() } }.let { it.status to it.inputReply })
        val x = waitFor { row("x")?.takeIf { it.callbackAck.isNotEmpty() } }
        // FORCE_ABORT is stored as REJECTED.
        assertEquals("REJECTED", x.status)
        assertTrue(x.callbackAck.startsWith("HTTP 409 ACK_REJECTED"))
        // Either action's failure toast may be the last one shown, so the wait accepts either text
        // built from the 409 answer.
        val refused = listOf("APPROVE", "FORCE_ABORT").map { vm.currentStrings.toastActionFailure(it, "HTTP 409 ACK_REJECTED: stale") }
        waitFor { vm.toastMessage.value?.takeIf { it in refused } }
    }

    @Test
    fun managesSenders() {
        runBlocking { dao.insert(notif("s1", sender = "ch:news")); dao.insert(notif("s2", sender = "ch:news")) }
        val vm = newVm()
        // The five updates below land asynchronously, so the wait below checks all of them
        // together rather than each in turn.
        vm.renameSender("ch:news", "  News  ")
        vm.setSenderEmoji("ch:news", "📰")
        vm.setSenderPinned("ch:news", true)
        vm.setSenderMutedUntil("ch:news", 4242L)
        vm.setSenderSortOrder("ch:news", 3)
        // The name is compared after trimming, because "  News  " was passed in.
        val p = waitFor { runBlocking { profiles.get("ch:news") }?.takeIf { it.sortOrder == 3 && it.pinned && it.mutedUntil == 4242L && it.iconEmoji.isNotEmpty() && it.displayName.trim() == "News" } }
        assertEquals("News" to "📰", p.displayName to p.iconEmoji)
        // Clearing the profile removes its row entirely, which is different from deleting the
        // sender's messages next.
        vm.clearSenderProfile("ch:news")
        waitFor { if (runBlocking { profiles.get("ch:news") } == null) true else null }
        vm.deleteSenderMessages("ch:news")
        waitFor { if (runBlocking { dao.getBySender("ch:news") }.isEmpty()) true else null }
    }

    @Test
    fun mutesUnmutesAndFoldsStormBurst() {
        val vm = newVm()
        vm.setMuteDuration(30)
        // Set synchronously: the expiry is readable straight after the call.
        val until = vm.mutedUntilTimestamp.value - System.currentTimeMillis()
        // The expiry lies between 29 and 30 minutes ahead, which allows for the time spent since
        // the call.
        assertTrue(until in 29 * 60_000L..30 * 60_000L)
        // A duration of 0 resets the expiry to 0.
        vm.setMuteDuration(0)
        assertEquals(0L, vm.mutedUntilTimestamp.value)
        vm.simulateAlertStormBurst(6)
        // Six burst events fold into a single row whose stormCount is 6.
        val folded = waitFor { runBlocking { dao.getAllList() }.singleOrNull()?.takeIf { it.stormCount == 6 } }
        assertEquals("err_pg_conn_timeout_pool", folded.fingerprint)
        assertTrue(folded.message.contains("suppressed 6 times"))
    }

    @Test
    fun nineSampleAlertsStoreTheirCards() {
        val vm = newVm()
        vm.dispatchHitlDecisionAlert()
        vm.dispatchOngoingBuildTask()
        vm.simulateAlertStormBurst(2)
        vm.dispatchMetricSparklineAlert()
        vm.dispatchStructuredTableAlert()
        vm.dispatchCodeDiffAlert()
        vm.dispatchKlineCandlestickAlert()
        vm.dispatchZeroKnowledgeE2eeAlert()
        vm.dispatchRichMarkdownAlert()
        // Nine dispatches give nine rows only because the two-event storm burst folds into one
        // row.
        val all = waitFor { runBlocking { dao.getAllList() }.takeIf { list -> list.size == 9 && list.any { it.stormCount == 2 } } }
        // Each row's type is expected to be unique, so the rows are indexed by it.
        val byType = all.associateBy { it.type }
        val hitl = byType.getValue("HITL")
        assertEquals(listOf("APPROVE", "REJECT", "PARAM_OVERRIDE"), JSONArray(hitl.actionsJson).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("key") } })
        assertTrue(hitl.timeoutTimestamp > hitl.timestamp && hitl.callbackUrl.isNotEmpty())
        // A first ONGOING dispatch starts at progress 25 with status RUNNING.
        assertEquals(25 to "RUNNING", byType.getValue("ONGOING").let { it.progress to it.status })
        assertTrue(all.single { it.fingerprint.isNotEmpty() }.title.contains("Storm"))
        assertEquals(10, JSONObject(byType.getValue("METRIC").metricsJson).getJSONArray("sparkline").length())
        assertTrue(byType.getValue("TABLE").let { it.tableJson.isNotBlank() && it.richMarkdown.isNotBlank() })
        assertTrue(byType.getValue("DIFF").diffJson.startsWith("@@"))
        assertEquals(6, JSONArray(byType.getValue("KLINE").klineJson).length())
        assertTrue(byType.getValue("E2EE").let { it.isEncrypted && it.ciphertext.isNotBlank() })
        assertTrue(byType.getValue("RICH").richMarkdown.contains("Canary"))
    }

    @Test
    fun ongoingTaskAdvancesInPlace() {
        val vm = newVm()
        vm.dispatchOngoingBuildTask("g1")
        // The same group key on both calls makes the second call update this row rather than add
        // one.
        val first = waitFor { runBlocking { dao.getByGroupKey("g1") } }
        vm.dispatchOngoingBuildTask("g1")
        // The second step raises progress from 25 to 50.
        val next = waitFor { runBlocking { dao.getByGroupKey("g1") }?.takeIf { it.progress == 50 } }
        assertEquals(first.id, next.id)
        assertEquals(1, runBlocking { dao.getAllList() }.size)
    }

    @Test
    fun manualSyncPullsIngestsAndAcks() {
        // The pull answer carries a device secret and one notification. Both are expected to be
        // applied.
        routes["GET /pull"] = json(JSONObject().put("device_secret", "from-gw").put("notifications",
            JSONArray().put(JSONObject().put("id", "g1").put("title", "Deploy").put("message", "done"))))
        routes["POST /pull/ack"] = json("{}")
        val vm = newVm()
        vm.manualSyncWithGateway()
        assertEquals("Deploy", waitFor { row("g1") }.title)
        // The ack lists the ids that were just ingested.
        val ack = JSONObject(requestTo("POST /pull/ack").body.readUtf8())
        assertEquals("g1", ack.getJSONArray("message_ids").getString(0))
        // The secret from the pull answer replaces the stored one.
        assertEquals("from-gw", GatewayAuthStore.getDeviceSecret())
        vm.awaitToast(vm.currentStrings.toastSyncCountSuccess(1))
        assertEquals(1, vm.pullSuccessCount.value)
    }

    @Test
    fun deviceLimitAnswerRaisesEventOnce() {
        // A 403 with status device_limit_exceeded and a relative upgrade path.
        routes["GET /pull"] = json(JSONObject().put("status", "device_limit_exceeded").put("current_count", 3)
            .put("max_devices", 2).put("is_pro", false).put("upgrade_url", "/upgrade"), code = 403)
        val vm = newVm()
        vm.manualSyncWithGateway()
        val info = vm.deviceLimitEvent.until { it != null }!!
        // The relative "/upgrade" is resolved against the gateway URL.
        assertEquals(PushNovaViewModel.DeviceLimitInfo(3, 2, false, gateway.url("/upgrade").toString()), info)
        assertEquals("OFFLINE", vm.gatewaySyncStatus.value)
        // Consuming clears the one-shot event but keeps lastKnownDeviceLimit.
        vm.consumeDeviceLimitEvent()
        assertNull(vm.deviceLimitEvent.value)
        assertEquals(info, vm.lastKnownDeviceLimit.value)
        // The limit is written to the "pushnova_quota" preferences, which is how the next view
        // model restores it below.
        waitFor { quota().getInt("device_max", 0).takeIf { it == 2 } }
        assertEquals(info, newVm().lastKnownDeviceLimit.value)
    }

    @Test
    fun refreshesDeviceInfoAndSyncsE2eeKey() {
        routes["GET /device/me"] = json(JSONObject().put("status", "success")
            .put("device", JSONObject().put("device_name", "Pixel").put("group_name", "Ops"))
            .put("quota", JSONObject().put("plan", "PRO").put("is_pro", true).put("current_devices", 1).put("max_devices", 5)))
        val vm = newVm()
        vm.refreshDeviceSelfInfo(force = true)
        val info = vm.deviceSelfInfo.until { it != null }!!
        assertEquals(listOf("Pixel", "Ops", "PRO"), listOf(info.deviceName, info.groupName, info.plan))
        assertEquals(5, info.maxDevices)
        // The device's max count is saved as self_max_devices, and a new view model restores the
        // same info from preferences.
        waitFor { quota().getInt("self_max_devices", 0).takeIf { it == 5 } }
        assertEquals(info, newVm().deviceSelfInfo.value)
        routes["POST /android/pubkey"] = json(JSONObject().put("status", "success"))
        var synced: Boolean? = null
        // The callback's Boolean is copied into synced, and waitFor returns it once it is set.
        vm.syncE2eePublicKeyToGateway { synced = it }
        assertTrue(waitFor { synced })
        val key = JSONObject(requestTo("POST /android/pubkey").body.readUtf8()).getString("public_key")
        // The uploaded key is CryptoManager.deviceIdentityPublicKey, and it is not empty.
        assertEquals(CryptoManager.deviceIdentityPublicKey, key)
        assertTrue(key.isNotEmpty())
        assertTrue(waitFor { vm.toastMessage.value }.startsWith("✔"))
    }

    @Test
    fun adminLoginWithGoodBadAndNonAdminKeysThenLogout() {
        // Replaces the routed dispatcher: answers depend only on the Authorization header, and
        // requests are no longer recorded.
        gateway.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.getHeader("Authorization")) {
                "Bearer good" -> json(JSONObject().put("email", "root@example.com").put("tier", "PRO"))
                "Bearer user" -> json(JSONObject().put("error", "not admin"), code = 403)
                else -> json(JSONObject().put("error", "invalid key"), code = 401)
            }
        }
        val vm = newVm()
        val s = vm.currentStrings
        // A blank key is rejected synchronously, with the error readable at once.
        vm.adminLogin("  ")
        assertEquals(s.adminKeyRequired, vm.adminError.value)
        vm.adminLogin("bad")
        // Waits until the error is set and adminBusy has gone false, so the request has finished.
        assertEquals(s.adminKeyInvalid, vm.adminError.until { it != null && !vm.adminBusy.value })
        vm.adminLogin("user")
        assertEquals(s.adminNotAdmin, vm.adminError.until { it == s.adminNotAdmin })
        assertFalse(vm.isAdmin.value)
        // The key is trimmed: "good" is what is sent and stored.
        vm.adminLogin(" good ")
        assertTrue(vm.isAdmin.until { it })
        assertEquals("root@example.com" to "good", vm.adminEmail.value to vm.adminApiKey.value)
        assertEquals("good" to "root@example.com", GatewayAuthStore.getAdminApiKey() to GatewayAuthStore.getAdminEmail())
        vm.awaitToast(s.adminLoggedInAs("root@example.com"))
        // Logout clears state and the stored key synchronously.
        vm.adminLogout()
        assertFalse(vm.isAdmin.value)
        assertEquals("", GatewayAuthStore.getAdminApiKey())
    }

    @Test
    fun storedAdminKeyIsCheckedAtStart() {
        // A stored admin key is checked at construction. A 401 here clears the view model's key
        // and, later, the stored email.
        routes["GET /admin/session"] = json(JSONObject().put("error", "revoked"), code = 401)
        GatewayAuthStore.saveAdmin("old", "was@example.com")
        val vm = newVm()
        assertFalse(vm.isAdmin.until { !it })
        assertEquals("", vm.adminApiKey.value)
        assertEquals("", waitFor { GatewayAuthStore.getAdminEmail().takeIf { it.isEmpty() } })
    }

    @Test
    fun languageChoicePersistsAndTextsFollow() {
        val vm = newVm()
        vm.setLanguage(AppLanguage.EN)
        assertEquals(StringsEn, vm.currentStrings)
        // The chosen language is persisted where LocalizationManager reads the initial language.
        assertEquals(AppLanguage.EN, LocalizationManager.resolveInitialLanguage(app))
        vm.setLanguage(AppLanguage.JA)
        assertEquals(AppLanguage.JA, newVm().appLanguage.value)
    }

    @Test
    fun firstRunSeedsDemoRowsOnce() {
        // With the flag cleared, the first view model seeds the three demo rows.
        seeded(false)
        newVm()
        val ids = waitFor { runBlocking { dao.getAllList() }.map { it.id }.takeIf { it.size == 3 } }
        assertEquals(setOf("demo_hitl_1", "demo_metric_1", "demo_storm_1"), ids.toSet())
        runBlocking { dao.clearAll() }
        // After seeding the flag is set again, so this view model must insert nothing. The sleep
        // and idle give any seeding time to show up before the empty check.
        newVm()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { dao.getAllList() }.isEmpty())
    }

    @Test
    fun batteryExplainerShowsUntilDismissed() {
        val vm = newVm()
        // A new install shows the battery explainer and reports no exemption.
        assertTrue(vm.showBatteryExplainer.value)
        assertFalse(vm.batteryExemptionGranted.value)
        vm.dismissBatteryExplainer()
        assertFalse(vm.showBatteryExplainer.value)
        // Dismissal is persisted, so a new view model starts with the explainer hidden.
        assertFalse(newVm().showBatteryExplainer.value)
    }

    @Test
    fun identityResetNoticeShowsOnceAndIsConsumed() {
        // This flag makes the view model report a token reset without an E2EE reset.
        app.getSharedPreferences("pushnova_device_identity", 0).edit().putBoolean("device_identity_reset", true).commit()
        val vm = newVm()
        assertEquals(PushNovaViewModel.IdentityResetNotice(tokenReset = true, e2eeReset = false), vm.identityResetNotice.value)
        vm.consumeIdentityResetNotice()
        assertNull(vm.identityResetNotice.value)
        // Consuming the notice also clears the stored flag, so a new view model has no notice.
        assertNull(newVm().identityResetNotice.value)
    }
}
