/*
 * Exercises OrderActivity against the StandInServer: showing orders in various statuses, the
 * sign-in prompt for guests, the pay, cancel and return actions, the tracking-code actions and
 * opening an ordered product. order() opens the activity for a user and order id through
 * CartTest.open and waits until the loading indicator is gone. status() reads the stored status
 * back from the server's orders, so each UI change can be checked against what the server
 * recorded. Each test gets a new server from start().
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.almelix.mpapp.activities.OrderActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.OrderController;
import server.StandInServer;

/** The order screen (OrderActivity as ContentLauncher opens it) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends TestSupport {
    private StandInServer server;

    @Before
    public void start() {
        server = TestSupport.server();
    }

    /**
     * The loading indicator going away means the order request has returned, whether or not it
     * found the order.
     */
    private static OrderActivity order(String userId, String id) {
        OrderActivity a = CartTest.open(userId, OrderActivity.class, "141", id);
        idleUntil(() -> a.viewHolder.loadingIndicator.getVisibility() == View.GONE);
        return a;
    }

    private String status(String id) {
        return server.find("orders", id).get("status").getAsString();
    }

    @Test
    public void aWaitingOrderShowsItsDetailsAndPayBar() {
        // Order 1 of user 1 is waiting: its details, one item and one note are shown, the pay bar
        // is visible and the cancel link is hidden.
        OrderActivity a = order("1", "1");
        assertEquals(View.VISIBLE, a.viewHolder.detailsContainer.getVisibility());
        assertEquals(a.strings.getWaitingStatusLabel(), a.viewHolder.statusData.getText().toString());
        assertTrue(a.viewHolder.orderTotalData.getText().toString().contains("80,000"));
        assertTrue(a.viewHolder.finalAmountData.getText().toString().contains("95,000"));
        assertEquals(1, a.viewHolder.orderItemsRoot.getChildCount());
        assertEquals(1, a.viewHolder.orderNotesRoot.getChildCount());
        assertTrue(a.viewHolder.deliverToData.getText().toString().startsWith("Admin - Tehran - Tehran"));
        assertEquals(View.VISIBLE, a.viewHolder.bottomLayoutBackground.getVisibility());
        assertEquals(View.GONE, a.viewHolder.cancelOrderText.getVisibility());
    }

    @Test
    public void aGuestIsAskedToSignInAndLeavesWithoutIt() {
        // With a null user the activity stays loading and shows a sign-in dialog. Its cancel
        // button still starts LoginActivity for a result, and a cancelled result finishes the
        // activity.
        OrderActivity a = CartTest.open(null, OrderActivity.class, "141", "1");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, a.viewHolder.loadingIndicator.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(login.intent.getComponent().getClassName().endsWith("LoginActivity"));
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOrderedItemOpensItsProduct() {
        OrderActivity a = order("1", "2");
        a.viewHolder.orderItemsRoot.getChildAt(0).findViewById(R.id.click_area).performClick();
        assertEquals("5", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void anUnpaidOrderStaysWaitingAndAPaidOneMovesOn() {
        // Pressing pay while the server has the order unpaid leaves it 'waiting' and brings back
        // the button text. After OrderController.markPaid, the same press refreshes the status to
        // the checking label and hides the pay bar.
        OrderActivity a = order("1", "1");
        a.viewHolder.gotoNextCard.performClick();
        idleUntil(() -> a.viewHolder.gotoNextText.getVisibility() == View.VISIBLE);
        assertEquals("waiting", status("1"));
        OrderController.markPaid(server, "1");
        a.viewHolder.gotoNextCard.performClick();
        idleUntil(() -> a.strings.getCheckingStatusLabel().equals(a.viewHolder.statusData.getText().toString()));
        assertEquals(View.GONE, a.viewHolder.bottomLayoutBackground.getVisibility());
        assertEquals(1, a.viewHolder.orderItemsRoot.getChildCount());
    }

    @Test
    public void trackingCodeIsCopiedAndOpensOnTheWeb() {
        OrderActivity a = order("1", "2");
        // Copy puts the tracking code on the clipboard, and the web button starts an activity
        // whose data carries that same code.
        a.viewHolder.trackingCodeCopyIcon.performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TRK-5521", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        a.viewHolder.trackingInWebBtn.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("https://tracking.example.com/TRK-5521", web.getDataString());
    }

    @Test
    public void aWorkingOrderCanBeCanceled() {
        // Order 2 is in progress and has no pay bar; cancelling stores 'canceled_byuser' on the
        // server and hides the cancel link.
        OrderActivity a = order("1", "2");
        assertEquals(View.GONE, a.viewHolder.bottomLayoutBackground.getVisibility());
        a.viewHolder.cancelOrderText.performClick();
        idleUntil(() -> a.strings.getCanceledByUserLabel().equals(a.viewHolder.statusData.getText().toString()));
        assertEquals("canceled_byuser", status("2"));
        assertEquals(View.GONE, a.viewHolder.cancelOrderText.getVisibility());
    }

    @Test
    public void aFinishedOrderCanBeReturnedAndHidesShippingForVirtualItems() {
        // Order 3 is finished and holds only virtual items, so its shipping row is hidden; a
        // return request stores 'return_req_byuser'.
        OrderActivity a = order("1", "3");
        assertEquals(View.GONE, a.viewHolder.shippingMethodAndCostRow.getVisibility());
        a.viewHolder.returnReqOrderText.performClick();
        idleUntil(() -> a.strings.getReturnReqLabel().equals(a.viewHolder.statusData.getText().toString()));
        assertEquals("return_req_byuser", status("3"));
    }

    @Test
    public void anotherUsersOrderIsNotFoundAndBackCloses() {
        // User 2 opening user 1's order gets no details, and the back icon still finishes the
        // activity.
        OrderActivity a = order("2", "1");
        assertEquals(View.GONE, a.viewHolder.detailsContainer.getVisibility());
        a.viewHolder.backIcon.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherStatusesShowTheirLabelOrTheRawStatusWithoutPayBar() {
        // Order 4 of user 2 shows its own label and no notes. After its stored status is changed
        // to one without a label, a newly opened activity shows the raw status text and no pay
        // bar.
        OrderActivity refunded = order("2", "4");
        assertEquals(refunded.strings.getRefundedStatusLabel(), refunded.viewHolder.statusData.getText().toString());
        assertEquals(View.GONE, refunded.viewHolder.orderNotesRoot.getVisibility());
        server.find("orders", "4").addProperty("status", "lost");
        OrderActivity unknown = order("2", "4");
        assertEquals("lost", unknown.viewHolder.statusData.getText().toString());
        assertEquals(View.GONE, unknown.viewHolder.bottomLayoutBackground.getVisibility());
    }
}
