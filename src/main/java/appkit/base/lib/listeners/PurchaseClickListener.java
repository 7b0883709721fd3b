/*
 * Runs the purchase of one subscription plan when its buy button is tapped. onClick chains
 * asynchronous steps, each started only from the success callback of the step before: a sign-in
 * check, createPendingPurchase on the server, MarketBilling.purchase, then checkPurchase with the
 * market token. Any failure along the chain ends in a message on the activity's contentRoot and
 * leaves the stored config as it was; only a checked purchase reaches unlock. Everything it needs
 * beyond the plan is read from the activity passed in.
 */
package appkit.base.lib.listeners;

import android.view.View;

import com.google.gson.JsonParser;

import app.shared.core.models.ApiResponse;
import app.shared.core.models.AppComponent;
import app.shared.core.models.LoadError;
import app.shared.core.models.SubscribeItem;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.MarketInfo;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.SubscribesActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import market.billing.MarketBilling;

/**
 * Buys a plan: a guest is asked to sign in; for a signed-in user the server records a pending purchase,
 * the market's billing takes the payment and the server checks it. Only then is the plan added to the
 * user's purchased ids in the stored config.
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final SubscribesActivity activity;
    public final SubscribeItem item;

    public PurchaseClickListener(SubscribesActivity activity, SubscribeItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A guest gets a confirm dialog instead of a purchase, and the early return keeps any
        // server request from being sent.
        if (!activity.database.isLoggedIn()) {
            new PurchaseFlow(activity.database, activity.serviceLocator, activity.views.contentRoot, activity)
                    .showConfirmDialog(false, activity.strings.getAttentionTitle(), activity.strings.getLoginRequiredMessage(),
                            activity.strings.getLogin(), activity.strings.getCancel(), "",
                            new PurchaseFlow.PurchaseFlowListener() {
                                @Override
                                public void onNegative() {
                                }

                                @Override
                                public void onPositive() {
                                    // Only the positive button acts, handing ContentLauncher the
                                    // target "105" with an empty second argument. Nothing here
                                    // resumes the purchase after signing in, so the user taps buy
                                    // again.
                                    new ContentLauncher(activity.serviceLocator, activity.database, activity,
                                            activity.views.contentRoot).launch("105", "");
                                }

                                @Override
                                public void onNeutral() {
                                }
                            });
            return;
        }
        final String userId = activity.database.getUserId();
        // The same market value goes to both server calls, so the pending record and the check
        // name one market.
        final String market = new MarketInfo().market;
        // planId is used three ways: for the pending record, inside the product id, and in the
        // purchased ids. For example, item id 7 gives "7" and the product "subscribe_7".
        final String planId = String.valueOf(item.getId());
        activity.onlineDao.createPendingPurchase(userId, "subscribe", planId, market, new OnlineDAO.PendingPurchaseListener() {
            @Override
            public void onSuccess(ApiResponse pending) {
                // The pending reply body is read as a JSON object whose "id" field is the pending
                // purchase id; that id ties the later checkPurchase to this record.
                final String purchaseId = JsonParser.parseString(pending.getBody()).getAsJsonObject().get("id").getAsString();
                MarketBilling.purchase("subscribe_" + planId, new MarketBilling.PurchaseCallback() {
                    @Override
                    public void onPurchased(String productId, String token) {
                        // The token the market returned is what the server checks; the plan is
                        // unlocked only in this call's success callback.
                        activity.onlineDao.checkPurchase(userId, purchaseId, market, token, new OnlineDAO.PurchaseListener() {
                            @Override
                            public void onSuccess(ApiResponse checked) {
                                unlock(planId);
                                show(checked.getMessage());
                            }

                            @Override
                            public void onError(LoadError error) {
                                show(error.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNotPurchased(String productId) {
                        // A cancelled or failed market payment ends here with nothing stored
                        // locally.
                        show("The purchase was not completed");
                    }
                });
            }

            @Override
            public void onError(LoadError error) {
                show(error.getMessage());
            }
        });
    }

    /**
     * Appends planId to the comma-separated purchased ids of the stored AppComponent, saves it,
     * and makes it the activity's serviceLocator so the running screen sees the new list at once.
     * Trimming and the empty check avoid a leading comma: "" gives "7", "3,5" gives "3,5,7". A
     * plan already listed is appended again.
     */
    private void unlock(String planId) {
        AppComponent component = activity.database.getAppComponent();
        String ids = component.getPurchasedIds().trim();
        component.setPurchasedIds(ids.isEmpty() ? planId : ids + "," + planId);
        activity.database.saveAppComponent(component);
        activity.serviceLocator = component;
    }

    private void show(String message) {
        ViewUtils.showMessage(activity.settings, activity, activity.views.contentRoot, message);
    }
}
