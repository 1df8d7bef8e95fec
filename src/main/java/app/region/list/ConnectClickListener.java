/*
 * Opens MainActivity for the server row tapped in a RegionAdapter list, passing the chosen
 * ServerItem and the ad network settings read from MainActivity's static fields as intent extras.
 */
package app.region.list;

import android.content.Intent;
import android.view.View;

import com.codeza.singaporevpn.Activities.MainActivity;

import app.region.model.ServerItem;

public class ConnectClickListener implements View.OnClickListener {
    public final RegionAdapter adapter;
    public final ServerItem server;

    public ConnectClickListener(RegionAdapter adapter, ServerItem server) {
        this.adapter = adapter;
        this.server = server;
    }

    @Override
    public void onClick(View v) {

        Intent myIntent = new Intent(adapter.context, MainActivity.class);
        // ServerItem travels under key "c", so it must implement Serializable or Parcelable for
        // putExtra to accept it.
        myIntent.putExtra("c", server);
        myIntent.putExtra("type", MainActivity.adNetwork);
        myIntent.putExtra("indratech_fast_27640849_ad_banner", MainActivity.admobBannerId);
        myIntent.putExtra("admob_interstitial", MainActivity.admobInterstitialId);
        myIntent.putExtra("fb_banner", MainActivity.facebookNativeId);
        myIntent.putExtra("indratech_fast_27640849_fb_interstitial", MainActivity.facebookInterstitialId);

        // NEW_TASK allows starting from a non-Activity context; CLEAR_TOP closes any activities
        // above an existing MainActivity in the task.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        adapter.context.startActivity(myIntent);

    }
}
