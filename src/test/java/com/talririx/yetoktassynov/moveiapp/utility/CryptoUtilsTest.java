/*
 * Plain JUnit checks of the formatting, parsing and resource lookups in CryptoUtils. They need no
 * Robolectric because they only compare strings and R ids. Each helper is tried with a normal
 * value as well as null and empty input, which some helpers treat differently from one another.
 */
package com.talririx.yetoktassynov.moveiapp.utility;

import com.talririx.yetoktassynov.moveiapp.R;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CryptoUtilsTest {

    @Test
    public void formatsPricesAndPercentages() {
        // Two decimals with US grouping, rounding 1234.567 to 1,234.57; null and empty both read
        // as zero.
        assertEquals("$ 1,234.57", CryptoUtils.FormatStringDouble("1234.567"));
        assertEquals("$ 0.00", CryptoUtils.FormatStringDouble(null));
        assertEquals("$ 0.00", CryptoUtils.FormatStringDouble(""));
        assertEquals("-3.46 %", CryptoUtils.FormatStringPercent("-3.456"));
        assertEquals("0.00 %", CryptoUtils.FormatStringPercent(null));
        assertEquals("0.00 %", CryptoUtils.FormatStringPercent(""));
    }

    @Test
    public void formatsTheTargetPriceWithItsCurrency() {
        // The currency code is uppercased ("eur" becomes EUR) and an empty price reads as zero,
        // yet a null price gives null rather than a zero string.
        assertEquals("8,650.12 EUR", CryptoUtils.FormatTargetPrice("8650.1185", "eur"));
        assertEquals("0.00 GBP", CryptoUtils.FormatTargetPrice("", "GBP"));
        assertNull(CryptoUtils.FormatTargetPrice(null, "EUR"));
    }

    @Test
    public void parsesAmountsWithUsRules() throws ParseException {
        // A comma groups digits and a point marks decimals; empty gives 0 but null gives null,
        // which would throw if unboxed unchecked.
        assertEquals(1234.5, CryptoUtils.FormatStringToDouble("1,234.5"), 0);
        assertEquals(0, CryptoUtils.FormatStringToDouble(""), 0);
        assertNull(CryptoUtils.FormatStringToDouble(null));
    }

    @Test(expected = ParseException.class)
    public void textWithoutANumberIsRejected() throws ParseException {
        // "abc" has no leading number, so parsing must throw ParseException instead of returning
        // zero.
        CryptoUtils.FormatStringToDouble("abc");
    }

    @Test
    public void picksTheArrowBySignOfTheChange() {
        assertEquals(R.drawable.ic_up_arrow, CryptoUtils.WhichArrow("2.15"));
        assertEquals(R.drawable.ic_down_arrow, CryptoUtils.WhichArrow("-0.75"));
        // Zero, empty and null all give the sideways arrow.
        assertEquals(R.drawable.ic_right_arrow, CryptoUtils.WhichArrow("0.0"));
        assertEquals(R.drawable.ic_right_arrow, CryptoUtils.WhichArrow(""));
        assertEquals(R.drawable.ic_right_arrow, CryptoUtils.WhichArrow(null));
    }

    @Test
    public void picksLogoAndNameBySymbol() {
        assertEquals(R.drawable.ic_zec, CryptoUtils.getArtResourceForCrypto("ZEC"));
        // The symbol lookup is case sensitive: lowercase "btc" falls back to the default logo.
        assertEquals(R.drawable.ic_default_logo, CryptoUtils.getArtResourceForCrypto("btc"));
        // getNameForCrypto returns the string resource id as text, not the name itself.
        assertEquals(String.valueOf(R.string.zec), CryptoUtils.getNameForCrypto("ZEC"));
        assertEquals(String.valueOf(R.string.def), CryptoUtils.getNameForCrypto("ADA"));
    }
}
