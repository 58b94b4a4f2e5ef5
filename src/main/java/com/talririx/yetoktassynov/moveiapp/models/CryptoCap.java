package com.talririx.yetoktassynov.moveiapp.models;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * One coin object of the market API. Every value arrives as a JSON string. Properties not declared
 * here, such as "price_eur" of a converted query, land in additionalProperties.
 */
public class CryptoCap {

    @JsonProperty("name")
    private String name;
    @JsonProperty("symbol")
    private String symbol;
    @JsonProperty("rank")
    private String rank;
    @JsonProperty("price_usd")
    private String priceUsd;
    @JsonProperty("24h_volume_usd")
    private String _24hVolumeUsd;
    @JsonProperty("market_cap_usd")
    private String marketCapUsd;
    @JsonProperty("percent_change_24h")
    private String percentChange24h;
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getRank() {
        return rank;
    }

    public String getPriceUsd() {
        return priceUsd;
    }

    public String get24hVolumeUsd() {
        return _24hVolumeUsd;
    }

    public String getMarketCapUsd() {
        return marketCapUsd;
    }

    public String getPercentChange24h() {
        return percentChange24h;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }
}
