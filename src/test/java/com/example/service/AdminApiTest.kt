/*
 * Exercises AdminApi against a MockWebServer gateway: seven queued replies answer the session,
 * users, usage, orders, order update, user update and audit calls in that order, the parsed
 * results are compared, and then the recorded requests are checked for path, query, bearer key and
 * body. The second test expects 401 and 403 answers to come back as failed Results holding an
 * AdminHttpException with the status code and the error text.
 */
package com.example.service

import com.example.startedApp
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Gives a fresh process whose GatewayAuthStore is initialised before the URL is saved.
        startedApp()
        GatewayAuthStore.saveGatewayUrl(server.url("/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * MockWebServer hands queued answers out first in, first out, so the reply order must match
     * the call order.
     */
    private fun reply(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    private fun request(path: String): JSONObject {
        // Takes recorded requests in the order sent; every admin call must carry the admin key as
        // bearer, and an empty body is read as {}.
        val r = server.takeRequest()
        assertEquals(path, r.path)
        assertEquals("Bearer sk_admin", r.getHeader("Authorization"))
        return JSONObject(r.body.readUtf8().ifBlank { "{}" })
    }

    @Test
    fun adminCallsReadTheGatewaysAnswers() = runBlocking<Unit> {
        // The blank entry in admin_emails is expected to be dropped from the parsed session.
        reply("""{"email":"admin@example.com","tier":"PRO","admin_emails":["admin@example.com",""],"d1_bound":false}""")
        // usage_total is beyond Int range, so it must come through as the Long 12345678901.
        reply("""{"total":1,"users":[{"id":"u1","email":"dev@example.com","is_pro":true,"usage_total":12345678901}]}""")
        reply("""{"days":7,"total_dispatches":5,"daily":[{"date":"2025-01-01","dispatches":5}],
            "top_users":[{"email":"dev@example.com","tier":"FREE","dispatches":5}],"per_tier":[{"tier":"FREE","users":2,"dispatches":5}]}""")
        reply("""{"total":1,"summary":{"count":1,"paid_count":1,"revenue_cents":1990},
            "orders":[{"order_id":"o1","email":"dev@example.com","amount_cents":1990,"status":"PAID"}]}""")
        reply("""{"status":"success","order_id":"o1","new_status":"REFUNDED"}""")
        reply("""{"status":"success","action":"set_tier","message":"dev@example.com is now PRO"}""")
        reply("""{"logs":[{"actor_email":"admin@example.com","action":"set_tier","target":"u1","created_at":1700000000}]}""")

        val session = AdminApi.session("sk_admin").getOrThrow()
        assertEquals(AdminApi.AdminSession("admin@example.com", "PRO", listOf("admin@example.com"), false), session)
        // The search text "dev ex" should appear URL-encoded as q=dev+ex after sort, limit 100 and
        // offset 0.
        val users = AdminApi.users("sk_admin", "dev ex", "usage").getOrThrow()
        assertEquals(12345678901L, users.items.single().usageTotal)
        val usage = AdminApi.usage("sk_admin", 7).getOrThrow()
        assertEquals(listOf(AdminApi.DailyCount("2025-01-01", 5)), usage.daily)
        assertEquals(listOf(AdminApi.TopUser("dev@example.com", "FREE", 5)), usage.topUsers)
        val orders = AdminApi.orders("sk_admin", 30, 50, "PAID").getOrThrow()
        // The order JSON has no currency, so CNY is the expected default; 1990 cents formats as
        // ¥19.90.
        assertEquals("CNY", orders.items.single().currency)
        assertEquals("¥19.90", AdminApi.formatCents(orders.summary.revenueCents))
        // The order update reply has no message, so the expected text is built from new_status:
        // "order REFUNDED".
        assertEquals("order REFUNDED", AdminApi.orderUpdate("sk_admin", "REFUNDED", "o1").getOrThrow().message)
        assertEquals("dev@example.com is now PRO", AdminApi.userUpdate("sk_admin", "set_tier", "u1", "PRO").getOrThrow().message)
        assertEquals("u1", AdminApi.audit("sk_admin", 20).getOrThrow().single().target)

        request("/v1/admin/session")
        request("/v1/admin/users?sort=usage&limit=100&offset=0&q=dev+ex")
        request("/v1/admin/usage?days=7")
        request("/v1/admin/orders?days=30&limit=50&status=PAID")
        // Update calls send JSON bodies: status for the order, and action, user_id and value for
        // the user.
        assertEquals("REFUNDED", request("/v1/admin/order/update").getString("status"))
        val update = request("/v1/admin/user/update")
        assertEquals(listOf("set_tier", "u1", "PRO"), listOf("action", "user_id", "value").map { update.getString(it) })
        request("/v1/admin/audit?limit=20")
    }

    @Test
    fun anUnknownKeyAndANonAdminAreTold() = runBlocking {
        // 401 then 403; each error body supplies the exception message.
        reply("""{"error":"invalid api key"}""", 401)
        reply("""{"error":"not an admin"}""", 403)
        val invalid = AdminApi.session("sk_admin").exceptionOrNull() as AdminApi.AdminHttpException
        assertEquals(401, invalid.statusCode)
        assertEquals("invalid api key", invalid.message)
        // overview with days 7 is answered with the 403, and its statusCode must be 403.
        val notAdmin = AdminApi.overview("sk_admin", 7).exceptionOrNull() as AdminApi.AdminHttpException
        assertEquals(403, notAdmin.statusCode)
    }
}
