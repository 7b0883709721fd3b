// Stand-in for the TapsellPlus ad SDK (not served by any registry): the app only starts it; no ads here.
package ir.tapsell.plus;

import android.app.Activity;

public class TapsellPlus {
    public static void initialize(Activity activity, String key) {
    }
}
