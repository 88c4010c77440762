/*
 * Foreground service that keeps a notification with download and upload strings while a VPN
 * network request is tracked. onCreate stores the app uid, creates the notification channel on O
 * and later, and fetches ConnectivityManager. onStartCommand snapshots the uid's traffic counters
 * as a baseline and goes foreground. Only on the first start does it register a VPN-transport
 * network callback and post statsUpdater on the main-thread handler. onDestroy removes the
 * updater, unregisters the callback and drops the notification. formatBytes produces the strings
 * that buildNotification shows.
 */
package com.dranenia

import E0.t_2
import L0.f
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import io.flutter.plugin.editing.i_2
import t1.C_2
import z.h_2

class VpnStatsService : Service() {
    val CHANNEL_ID = "vpn_stats"
    val NOTIFICATION_ID = 1001
    val handler = Handler(Looper.getMainLooper())
    var connectivityManager: ConnectivityManager? = null
    var networkCallback: f? = null
    /**
     * Set from applicationInfo.uid in onCreate, and used as the uid for every TrafficStats query.
     */
    var uid = 0
    /**
     * This baseline is captured on every start command. TrafficStats returns -1 when unsupported,
     * and such values are clamped to 0.
     */
    var lastRxBytes = 0L
    var lastTxBytes = 0L

    val statsUpdater = t_2(this, 23)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        uid = applicationInfo.uid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            C_2.d()
            val channel: NotificationChannel = i_2.c(CHANNEL_ID)
            i_2.k(channel)
            C_2.e(channel)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastRxBytes = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0)
        lastTxBytes = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0)
        startForeground(NOTIFICATION_ID, buildNotification("0 B", "0 B"))
        // Repeat start commands refresh the baseline and notification but return here, so the
        // callback and updater are registered only once.
        if (networkCallback != null) return START_STICKY
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .build()
        val callback = f(this, 4)
        networkCallback = callback
        connectivityManager?.registerNetworkCallback(request, callback)
        handler.post(statsUpdater)
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(statsUpdater)
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    fun buildNotification(download: String, upload: String): Notification {
        // Tapping the notification opens the app's launch intent. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        val openIntent = PendingIntent.getActivity(
            this, 0,
            packageManager.getLaunchIntentForPackage(packageName),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return h_2(this, CHANNEL_ID).apply {
            p.icon = R.mipmap.ic_launcher
            e = h_2.b("Example Tunnel • Connected")
            f = h_2.b("↓ $download   ↑ $upload")
            c(2)
            c(8)
            q = true
            g = openIntent
        }.a()
    }

    companion object {
        /** Formats raw byte counts for the notification stats line. */
        @JvmStatic
        fun formatBytes(service: VpnStatsService, bytes: Long): String {
            return when {
                // Thresholds use powers of 1024. For example, 1536 gives "1.5 KB" and 5242880
                // gives "5.00 MB". String.format uses the default locale, so the decimal separator
                // can be a comma.
                bytes <= 0L -> "0 B"
                bytes < 1024L -> "$bytes B"
                bytes < 1048576L -> String.format("%.1f KB", bytes / 1024.0)
                bytes < 1073741824L -> String.format("%.2f MB", bytes / 1048576.0)
                else -> String.format("%.2f GB", bytes / 1073741824.0)
            }
        }
    }
}
