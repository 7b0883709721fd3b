/*
 * Checks the ticket list against the tickets StandInServer holds for the signed-in user. tickets
 * opens the screen through ContentLauncher and waits for its loading view to go. Rows are read
 * from the RecyclerView only after it has been measured and laid out by hand, since view holders
 * exist only after layout. A guest gets a sign-in dialog, and its outcome decides whether the
 * screen closes or loads the list.
 */
package frjyf.mrfaraji;

import static frjyf.mrfaraji.TestSupport.click;
import static frjyf.mrfaraji.TestSupport.open;
import static frjyf.mrfaraji.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.list.TicketAdapter;
import ir.almelix.mpapp.activities.LoginActivity;
import ir.almelix.mpapp.activities.TicketsActivity;

@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest extends TestSupport {

    private static TicketsActivity tickets() {
        TicketsActivity a = open(TicketsActivity.class, "154", "");
        TestSupport.idleUntil(() -> a.loadingView.getVisibility() == View.GONE);
        return a;
    }

    /**
     * Badges are GradientDrawable backgrounds holding a single colour, read back as that colour's
     * default.
     */
    private static int badge(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void ticketsShowTheirStatusAndPriorityBadges() {
        TestSupport.server();
        signIn("2", "Sara");
        TicketsActivity a = tickets();
        RecyclerView rv = a.list;
        // 1080 by 3000 px is tall enough for all five rows to be bound at once, so
        // findViewHolderForAdapterPosition finds each of them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 3000);
        String[] status = {"In progress", "Waiting", "Answered", "Your reply", "Closed"};
        String[] priority = {"Urgent", "High", "Normal", "High", "Normal"};
        String[] statusColor = {"#2196F3", "#FF9800", "#4CAF50", "#9C27B0", "#9E9E9E"};
        String[] priorityColor = {"#E53935", "#FF9800", "#9E9E9E", "#FF9800", "#9E9E9E"};
        // The ticket at position i is expected as number 1001 + i, so row 0 reads #1001 and row 4
        // reads #1005. Equal priorities share a colour: High is orange in rows 1 and 3, Normal is
        // grey in rows 2 and 4.
        for (int i = 0; i < 5; i++) {
            TicketAdapter.TicketHolder row = (TicketAdapter.TicketHolder) rv.findViewHolderForAdapterPosition(i);
            assertEquals(status[i], row.binding.statusValue.getText().toString());
            assertEquals(priority[i], row.binding.priorityValue.getText().toString());
            assertEquals("#" + (1001 + i), row.binding.number.getText().toString());
            assertEquals(Color.parseColor(statusColor[i]), badge(row.binding.statusValue));
            assertEquals(Color.parseColor(priorityColor[i]), badge(row.binding.priorityValue));
        }
    }

    @Test
    public void aUserWithNoTicketsSeesNothingFound() {
        TestSupport.server();
        // User 1 has no tickets on the server, so the list gives way to nothingFoundView.
        signIn("1", "Admin");
        assertEquals(View.VISIBLE, tickets().nothingFoundView.getVisibility());
    }

    @Test
    public void aGuestIsAskedToSignInAndLeavesOrSeesTheTickets() {
        TestSupport.server();
        TicketsActivity left = tickets();
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        ShadowActivity.IntentForResult login = shadowOf(left).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Cancelling sign-in finishes the screen instead of leaving a guest on an empty list.
        shadowOf(left).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(left.isFinishing());

        TicketsActivity a = tickets();
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        // A full sign-in with the phone that HomeScreensTest shows belongs to user 2 returns OK,
        // after which the same screen loads that user's five tickets.
        TestSupport.signInThroughLogin(a, "09120000002");
        TestSupport.idleUntil(() -> a.list.getAdapter() != null);
        assertEquals(5, a.list.getAdapter().getItemCount());
    }
}
