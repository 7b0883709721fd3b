/*
 * Checks how MainActivity follows config settings: which drawer rows a guest without purchases
 * sees, how the bottom bar fills its slots, and the three back-press modes. startWith applies the
 * MainScreen.items change and then the settings pairs to the config, starts the screen and lets
 * five seconds pass before any check. Drawer movement is advanced with MainScreen.slide, and back
 * presses go straight to onBackPressed.
 */
package frjyf.mrfaraji.main;

import static frjyf.mrfaraji.main.MainScreen.items;
import static frjyf.mrfaraji.main.MainScreen.pass;
import static frjyf.mrfaraji.main.MainScreen.settings;
import static frjyf.mrfaraji.main.MainScreen.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityBranchesTest extends TestSupport {
    /**
     * settings(pairs) is applied after items, so it works on the config that items produced.
     */
    private static MainActivity startWith(java.util.function.Consumer<com.google.gson.JsonObject> items, String... pairs) throws Exception {
        MainActivity activity = start(items.andThen(settings(pairs)));
        pass(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void drawerShowsAGuestWithoutPurchasesOnlyTheRowsMeantForThem() throws Exception {
        MainActivity activity = startWith(items("drawerItems", "visibility", "all", "no_one", "loggedin", "guest",
                        "users_with_no_purchase", "users_with_some_purchase", "something_new")
                .andThen(config -> config.addProperty("purchasedIds", "")));
        List<String> titles = new ArrayList<>();
        LinearLayout rows = activity.binding.drawer.navItemsHolder;
        for (int i = 0; i < rows.getChildCount(); i++)
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.nav_row_text)).getText().toString());
        // The expected list keeps all, guest, users_with_no_purchase and something_new in config
        // order, and drops no_one, loggedin and users_with_some_purchase.
        assertEquals(List.of("all", "guest", "users_with_no_purchase", "something_new"), titles);
    }

    @Test
    public void bottomBarNeedsThreeItemsAndFillsUpToFiveSlots() throws Exception {
        MainActivity two = startWith(items("bottomBarItems", "title", "1", "2"), "bottomBarEnabled", "1");
        // Two items are below the three the bar needs, so it stays hidden even though
        // bottomBarEnabled is 1.
        assertEquals(View.GONE, two.binding.main.bottombar.getVisibility());

        MainActivity three = startWith(items("bottomBarItems", "title", "1", "2", "3"),
                "bottomBarEnabled", "1", "bottomBarCircleEnabled", "1");
        assertEquals(View.VISIBLE, three.binding.main.bottombar.getVisibility());
        // With three items, slots 4 and 5 are hidden. With the circle enabled the middle slot is
        // square, which is b2 for three items and b3 for five.
        assertEquals(View.GONE, three.binding.main.b4Layout.getVisibility());
        assertEquals(View.GONE, three.binding.main.b5Layout.getVisibility());
        assertEquals(three.binding.main.b2Layout.getLayoutParams().width, three.binding.main.b2Layout.getLayoutParams().height);

        MainActivity five = startWith(items("bottomBarItems", "title", "1", "2", "3", "4", "5"),
                "bottomBarEnabled", "1", "bottomBarCircleEnabled", "1");
        assertEquals(View.VISIBLE, five.binding.main.b5Layout.getVisibility());
        assertEquals("5", five.binding.main.b5Text.getText().toString());
        assertEquals(five.binding.main.b3Layout.getLayoutParams().width, five.binding.main.b3Layout.getLayoutParams().height);
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenExitsAtOnce() throws Exception {
        MainActivity activity = startWith(c -> { }, "backPressMode", "0", "finishOnExit", "1", "drawerEnabled", "1");
        activity.binding.main.menuIcon.performClick();
        MainScreen.slide(activity);
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(activity.binding.drawer.drawerScroll));
        // The first press only closes the open drawer, so the screen must not be finishing until
        // the second press.
        activity.onBackPressed();
        MainScreen.slide(activity);
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(activity.binding.drawer.drawerScroll));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInModeOneExitsOnlyOnASecondPressInTime() throws Exception {
        MainActivity activity = startWith(c -> { }, "backPressMode", "1", "finishOnExit", "1");
        activity.onBackPressed();
        assertEquals(activity.texts.getPressBackAgain(), ShadowToast.getTextOfLatestToast());
        // Two seconds is past the window for a second press, so the next press counts as a new
        // first press and only the one after it finishes the screen.
        pass(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInModeTwoAsksBeforeExiting() throws Exception {
        MainActivity activity = startWith(c -> { }, "backPressMode", "2", "finishOnExit", "1");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The press alone only shows the dialog; the screen finishes once its ok button is tapped.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
