/*
 * Shows the server list screen: onCreateView sets up the RecyclerView with a RegionAdapter and
 * starts Mobile Ads initialization, then onViewCreated parses the bundled server JSON into
 * ServerItems, inserts null ad slots for non-premium users, hides the loading layout and hands the
 * result to the adapter. The adapter must exist before onViewCreated runs, which the fragment
 * lifecycle order provides.
 */
package app.region.screen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codeza.singaporevpn.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.AdConfig;
import app.data.ServerData;
import app.region.list.RegionAdapter;
import app.region.model.ServerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionListFragment extends Fragment {

    public RecyclerView regionRecyclerView;
    public RegionAdapter regionAdapter;
    public RelativeLayout animationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_two_indratech, container, false);

        regionRecyclerView = root.findViewById(R.id.region_recycler_view);
        // Fixed size tells RecyclerView that item changes don't alter its own dimensions, so it
        // can skip extra layout passes.
        regionRecyclerView.setHasFixedSize(true);

        regionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        animationLayout = root.findViewById(R.id.animation_layout);
        regionAdapter = new RegionAdapter(getActivity());
        regionRecyclerView.setAdapter(regionAdapter);

        // The completion callback only logs each adapter's status; nothing waits on it before the
        // list is shown.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("REWARDED INITIALIZ",initializationStatus.getAdapterStatusMap().toString());
            }
        });

        // the AdMob list-ads flag is only read when Facebook list ads are not active
        if ((!getResources().getBoolean(R.bool.ads_switch) || !getResources().getBoolean(R.bool.facebook_list_ads) || AdConfig.isPremium)
                && getResources().getBoolean(R.bool.ads_switch)) {
            getResources().getBoolean(R.bool.admob_list_ads);
        }

        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ArrayList<ServerItem> servers = new ArrayList<>();
        try {
            // Parsing runs on the main thread from the static ServerData.serverList string.
            JSONArray jsonArray = new JSONArray(ServerData.serverList);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);

                servers.add(ServerItem.fromJson(object));

                // a null entry becomes an ad slot for non-premium users
                if (i % 2 == 0 && i > 0 && !AdConfig.isPremium) {
                    servers.add(null);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        animationLayout.setVisibility(View.GONE);
        // Clearing before adding replaces earlier contents instead of appending duplicates when
        // the view is recreated.
        regionAdapter.items.clear();
        regionAdapter.items.addAll(servers);
        regionAdapter.notifyDataSetChanged();
    }
}
