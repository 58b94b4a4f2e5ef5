/*
 * Checks that JacksonConverter turns a JSON array of coin objects into CryptoCap instances in
 * array order, and that broken JSON comes out as IOException.
 */
package com.talririx.yetoktassynov.moveiapp.utility;

import com.talririx.yetoktassynov.moveiapp.models.CryptoCap;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class JacksonConverterTest {

    @Test
    public void mapsEachElementAndKeepsUndeclaredProperties() throws IOException {
        // The second element holds only a name, so partial objects must still parse; "id" and
        // "price_eur" have no declared field and should reach the any-setter map.
        List<CryptoCap> caps = new JacksonConverter("[{\"id\": \"bitcoin\", \"name\": \"Bitcoin\", \"symbol\": \"BTC\","
                + " \"rank\": \"1\", \"price_usd\": \"10176.61\", \"24h_volume_usd\": \"5.0\", \"market_cap_usd\": \"7.0\","
                + " \"percent_change_24h\": \"2.15\", \"price_eur\": \"8650.1185\"}, {\"name\": \"Ethereum\"}]").getCryptoList();

        assertEquals(2, caps.size());
        CryptoCap bitcoin = caps.get(0);
        assertEquals("Bitcoin", bitcoin.getName());
        assertEquals("BTC", bitcoin.getSymbol());
        assertEquals("1", bitcoin.getRank());
        assertEquals("10176.61", bitcoin.getPriceUsd());
        assertEquals("5.0", bitcoin.get24hVolumeUsd());
        assertEquals("7.0", bitcoin.getMarketCapUsd());
        assertEquals("2.15", bitcoin.getPercentChange24h());
        assertEquals("8650.1185", bitcoin.getAdditionalProperties().get("price_eur"));
        assertEquals("bitcoin", bitcoin.getAdditionalProperties().get("id"));
        // Declared properties land only in their fields and are never duplicated in
        // additionalProperties.
        assertFalse(bitcoin.getAdditionalProperties().containsKey("price_usd"));
    }

    @Test(expected = IOException.class)
    public void malformedJsonThrows() throws IOException {
        // The input stops right after a key, and Jackson's parse errors are IOException
        // subclasses, which is what the test expects.
        new JacksonConverter("[{\"name\": ").getCryptoList();
    }
}
