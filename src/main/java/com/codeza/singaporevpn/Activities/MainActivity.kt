/*
 * Runs the main screen on top of VpnBaseActivity. onCreate loads both server lists from raw
 * resources once per process, then takes the server passed as extra "c" or else the first free one
 * and shows its name and flag. Only a passed server shows the interstitial, and onAdFinished then
 * starts the tunnel. The tunnel's status callback restarts or cancels a once-a-second traffic tick
 * on mainHandler. stopVpn and onDestroy both remove that tick.
 */
package com.codeza.singaporevpn.Activities

import android.net.TrafficStats
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.text.format.Formatter
import app.ads.VpnBaseActivity
import app.data.ServerData
import app.region.model.ServerItem
import app.traffic.TrafficCounters
import com.bumptech.glide.Glide
import com.codeza.singaporevpn.R
import org.json.JSONArray
import vpn.tunnel.VpnTunnel

/**
 * The main screen: loads the server data, shows the selected server (the one picked in Servers,
 * else the first free one) and runs its VPN tunnel and the traffic display.
 */
class MainActivity : VpnBaseActivity() {

    companion object {
        // Ad settings that the screens read. The AdMob ids are Google's published test units.
        @JvmField var showAds = true
        @JvmField var adType = "ad"
        @JvmField var adNetwork = "ad"
        @JvmField var admobBannerId = "ca-app-pub-3940256099942544/6300978111"
        @JvmField var admobInterstitialId = "ca-app-pub-3940256099942544/1033173712"
        @JvmField var facebookNativeId = "native_placement"
        @JvmField var facebookInterstitialId = "interstitial_placement"
    }

    val tunnel = VpnTunnel()
    var server: ServerItem? = null
    /**
     * Elapsed-realtime mark of the last CONNECTED status; the tick's timer counts whole seconds
     * from it.
     */
    private var connectedAt = 0L

    // Once a second while connected: totals and per-second rates from the device's byte counts.
    private val trafficTick = object : Runnable {
        override fun run() {
            val rx = TrafficStats.getTotalRxBytes()
            val tx = TrafficStats.getTotalTxBytes()
            // The rate is the change since the last tick, about a second earlier. For example, a
            // receive count moving from 1000 to 4000 gives a total of 4000 bytes and a rate of
            // 3000 bytes per second.
            val byteIn = traffic(rx, rx - TrafficCounters.rxBytes)
            val byteOut = traffic(tx, tx - TrafficCounters.txBytes)
            TrafficCounters.rxBytes = rx
            TrafficCounters.txBytes = tx
            updateTraffic(DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - connectedAt) / 1000), byteIn, byteOut)
            // The tick reposts itself, so it keeps running until removeCallbacks cancels it.
            mainHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty serverList means nothing has been loaded in this process yet. Both files load
        // together, so serverInfo is filled only on that first pass.
        if (ServerData.serverList == "") {
            ServerData.serverList = resources.openRawResource(R.raw.free_servers).bufferedReader().use { it.readText() }
            ServerData.serverInfo = resources.openRawResource(R.raw.premium_servers).bufferedReader().use { it.readText() }
        }
        // With no "c" extra the screen falls back to index 0 of the free list.
        val picked = intent.getSerializableExtra("c") as ServerItem?
        val selected = picked ?: ServerItem.fromJson(JSONArray(ServerData.serverList).getJSONObject(0))
        server = selected
        flagNameText!!.text = selected.serverName
        Glide.with(this).load(selected.flagUrl).into(flagImage!!)
        // A plain launch only shows the first free server; it starts neither the interstitial nor
        // the tunnel.
        if (picked != null) {
            connectionStatusText!!.text = "Selected"
            showInterstitialAd()
        }
    }

    override fun onAdFinished() {
        startVpn()
    }

    override fun startVpn() {
        val selected = server!!
        tunnel.start(selected.ovpnConfiguration, selected.vpnUserName, selected.vpnPassword) { status ->
            updateStatus(status)
            // Every status first cancels any pending tick, so counting restarts fresh on each
            // CONNECTED and stops on any other status.
            mainHandler.removeCallbacks(trafficTick)
            if (status == "CONNECTED") {
                connectedAt = SystemClock.elapsedRealtime()
                // Baselines are taken at connection time so the first tick's rate covers only the
                // first second.
                TrafficCounters.rxBytes = TrafficStats.getTotalRxBytes()
                TrafficCounters.txBytes = TrafficStats.getTotalTxBytes()
                mainHandler.postDelayed(trafficTick, 1000)
            }
        }
    }

    override fun stopVpn() {
        // The tick is removed before the tunnel stops, so the timer and rates freeze at their last
        // values.
        mainHandler.removeCallbacks(trafficTick)
        tunnel.stop()
    }

    override fun onDestroy() {
        // Removes the self-reposting tick so it stops running once the screen is gone.
        mainHandler.removeCallbacks(trafficTick)
        super.onDestroy()
    }

    /**
     * Produces "total - rate/s", using the platform's short file-size units for both parts.
     */
    private fun traffic(total: Long, perSecond: Long): String =
        Formatter.formatShortFileSize(this, total) + " - " + Formatter.formatShortFileSize(this, perSecond) + "/s"
}
