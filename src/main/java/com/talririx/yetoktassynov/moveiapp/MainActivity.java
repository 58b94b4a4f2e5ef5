/*
 * Shows a list of cryptocurrency market entries and opens a detail screen for the one tapped.
 * onCreate sets up the RecyclerView and its adapter with a shared font, then starts FetchCrypto.
 * FetchCrypto requests and parses the list off the main thread through queryCryptoList and hands
 * it to the adapter in onPostExecute. The progress bar and its label stay visible from
 * onPreExecute until onPostExecute, and showErrorMessage and showCryptoDataView switch which of
 * the list and the error text is visible. The action bar's update item recreates the activity to
 * fetch again, and the converter item opens ConverterActivity.
 */
package com.talririx.yetoktassynov.moveiapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.talririx.yetoktassynov.moveiapp.models.CryptoCap;
import com.talririx.yetoktassynov.moveiapp.utility.CryptoUtils;
import com.talririx.yetoktassynov.moveiapp.utility.JacksonConverter;
import com.talririx.yetoktassynov.moveiapp.utility.NetworkUtils;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public class MainActivity extends AppCompatActivity implements
        CryptoAdapter.OnCryptoClickListener {

    private CryptoAdapter mCryptoAdapter;
    RecyclerView mRecyclerView;
    TextView mErrorMessageDisplay;
    ProgressBar mLoadingIndicator;
    TextView mTLoadingIndicator;
    private static final String LOG_TAG = "mylogs";
    /**
     * Keys under which onItemClick stores each value on the detail Intent, while LOG_TAG above
     * tags the fetch task's lifecycle logs.
     */
    private static final String MARKET_VOLUME = "market_volume";
    private static final String DAY_VOLUME = "day_volume";
    private static final String RANK = "rank";
    private static final String DAY_CHANGE = "day_change";
    private static final String STATUS_ID = "status_id";
    private static final String CRYPTO_NAME = "crypto_name";
    private static final String RESOURCE_ID = "resource_id";
    private static final String CRYPTO_PRICE = "crypto_price";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressDialog = new ProgressDialog(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that content changes never alter its own size, so it can skip a
        // full relayout when the adapter data changes.
        mRecyclerView.setHasFixedSize(true);
        // The font is loaded once and shared by the adapter rows and the loading label.
        Typeface ts = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        mCryptoAdapter = new CryptoAdapter(this, ts);
        mRecyclerView.setAdapter(mCryptoAdapter);
        mErrorMessageDisplay = findViewById(R.id.tv_error_message_display);
        mTLoadingIndicator = findViewById(R.id.tv_loading_indicator);
        mTLoadingIndicator.setTypeface(ts);
        mLoadingIndicator = findViewById(R.id.pb_loading_indicator);
        Prefs.putString("test", "Hi");
        Log.d("n17r!", Prefs.getString("test", ""));
        // The fetch starts only when the adapter holds no rows yet.
        if (mCryptoAdapter.getItemCount() == 0) {
            new FetchCrypto().execute();
        }
    }

    /**
     * AsyncTask calls onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread, in that order, passing doInBackground's return value to onPostExecute.
     */
    class FetchCrypto extends AsyncTask<Void, Void, List<CryptoCap>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(LOG_TAG, "pre execute");
            mLoadingIndicator.setVisibility(View.VISIBLE);
            mTLoadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<CryptoCap> doInBackground(Void... params) {
            Log.d(LOG_TAG, "execution");
            try {
                // Gets null rather than an exception when the request or parsing fails inside
                // queryCryptoList.
                return queryCryptoList();
            } catch (Exception e) {
                e.printStackTrace();
                showErrorMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<CryptoCap> cryptoCaps) {
            super.onPostExecute(cryptoCaps);
            Log.d(LOG_TAG, "post execute");
            // Both indicators are hidden whether the fetch succeeded or failed, before either view
            // is chosen.
            mLoadingIndicator.setVisibility(View.INVISIBLE);
            mTLoadingIndicator.setVisibility(View.INVISIBLE);
            // cryptoCaps is null when the fetch failed, and the error message shows instead.
            if (cryptoCaps == null) {
                showErrorMessage();
                return;
            }
            showCryptoDataView();
            // The new list replaces the adapter data, and notifyDataSetChanged is needed so the
            // RecyclerView rebinds its rows to it.
            mCryptoAdapter.setCryptoData(cryptoCaps);
            mCryptoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(CryptoCap crypto) {

        // Money and percent values go in as formatted display text, rank and name go in
        // unformatted, and the logo and arrow go in as drawable ids chosen from the symbol and the
        // 24h change.
        Intent intentToStartDetailActivity = new Intent(MainActivity.this, DetailActivity.class);
        intentToStartDetailActivity.putExtra(MARKET_VOLUME, CryptoUtils.FormatStringDouble(crypto.getMarketCapUsd()));
        intentToStartDetailActivity.putExtra(DAY_VOLUME, CryptoUtils.FormatStringDouble(crypto.get24hVolumeUsd()));
        intentToStartDetailActivity.putExtra(RANK, crypto.getRank());
        intentToStartDetailActivity.putExtra(CRYPTO_NAME, crypto.getName());
        intentToStartDetailActivity.putExtra(CRYPTO_PRICE, CryptoUtils.FormatStringDouble(crypto.getPriceUsd()));
        intentToStartDetailActivity.putExtra(DAY_CHANGE, CryptoUtils.FormatStringPercent(crypto.getPercentChange24h()));
        intentToStartDetailActivity.putExtra(RESOURCE_ID, CryptoUtils.getArtResourceForCrypto(crypto.getSymbol()));
        intentToStartDetailActivity.putExtra(STATUS_ID, CryptoUtils.WhichArrow(crypto.getPercentChange24h()));
        startActivity(intentToStartDetailActivity);

    }

    /**
     * Builds the request URL, downloads the JSON body and maps it to CryptoCap objects. Any
     * exception during download or parsing is printed and turns into a null return, which
     * onPostExecute shows as the error view.
     */
    public List<CryptoCap> queryCryptoList() throws IOException {
        URL cryptoRequestUrl = NetworkUtils.buildUrl();
        try {
            String jsonCryptoResponse = NetworkUtils.getResponseFromHttpUrl(cryptoRequestUrl);
            JacksonConverter jacksonConverter = new JacksonConverter(jsonCryptoResponse);
            return jacksonConverter.getCryptoList();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    private void showErrorMessage() {
        mRecyclerView.setVisibility(View.INVISIBLE);
        mErrorMessageDisplay.setVisibility(View.VISIBLE);
    }

    private void showCryptoDataView() {
        /* Make sure the error is invisible */
        mErrorMessageDisplay.setVisibility(View.INVISIBLE);
        /* Make sure the RecyclerView is visible */
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_update) {
            // Starts a fresh MainActivity in place of this one, and its onCreate runs the fetch
            // again.
            startActivity(new Intent(this, MainActivity.class));
            // finish removes this instance, so only the new list screen remains rather than two
            // stacked copies.
            finish();
        } else if (id == R.id.action_converter) {
            startActivity(new Intent(this, ConverterActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Returning true marks the update and converter items as handled, so the superclass does
        // not process them.
        return true;
    }
}
