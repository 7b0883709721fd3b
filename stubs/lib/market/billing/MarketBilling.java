package market.billing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the market's in-app billing service (Bazaar / Myket), which can't be had here. A purchase
 * is answered unpaid, on the main thread; only a test's own markPaid(..) makes the next purchase of that
 * product answer paid, with a purchase token.
 */
public final class MarketBilling {
    public interface PurchaseCallback {
        void onPurchased(String productId, String token);

        void onNotPurchased(String productId);
    }

    private static final Set<String> PAID = new HashSet<>();

    private MarketBilling() {
    }

    /** Test-only: the next purchase of productId completes. */
    public static synchronized void markPaid(String productId) {
        PAID.add(productId);
    }

    public static void purchase(String productId, PurchaseCallback callback) {
        boolean paid = take(productId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                callback.onPurchased(productId, UUID.randomUUID().toString());
            } else {
                callback.onNotPurchased(productId);
            }
        });
    }

    private static synchronized boolean take(String productId) {
        return PAID.remove(productId);
    }
}
