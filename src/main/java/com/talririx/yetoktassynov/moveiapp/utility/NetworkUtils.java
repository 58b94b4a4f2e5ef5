package com.talririx.yetoktassynov.moveiapp.utility;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

/**
 * Builds the market API's addresses and reads its answers. The API's base address is the system
 * property "crypto.api.url", by default the public v1 ticker API.
 */
public final class NetworkUtils {

    private static final String API_URL_PROPERTY = "crypto.api.url";
    private static final String DEFAULT_API_URL = "https://api.coinmarketcap.com/v1/ticker/";
    private static final String CONVERT_PARAM = "convert";

    private static String baseUrl() {
        return System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
    }

    /**
     * The list of all coins. A malformed base address is printed and gives null.
     */
    public static URL buildUrl() {
        return toUrl(Uri.parse(baseUrl()));
    }

    /**
     * One coin by its API id (e.g. "bitcoin"), its price also given in the target currency.
     */
    public static URL buildUrlConvert(String base, String target) {
        return toUrl(Uri.parse(baseUrl() + base + "/").buildUpon()
                .appendQueryParameter(CONVERT_PARAM, target)
                .build());
    }

    private static URL toUrl(Uri uri) {
        try {
            return new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the whole body. An error status throws IOException.
     */
    public static String getResponseFromHttpUrl(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = urlConnection.getInputStream();
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            urlConnection.disconnect();
        }
    }
}
