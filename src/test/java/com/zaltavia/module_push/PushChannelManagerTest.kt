/*
 * Checks PushChannelManager.init and the token refresh under Robolectric, with the phone's
 * manufacturer set through ShadowBuild. OPPO and Huawei registrations store ids in PushTokenStore,
 * which keeps them in the zaltavia_sp preferences. Xiaomi and vivo only log a regId message.
 * refreshPushToken sends each vendor's token, or for Xiaomi and vivo the alias kept in the
 * token_manager preferences, to CommonRoutes.pushTokens under the user's token and a brand key.
 * unregisterPushToken blanks that brand's entry only. Each test signs in as push-user first.
 */
package com.zaltavia.module_push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.zaltavia.frame.api.http.TokenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import stub.backend.BackendServer
import stub.backend.CommonRoutes

@RunWith(RobolectricTestRunner::class)
class PushChannelManagerTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        BackendServer.start()
        TokenManager.token = "push-user"
        // refreshPushToken sends this alias for Xiaomi and vivo phones.
        app.getSharedPreferences("token_manager", Context.MODE_PRIVATE).edit().putString("alias", "alias-7").commit()
    }

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!what() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what())
    }

    /**
     * Null until the server has stored something for this user and brand.
     */
    private fun onServer(brand: String) = CommonRoutes.pushTokens["push-user"]?.get(brand)

    private fun start(manufacturer: String) {
        // init reads the manufacturer to choose the vendor, so the manufacturer must be set before
        // it runs.
        ShadowBuild.setManufacturer(manufacturer)
        PushChannelManager.init(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Registration is detected through a log line that starts with "regId: " under the helper's
     * tag.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith("regId: ") }

    @Test
    fun initCreatesTheChannelAndRegistersWithTheManufacturersVendor() {
        // the app's start: a phone of no known vendor gets the channel and no registration
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("channel_1")
        assertEquals("常规推送", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // An empty concatenation means that both ids are still empty.
        assertEquals("", PushTokenStore.getHmsToken() + PushTokenStore.getOppoRegisterId())
        assertTrue(!logged("MiPushHelper") && !logged("VivoPushHelper"))

        start("OPPO")
        assertTrue(PushTokenStore.getOppoRegisterId().startsWith("oppo-"))
        start("HUAWEI")
        // The Huawei token arrives asynchronously, hence the wait; the OPPO id is checked at once.
        waitFor { PushTokenStore.getHmsToken().startsWith("hms-") }
        start("Xiaomi")
        assertTrue(logged("MiPushHelper"))
        start("vivo")
        assertTrue(logged("VivoPushHelper"))
    }

    @Test
    fun tokensOfSeveralVendorsAreKeptInThePreferences() {
        start("HUAWEI")
        waitFor { PushTokenStore.getHmsToken().isNotEmpty() }
        start("OPPO")
        val prefs = app.getSharedPreferences("zaltavia_sp", Context.MODE_PRIVATE)
        // Both ids sit side by side in zaltavia_sp, so registering with OPPO keeps the Huawei
        // token.
        assertEquals(PushTokenStore.getHmsToken(), prefs.getString("key_hms_token", null))
        assertEquals(PushTokenStore.getOppoRegisterId(), prefs.getString("key_oppo_registerid", null))
    }

    @Test
    fun refreshSendsTheVendorsTokenOrAliasAndUnregisterClearsThatVendorOnly() {
        start("HUAWEI")
        waitFor { PushTokenStore.getHmsToken().isNotEmpty() }
        PushChannelManager.refreshPushToken()
        waitFor { onServer("huawei") == PushTokenStore.getHmsToken() }
        start("OPPO")
        PushChannelManager.refreshPushToken()
        waitFor { onServer("oppo") == PushTokenStore.getOppoRegisterId() }

        for (vendor in listOf("xiaomi", "vivo")) {
            // The brand keys are lower case, and the manufacturer is the same name capitalised,
            // "Xiaomi" and "Vivo".
            start(vendor.replaceFirstChar { it.uppercase() })
            PushChannelManager.refreshPushToken()
            waitFor { onServer(vendor) == "alias-7" }
            PushChannelManager.unregisterPushToken()
            waitFor { onServer(vendor) == "" }
        }
        // Unregistering Xiaomi and vivo leaves the Huawei entry untouched.
        assertEquals(PushTokenStore.getHmsToken(), onServer("huawei"))
    }
}
