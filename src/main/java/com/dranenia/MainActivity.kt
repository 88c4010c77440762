/*
 * Activity that finishes the VPN permission flow and starts the tunnel service. For request 1002,
 * onActivityResult takes and clears the pending result, config and server name. It then either
 * starts WireGuardPersistentService with that config or reports PERMISSION_DENIED. Separately,
 * onResume asks once for an exemption from battery optimizations.
 */
package com.dranenia

import B2.m_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import io.flutter.plugin.editing.i_2
import r2.c_2

class MainActivity : c_2() {
    var pendingResult: m_2? = null
    var pendingConfig: String? = null
    var pendingServerName: String? = null

    companion object {
        const val STATE_IDLE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002: answer to the VPN permission prompt
        if (requestCode == 1002) {
            val res = pendingResult
            val config = pendingConfig
            val name = pendingServerName
            // The fields are cleared before acting, so a later result for 1002 cannot reuse a
            // stale config or answer the same pending result twice.
            pendingResult = null
            pendingConfig = null
            pendingServerName = null

            // A missing config is reported as a denial even when the user accepted the prompt.
            if (resultCode == Activity.RESULT_OK && config != null) {
                startVpnService(config, name)
                res?.d(null)
            } else {
                res?.a(null, "PERMISSION_DENIED", "VPN permission denied by user")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isIgnoringBatteryOptimizations(packageName)) return
        val prefs = getSharedPreferences("dranenia_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("battery_opt_asked", false)) return
        // The flag is written before the settings screen opens, so the request appears at most
        // once per preferences store, even if the user declines it.
        prefs.edit().putBoolean("battery_opt_asked", true).apply()
        startActivity(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:$packageName")
            }
        )
    }

    fun startVpnService(config: String, serverName: String?) {
        val intent = Intent(this, WireGuardPersistentService::class.java).apply {
            action = "com.dranenia.VPN_CONNECT"
            // The config travels as the wg_config extra, and server_name is added only when
            // non-null.
            putExtra("wg_config", config)
            serverName?.let { putExtra("server_name", it) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i_2.u(this, intent)
        } else {
            startService(intent)
        }
    }

}
