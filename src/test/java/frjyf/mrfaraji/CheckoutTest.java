/*
 * Drives the cart-to-checkout flow under Robolectric against the StandInServer from
 * TestSupport.server(), checking warnings, the shipping dialog, the verification screen and the
 * placed order. checkout() can save shipping data to AppDatabase first, then opens CartActivity,
 * waits for its two cart rows and moves on to CheckoutFragment. The tests act on that fragment,
 * and confirm() carries it through CartVerifyFragment until the host activity finishes. Assertions
 * read both the views and the server's stored users, carts and orders, so each test relies on the
 * fresh server created in start().
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.cart.ui.CartFragment;
import app.checkout.CheckoutFragment;
import app.shared.core.storage.AppDatabase;
import app.shop.core.model.ShippingData;
import com.google.gson.JsonElement;
import java.time.Duration;
import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.activities.OrderActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.StandInServer;

/** Checkout from the cart: shipping address, method, verification and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends TestSupport {
    private StandInServer server;

    /**
     * Runs before each test so every test gets its own server state, which the tests below read
     * and change directly.
     */
    @Before
    public void start() {
        server = TestSupport.server();
    }

    /**
     * Saving shipping data before the cart opens lets the checkout fragment find an address
     * already set; with null nothing is saved, so the fragment starts without one.
     */
    private CheckoutFragment checkout(ShippingData saved) {
        if (saved != null) {
            new AppDatabase(RuntimeEnvironment.getApplication()).saveShippingData(saved);
        }
        CartActivity activity = CartTest.open("1", CartActivity.class, "140", "");
        CartFragment cart = (CartFragment) activity.getSupportFragmentManager().findFragmentByTag("CartFragment");
        // The next button is clicked only once the cart has loaded its two rows, since clicking
        // earlier would act on an empty cart.
        idleUntil(() -> cart.binding.cartItemsRoot.getChildCount() == 2);
        cart.binding.gotoNextCard.performClick();
        // The fragment can be present before its binding exists or its content is shown, so all
        // three are checked in one condition before it is returned.
        idleUntil(() -> {
            CheckoutFragment f = (CheckoutFragment) activity.getSupportFragmentManager().findFragmentByTag("CheckoutFragment");
            return f != null && f.binding != null && f.binding.content.getVisibility() == View.VISIBLE;
        });
        return (CheckoutFragment) activity.getSupportFragmentManager().findFragmentByTag("CheckoutFragment");
    }

    /**
     * Opens a spinner's chooser and clicks the entry equal to item, relying on the click to
     * produce the AlertDialog that ShadowAlertDialog reports as latest. When no entry matches, the
     * test fails with an AssertionError rather than leaving the spinner unchanged.
     */
    private static void pick(View spinner, String item) {
        spinner.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < list.getListView().getCount(); i++) {
            // equals compares the adapter item itself, so the items must be plain strings equal to
            // the one passed in.
            if (list.getListView().getItemAtPosition(i).equals(item)) {
                shadowOf(list).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Goes on from checkout and confirms on the verification screen; returns that screen. */
    private static View confirm(CheckoutFragment f) {
        f.binding.gotoNextCard.performClick();
        CartActivity host = f.host;
        // The verify fragment is added asynchronously, and its button gets a listener only after
        // loading, so each wait is needed before clicking; the last wait ends once placing the
        // order finishes the host.
        idleUntil(() -> host.getSupportFragmentManager().findFragmentByTag("CartVerifyFragment") != null);
        View verify = host.getSupportFragmentManager().findFragmentByTag("CartVerifyFragment").getView();
        View confirm = verify.findViewById(R.id.goto_next_card);
        idleUntil(() -> confirm.hasOnClickListeners());
        confirm.performClick();
        idleUntil(host::isFinishing);
        return verify;
    }

    /** The warning the screen shows last (a snackbar), once an earlier one has made way. */
    private static String warning(CheckoutFragment f) {
        // Idling one second lets a snackbar that replaces an earlier one appear; without it the
        // text read would still be the earlier warning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) f.host.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void nextWarnsAboutWhatIsMissing() {
        CheckoutFragment f = checkout(null);
        f.binding.gotoNextCard.performClick();
        // With neither address nor method, both required texts appear in one warning joined by a
        // newline; after the first method is picked, only the shipping text remains.
        assertEquals(f.strings.getShippingRequiredText() + "\n" + f.strings.getMethodRequiredText(), warning(f));
        f.binding.methods.getChildAt(0).performClick();
        f.binding.gotoNextCard.performClick();
        assertEquals(f.strings.getShippingRequiredText(), warning(f));
    }

    @Test
    public void theShippingDialogSavesTheAddressWithProvinceAndCity() {
        CheckoutFragment f = checkout(null);
        // Saving the filled dialog updates the fragment's shippingSet, city text and info box, and
        // also writes province and address to user 1's record on the server.
        f.binding.shippingButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("Sara Ahmadi");
        ((EditText) dialog.findViewById(R.id.edittext_phone)).setText("09121112233");
        // The province is picked before the city; pick fails the test if the wanted city is not
        // among the city entries at that moment.
        pick(dialog.findViewById(R.id.spinner_province), "Fars");
        pick(dialog.findViewById(R.id.spinner_city), "Shiraz");
        ((EditText) dialog.findViewById(R.id.edittext_address)).setText("Zand St. 4");
        ((EditText) dialog.findViewById(R.id.edittext_postal_code)).setText("7134567890");
        dialog.findViewById(R.id.save_card).performClick();
        // Saving completes asynchronously, so shippingSet is awaited before the views and the
        // server are checked.
        idleUntil(() -> f.shippingSet);
        assertEquals("Shiraz", f.binding.cityText.getText().toString());
        assertEquals(View.VISIBLE, f.binding.shippingInfoBox.getVisibility());
        assertEquals("Fars", server.find("users", "1").get("province").getAsString());
        assertEquals("Zand St. 4", server.find("users", "1").get("address").getAsString());
    }

    @Test
    public void verificationPlacesTheOrderAndOpensItToPay() {
        // Prefilled shipping data makes shippingSet true at once, so only a method has to be
        // chosen before confirming.
        CheckoutFragment f = checkout(new ShippingData("Admin", "0912", "Tehran", "Tehran", "Azadi St. 12", ""));
        assertTrue(f.shippingSet);
        f.binding.methods.getChildAt(0).performClick();
        CartActivity host = f.host;
        confirm(f);
        // Placing the order starts OrderActivity with order_id 5 and empties cart 1 on the server.
        // Building that activity from the same intent then shows the unpaid state while the stored
        // order stays 'waiting'.
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra("order_id"));
        assertEquals(0, server.map("carts").getAsJsonArray("1").size());
        OrderActivity placed = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        idleUntil(() -> TestSupport.shows(placed, "payment not completed"));
        assertEquals("waiting", server.find("orders", "5").get("status").getAsString());
    }

    @Test
    public void aVirtualOnlyCartNeedsNoAddressAndPaysNoShipping() {
        // Marking every item of cart 1 as virtual before checkout opens hides the shipping button
        // and the method list, so confirm() goes through with no address or method.
        for (JsonElement item : server.map("carts").getAsJsonArray("1")) {
            item.getAsJsonObject().addProperty("type", "virtual");
        }
        CheckoutFragment f = checkout(null);
        assertEquals(View.GONE, f.binding.shippingButton.getVisibility());
        assertEquals(View.GONE, f.binding.methods.getVisibility());
        View verify = confirm(f);
        // The verification total and the stored shippingCost of 0 with an empty address show that
        // no shipping is charged or recorded.
        assertEquals(f.strings.getFinalAmountLabel() + " 92,000", ((TextView) verify.findViewById(R.id.verify_total)).getText().toString());
        assertEquals(View.GONE, verify.findViewById(R.id.verify_address).getVisibility());
        assertEquals("0", server.find("orders", "5").get("shippingCost").getAsString());
        assertEquals("", server.find("orders", "5").get("address").getAsString());
    }
}
