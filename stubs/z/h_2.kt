// Stand-in for the notification-compat builder; it hands on to android.app.Notification.Builder.
package z

import android.app.Notification
import android.app.PendingIntent
import android.content.Context

class h_2(val context: Context, val channelId: String) {
    val p = Notification()
    var e: CharSequence? = null
    var f: CharSequence? = null
    var g: PendingIntent? = null
    /**
     * This flag feeds setShowWhen and starts false, whereas the compat builder shows the time by
     * default.
     */
    var q = false

    fun c(flag: Int) { p.flags = p.flags or flag }

    /**
     * Only the icon, title, text, intent, show-when setting and two flags are copied, whereas the
     * compat builder's build carries over many more fields.
     */
    fun a(): Notification = Notification.Builder(context, channelId).setSmallIcon(p.icon)
        .setContentTitle(e).setContentText(f).setContentIntent(g).setShowWhen(q)
        .setOngoing(p.flags and 2 != 0).setOnlyAlertOnce(p.flags and 8 != 0).build()

    companion object {
        fun b(text: CharSequence?): CharSequence? = if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
