/*
 * Robolectric tests that open the cart screen through code "140", signed in or not, and wait with
 * idleUntil until its rows and loading indicator settle. Each test fetches a server from
 * TestSupport in start. Its "carts" map holds each user's rows as a JSON array, which tests edit
 * to change the next reply and read back to see what a request changed. Assertions cover the row
 * views, the totals on CartActivity and the intents the screen starts. For user "1", Notebook at
 * quantity 2 costs 80,000 and one Pen costs 12,000, so the cart totals 92,000.
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cart.ui.CartFragment;
import app.shared.core.utils.ContentLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import ir.almelix.mpapp.activities.CartActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.StandInServer;

/** The cart (CartActivity as ContentLauncher opens it) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends TestSupport {
    private StandInServer server;

    @Before
    public void start() {
        server = TestSupport.server();
    }

    /** Signs the user in (none when null), then starts the screen that the code routes to. */
    static <T extends Activity> T open(String userId, Class<T> screen, String code, String value) {
        if (userId != null) {
            TestSupport.signIn(userId, "");
        }
        return TestSupport.open(screen, code, value);
    }

    private CartFragment cart(String userId, int rows) {
        // The fragment is found by its tag, and the wait ends only when exactly `rows` rows are
        // shown and loading is hidden.
        CartActivity activity = open(userId, CartActivity.class, "140", "");
        CartFragment fragment = (CartFragment) activity.getSupportFragmentManager().findFragmentByTag("CartFragment");
        idleUntil(() -> fragment.binding.cartItemsRoot.getChildCount() == rows && fragment.binding.loading.getVisibility() == View.GONE);
        return fragment;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonArray serverCart(String userId) {
        // Returns the array held inside the server's map, so edits made through it change later
        // replies.
        return server.map("carts").getAsJsonArray(userId);
    }

    @Test
    public void signedInCartShowsRowsAndTotal() {
        CartFragment f = cart("1", 2);
        View notebook = f.binding.cartItemsRoot.getChildAt(0);
        assertEquals("Notebook", text(notebook, R.id.cart_title));
        assertTrue(text(notebook, R.id.price).contains("80,000"));
        assertTrue(text(notebook, R.id.discount_amount).contains("20,000"));
        assertEquals(View.VISIBLE, f.binding.totalLayoutBackground.getVisibility());
        // 92,000 is 80,000 for two notebooks plus 12,000 for one pen.
        assertTrue(f.binding.totalPrice.getText().toString().contains("92,000"));
        assertEquals(92000, f.cartActivity.totalAmount);
        assertEquals("object", f.cartActivity.cartType);
    }

    @Test
    public void aGuestGetsTheCartMessageAndNoRequest() {
        CartFragment f = cart(null, 0);
        idleUntil(() -> TestSupport.shows(f.cartActivity, f.labels.getCartLoadError()));
        assertEquals(View.GONE, f.binding.totalLayoutBackground.getVisibility());
        assertTrue(f.cartActivity.items.isEmpty());
    }

    @Test
    public void pullToRefreshReloadsTheCart() {
        CartFragment f = cart("1", 2);
        serverCart("1").remove(1);
        // The refresh listener is read by reflection from the layout's mListener field, so the
        // test calls the same listener that a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(f.binding.swipeLayout, "mListener");
        refresh.onRefresh();
        idleUntil(() -> f.binding.cartItemsRoot.getChildCount() == 1);
        // With the pen row removed, only the notebooks' 80,000 remains.
        assertEquals(80000, f.cartActivity.totalAmount);
    }

    @Test
    public void quantityGoesUpWithinStockAndIsRefusedPastIt() {
        CartFragment f = cart("1", 2);
        View notebook = f.binding.cartItemsRoot.getChildAt(0);
        notebook.findViewById(R.id.increase_quantity).performClick();
        // One more notebook adds 40,000, taking the total from 92,000 to 132,000.
        idleUntil(() -> f.cartActivity.totalAmount == 132000);
        assertEquals(3, serverCart("1").get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("3", text(notebook, R.id.quantity_text));
        // The second increase is refused, so the following decrease brings the quantity from 3
        // back to 2 and the total back to 92,000; had the increase gone through, the count would
        // end at 3.
        notebook.findViewById(R.id.increase_quantity).performClick();
        notebook.findViewById(R.id.decrease_quantity).performClick();
        idleUntil(() -> f.cartActivity.totalAmount == 92000);
        assertEquals(2, serverCart("1").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void twoRowsChangedAtOnceEachGetTheirReply() {
        CartFragment f = cart("1", 2);
        View notebook = f.binding.cartItemsRoot.getChildAt(0);
        View pen = f.binding.cartItemsRoot.getChildAt(1);
        notebook.findViewById(R.id.increase_quantity).performClick();
        pen.findViewById(R.id.increase_quantity).performClick();
        // Both replies must land: 92,000 plus 40,000 for a notebook plus 12,000 for a pen gives
        // 144,000, and each row's own quantity spinner must clear.
        idleUntil(() -> f.cartActivity.totalAmount == 144000);
        idleUntil(() -> notebook.findViewById(R.id.loading_quantity).getVisibility() == View.GONE
                && pen.findViewById(R.id.loading_quantity).getVisibility() == View.GONE);
    }

    @Test
    public void aReplyWithAnotherItemCountUpdatesTheTotal() {
        CartFragment f = cart("1", 2);
        // A copy of the pen row under another productId gives the server three rows, which the
        // reply to the notebook change then brings into view.
        JsonObject added = serverCart("1").get(1).getAsJsonObject().deepCopy();
        added.addProperty("productId", "9");
        serverCart("1").add(added);
        f.binding.cartItemsRoot.getChildAt(0).findViewById(R.id.increase_quantity).performClick();
        idleUntil(() -> f.binding.cartItemsRoot.getChildCount() == 3);
        // Three notebooks at 120,000, plus the pen at 12,000, plus the copied pen at 12,000, make
        // 144,000.
        assertEquals(144000, f.cartActivity.totalAmount);
        assertTrue(f.binding.totalPrice.getText().toString().contains("144,000"));
    }

    @Test
    public void theCapPerOrderRefusesBeforeAnyRequest() {
        CartFragment f = cart("1", 2);
        View pen = f.binding.cartItemsRoot.getChildAt(1);
        pen.findViewById(R.id.increase_quantity).performClick();
        // The pen goes from 1 to 2, adding 12,000.
        idleUntil(() -> f.cartActivity.totalAmount == 104000);
        pen.findViewById(R.id.increase_quantity).performClick();
        // Runs any queued main-thread work, so a request, had one been started, would show in the
        // server's quantity or the row's spinner.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, serverCart("1").get(1).getAsJsonObject().get("quantity").getAsInt());
        assertEquals(View.GONE, pen.findViewById(R.id.loading_quantity).getVisibility());
    }

    @Test
    public void removingAnItemAsksFirst() {
        CartFragment f = cart("1", 2);
        // The pen is at quantity 1, so a decrease asks to remove it instead of sending a request,
        // and the server keeps both rows until the dialog is answered.
        f.binding.cartItemsRoot.getChildAt(1).findViewById(R.id.decrease_quantity).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, serverCart("1").size());
        // In this dialog the button with id cancel_btn carries out the removal, leaving the
        // notebooks' 80,000.
        confirm.findViewById(R.id.cancel_btn).performClick();
        idleUntil(() -> f.binding.cartItemsRoot.getChildCount() == 1);
        assertEquals(1, serverCart("1").size());
        assertEquals(80000, f.cartActivity.totalAmount);
    }

    @Test
    public void anEmptyCartShowsItsViewAndButton() {
        // User "2" has no rows, so the cart settles with none.
        CartFragment f = cart("2", 0);
        idleUntil(() -> f.binding.emptyCartView.getVisibility() == View.VISIBLE);
        assertEquals(f.labels.getEmptyCartTitle(), f.binding.emptyCartText.getText().toString());
        assertEquals(View.GONE, f.binding.totalLayoutBackground.getVisibility());
        assertEquals(View.VISIBLE, f.binding.emptyCartButton.getVisibility());
        assertEquals(f.labels.getGotoNextText(), f.binding.emptyCartButton.getText().toString());
        f.binding.emptyCartButton.performClick();
        assertEquals("amazing_discount", shadowOf(f.cartActivity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void theCartTypeFollowsTheItemTypes() {
        CartFragment f = cart("1", 2);
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(f.binding.swipeLayout, "mListener");
        // Each case lists the two rows' types and the expected cartType: matching types give that
        // type, and object with virtual gives combine.
        String[][] cases = {{"duty", "duty", "duty"}, {"virtual", "virtual", "virtual"}, {"object", "virtual", "combine"}};
        for (String[] c : cases) {
            serverCart("1").get(0).getAsJsonObject().addProperty("type", c[0]);
            serverCart("1").get(1).getAsJsonObject().addProperty("type", c[1]);
            refresh.onRefresh();
            // Each case waits for its own refresh reply before the next case edits the rows.
            idleUntil(() -> c[2].equals(f.cartActivity.cartType));
        }
    }

    @Test
    public void theRowImageOpensTheProduct() {
        CartFragment f = cart("1", 2);
        f.binding.cartItemsRoot.getChildAt(0).findViewById(R.id.cart_image).performClick();
        // Tapping the first row's image starts an activity whose id extra is "2".
        assertEquals("2", shadowOf(f.cartActivity).getNextStartedActivity().getStringExtra("id"));
    }
}
