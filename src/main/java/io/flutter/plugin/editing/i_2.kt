/*
 * Wraps API 26 calls: starting a foreground service, and creating a low-importance "VPN stats"
 * channel with its badge turned off.
 */
package io.flutter.plugin.editing

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

/** Service and notification-channel helpers for API 26 and later. */
object i_2 {
    fun u(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    fun c(id: String): NotificationChannel =
        NotificationChannel(id, "VPN stats", NotificationManager.IMPORTANCE_LOW)

    fun k(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }
}
