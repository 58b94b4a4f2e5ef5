/*
 * Feeds a RecyclerView with one row per CryptoCap, binding name, formatted USD price, a 1-based
 * rank, logo and 24-hour change arrow into views cached by CryptoItemViewHolder. setCryptoData
 * swaps in a new list and refreshes all rows, and tapping a row hands that row's CryptoCap to the
 * OnCryptoClickListener.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talririx.yetoktassynov.moveiapp.models.CryptoCap;
import com.talririx.yetoktassynov.moveiapp.utility.CryptoUtils;

import java.util.List;

public class CryptoAdapter extends RecyclerView.Adapter<CryptoAdapter.CryptoItemViewHolder> {

    /**
     * Null until set by the list constructor or setCryptoData; getItemCount reports 0 meanwhile,
     * so the adapter can be attached before data arrives.
     */
    private List<CryptoCap> items;

    private OnCryptoClickListener callback;
    /**
     * Set only by the constructor that takes a Typeface; the other constructors leave it null and
     * rows are bound with that null.
     */
    private Typeface custom_font;

    public CryptoAdapter(List<CryptoCap> cryptoList, OnCryptoClickListener listener) {
        items = cryptoList;
        callback = listener;

    }

    public CryptoAdapter(OnCryptoClickListener listener, Typeface ts) {
        callback = listener;
        custom_font = ts;
    }

    public CryptoAdapter(OnCryptoClickListener listener) {
        callback = listener;
    }

    public void setCryptoData(List<CryptoCap> cryptoData) {
        items = cryptoData;
        notifyDataSetChanged();
    }

    @Override
    public CryptoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.crypto_item_list, parent, false);
        return new CryptoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CryptoItemViewHolder holder, final int position) {
        final CryptoCap crypto = items.get(position);

        holder.tvName.setText(crypto.getName());
        holder.tvPrice.setText(CryptoUtils.FormatStringDouble(crypto.getPriceUsd()));
        // Rank comes from the list position, not from the data: position 0 shows "1", so it
        // follows the order of the list given.
        holder.tvOrder.setText(String.valueOf(position + 1));
        holder.imgCover.setImageResource(CryptoUtils.getArtResourceForCrypto(crypto.getSymbol()));
        // A transparent background, so only the drawable shows.
        holder.imgCover.setBackgroundColor(Color.TRANSPARENT);
        holder.imgStatus.setImageResource(CryptoUtils.WhichArrow(crypto.getPercentChange24h()));
        holder.imgStatus.setBackgroundColor(Color.TRANSPARENT);

        holder.tvName.setTypeface(custom_font);
        holder.tvPrice.setTypeface(custom_font);
        holder.tvOrder.setTypeface(custom_font);

        // The listener is replaced on every bind and captures this row's CryptoCap, so a recycled
        // view reports the item it now shows; with a null callback, taps do nothing.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callback != null) {
                    callback.onItemClick(crypto);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnCryptoClickListener {
        void onItemClick(CryptoCap crypto);
    }

    /**
     * Looks up the row's child views once, when the row is inflated, so each bind reuses them.
     */
    public class CryptoItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvOrder;
        private ImageView imgCover;
        private ImageView imgStatus;
        private View view;

        public CryptoItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imgCover = view.findViewById(R.id.img_cover);
            imgStatus = view.findViewById(R.id.img_status);
            tvPrice = view.findViewById(R.id.tv_price);
            tvName = view.findViewById(R.id.tv_name);
            tvOrder = view.findViewById(R.id.tv_order);
        }
    }
}
