/*
 * Runs as a foreground VPN service. Each start command posts an ongoing notification. A connect
 * action also parses the WireGuard config text into a VpnService.Builder, establishes the tunnel
 * and starts VpnStatsService. The tunnel is kept so that onDestroy can close it.
 */
package com.dranenia

import android.app.NotificationManager
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.net.InetAddress
import io.flutter.plugin.editing.i_2
import t1.C_2
import z.h_2

/** Keeps the interface of a WireGuard config; the WireGuard engine is not rebuilt. */
class WireGuardPersistentService : VpnService() {
    var tunnel: ParcelFileDescriptor? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = intent?.getStringExtra("server_name") ?: "VPN"
        C_2.d()
        val channel = i_2.c("vpn_stats")
        i_2.k(channel)
        C_2.e(channel)
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        startForeground(1001, h_2(this, "vpn_stats").apply {
            p.icon = R.mipmap.ic_launcher
            e = h_2.b(name)
            c(2)
        }.a())
        if (intent?.action == "com.dranenia.VPN_CONNECT") {
            val builder = Builder().setSession(name)
            var section = ""
            var addresses = 0
            for (line in intent.getStringExtra("wg_config").orEmpty().lines().map(String::trim)) {
                if (line.startsWith("[")) section = line
                val items = line.substringAfter('=', "").split(',').map(String::trim).filter(String::isNotEmpty)
                // Each item is split at '/' into an address and a prefix length; an item without
                // '/' hands its whole text to toInt, which throws.
                fun each(add: (InetAddress, Int) -> Unit) = items.forEach { add(InetAddress.getByName(it.substringBefore('/')), it.substringAfter('/').toInt()) }
                // The key is prefixed with the current section, so an Address line under [Peer]
                // matches nothing.
                when (section + line.substringBefore('=').trim()) {
                    "[Interface]Address" -> each { a, p -> builder.addAddress(a, p); addresses++ }
                    "[Interface]DNS" -> items.forEach { builder.addDnsServer(InetAddress.getByName(it)) }
                    "[Interface]MTU" -> builder.setMtu(items.single().toInt())
                    "[Peer]AllowedIPs" -> each { a, p -> builder.addRoute(a, p) }
                }
            }
            // Without any interface address, the service stops before establish is called.
            if (addresses == 0) {
                stopSelf()
                return START_NOT_STICKY
            }
            tunnel = builder.establish()
            startService(Intent(this, VpnStatsService::class.java))
        }
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        tunnel?.close()
        stopService(Intent(this, VpnStatsService::class.java))
        super.onDestroy()
    }
}
