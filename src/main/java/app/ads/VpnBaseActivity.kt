/*
 * Base activity for the VPN main screen that binds its views, wires click targets and reports
 * connection state to the user. onCreate finds the views, attaches ClickListener objects that pick
 * their behaviour by an integer action code, starts push notifications, and fetches the public IP
 * through a Volley queue created on first use. Subclasses supply startVpn, stopVpn and
 * onAdFinished. showInterstitialAd loads an AdMob or Audience Network interstitial by
 * MainActivity.adType and hands control back through onAdFinished. updateStatus turns state
 * strings into view changes and the vpnState field, which the connect button reads to choose
 * between a disconnect dialog and startVpn.
 */
package app.ads

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Cache
import com.android.volley.Network
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.codeza.singaporevpn.Activities.MainActivity
import com.codeza.singaporevpn.Activities.Servers
import com.codeza.singaporevpn.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.AdError as AdMobAdError
import com.google.android.gms.ads.interstitial.InterstitialAd as AdMobInterstitialAd
import com.onesignal.OneSignal
import es.dmoral.toasty.Toasty
import app.AdConfig
import app.base.BaseActivity
import app.data.ServerData
import java.io.File
import pl.droidsonroids.gif.GifImageView
import unnamed.DialogClickListener

/**
 * The views are looked up right after super.onCreate, so the layout holding these ids must already
 * be in place by then; otherwise the fields stay null and the !! uses in updateStatus and
 * updateTraffic throw.
 */
