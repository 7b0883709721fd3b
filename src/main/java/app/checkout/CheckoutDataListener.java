/*
 * Receives the result of the online app-config load for the checkout fragment. On success the new
 * component is saved locally and stored on the fragment. Both outcomes then continue loading
 * through CheckoutFragment.continueLoading.
 */
package app.checkout;

import app.shared.core.models.AppComponent;
import app.shared.core.models.LoadError;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

public class CheckoutDataListener implements OnlineDAO.AppConfigListener {

    public final CheckoutFragment checkoutFragment;


    public CheckoutDataListener(CheckoutFragment checkoutFragment) {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public void onError(LoadError loadError) {

        // On error the fragment's appComponent is left as it was, and loading goes on anyway.
        CheckoutFragment.continueLoading(checkoutFragment);
    }


    @Override
    public void onSuccess(AppComponent appComponent) {

        // The component is saved and assigned before continueLoading, so the next loading step
        // sees the new value.
        checkoutFragment.localData.saveAppComponent(appComponent);
        checkoutFragment.appComponent = appComponent;

        CheckoutFragment.continueLoading(checkoutFragment);

    }

}
