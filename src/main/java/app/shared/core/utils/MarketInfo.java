/*
 * Reads the market id of this build from the string resource "market" and holds the fixed ids that
 * UpdateNowListener compares it with to pick a store link.
 */
package app.shared.core.utils;

import frjyf.mrfaraji.R;
import ir.almelix.mpapp.MpApplication;

/** The market this build is for (string resource "market"); the ids are interned, so == and equals agree. */
public class MarketInfo {
    public final String cafeBazaarId = "cafebazaar";
    public final String myketId = "myket";
    public final String googlePlayId = "googleplay";
    public final String privateId = "private";
    public final String market = MpApplication.getInstance().getString(R.string.market).intern();
}
