/*
 * Feeds a RecyclerView with server rows mixed with ad rows, where a null item marks an ad slot.
 * getItemViewType maps null to 0 and servers to adType; onCreateViewHolder builds an AdMob banner
 * or an empty Facebook native layout for type 0, or inflates a server row otherwise;
 * onBindViewHolder fills only server rows and attaches ConnectClickListener.
 */
package app.region.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.codeza.singaporevpn.Activities.MainActivity;
import com.codeza.singaporevpn.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.region.model.ServerItem;

import java.util.ArrayList;

public class RegionAdapter extends RecyclerView.Adapter {

    /**
     * View type for server rows; it must stay different from 0, or server rows and ad rows would
     * share holders.
     */
    public int adType = 1;
    public Context context;

    /**
     * Filled by RegionListFragment, which inserts null entries where ads should appear.
     */
    public ArrayList<ServerItem> items = new ArrayList<>();


    // null entries are ad slots (view type 0)
    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null?0:adType;
    }

    public RegionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {

            // MainActivity.adNetwork equal to "ad" selects AdMob; any other value falls back to
            // the Facebook native layout.
            if(MainActivity.adNetwork.equals("ad")){

                final AdView mAdView = new AdView(context);

                AdSize adSize = AdSize.BANNER;

                mAdView.setAdSize(adSize);
                mAdView.setAdUnitId(MainActivity.admobBannerId);
                float density = context.getResources().getDisplayMetrics().density;
                // BANNER is 50 dp tall, so at a density of 2.0 the row gets round(50 × 2.0) = 100
                // pixels.
                int height = Math.round(adSize.getHeight() * density);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                mAdView.setLayoutParams(layoutParams);

                // The banner starts loading as soon as its holder is created, not at bind time.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                viewHolder = new RegionViewHolder(mAdView);


            }else{
                NativeAdLayout adView = new NativeAdLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, so their on-screen size varies with screen
                // density.
                layoutParams.setMargins(20, 0, 20, 10);

                adView.setLayoutParams(layoutParams);


                viewHolder = new RegionViewHolder(adView);
            }

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.server_list_free_indratech, parent, false);

            viewHolder = new RegionViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Ad rows skip binding entirely and keep whatever their creation set up.
        if (type == adType) {
            ServerItem server = items.get(position);

            RegionViewHolder localHolder = (RegionViewHolder) holder;
            localHolder.titleView.setText(server.serverName);
            Glide.with(context).load(server.flagUrl).into(localHolder.flagView);

            localHolder.itemView.setOnClickListener(new ConnectClickListener(this, server));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView flagView;

        public RegionViewHolder(View view) {
            super(view);
            // For ad rows these lookups find nothing inside the ad view; onBindViewHolder never
            // reads the fields for such rows.
            titleView = view.findViewById(R.id.region_title);
            ImageView limitView = view.findViewById(R.id.region_limit);

            flagView = view.findViewById(R.id.country_flag);
        }


    }
}
