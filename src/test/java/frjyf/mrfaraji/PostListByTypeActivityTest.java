/*
 * Tests PostListByTypeActivity for each kind of list it opens from a code and a value: timed and
 * untimed discounts, a signed-in user's purchases, plan lists, empty and failing results, and an
 * unknown kind. list() opens the activity through TestSupport.open and waits for one of three end
 * states: the list, the nothing-found view or a showing dialog. laidOut() forces a layout of the
 * RecyclerView so view holders exist, and titles() reads the adapter's items in order. Tests seed
 * the StandInServer where needed, for instance with bought(), before opening a list.
 */
package frjyf.mrfaraji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.list.DiscountAdapter;
import ir.almelix.mpapp.activities.PostListByTypeActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PostListByTypeActivityTest extends TestSupport {

    /**
     * Returns as soon as the list shows, the empty view shows or a dialog is showing, so callers
     * must check which state they got; a dialog covers both the sign-in prompt and server errors.
     */
    private static PostListByTypeActivity list(String code, String value) {
        PostListByTypeActivity a = TestSupport.open(PostListByTypeActivity.class, code, value);
        TestSupport.idleUntil(() -> a.binding.recyclerview.getVisibility() == View.VISIBLE
                || a.binding.nothingFoundView.getVisibility() == View.VISIBLE
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return a;
    }

    /**
     * Without an explicit measure and layout the RecyclerView has bound no holders, so
     * findViewHolderForAdapterPosition would return null; a fixed 1080 by 1920 size is used.
     */
    private static RecyclerView laidOut(PostListByTypeActivity a) {
        RecyclerView rv = a.binding.recyclerview;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Appends each item's title followed by ';', so two items give "Pen set;Desk lamp;". Every
     * item must be a PrimaryItem or the cast fails.
     */
    private static String titles(PostListByTypeActivity a) {
        StringBuilder out = new StringBuilder();
        for (Object item : a.adapter.items) {
            out.append(((app.shared.core.models.PrimaryItem) item).getTitle()).append(';');
        }
        return out.toString();
    }

    @Test
    public void amazingDiscountsShowAsGridWithALiveCountdown() {
        TestSupport.server();
        PostListByTypeActivity a = list("150", "amazing_discount");

        assertEquals("Amazing discounts", a.binding.actionbarTitle.getText().toString());
        assertEquals("Pen set;Desk lamp;", titles(a));
        assertTrue(a.binding.recyclerview.getLayoutManager() instanceof GridLayoutManager);
        DiscountAdapter.ItemHolder timed = (DiscountAdapter.ItemHolder) laidOut(a).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, timed.binding.countdownLayout.getVisibility());
        String before = timed.binding.timerText.getText().toString();
        // Three seconds of main-looper time must change the timer text, which shows the countdown
        // is ticking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, timed.binding.timerText.getText().toString());
        // The holder reused for the item without a timer stops the countdown it had.
        a.adapter.bindViewHolder(timed, 1);
        String stopped = timed.binding.timerText.getText().toString();
        // If the earlier countdown were still running, these three seconds would change the text
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, timed.binding.timerText.getText().toString());
    }

    @Test
    public void offersWithoutAnEndShowNoCountdown() {
        TestSupport.server();
        PostListByTypeActivity a = list("150", "amazing_discount_no_time_limit");
        assertEquals("Special offers", a.binding.actionbarTitle.getText().toString());
        DiscountAdapter.ItemHolder offer = (DiscountAdapter.ItemHolder) laidOut(a).findViewHolderForAdapterPosition(0);
        // An offer without an end still shows its timer layout but hides the countdown.
        assertEquals(View.VISIBLE, offer.binding.timerLayout.getVisibility());
        assertEquals(View.GONE, offer.binding.countdownLayout.getVisibility());
    }

    @Test
    public void aSignedInUserSeesWhatSheBought() {
        // Purchases are recorded for user 2 and marked paid before signing in as that user. The
        // single-post list uses a linear layout, and each purchase list shows only items of its
        // own type.
        StandInServer server = TestSupport.server();
        bought(server, "single_post", "1", "3");
        bought(server, "virtual_product", "2", "5");
        TestSupport.signIn("2", "Sara");
        PostListByTypeActivity single = list("150", "list_purchased_single_post");
        assertEquals("My purchases", single.binding.actionbarTitle.getText().toString());
        assertEquals("Welcome;Weekly quiz;", titles(single));
        assertTrue(single.binding.recyclerview.getLayoutManager() instanceof LinearLayoutManager);

        assertEquals("Notebook;Backpack;", titles(list("150", "list_purchased_virtual_products")));
    }

    /** The test's own purchases for user 2, marked paid on the server. */
    private static void bought(StandInServer server, String type, String... ids) {
        for (String id : ids) {
            JsonObject purchase = new JsonObject();
            // The purchase id is the type followed by the id, e.g. "single_post1", and the same
            // key is passed to markPurchasePaid.
            purchase.addProperty("id", type + id);
            purchase.addProperty("userId", "2");
            purchase.addProperty("purchaseType", type);
            purchase.addProperty("typeId", id);
            server.list("purchases").add(purchase);
            server.markPurchasePaid(type + id);
        }
    }

    @Test
    public void aGuestIsAskedToSignInAndLeavesOrSeesWhatSheBought() {
        // Covers three guest paths on purchase lists. Cancelling the sign-in dialog finishes;
        // choosing ok but cancelling the login result also finishes. Choosing ok and signing in
        // through login loads the list, which shows only the paid virtual product seeded here.
        bought(TestSupport.server(), "virtual_product", "2");
        PostListByTypeActivity b = list("150", "list_purchased_single_post");
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.cancel_btn);
        assertTrue(b.isFinishing());

        PostListByTypeActivity backedOut = list("150", "list_purchased_single_post");
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        Intent login = shadowOf(backedOut).getNextStartedActivityForResult().intent;
        shadowOf(backedOut).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(backedOut.isFinishing());

        PostListByTypeActivity a = list("150", "list_purchased_virtual_products");
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        PostListByTypeActivity signedIn = TestSupport.signInThroughLogin(a, "09120000002");
        TestSupport.idleUntil(() -> signedIn.binding.recyclerview.getVisibility() == View.VISIBLE);
        assertEquals("Notebook;", titles(signedIn));
    }

    @Test
    public void aPlanListIsTitledWithThePlan() {
        TestSupport.server();
        // The title is built from the plan's name, not its id, so it starts with "Plan: " but is
        // not "Plan: 2".
        PostListByTypeActivity a = list("151", "2");
        assertTrue(a.binding.actionbarTitle.getText().toString().startsWith("Plan: "));
        assertNotEquals("Plan: 2", a.binding.actionbarTitle.getText().toString());
        assertEquals("Pen set;Backpack;", titles(a));
    }

    @Test
    public void nothingFoundAndServerErrorsAreShownApart() {
        StandInServer server = TestSupport.server();
        // An empty plan shows the empty view and no dialog. A plan whose stored value is not a
        // list makes the request fail, which shows a dialog instead, and that dialog's ok button
        // finishes the activity.
        PostListByTypeActivity empty = list("151", "3");
        assertEquals(View.VISIBLE, empty.binding.nothingFoundView.getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());

        server.map("planPosts").add("9", new JsonPrimitive("broken"));
        PostListByTypeActivity failed = list("151", "9");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, failed.binding.nothingFoundView.getVisibility());
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void anUnknownTypeSendsNothing() {
        TestSupport.server();
        // Opened directly rather than through list(), because none of its end states occurs here:
        // an unsupported type gives a toast and leaves both the list and the empty view hidden.
        PostListByTypeActivity a = TestSupport.open(PostListByTypeActivity.class, "150", "bogus");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("bogus is not supported"));
        assertEquals(View.GONE, a.binding.recyclerview.getVisibility());
        assertEquals(View.GONE, a.binding.nothingFoundView.getVisibility());
    }

    @Test
    public void tappingAPostOpensIt() {
        TestSupport.server();
        PostListByTypeActivity a = list("150", "amazing_discount");
        // Clicking the second card starts an activity carrying that post's id.
        laidOut(a).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals("7", post.getStringExtra("id"));
    }
}
