/*
 * Handles a tap on a server row: premium users go straight to MainActivity with the server and ad
 * settings as extras, and everyone else gets the unlock dialog. All UI it touches comes from
 * MainScreenState's static fields, which must be set before any tap.
 */
package app.region.list;

import android.content.Intent;
import android.view.View;

import com.codeza.singaporevpn.Activities.MainActivity;
import com.codeza.singaporevpn.R;

import app.AdConfig;
import app.region.model.ServerItem;
import app.region.screen.MainScreenState;
import app.region.screen.UnlockAllClickListener;

public class PremiumGateListener implements View.OnClickListener {
    public final ServerItem server;

    public PremiumGateListener(PlainRegionAdapter adapter, ServerItem server) {
        this.server = server;
    }

    @Override
    public void onClick(View v) {
        // AdConfig.isPremium is read at tap time, so a change after the list was built still takes
        // effect.
        if (AdConfig.isPremium) {
            Intent myIntent = new Intent(MainScreenState.mainActivity, MainActivity.class);
            myIntent.putExtra("c", server);
            myIntent.putExtra("type",MainActivity.adNetwork);
            myIntent.putExtra("indratech_fast_27640849_ad_banner", MainActivity.admobBannerId);
            myIntent.putExtra("admob_interstitial", MainActivity.admobInterstitialId);
            myIntent.putExtra("indratech_fast_27640849_fb_native", MainActivity.facebookNativeId);
            myIntent.putExtra("indratech_fast_27640849_fb_interstitial", MainActivity.facebookInterstitialId);

            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            MainScreenState.mainActivity.startActivity(myIntent);

        } else {
            View but_subs = MainScreenState.mainView.findViewById(R.id.but_subs);
            // The subscribe button's listener is set again before each showing, so it always opens
            // UnlockAllActivity.
            but_subs.setOnClickListener(new UnlockAllClickListener());
            MainScreenState.unlockDialog.show();
        }

    }
}
