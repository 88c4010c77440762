/*
 * Robolectric tests for the VPN permission answer, the tunnel config parsing and foreground start,
 * the battery prompt, the traffic notification, byte formatting and the coroutine task starters. A
 * custom shadow replaces establish, because the host has no VPN system.
 */
package com.dranenia

import B2.m_2
import android.app.Activity.*
import android.app.NotificationManager
import android.content.Intent
import android.net.*
import android.os.*
import android.view.KeyEvent
import app.coroutines.*
import app.handlers.EffectHost
import app.tasks.ServiceHost
import e0.*
import java.io.File
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /** The host has no VPN system: establish keeps the builder's addresses and opens a file. */
    @Implements(VpnService.Builder::class)
    class ShadowVpnBuilder {
        @RealObject lateinit var builder: VpnService.Builder

        @Implementation
        fun establish(): ParcelFileDescriptor {
            // Copies the builder's private address list so that the test can count what the parser
            // added.
            addresses = org.robolectric.util.ReflectionHelpers.getField(builder, "mAddresses")
            // 1 shl 28 is MODE_READ_ONLY; any existing file will do, because the tests only check
            // that the tunnel is not null.
            return ParcelFileDescriptor.open(File("pom.xml"), 1 shl 28)
        }
    }

    // Kept static because Robolectric creates the shadow itself, so the shadow cannot hand data to
    // a test instance.
    companion object { var addresses = listOf<Any>() }

    // Gets "ok" for each success and the error code for each failure.
    val answers = mutableListOf<String>()

    // Runs one permission round on a fresh activity and returns the service it started, or null.
    fun answer(result: Int, config: String?): Intent? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        activity.pendingResult = object : m_2 {
            override fun d(result: Any?) { answers += "ok" }
            override fun a(details: Any?, code: String, message: String?) { answers += code }
        }
        activity.pendingConfig = config
        activity.pendingServerName = "Home"
        // The request must be started first so that receiveResult can match the result to request
        // code 1002.
        activity.startActivityForResult(Intent(), 1002)
        shadowOf(activity).receiveResult(Intent(), result, null)
        return shadowOf(activity).nextStartedService
    }

    @Test fun permissionAnswer() {
        val intent = answer(RESULT_OK, "cfg")!!
        assertEquals(listOf("com.dranenia.VPN_CONNECT", "cfg", "Home"),
            listOf(intent.action, intent.getStringExtra("wg_config"), intent.getStringExtra("server_name")))
        // The elvis operator runs both calls: a cancelled answer must give null, and so must a
        // missing config. Each adds PERMISSION_DENIED.
        assertNull(answer(RESULT_CANCELED, "cfg") ?: answer(RESULT_OK, null))
        assertEquals(listOf("ok", "PERMISSION_DENIED", "PERMISSION_DENIED"), answers)
    }

    // Sends one connect intent carrying the given config, as start id 1.
    fun tunnel(config: String) = Robolectric.buildService(WireGuardPersistentService::class.java,
        Intent("com.dranenia.VPN_CONNECT").putExtra("wg_config", config)).create().startCommand(0, 1).get()

    @Config(shadows = [ShadowVpnBuilder::class])
    @Test fun tunnelService() {
        // Two comma-separated addresses; the DNS server and the route are added but not counted.
        val service = tunnel("[Interface]\nAddress = 10.0.0.2/32, fd00::2/128\nDNS = 1.1.1.1\n[Peer]\nAllowedIPs = 0.0.0.0/0")
        assertEquals(2, addresses.size)
        assertNotNull(service.tunnel)
        assertEquals(1001, shadowOf(service).lastForegroundNotificationId)
        assertEquals("com.dranenia.VpnStatsService", shadowOf(service).nextStartedService.component!!.className)
        // A config with no Address line reaches the addresses == 0 branch.
        assertTrue(shadowOf(tunnel("[Peer]")).isStoppedBySelf)
    }

    @Test fun batteryPrompt() {
        // After the setup, pause and resume cycle, the queue holds exactly one prompt.
        val shadow = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume().get())
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadow.nextStartedActivity.action)
        assertNull(shadow.nextStartedActivity)
        // With the prefs cleared, the missing prompt can only be due to the battery-optimization
        // exemption.
        RuntimeEnvironment.getApplication().getSharedPreferences("dranenia_prefs", 0).edit().clear().commit()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations("com.dranenia", true)
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity)
    }

    @Test fun trafficNotification() {
        val controller = Robolectric.buildService(VpnStatsService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        val service = controller.get()
        val manager = shadowOf(service.getSystemService(NotificationManager::class.java))
        val shown = manager.getNotification(1001)
        assertEquals(listOf("Example Tunnel • Connected", "↓ 0 B   ↑ 0 B", "com.dranenia.MainActivity"), listOf(shadowOf(shown).contentTitle,
            shadowOf(shown).contentText, shadowOf(shown.contentIntent).savedIntent.component!!.className))
        // The next update shows 0 - (-2048) = 2048 bytes, formatted as 2.0 KB, and 0 - (-100) =
        // 100 B.
        service.lastRxBytes = -2048 // host traffic is 0
        service.lastTxBytes = -100
        // Advancing the looper by one second runs the delayed update once.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("↓ 2.0 KB   ↑ 100 B", shadowOf(manager.getNotification(1001)).contentText)
        // Losing the only registered network callback's network must stop the service.
        shadowOf(service.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single().onLost(ShadowNetwork.newInstance(1))
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        assertNull(manager.getNotification(1001))
    }

    @Test fun formatBytes() {
        Locale.setDefault(Locale.US)
        // A negative count shows 0 B, 1023 stays in bytes, 1536 / 1024 gives 1.5 KB, and MB and GB
        // use two decimals.
        assertEquals(listOf("0 B", "1023 B", "1.5 KB", "5.00 MB", "2.00 GB"),
            listOf(-5L, 1023L, 1536L, 5242880L, 2147483648L).map { VpnStatsService.formatBytes(VpnStatsService(), it) })
    }

    @Test fun serviceTasks() = runBlocking {
        val (uri, event, effect) = Triple(Uri.parse("app://x"), KeyEvent(0, 1), a_2())
        // Both loops together cover each branch of startTask: one with no dispatcher and one with
        // a single-parallelism dispatcher.
        for (context in listOf(EmptyCoroutineContext, Dispatchers.Default.limitedParallelism(1))) {
            val host = ServiceHost(MeasurementService(), context)
            val results = listOf(host.handleUri(uri), host.handleInputEvent(uri, event), host.runService(),
                EffectHost(host.service, context).applyEffect(effect)).awaitAll()
            assertEquals(listOf(listOf(uri), listOf(uri, event), listOf(), listOf(effect)), host.service.calls)
            // The URI and input-event tasks yield Unit, while the other two yield the recorded
            // lists.
            assertEquals(listOf(Unit, Unit) + host.service.calls.drop(2), results)
            // delay(1) suspends, so the value must arrive by resumption rather than from the first
            // step.
            assertEquals(5, startTask(context) { delay(1); 5 }.await())
        }
        // The failure must reach the Deferred's await as the original exception.
        val failing = ServiceHost(object : MeasurementService() { override fun b(): Any? = error("down") })
        assertEquals("down", runCatching { failing.runService().await() }.exceptionOrNull()?.message)
        val coroutine = object : AbstractCoroutine<Any?>(EmptyCoroutineContext, true, true) {}
        val starter = SuspendBlockStarter({ 1 }, coroutine, coroutine).apply { invokeSuspend(Unit); invokeSuspend(1) }
        // Once two steps have finished the starter, a further step must throw.
        assertEquals("This coroutine had already completed", assertThrows(IllegalStateException::class.java) { starter.invokeSuspend(Unit) }.message)
    }
}
