/*
 * Decides what the checkout button does, using two flags on the checkout fragment. When both the
 * shipping data and a method are set, it opens the cart verify screen. Otherwise it shows a
 * message naming whichever of the two is still missing.
 */
package app.checkout;

import android.view.View;

import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import ir.almelix.mpapp.activities.CartActivity;

public class CheckoutClickListener extends ViewClickListener {

    public final CheckoutFragment checkoutFragment;


    public CheckoutClickListener(CheckoutFragment checkoutFragment) {
        super();
        this.checkoutFragment = checkoutFragment;
    }


    @Override
    public void onViewClick(View view) {


        // Both flags are read from the fragment at click time. The shipping dialog's success
        // callback is what sets shippingSet to true.
        if(checkoutFragment.shippingSet && checkoutFragment.methodSelected){

            //start verfy fragment

            CartActivity.openFragment(checkoutFragment.settings, checkoutFragment.host, new CartVerifyFragment(), "CartVerifyFragment");
            // Returning here means the message branches below run only when at least one flag is
            // false.
            return;
        }


        // Exactly one of the three branches runs. When both are missing, the two required texts
        // are joined by a newline into a single message, e.g. shipping text, line break, method
        // text.
        if(!checkoutFragment.shippingSet && !checkoutFragment.methodSelected){

            ViewUtils.showMessage(0, checkoutFragment.settings, checkoutFragment.host, checkoutFragment.binding.rootLayout, checkoutFragment.strings.getShippingRequiredText() +"\n"+ checkoutFragment.strings.getMethodRequiredText());
        }else if(!checkoutFragment.shippingSet){

            ViewUtils.showMessage(0, checkoutFragment.settings, checkoutFragment.host, checkoutFragment.binding.rootLayout, checkoutFragment.strings.getShippingRequiredText());
        }else if(!checkoutFragment.methodSelected){

            ViewUtils.showMessage(0, checkoutFragment.settings, checkoutFragment.host, checkoutFragment.binding.rootLayout, checkoutFragment.strings.getMethodRequiredText());
        }
    }
}
