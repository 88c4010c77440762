package t1

import android.app.NotificationChannel

/** Notification-channel steps for API 26 and later. */
object C_2 {
    fun d() {}

    fun e(channel: NotificationChannel) {
        channel.enableVibration(false)
    }
}
