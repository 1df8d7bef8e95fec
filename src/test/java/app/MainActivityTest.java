/*
 * Robolectric tests of the main screen. Before each test, reset clears the shared statics (server
 * data, ad flags and ad ids) and sets ip.check.url to a local address. start builds a
 * MainActivity, idle runs the main looper's due tasks, and connected clicks connect and asserts
 * CONNECTED. The tests cover the first free server, connecting and disconnecting through a confirm
 * dialog, status words, traffic ticks, links, toasts, the public IP lookup and each interstitial
 * path.
 */
package app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.codeza.singaporevpn.Activities.MainActivity;
import com.codeza.singaporevpn.Activities.Servers;
import com.codeza.singaporevpn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import app.data.ServerData;
import app.model.Settings;
import app.model.SettingsBuilder;
import app.traffic.TrafficCounters;
import ipcheck.IpServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void reset() {
        // Emptied so each start reloads both lists, because MainActivity loads only when
        // serverList is empty.
        ServerData.serverList = "";
        ServerData.serverInfo = "";
        AdConfig.adsDisabled = false;
        MainActivity.showAds = true;
        MainActivity.adType = "ad";
        MainActivity.admobInterstitialId = "interstitial";
        MainActivity.facebookInterstitialId = "interstitial";
        // The IP lookup reads its URL from this property; publicIpFromServiceElseAppName sets its
        // own.
        System.setProperty("ip.check.url", "http://127.0.0.1:9/");
    }

    static MainActivity start() {
        // setup drives create, start and resume, so onCreate has loaded the servers before a test
        // touches the screen.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks now due on the paused main looper, such as tunnel statuses and ad
        // callbacks.
        shadowOf(getMainLooper()).idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MainActivity connected() {
        MainActivity activity = start();
        // The click posts its work to the main looper, and idle runs it so the state can reach
        // CONNECTED.
        activity.findViewById(R.id.connect_btn).performClick();
        idle();
        assertEquals("CONNECTED", activity.vpnState);
        return activity;
    }

    @Test
    public void startShowsMainScreenWithFirstFreeServer() {
        MainActivity activity = start();
        // A plain launch does not connect.
        assertEquals("DISCONNECTED", activity.vpnState);
        assertNotNull(activity.getAnimationView());
        assertNotNull(activity.getNativeAdContainer());
        assertNotNull(activity.getGifImageRight());
        assertEquals("Singapore 1", text(activity, R.id.flag_name));
        // The premium list is loaded together with the free list in onCreate.
        assertTrue(ServerData.serverInfo.contains("United States"));
    }

    @Test
    public void connectStartsTunnelUntilConnected() {
        MainActivity activity = connected();
        assertEquals("Connected", text(activity, R.id.connection_state));
        assertEquals(View.VISIBLE, activity.downloadingText.getVisibility());
        assertEquals("Server Connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectWithoutNetworkShowsErrorOnly() {
        MainActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click is expected to show a toast and leave the state
        // unchanged.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.connect_btn).performClick();
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("DISCONNECTED", activity.vpnState);
    }

    @Test
    public void disconnectAsksFirst() {
        MainActivity activity = connected();
        activity.findViewById(R.id.connect_btn).performClick();
        // A click while connected asks before disconnecting. The negative button keeps the
        // connection and the positive button ends it.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("VPN Remains Connected", ShadowToast.getTextOfLatestToast());
        assertEquals("CONNECTED", activity.vpnState);

        activity.findViewById(R.id.connect_btn).performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Server Disconnected", ShadowToast.getTextOfLatestToast());
        assertEquals("DISCONNECTED", activity.vpnState);
        assertEquals("Disconnected", text(activity, R.id.connection_state));
        // After a disconnect the download rate reads zero.
        assertEquals("0.0 kB/s", text(activity, R.id.downloading));
    }

    @Test
    public void eachStatusWordChangesStateAndLabel() {
        MainActivity activity = start();
        // Each row holds a status word, the expected vpnState and the expected label. A word
        // outside the known set falls back to DISCONNECTED.
        String[][] cases = {
                {"CONNECTED", "CONNECTED", "Connected"}, {"RECONNECTING", "RECONNECTING", "Reconnecting"},
                {"USERPAUSE", "DISCONNECTED", "Paused"}, {"NONETWORK", "DISCONNECTED", "No Network"},
                {"GET_CONFIG", "LOAD", "Getting Configuration"}, {"ASSIGN_IP", "LOAD", "Assigning IP"},
                {"AUTH", "AUTHENTICATION", "Authenticating"}, {"LOAD", "LOAD", "Connecting"},
                {"WAIT", "WAITING", "Waiting"}, {"DISCONNECTED", "DISCONNECTED", "Disconnected"},
                {"UNKNOWN", "DISCONNECTED", "Disconnected"}};
        for (String[] c : cases) {
            activity.updateStatus(c[0]);
            // The status word is passed as the assertion message, so a failing row names itself.
            assertEquals(c[0], c[1], activity.vpnState);
            assertEquals(c[0], c[2], text(activity, R.id.connection_state));
        }
    }

    @Test
    public void trafficAndTimerTickWhileConnected() {
        // These are the baselines that connected reads at CONNECTED, so the first tick measures
        // change from 1000.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        MainActivity activity = connected();
        ShadowTrafficStats.setTotalRxBytes(4000);
        ShadowTrafficStats.setTotalTxBytes(2000);
        // One second later the tick reads 4000 and 2000 against baselines of 1000, giving 3000
        // bytes per second down and 1000 up, shown as 3.0 and 1.0 kB/s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(" 3.0 kB/s", text(activity, R.id.downloading));
        assertEquals(" 1.0 kB/s", text(activity, R.id.uploading));
        assertEquals("00:01", text(activity, R.id.tv_timer));
        assertEquals(4000, TrafficCounters.rxBytes);

        activity.stopVpn();
        // After stopVpn the tick no longer runs, so three more seconds leave the timer at 00:01.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:01", text(activity, R.id.tv_timer));
    }

    @Test
    public void linksOpenStoreTermsAndShare() {
        MainActivity activity = start();
        activity.findViewById(R.id.rate_us).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.share_link), rate.getDataString());
        activity.findViewById(R.id.term_link).performClick();
        assertEquals(activity.getString(R.string.term_link), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.play_link).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_link)));
    }

    @Test
    public void crownAndDetailsOpenServersOnlyWhenLoaded() {
        MainActivity activity = start();
        activity.findViewById(R.id.ic_crown).performClick();
        // While server data is loaded, both the crown and the details view open Servers.
        assertEquals(Servers.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.vpn_details).performClick();
        assertEquals(Servers.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With the premium data cleared, the crown opens nothing and a toast asks the user to
        // retry.
        ServerData.serverInfo = "";
        activity.findViewById(R.id.ic_crown).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Loading servers. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsShowMessageForEveryType() {
        MainActivity activity = start();
        activity.showToast("saved", "success");
        activity.showToast("failed", "error");
        // A null message is shown as the text "null".
        activity.showToast(null, "info");
        assertTrue(ShadowToast.showedToast("saved"));
        assertTrue(ShadowToast.showedToast("failed"));
        assertTrue(ShadowToast.showedToast("null"));
    }

    @Test
    public void publicIpFromServiceElseAppName() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = IpServer.start(0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("ip.check.url", url);
        MainActivity activity = start();
        awaitText(activity, "127.0.0.1");
        // Dispatcher threads are counted before two more lookups, and the count must be the same
        // afterwards, so repeated fetches start no new request threads.
        long dispatchers = volleyDispatchers();
        activity.fetchPublicIp();
        activity.fetchPublicIp();
        assertEquals(dispatchers, volleyDispatchers());
        // Once this server is stopped, the next screen's lookup fails and the label falls back to
        // the app name.
        server.stop(0);

        activity = start();
        awaitText(activity, "Singapore VPN");
    }

    /**
     * Volley runs its network dispatchers as NetworkDispatcher threads, so this counts those
     * threads across the process.
     */
    static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    static void awaitText(MainActivity activity, String expected) throws InterruptedException {
        // Polls for up to 100 rounds of 50 ms, about five seconds, idling the looper each round so
        // replies posted to it reach the label.
        for (int i = 0; i < 100 && !expected.equals(text(activity, R.id.tv_ip_address)); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(expected, text(activity, R.id.tv_ip_address));
    }

    @Test
    public void interstitialSkippedWhenAdsOffOrUnknownType() {
        // Three cases run here: i=0 turns ads off through showAds, i=1 through adsDisabled, and
        // i=2 uses an unknown adType. Each case must still connect.
        for (int i = 0; i < 3; i++) {
            MainActivity.showAds = i != 0;
            AdConfig.adsDisabled = i == 1;
            MainActivity.adType = i == 2 ? "other" : "ad";
            MainActivity activity = start();
            activity.showInterstitialAd();
            idle();
            assertEquals("CONNECTED", activity.vpnState);
        }
    }

    @Test
    public void admobInterstitialConnectsOnDismissOnceOrFailure() {
        MainActivity activity = start();
        // A second call while the first ad is in flight must still give one connection, as the
        // single toast shows.
        activity.showInterstitialAd();
        activity.showInterstitialAd();
        idle();
        assertEquals("CONNECTED", activity.vpnState);
        assertEquals(1, ShadowToast.shownToastCount());

        // An empty unit id makes the load fail. The flow must still clear adLoading and connect.
        MainActivity.admobInterstitialId = "";
        activity = start();
        activity.showInterstitialAd();
        idle();
        assertEquals(Boolean.FALSE, activity.getAdLoading());
        assertEquals("CONNECTED", activity.vpnState);

        MainActivity.admobInterstitialId = "interstitial";
        activity = start();
        activity.showInterstitialAd();
        // Finishing the screen before the looper runs must not stop the connection.
        activity.finish();
        idle();
        assertEquals("CONNECTED", activity.vpnState);
    }

    @Test
    public void facebookInterstitialConnectsOnDismissOrError() {
        MainActivity.adType = "fb";
        // A non-empty placement id loads, shows and is dismissed; an empty one reports an error.
        // Both paths must connect.
        for (String id : new String[]{"interstitial", ""}) {
            MainActivity.facebookInterstitialId = id;
            MainActivity activity = start();
            activity.showInterstitialAd();
            idle();
            assertEquals("CONNECTED", activity.vpnState);
        }
    }

    @Test
    public void settingsBuilderComesFromDefaultInstance() {
        // newBuilder must return a SettingsBuilder, and getDefaultInstance must return the same
        // object each time.
        assertTrue(Settings.newBuilder() instanceof SettingsBuilder);
        assertSame(Settings.getDefaultInstance(), Settings.getDefaultInstance());
    }
}
