/*
 * RecyclerView adapter that lists AppMarketInfo entries with a logo and a name. Tapping a row
 * reports its index to an optional listener. The Context parameter is accepted but not stored.
 */
package com.fenvorix.gzk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.model.AppMarketInfo;

import java.util.List;

public class MarketChooseAdapter extends RecyclerView.Adapter<MarketChooseAdapter.MarketViewHolder> {
    OnMarketSelectListener listener;
    List<AppMarketInfo> markets;

    public MarketChooseAdapter(List<AppMarketInfo> markets, Context context) {
        this.markets = markets;
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.logoView.setImageDrawable(markets.get(position).getDlogo());
        holder.nameView.setText(markets.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set. The field is read at click time, so
                // a listener set after binding still gets clicks.
                if (listener != null)
                    listener.onMarketSelected(position);
            }
        });
    }

    /**
     * 条目数量
     *
     * @return 集合大小
     */
    @Override
    public int getItemCount() {
        return markets.size();
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while keeping the
        // parent's layout params.
        return new MarketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_market, parent, false));
    }


    /**
     * Setting this again replaces the previous listener, and null turns clicks off.
     */
    public void setOnMarketSelectListener(OnMarketSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the logo and title views once per holder so that binding does not look them up again.
     */
    class MarketViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;

        public MarketViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.market_logo);
            nameView = itemView.findViewById(R.id.tv_title);
        }
    }


    public interface OnMarketSelectListener {
        /**
         * marketIndex is the adapter position, which is also the index into the markets list
         * passed to the constructor.
         */
        void onMarketSelected(int marketIndex);
    }
}
