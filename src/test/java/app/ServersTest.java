/*
 * Robolectric tests of the server picker. open follows the user's path, clicking the main screen's
 * crown and starting Servers with the intent that click fired; list reaches a tab's recycler by
 * fragment index. The tests check the two tabs and the shared MainScreenState, free rows with an
 * ad slot, parsing that stops at a bad entry, picking a free server through to a connection, and
 * premium rows that either unlock or connect depending on AdConfig.isPremium.
 */
package app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codeza.singaporevpn.Activities.MainActivity;
import com.codeza.singaporevpn.Activities.Servers;
import com.codeza.singaporevpn.Activities.UnlockAllActivity;
import com.codeza.singaporevpn.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.data.ServerData;
import app.region.model.ServerItem;
import app.region.screen.MainScreenState;

import static app.MainActivityTest.idle;
import static app.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    @Before
    public void reset() {
        // Reuses the main test's reset of the shared statics, then clears the purchase flag and
        // the ad network that the rows read.
        new MainActivityTest().reset();
        AdConfig.isPremium = false;
        MainActivity.adNetwork = "ad";
    }

    /** Opens Servers from the main screen's crown, as a user does. */
    static Servers open() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.ic_crown).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Starting Servers from the captured intent keeps whatever extras the crown set.
        Servers servers = Robolectric.buildActivity(Servers.class, intent).setup().get();
        idle();
        return servers;
    }

    static RecyclerView list(Servers servers, int page) {
        // Fragment index follows tab order, 0 for free and 1 for premium. requireView throws if
        // that fragment has no view yet.
        return servers.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.region_recycler_view);
    }

    @Test
    public void serversShowFreeAndPremiumTabs() {
        Servers servers = open();
        ViewPager pager = servers.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Free", pager.getAdapter().getPageTitle(0));
        assertEquals("Premium", pager.getAdapter().getPageTitle(1));
        assertEquals(servers, MainScreenState.mainActivity);
        assertNotNull(MainScreenState.mainView.findViewById(R.id.but_subs));
        // A log entry under this tag is expected once Servers has started; only its presence is
        // checked.
        assertFalse(ShadowLog.getLogsForTag("REWARDED INITIALIZ").isEmpty());
    }

    @Test
    public void freeListRowsWithAdSlotsForNonPremium() {
        RecyclerView rows = list(open(), 0);
        // A non-premium user sees three free servers plus one ad slot at position 3; with premium
        // the slot goes and 3 rows remain.
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Singapore 1", ((TextView) first.findViewById(R.id.region_title)).getText());
        assertNotNull(((ImageView) first.findViewById(R.id.country_flag)).getDrawable());
        View ad = rows.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(ad instanceof AdView);
        // The banner row must be 50 dp tall in pixels, rounded; for example, at density 2 that is
        // 100 px.
        assertEquals(Math.round(50 * ad.getResources().getDisplayMetrics().density), ad.getLayoutParams().height);

        // With adNetwork set to "fb", the slot holds a native ad layout instead of a banner.
        MainActivity.adNetwork = "fb";
        rows = list(open(), 0);
        assertTrue(rows.findViewHolderForAdapterPosition(3).itemView instanceof NativeAdLayout);

        AdConfig.isPremium = true;
        assertEquals(3, list(open(), 0).getAdapter().getItemCount());
    }

    @Test
    public void malformedServerEndsParseKeepingEarlierRows() {
        MainActivityTest.start();
        // Entry B lacks four of the five keys, so fromJson throws on it and only A becomes a row.
        ServerData.serverList = "[{\"serverName\":\"A\",\"flag_url\":\"\",\"ovpnConfiguration\":\"\",\"vpnUserName\":\"\","
                + "\"vpnPassword\":\"\"},{\"serverName\":\"B\"}]";
        // start loads the data first. Servers is then built with a free list of one good entry
        // followed by B.
        RecyclerView rows = list(Robolectric.buildActivity(Servers.class).setup().get(), 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void pickingFreeServerConnectsToItAfterInterstitial() {
        Servers servers = open();
        // Position 1 is the second free server.
        list(servers, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(servers).getNextStartedActivity();
        assertEquals("Singapore 2", ((ServerItem) intent.getSerializableExtra("c")).serverName);
        assertEquals("ad", intent.getStringExtra("type"));

        // Building MainActivity from that intent shows the interstitial, and idle lets the ad's
        // end start the tunnel.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Singapore 2", text(main, R.id.flag_name));
        assertEquals("Selected", text(main, R.id.connection_status));
        idle();
        assertEquals("CONNECTED", main.vpnState);
        assertEquals("Singapore 2", main.getServer().serverName);
    }

    @Test
    public void premiumRowUnlocksOrConnectsByPurchase() {
        Servers servers = open();
        // Without a purchase, a premium row opens the shared unlock dialog. Its but_subs button
        // closes the dialog and opens UnlockAllActivity.
        list(servers, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = MainScreenState.unlockDialog;
        assertTrue(dialog.isShowing());
        MainScreenState.mainView.findViewById(R.id.but_subs).performClick();
        assertEquals(UnlockAllActivity.class.getName(), shadowOf(servers).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // With isPremium set, the same row sends its server to MainActivity instead.
        AdConfig.isPremium = true;
        list(servers, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(servers).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("United States", ((ServerItem) intent.getSerializableExtra("c")).serverName);
    }
}
