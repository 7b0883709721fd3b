// Stand-in for the TapsellPlus ad SDK (not served by any registry): the app only starts it; no ads here.
package ir.tapsell.plus;

import android.app.Activity;

public class TapsellPlus {
    /** The key the service was last started with; null until it starts. */
    public static String startedKey;

    public static void initialize(Activity activity, String key) {
        startedKey = key;
    }
}
