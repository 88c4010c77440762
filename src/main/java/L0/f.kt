package L0

import android.net.ConnectivityManager
import android.net.Network
import com.dranenia.VpnStatsService

/** Watches the VPN network and stops the stats service once it is lost. */
class f(val service: VpnStatsService, val id: Int) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        service.stopSelf()
    }
}
