/*
 * Reads the service uid's byte totals, writes their growth since the last run into the service's
 * notification, saves the new totals and schedules itself again one second later.
 */
package E0

import android.app.NotificationManager
import android.net.TrafficStats
import com.dranenia.VpnStatsService

/** The stats updater: each second it shows the bytes moved since the last run. */
class t_2(val service: VpnStatsService, val id: Int) : Runnable {
    override fun run() {
        // A negative total, which TrafficStats gives when it cannot count, is read as 0.
        val rx = TrafficStats.getUidRxBytes(service.uid).coerceAtLeast(0)
        val tx = TrafficStats.getUidTxBytes(service.uid).coerceAtLeast(0)
        service.getSystemService(NotificationManager::class.java)!!.notify(service.NOTIFICATION_ID, service.buildNotification(
            VpnStatsService.formatBytes(service, rx - service.lastRxBytes),
            VpnStatsService.formatBytes(service, tx - service.lastTxBytes),
        ))
        service.lastRxBytes = rx
        service.lastTxBytes = tx
        service.handler.postDelayed(this, 1000)
    }
}
