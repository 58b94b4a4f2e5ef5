/*
 * Static helpers that turn the raw strings of a market entry into display values: a drawable id or
 * a name for a ticker symbol, money and percentage text, an arrow drawable for the sign of a
 * change, and a parsed Double. The two ticker lookups share one list of symbols and fall back to a
 * default for any other symbol. Each numeric helper treats null and empty input as separate cases
 * and parses everything else, so text that is not a number throws.
 */
package com.talririx.yetoktassynov.moveiapp.utility;

import com.talririx.yetoktassynov.moveiapp.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class CryptoUtils {

    /**
     * Maps a ticker symbol to its logo drawable. Matching is exact and case-sensitive, so "btc" or
     * an unlisted symbol gets ic_default_logo. A null symbol throws NullPointerException because a
     * switch on a String dereferences it.
     */
    public static int getArtResourceForCrypto(String base) {
        int artid;
        switch (base) {
            case "BTC":
                artid = R.drawable.ic_btc;
                break;
            case "ETH":
                artid = R.drawable.ic_eth;
                break;
            case "XRP":
                artid = R.drawable.ic_xrp;
                break;
            case "ARDR":
                artid = R.drawable.ic_ardr;
                break;
            case "BAT":
                artid = R.drawable.ic_bat;
                break;
            case "BCN":
                artid = R.drawable.ic_bcn;
                break;
            case "BTS":
                artid = R.drawable.ic_bts;
                break;
            case "DASH":
                artid = R.drawable.ic_dash;
                break;
            case "DCR":
                artid = R.drawable.ic_dcr;
                break;
            case "DGB":
                artid = R.drawable.ic_dgb;
                break;
            case "DGD":
                artid = R.drawable.ic_dgd;
                break;
            case "DOGE":
                artid = R.drawable.ic_doge;
                break;
            case "ETC":
                artid = R.drawable.ic_etc;
                break;
            case "FCT":
                artid = R.drawable.ic_fct;
                break;
            case "GAME":
                artid = R.drawable.ic_game;
                break;
            case "GNO":
                artid = R.drawable.ic_gno;
                break;
            case "GNT":
                artid = R.drawable.ic_gnt;
                break;
            case "ICN":
                artid = R.drawable.ic_icn;
                break;
            case "IOTA":
                artid = R.drawable.ic_iota;
                break;
            case "KMD":
                artid = R.drawable.ic_kmd;
                break;
            case "LSK":
                artid = R.drawable.ic_lsk;
                break;
            case "LTC":
                artid = R.drawable.ic_ltc;
                break;
            case "MAID":
                artid = R.drawable.ic_maid;
                break;
            case "NXT":
                artid = R.drawable.ic_nxt;
                break;
            case "PIVX":
                artid = R.drawable.ic_pivx;
                break;
            case "REP":
                artid = R.drawable.ic_rep;
                break;
            case "STEEM":
                artid = R.drawable.ic_steem;
                break;
            case "STRAT":
                artid = R.drawable.ic_strat;
                break;
            case "USDT":
                artid = R.drawable.ic_usdt;
                break;
            case "WAVES":
                artid = R.drawable.ic_waves;
                break;
            case "XEM":
                artid = R.drawable.ic_xem;
                break;
            case "ZEC":
                artid = R.drawable.ic_zec;
                break;
            default:
                artid = R.drawable.ic_default_logo;
                break;
        }
        return artid;
    }

    /**
     * Uses the same symbol table as getArtResourceForCrypto, but the result is String.valueOf of
     * the R.string id, so it holds that integer id's decimal digits rather than the resource's
     * text. Unlisted symbols get the def id, and a null symbol throws NullPointerException.
     */
    public static String getNameForCrypto(String base) {
        String name;
        switch (base) {
            case "BTC":
                name = String.valueOf(R.string.btc);
                break;
            case "ETH":
                name = String.valueOf(R.string.eth);
                break;
            case "XRP":
                name = String.valueOf(R.string.xrp);
                break;
            case "ARDR":
                name = String.valueOf(R.string.ardr);
                break;
            case "BAT":
                name = String.valueOf(R.string.bat);
                break;
            case "BCN":
                name = String.valueOf(R.string.bcn);
                break;
            case "BTS":
                name = String.valueOf(R.string.bts);
                break;
            case "DASH":
                name = String.valueOf(R.string.dash);
                break;
            case "DCR":
                name = String.valueOf(R.string.dcr);
                break;
            case "DGB":
                name = String.valueOf(R.string.dgb);
                break;
            case "DGD":
                name = String.valueOf(R.string.dgd);
                break;
            case "DOGE":
                name = String.valueOf(R.string.doge);
                break;
            case "ETC":
                name = String.valueOf(R.string.etc);
                break;
            case "FCT":
                name = String.valueOf(R.string.fct);
                break;
            case "GAME":
                name = String.valueOf(R.string.game);
                break;
            case "GNO":
                name = String.valueOf(R.string.gno);
                break;
            case "GNT":
                name = String.valueOf(R.string.gnt);
                break;
            case "ICN":
                name = String.valueOf(R.string.icn);
                break;
            case "IOTA":
                name = String.valueOf(R.string.iota);
                break;
            case "KMD":
                name = String.valueOf(R.string.kmd);
                break;
            case "LSK":
                name = String.valueOf(R.string.lsk);
                break;
            case "LTC":
                name = String.valueOf(R.string.ltc);
                break;
            case "MAID":
                name = String.valueOf(R.string.maid);
                break;
            case "NXT":
                name = String.valueOf(R.string.nxt);
                break;
            case "PIVX":
                name = String.valueOf(R.string.pivx);
                break;
            case "REP":
                name = String.valueOf(R.string.rep);
                break;
            case "STEEM":
                name = String.valueOf(R.string.steem);
                break;
            case "STRAT":
                name = String.valueOf(R.string.strat);
                break;
            case "USDT":
                name = String.valueOf(R.string.usdt);
                break;
            case "WAVES":
                name = String.valueOf(R.string.waves);
                break;
            case "XEM":
                name = String.valueOf(R.string.xem);
                break;
            case "ZEC":
                name = String.valueOf(R.string.zec);
                break;
            default:
                name = String.valueOf(R.string.def);
                break;
        }
        return name;
    }

    /**
     * Formats a USD amount with grouping and two decimals in the default locale; for example,
     * "1234567.891" gives "$ 1,234,567.89" under an English locale. Null and empty input both give
     * "$ 0.00", and non-numeric text throws NumberFormatException from Double.parseDouble.
     */
    public static String FormatStringDouble(String priceUsd) {
        String result = "$ 0.00";
        if (priceUsd != null) {
            if (!priceUsd.isEmpty() &
                    priceUsd != "") {
                Double d = Double.parseDouble(priceUsd);
                result = String.format("$ %,.2f", d);
            } else {
                result = "$ 0.00";
            }
        }
        return result;
    }

    /**
     * Formats an amount followed by the upper-cased currency code; for example, ("0.5", "usd")
     * gives "0.50 USD". An empty price gives "0.00 " plus the code, and a null price returns null.
     * A null currency throws NullPointerException before the price is checked.
     */
    public static String FormatTargetPrice( String _targetPrice, String _targetCur){
        String result = null;
        _targetCur = _targetCur.toUpperCase();
        if (_targetPrice != null) {
            if (!_targetPrice.isEmpty() &
                    _targetPrice != "") {
                Double d = Double.parseDouble(_targetPrice);
                result = String.format("%,.2f %s", d, _targetCur);
            } else {
                result = "0.00 " + _targetCur;
            }
        }
        return result;
    }

    /**
     * Renders a change with two decimals and a literal percent sign (written %% in the pattern);
     * for example, "-3.456" rounds to "-3.46 %". Null and empty input give "0.00 %", and
     * non-numeric text throws NumberFormatException.
     */
    public static String FormatStringPercent(String percent) {
        String result = "0.00 %";
        if (percent != null) {
            if (!percent.isEmpty() &
                    percent != "") {
                Double d = Double.parseDouble(percent);
                result = String.format("%.2f %%", d);
            } else {
                result = "0.00 %";
            }
        }
        return result;
    }

    /**
     * Picks the arrow drawable from the sign of the parsed change: "2.1" gives ic_up_arrow and
     * "-0.4" gives ic_down_arrow. "0", "0.00", empty and null all give ic_right_arrow.
     */
    public static int WhichArrow(String percentage_change) {
        Integer result = R.drawable.ic_right_arrow;
        if (percentage_change != null) {
            if (!percentage_change.isEmpty() &
                    percentage_change != "") {
                Double d = Double.parseDouble(percentage_change);
                if (d > 0) {
                    result = R.drawable.ic_up_arrow;

                } else if (d == 0) {
                    result = R.drawable.ic_right_arrow;
                } else {
                    result = R.drawable.ic_down_arrow;
                }
            } else {
                result = R.drawable.ic_right_arrow;
            }
        }
        return result;
    }

    /**
     * Parses with a US-locale NumberFormat, so a comma is read as a grouping separator; for
     * example, "1,234.5" gives 1234.5. Parsing stops at the first character it cannot use, so
     * "12abc" gives 12.0, while text with no leading number throws ParseException. Empty input
     * gives 0.0 and null gives null.
     */
    public static Double FormatStringToDouble(String targetPrice) throws ParseException {
        Double ret = null;
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        if (targetPrice != null) {
            if (!targetPrice.isEmpty() &
                    targetPrice != "") {
                ret = nf.parse(targetPrice).doubleValue();
            } else {
                ret = 0.00;
            }

        }
        return ret;

    }
}
