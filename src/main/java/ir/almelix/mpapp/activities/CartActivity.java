/*
 * Hosts the cart flow's fragments in R.id.cart_container and keeps the order's state (items,
 * total, cart type, shipping method and cost) in public fields on the activity, so that state
 * outlives each fragment as one step replaces another.
 */
package ir.almelix.mpapp.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.cart.model.CartItem;
import app.cart.ui.CartFragment;
import app.shared.core.models.AppSettings;

import frjyf.mrfaraji.R;

import java.util.ArrayList;
import java.util.List;

/** Hosts the shop's steps: the cart first, then checkout and verification through openFragment. */
public class CartActivity extends AppCompatActivity {

    public String pageName = "";
    public int totalAmount;
    public String cartType = "";
    public List<CartItem> items = new ArrayList<>();
    public String shippingMethod = "";
    public int shippingCost;

    /**
     * Replaces whatever fragment is in the container and records the step on the back stack under
     * tag, so Back returns to the previous step.
     */
    public static void openFragment(AppSettings settings, CartActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.cart_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Runs only on first creation; after a recreation the fragment manager restores the
        // fragments itself, and adding again would stack a second CartFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.cart_container, new CartFragment(), "CartFragment").commit();
        }
    }

    public void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }
}
