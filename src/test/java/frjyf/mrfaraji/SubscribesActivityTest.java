/*
 * Drives SubscribesActivity against StandInServer. Each test resets the server, may change the
 * stored config or sign a user in, then opens the screen through ContentLauncher and waits for its
 * loading view to go. Plan cards are read from itemsContainer in server order. Purchases are
 * checked in two places: the server's purchases list and the purchased ids in the app database.
 * The buy tests need the server to hold a pending purchase before the main looper runs on, so
 * buyFirstPlan waits on the server, not on the looper.
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.click;
import static frjyf.mrfaraji.TestSupport.config;
import static frjyf.mrfaraji.TestSupport.open;
import static frjyf.mrfaraji.TestSupport.shows;
import static frjyf.mrfaraji.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.shared.core.storage.AppDatabase;
import ir.almelix.mpapp.activities.MainActivity;
import ir.almelix.mpapp.activities.SubscribesActivity;
import market.billing.MarketBilling;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribesActivityTest extends TestSupport {

    /**
     * Opens the screen under the code that open asserts leads to SubscribesActivity, with ids as
     * the filter value. Waiting for the loading view to become GONE means the plan reply has been
     * handled, so itemsContainer is filled when this returns.
     */
    private static SubscribesActivity plans(String ids) {
        SubscribesActivity a = open(SubscribesActivity.class, "152", ids);
        TestSupport.idleUntil(() -> a.views.loading.getVisibility() == View.GONE);
        return a;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * A fresh AppDatabase on the application context reads what the screen itself stored; the
     * tests compare the result with "1" or with nothing unlocked.
     */
    private static String purchasedIds() {
        return new AppDatabase(RuntimeEnvironment.getApplication()).getAppComponent().getPurchasedIds();
    }

    /** Taps plan 1's buy button and waits (main looper held) until the server holds the pending purchase. */
    private static void buyFirstPlan(SubscribesActivity a, StandInServer server) {
        a.views.itemsContainer.getChildAt(0).findViewById(R.id.buy_btn_card).performClick();
        // The loop only yields and never idles the main looper, so the purchase request runs on
        // its own thread while its reply stays queued. After 10 s it gives up without failing, and
        // the caller's next check fails instead.
        long end = System.currentTimeMillis() + 10_000;
        while (server.find("purchases", "1") == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    @Test
    public void activePlansShowPriceDiscountAndDuration() {
        TestSupport.server();
        SubscribesActivity a = plans("");
        // The default config holds two active plans. The expected 28% fits a cut of 20,000 out of
        // 70,000 (28.57%) with the fraction dropped.
        assertEquals(2, a.views.itemsContainer.getChildCount());
        View monthly = a.views.itemsContainer.getChildAt(0);
        assertEquals("50,000", text(monthly, R.id.price));
        assertEquals("70,000", text(monthly, R.id.price_old));
        assertEquals("28%", text(monthly, R.id.discount));
        assertTrue(text(monthly, R.id.duration_text).startsWith("1 "));
        View yearly = a.views.itemsContainer.getChildAt(1);
        assertEquals("400,000", text(yearly, R.id.price));
        // The yearly plan is expected to have no old price, so price_old is hidden rather than
        // left empty.
        assertEquals(View.GONE, yearly.findViewById(R.id.price_old).getVisibility());
        assertEquals(View.VISIBLE, yearly.findViewById(R.id.intent_button).getVisibility());
    }

    @Test
    public void theIdsFilterNarrowsThePlansAndAWrongOneIsIgnored() {
        TestSupport.server();
        // A JSON array of ids keeps only plan 2. The comma list 2,x holds a non-number, so the
        // filter is dropped as a whole: both plans stay and the screen shows a message instead of
        // an empty list.
        assertEquals(1, plans("[\"2\"]").views.itemsContainer.getChildCount());
        SubscribesActivity wrong = plans("2,x");
        assertEquals(2, wrong.views.itemsContainer.getChildCount());
        assertTrue(shows(wrong, "Wrong ID filter"));
    }

    @Test
    public void noPlansShowNothingFound() {
        TestSupport.server();
        // Replacing subscribeItems with an empty array leaves no plans, which switches the screen
        // from the list to nothingView.
        config(c -> c.add("subscribeItems", new JsonArray()));
        SubscribesActivity a = plans("");
        assertEquals(View.VISIBLE, a.views.nothingView.getVisibility());
        assertEquals(View.GONE, a.views.itemsContainer.getVisibility());
    }

    @Test
    public void aGuestMustSignInToBuy() {
        StandInServer server = TestSupport.server();
        SubscribesActivity a = plans("");
        // With nobody signed in, buy opens a dialog. Confirming it must start sign-in for a
        // result, and no purchase may reach the server.
        a.views.itemsContainer.getChildAt(0).findViewById(R.id.buy_btn_card).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(0, server.list("purchases").size());
    }

    @Test
    public void anUnpaidPurchaseUnlocksNothing() {
        StandInServer server = TestSupport.server();
        signIn("2", "Sara");
        SubscribesActivity a = plans("");
        buyFirstPlan(a, server);
        TestSupport.idleUntil(() -> shows(a, "not completed"));
        // This tap comes before the market reports payment, so the server's pending purchase 1 is
        // expected to carry no token.
        assertFalse(server.find("purchases", "1").has("token"));

        // The market side is now paid but the server's purchase still is not, so the second tap is
        // refused and nothing is stored as purchased.
        MarketBilling.markPaid("subscribe_1");
        a.views.itemsContainer.getChildAt(0).findViewById(R.id.buy_btn_card).performClick();
        TestSupport.idleUntil(() -> shows(a, "purchase not paid"));
        assertEquals("", purchasedIds());
    }

    @Test
    public void aPurchaseBothConfirmUnlocksThePlan() {
        StandInServer server = TestSupport.server();
        signIn("2", "Sara");
        SubscribesActivity a = plans("");
        MarketBilling.markPaid("subscribe_1");
        buyFirstPlan(a, server);
        // Both sides are paid here: the market before the tap, and the server right after
        // buyFirstPlan sees the pending purchase. Only then is the held reply handled, which
        // unlocks the plan and stores id 1.
        server.markPurchasePaid("1");
        TestSupport.idleUntil(() -> "1".equals(purchasedIds()));

        // Starting MainActivity and waiting until it has parsed its strings and enabled its swipe
        // layout checks that its own start-up keeps id 1 instead of dropping it.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> next.stringParser != null && next.binding.main.swipeLayout.isEnabled());
        assertEquals("1", purchasedIds());
    }
}
