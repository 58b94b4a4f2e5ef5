/*
 * Shows one crypto's details passed in through the starting Intent: name, price, 24-hour change,
 * rank, market volume and 24-hour volume as text, plus logo and status drawables given by resource
 * id. onCreate finds the views and applies the roboto font to the labels. It then fills each value
 * view only when its extra is present, also keeping each received value in a field.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailActivity extends AppCompatActivity {

    private TextView tvCryptoName;
    private TextView tvCryptoPrice;
    private TextView tvDayPercentChange;
    private TextView tvCryptoRank;
    private TextView tvCryptoMarketVolume;
    private TextView tvCryptoDayVolume;
    private ImageView ivCryptoLogo;
    private ImageView ivCryptoStatus;

    /**
     * Extra keys read from the starting Intent; a sender must use these exact strings, with string
     * values for the text extras and int values for the two drawable ids.
     */
    private static final String CRYPTO_NAME = "crypto_name";
    private static final String CRYPTO_PRICE = "crypto_price";
    private static final String DAY_CHANGE = "day_change";
    private static final String RANK = "rank";
    private static final String MARKET_VOLUME = "market_volume";
    private static final String DAY_VOLUME = "day_volume";
    private static final String RESOURCE_ID = "resource_id";
    private static final String STATUS_ID = "status_id";

    /**
     * Copies of the received extras; each stays null when its extra was absent.
     */
    private String sCryptoName;
    private String sCryptoPrice;
    private String sDayPercentChange;
    private String sCryptoRank;
    private String sCryptoMarketVolume;
    private String sCryptoDayVolume;
    private Integer iResourceId;
    private Integer iStatusId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Loaded from the app's assets on each creation and shared by the labels and by every
        // value view that gets filled.
        Typeface ts = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");

        tvCryptoName = findViewById(R.id.tv_name_d);
        tvCryptoPrice = findViewById(R.id.tv_price_d);
        tvDayPercentChange = findViewById(R.id.tv_24hchange_d);
        tvCryptoRank = findViewById(R.id.tv_rank_d);
        tvCryptoMarketVolume = findViewById(R.id.tv_market_d);
        tvCryptoDayVolume = findViewById(R.id.tv_24hvolume_d);
        ivCryptoLogo = findViewById(R.id.img_cover_d);
        ivCryptoStatus = findViewById(R.id.img_status_d);

        // The labels get the font unconditionally, unlike the value views below.
        TextView mLabelCryptoRank = findViewById(R.id.tv_ranklabel_d);
        mLabelCryptoRank.setTypeface(ts);
        TextView mLabelCryptoMarket = findViewById(R.id.tv_marketlabel_d);
        mLabelCryptoMarket.setTypeface(ts);
        TextView mLabelCryptoVolume = findViewById(R.id.tv_24hvolumelabel_d);
        mLabelCryptoVolume.setTypeface(ts);
        TextView mLabelCryptoDayChange = findViewById(R.id.tv_24hchangelabel_d);
        mLabelCryptoDayChange.setTypeface(ts);


        Intent intentThatStartedThisActivity = getIntent();
        if (intentThatStartedThisActivity != null) {
            // A missing extra leaves its view with the layout's text and font, because the font is
            // applied only together with a value.
            if (intentThatStartedThisActivity.hasExtra(CRYPTO_NAME)) {
                sCryptoName = intentThatStartedThisActivity.getStringExtra(CRYPTO_NAME);
                tvCryptoName.setText(sCryptoName);
                tvCryptoName.setTypeface(ts);
            }
            if (intentThatStartedThisActivity.hasExtra(CRYPTO_PRICE)) {
                sCryptoPrice = intentThatStartedThisActivity.getStringExtra(CRYPTO_PRICE);
                tvCryptoPrice.setText(sCryptoPrice);
                tvCryptoPrice.setTypeface(ts);
            }
            if (intentThatStartedThisActivity.hasExtra(DAY_CHANGE)) {
                sDayPercentChange = intentThatStartedThisActivity.getStringExtra(DAY_CHANGE);
                tvDayPercentChange.setText(sDayPercentChange);
                tvDayPercentChange.setTypeface(ts);
            }
            if (intentThatStartedThisActivity.hasExtra(RANK)) {
                sCryptoRank = intentThatStartedThisActivity.getStringExtra(RANK);
                tvCryptoRank.setText(sCryptoRank);
                tvCryptoRank.setTypeface(ts);
            }
            if (intentThatStartedThisActivity.hasExtra(MARKET_VOLUME)) {
                sCryptoMarketVolume = intentThatStartedThisActivity.getStringExtra(MARKET_VOLUME);
                tvCryptoMarketVolume.setText(sCryptoMarketVolume);
                tvCryptoMarketVolume.setTypeface(ts);
            }
            if (intentThatStartedThisActivity.hasExtra(DAY_VOLUME)) {
                sCryptoDayVolume = intentThatStartedThisActivity.getStringExtra(DAY_VOLUME);
                tvCryptoDayVolume.setText(sCryptoDayVolume);
                tvCryptoDayVolume.setTypeface(ts);
            }
            // hasExtra is checked first, so the default drawable is used only when the extra
            // exists but is not an int. The background is cleared so only the drawable shows.
            if (intentThatStartedThisActivity.hasExtra(RESOURCE_ID)) {
                iResourceId = intentThatStartedThisActivity.getIntExtra(RESOURCE_ID, R.drawable.ic_default_logo);
                ivCryptoLogo.setImageResource(iResourceId);
                ivCryptoLogo.setBackgroundColor(Color.TRANSPARENT);
            }
            if (intentThatStartedThisActivity.hasExtra(STATUS_ID)) {
                // Same rule for the status image, with the right arrow as the fallback.
                iStatusId = intentThatStartedThisActivity.getIntExtra(STATUS_ID, R.drawable.ic_right_arrow);
                ivCryptoStatus.setImageResource(iStatusId);
                ivCryptoStatus.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

}
