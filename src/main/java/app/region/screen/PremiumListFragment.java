/*
 * Builds the premium tab by inflating its layout, filling a PlainRegionAdapter with one ServerItem
 * per object in ServerData.serverInfo and attaching that adapter to the recycler. The JSON is
 * parsed each time the view is created, so the list reflects whatever string serverInfo holds at
 * that moment.
 */
package app.region.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codeza.singaporevpn.R;

import app.data.ServerData;
import app.region.list.PlainRegionAdapter;
import app.region.model.ServerItem;

import org.json.JSONArray;
import org.json.JSONException;

/** The premium servers' list: a PlainRegionAdapter over ServerData.serverInfo. */
public class PremiumListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_two_indratech, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.region_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        PlainRegionAdapter adapter = new PlainRegionAdapter(getActivity());
        // A parse failure ends the loop where it happens: rows added before the bad entry stay and
        // later entries are dropped. An empty serverInfo string gives no rows, because it does not
        // parse as an array.
        try {
            JSONArray servers = new JSONArray(ServerData.serverInfo);
            for (int i = 0; i < servers.length(); i++) {
                adapter.items.add(ServerItem.fromJson(servers.getJSONObject(i)));
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The loading animation is hidden even after a parse failure, so the list can show empty.
        root.findViewById(R.id.animation_layout).setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        return root;
    }
}