abstract class VpnBaseActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    var animationView: LottieAnimationView? = null
    var interstitialAd: AdMobInterstitialAd? = null
    var connectionStateText: TextView? = null
    var nativeAdContainer: NativeAdLayout? = null
    var adPlaceholder: RelativeLayout? = null
    var ipAddressText: TextView? = null
    @JvmField var downloadingText: TextView? = null
    @JvmField var uploadingText: TextView? = null
    var connectionStatusText: TextView? = null
    var connectionStatusImage: ImageView? = null
    var vpnDetailsImage: ImageView? = null
    var timerText: TextView? = null
    var connectButton: ImageView? = null
    var gifImageLeft: GifImageView? = null
    var gifImageRight: GifImageView? = null
    var flagImage: ImageView? = null
    var flagNameText: TextView? = null
    var fbInterstitialAd: com.facebook.ads.InterstitialAd? = null
    /**
     * Guards the AdMob path against overlapping loads: it is set true just before a load and back
     * to false in both load callbacks.
     */
    var adLoading: Boolean? = false
    @JvmField var vpnState: String = "DISCONNECTED"

    abstract fun startVpn()
    abstract fun stopVpn()

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread where views may be
     * touched.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Null until the first fetchPublicIp call builds it; onDestroy stops it.
     */
    private var requestQueue: RequestQueue? = null

    // --- Lifecycle methods ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each field is nullable, so a missing id yields null here without failing; the crash, if
        // any, comes later at a !! dereference.
        downloadingText = findViewById(R.id.downloading)
        uploadingText = findViewById(R.id.uploading)
        connectionStatusText = findViewById(R.id.connection_status)
        connectionStatusImage = findViewById(R.id.connection_status_image)
        vpnDetailsImage = findViewById(R.id.vpn_details)
        timerText = findViewById(R.id.tv_timer)
        connectButton = findViewById(R.id.connect_btn)
        connectionStateText = findViewById(R.id.connection_state)
        flagImage = findViewById(R.id.flag_image)
        val rcvFree = findViewById<RecyclerView>(R.id.rcv_free)
        flagNameText = findViewById(R.id.flag_name)
        val footer = findViewById<RelativeLayout>(R.id.footer)
        adPlaceholder = findViewById(R.id.fl_adplaceholder)
        nativeAdContainer = findViewById(R.id.native_ad_container)
        gifImageLeft = findViewById(R.id.gifImageView1)
        gifImageRight = findViewById(R.id.gifImageView2)
        // The integer picks the branch in ClickListener.onClick: 0 connect, 1 rate us, 2 terms, 3
        // share, 4 crown, 5 details.
        connectButton?.setOnClickListener(ClickListener(0, this))
        val rateUs = findViewById<ImageView>(R.id.rate_us)
        rateUs.setOnClickListener(ClickListener(1, this))

        val term = findViewById<View>(R.id.term_link)
        term.setOnClickListener(ClickListener(2, this))
        val share = findViewById<View>(R.id.play_link)
        share.setOnClickListener(ClickListener(3, this))
        val crown = findViewById<View>(R.id.ic_crown)
        crown.setOnClickListener(ClickListener(4, this))
        // Verbose output goes to logcat and no log alerts appear on screen; notifications that
        // arrive while the app is in front are shown as system notifications, and the device
        // unsubscribes when the user turns notifications off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
        ipAddressText = findViewById(R.id.tv_ip_address)
        // The request runs asynchronously, and its callback touches only ipAddressText, which is
        // bound just above.
        fetchPublicIp()
        animationView = findViewById(R.id.animation_view)
        vpnDetailsImage?.setOnClickListener(ClickListener(5, this))

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // The queue is stopped before the base class tears down, which ends its dispatcher threads
        // so no new IP requests are processed for this activity.
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * The first call builds and starts the request queue with a disk cache under cacheDir/volley.
     * Later calls reuse it, and onDestroy stops it.
     */
    fun fetchPublicIp() {

        if (requestQueue == null) {
            // The cache sits in the app cache directory, so the system may clear it at any time
            // without harm to this flow.
            val cache: Cache = DiskBasedCache(File(cacheDir, "volley"))
            val stack = HurlStack()
            val network: Network = BasicNetwork(stack)
            requestQueue = RequestQueue(cache, network)

            // start launches the cache and network dispatchers; requests added before this point
            // would wait in the queue.
            requestQueue!!.start()
        }

        // This endpoint returns the caller's public IP as plain text, and the body is shown
        // unchanged. The setting ip.check.url points it elsewhere, such as the stand-in in stubs/.
        val url = System.getProperty("ip.check.url", "https://checkip.amazonaws.com/")
        // Volley delivers both listeners on the main thread here, so setting view text needs no
        // handler. Any failure, such as a timeout or an error status, shows the app name where the
        // address would be.
        val stringRequest = StringRequest(Request.Method.GET, url, Response.Listener { response ->
            ipAddressText?.text = response
        }, Response.ErrorListener {
            ipAddressText?.text = getString(R.string.app_name)
        })

        // Each call queues a fresh request. updateStatus calls this on CONNECTED, NONETWORK and
        // DISCONNECTED, so the shown IP is refreshed when the tunnel state changes.
        requestQueue!!.add(stringRequest)
    }

    /**
     * Either shows an interstitial and calls onAdFinished after it closes or fails, or calls
     * onAdFinished at once when ads are off (showAds false or adsDisabled true) or adType is
     * neither "ad" nor "fb". The ad paths return before the ad is done, so follow-up work belongs
     * in onAdFinished, not after this call.
     */
    fun showInterstitialAd() {
        if (MainActivity.showAds && !AdConfig.adsDisabled) {


            // adType picks the network: "ad" means AdMob and "fb" means Audience Network. The
            // comparison is case sensitive, so any other spelling takes the final else and skips
            // the ad.
            if (MainActivity.adType.equals("ad")) {
                // While a load is in flight, a second call does nothing and does not call
                // onAdFinished, so that caller's flow waits on the first ad.
                if (adLoading == false) {
                    adLoading = true
                    val adRequest = AdRequest.Builder().build()

                    // The ad is loaded on demand and shown as soon as it arrives, so the user
                    // waits for the network round trip before onAdFinished runs.
                    AdMobInterstitialAd.load(this, MainActivity.admobInterstitialId, adRequest, object : InterstitialAdLoadCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // Handle the error
                            Log.i("INTERSTITIAL", loadAdError.message)
                            // The flag is reset on failure so a later call can try again.
                            adLoading = false
                            interstitialAd = null
                            // A failed load hands control straight back, so a missing ad never
                            // blocks the subclass flow.
                            onAdFinished()
                        }

                        override fun onAdLoaded(interstitialAd1: AdMobInterstitialAd) {
                            interstitialAd = interstitialAd1
                            Log.i("INTERSTITIAL", "onAdLoaded")
                            // Cleared on success too, so a later call can load and show a new ad;
                            // each loaded ad object is shown once.
                            adLoading = false

                            if (interstitialAd != null) {
                                interstitialAd!!.show(this@VpnBaseActivity)
                                interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                                    // Dismissal, or a failure to show, is where the subclass
                                    // continues its flow.
                                    override fun onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        onAdFinished()
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdMobAdError) {
                                        // Called when fullscreen content failed to show.
                                        interstitialAd = null
                                        onAdFinished()
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null
                                    }

                                }
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.")
                                onAdFinished()
                            }
                        }
                    })

                }


            } else if (MainActivity.adType.equals("fb")) {
                // This branch has no adLoading guard. Every call initialises the SDK again, builds
                // a new ad and replaces fbInterstitialAd.
                AudienceNetworkAds.initialize (this)
                val interstitialAdListener: InterstitialAdListener = object: InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad) {}
                    override fun onInterstitialDismissed(ad: Ad) {
                        onAdFinished()
                    }
                    override fun onError(ad: Ad, adError: AdError) {
                        Log.v("CHECKADS", adError.errorMessage)
                        onAdFinished()
                    }
                    // The ad is shown as soon as it loads, so onAdFinished waits for dismissal;
                    // onError covers load failures as well, which keeps the flow moving when no ad
                    // arrives.
                    override fun onAdLoaded(ad: Ad) {
                        fbInterstitialAd!!.show()
                        Log.v("CHECKADS", "loaded")
                    }
                    override fun onAdClicked(ad: Ad) {}
                    override fun onLoggingImpression(ad: Ad) {}
                }

                // The listener reads fbInterstitialAd only when a callback fires, which is after
                // this assignment, so the !! there finds the new ad.
                fbInterstitialAd = InterstitialAd(this, MainActivity.facebookInterstitialId)
                fbInterstitialAd!!.loadAd (fbInterstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
            } else {
                onAdFinished()
            }

        } else {
            onAdFinished()
        }
    }

    abstract fun onAdFinished()

    /**
     * "success" and "error" pick styled toasts; any other type, the empty string included, shows a
     * plain one. Appending "" turns a null message into the text "null".
     */
    fun showToast(message: String?, type: String) {

        if (type == "success") {
            Toasty.success(this, message + "", Toast.LENGTH_SHORT).show()
        } else if (type == "error") {
            Toasty.error(this, message + "", Toast.LENGTH_SHORT, true).show()
        } else {
            Toasty.normal(this, message + "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs only on the main thread after onCreate has bound the views, since every view is
     * dereferenced with !!. A status string not listed below falls through and changes nothing,
     * vpnState included.
     */
    fun updateStatus(status: String) {
        when (status) {
            "CONNECTED" -> {
                // Shows the traffic counters, hides the timer and the loading animation, and
                // refreshes the shown IP.
                vpnState = "CONNECTED"
                downloadingText!!.visibility = View.VISIBLE
                uploadingText!!.visibility = View.VISIBLE
                gifImageLeft!!.setBackgroundResource(R.drawable.gif)
                gifImageRight!!.setBackgroundResource(R.drawable.gif)
                connectButton!!.isEnabled = true
                connectionStateText!!.setText(R.string.connected)
                timerText!!.visibility = View.GONE
                connectionStateText!!.visibility = View.VISIBLE
                fetchPublicIp()
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectButton!!.visibility = View.VISIBLE
                connectionStatusText!!.text = "Selected"
                animationView!!.visibility = View.GONE
                Toasty.success(this, "Server Connected", Toast.LENGTH_SHORT).show()
            }
            "RECONNECTING" -> {
                vpnState = "RECONNECTING"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.recon)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "USERPAUSE" ->{
                // Stores DISCONNECTED, so the next tap on the connect button starts the VPN rather
                // than asking to disconnect. Unlike DISCONNECTED, this branch neither refreshes
                // the IP nor changes the timer's visibility.
                vpnState = "DISCONNECTED"
                connectionStatusText!!.text = "Not Selected"
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectButton!!.setImageResource(R.drawable.ic_power)
                connectionStatusText!!.text = "Not Selected"
                connectionStateText!!.setText(R.string.paused)
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
            }
            "NONETWORK" ->{
                // Also stores DISCONNECTED and refreshes the IP. If that request fails, the error
                // listener shows the app name in place of the address.
                vpnState = "DISCONNECTED"
                connectionStatusText!!.text = "Not Selected"
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
                fetchPublicIp()
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectButton!!.setImageResource(R.drawable.ic_power)
                connectionStatusText!!.text = "Not Selected"
                connectionStateText!!.setText(R.string.nonetwork)
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
            }
            "GET_CONFIG" -> {
                // GET_CONFIG, ASSIGN_IP, AUTH, LOAD and WAIT differ only in the label and the
                // stored vpnState. All of them show the animation and keep the button enabled, and
                // since vpnState is not DISCONNECTED a tap opens the disconnect dialog.
                vpnState = "LOAD"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.config)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "ASSIGN_IP" -> {
                vpnState = "LOAD"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.assign_ip)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "AUTH" -> {
                vpnState = "AUTHENTICATION"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.auth)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "LOAD" -> {
                vpnState = "LOAD"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.connecting)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "WAIT" -> {
                vpnState = "WAITING"
                connectButton!!.visibility = View.VISIBLE
                animationView!!.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectionStateText!!.setText(R.string.wait)
                connectButton!!.isEnabled = true
                timerText!!.visibility = View.GONE
            }
            "DISCONNECTED" -> {
                vpnState = "DISCONNECTED"
                connectionStatusText!!.text = "Not Selected"
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
                // INVISIBLE keeps the timer's layout space, unlike the GONE used by the other
                // states.
                timerText!!.visibility = View.INVISIBLE
                connectionStateText!!.visibility = View.VISIBLE
                fetchPublicIp()
                Glide.with(this).load(R.drawable.gif).into(gifImageLeft!!)
                Glide.with(this).load(R.drawable.gif).into(gifImageRight!!)
                connectButton!!.setImageResource(R.drawable.ic_power)
                connectionStatusText!!.text = "Not Selected"
                connectionStateText!!.setText(R.string.disconnected)
                connectionStatusImage!!.setImageResource(R.drawable.ic_dot)
            }
        }
    }

    /**
     * Each byte string must contain at least one "-", and the part between the first and any
     * second "-" is shown. For example, byteIn "12 kB-1.2 kB/s" splits into ["12 kB", "1.2 kB/s"]
     * and shows "1.2 kB/s". With no "-", index 1 is out of bounds and this throws. A null timer
     * clears the text.
     */
    fun updateTraffic(timer: String?, byteIn: String, byteOut: String) {
        val downloading = byteIn.split("-").toTypedArray()
        val uploading = byteOut.split("-").toTypedArray()
        downloadingText!!.text = downloading[1]
        uploadingText!!.text = uploading[1]
        timerText!!.text = timer
    }

    /**
     * One handler class for all six click targets. Every branch casts host to VpnBaseActivity, so
     * any other type throws ClassCastException. It is nested, not inner, so it reaches the
     * activity only through host.
     */
    class ClickListener(val action: Int, val host: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when(action) {
                0 -> {
                    // connect button click
                    if ((host as VpnBaseActivity).vpnState != "DISCONNECTED") {
                        val builder = AlertDialog.Builder(host)
                        builder.setMessage("Do you want to disconnect?")
                        builder.setPositiveButton("Disconnect", DialogClickListener(0, host))
                        builder.setNegativeButton("Cancel", DialogClickListener(1, host))
                        builder.show()
                    } else {
                        // The connectivity check runs only from the disconnected state; when it
                        // returns false, a toast is shown and startVpn is not called.
                        if(!h.y.NetworkUtils.isConnected(host.applicationContext)){
                            host.showToast("No Internet Connection", "error")
                        } else {
                            host.startVpn()
                        }

                    }

                }
                // Opens the share_link resource with an app that can browse it. Unlike action 3,
                // no exception is caught around startActivity here.
                1 -> {
                    host as VpnBaseActivity
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(host.resources.getString(R.string.share_link))
                    host.startActivity(intent)
                }
                // Same as action 1 but with the term_link resource.
                2 -> {
                    host as VpnBaseActivity
                    val intent1 = Intent()
                    intent1.action = Intent.ACTION_VIEW
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent1.data = Uri.parse(host.resources.getString(R.string.term_link))
                    host.startActivity(intent1)

                }
                3 -> {
                    // A local val, as the cast alone does not reach into the lambda below.
                    val host = host as VpnBaseActivity
                    // Any exception from building or launching the share intent is caught and
                    // ignored, so a failure leaves the screen as it was.
                    run {
                        try {
                            val intent4 = Intent(Intent.ACTION_SEND)
                            intent4.type = "text/plain"
                            intent4.putExtra(Intent.EXTRA_SUBJECT, "Your Application name")
                            intent4.putExtra(
                                Intent.EXTRA_TEXT, """
         
 Download this app now and get many server 

${host.resources.getString(R.string.share_link)}
        
        """.trimIndent()
                            )
                            // The chooser lets the user pick the target app on each share instead
                            // of using a default.
                            host.startActivity(Intent.createChooser(intent4, "choose one"))
                        } catch (e: Exception) {
                        }
                    }
                }
                4 -> {
                    host as VpnBaseActivity
                    // Both server strings must be non-empty; while either is still empty, a plain
                    // toast asks the user to try again and nothing opens.
                    if (ServerData.serverList != "" && ServerData.serverInfo != "") {
                        host.startActivity(Intent(host, Servers::class.java))
                    } else {
                        host.showToast("Loading servers. Please try again", "")
                    }
                }
                5 -> {
                    host as VpnBaseActivity
                    // As action 4, both server strings must be non-empty before the server list opens.
                    if (ServerData.serverList != "" && ServerData.serverInfo != "") {
                        host.startActivity(Intent(host, Servers::class.java))
                    } else {
                        host.showToast("Loading servers. Please try again", "")
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
