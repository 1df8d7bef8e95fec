/*
 * Shows server rows with name and flag in a RecyclerView, with no ad slots, and sends each row's
 * tap through PremiumGateListener. Callers fill the public items list and notify the adapter
 * themselves; the adapter only reads it.
 */
package app.region.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.codeza.singaporevpn.R;

import app.region.model.ServerItem;

import java.util.ArrayList;

public class PlainRegionAdapter extends RecyclerView.Adapter {


    /**
     * Unlike RegionAdapter's list, entries here must not be null, since onBindViewHolder reads
     * fields of every item.
     */
    public ArrayList<ServerItem> items = new ArrayList<>();

    public final Context context;

    public PlainRegionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.region_list_item_indratech, parent, false);
        return new PlainRegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlainRegionViewHolder planeHolder = (PlainRegionViewHolder) holder;
        ServerItem server = items.get(position);
        planeHolder.titleView.setText(server.serverName);
        // Glide loads the flag image from its URL asynchronously into the row's ImageView.
        Glide.with(context).load(server.flagUrl).into(planeHolder.flagView);
        // Holders are reused while scrolling, so the listener is replaced on every bind to point
        // at the item now shown.
        planeHolder.itemView.setOnClickListener(new PremiumGateListener(this, server));
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class PlainRegionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ImageView flagView;

        public PlainRegionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.region_title);
            flagView = view.findViewById(R.id.country_flag);
        }
    }
}
