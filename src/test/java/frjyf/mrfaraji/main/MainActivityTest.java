/*
 * Robolectric tests that launch MainActivity through MainScreen's helpers and check what the main
 * screen shows and where its buttons lead. Each test either stores a config change before launch
 * or stores none. It then lets simulated time pass on the main looper so the splash and start-up
 * loading finish, and reads the bound views and the intents recorded by the activity's shadow.
 * Some tests change or fail the test server's answers through TestSupport. The shared
 * MainScreen.controller lets a test destroy the activity or reach the one that replaces it.
 */
package frjyf.mrfaraji.main;

import static frjyf.mrfaraji.main.MainScreen.pass;
import static frjyf.mrfaraji.main.MainScreen.settings;
import static frjyf.mrfaraji.main.MainScreen.start;
import static frjyf.mrfaraji.main.MainScreen.startWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ViewUtils;
import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.activities.IntroActivity;
import ir.almelix.mpapp.activities.LoginActivity;
import ir.almelix.mpapp.activities.MainActivity;
import ir.almelix.mpapp.activities.PostActivity;
import ir.tapsell.plus.TapsellPlus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {
    @Test
    public void firstRunShowsTheBundledHomeDrawerAndBottomBar() throws Exception {
        // A null change stores nothing, so the activity runs on whatever the database holds, here
        // the config bundled in the app's assets.
        MainActivity activity = start(null);
        // Five simulated seconds carry the clock past the splash and the start-up loading.
        pass(Duration.ofSeconds(5));
        assertEquals(activity.texts.getActionbarTitle(), activity.binding.main.actionbarTitle.getText().toString());
        // The home list is filled after start-up, so the test idles until its child count reaches
        // homeLength: the top spacer, if any, plus one section per home item.
        TestSupport.idleUntil(() -> MainScreen.homeLength(activity) == activity.binding.main.mainMenuRoot.getChildCount());
        assertTrue(activity.binding.drawer.navItemsHolder.getChildCount() > 0);
        assertEquals(View.GONE, activity.binding.main.splashScreen.getVisibility());
        assertFalse(activity.binding.drawerLayout.isDrawerOpen(activity.binding.drawer.drawerScroll));
        // With the bundled config, IntroActivity is the first activity started.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerRowsBottomBarSlotsAndTheAccountButtonOpenTheirTargets() throws Exception {
        // The intro is turned off so the first queued intent belongs to the drawer row, not
        // IntroActivity. getNextStartedActivity hands out intents in the order they were started.
        MainActivity activity = startWith("introEnabled", "0");
        activity.binding.drawer.navItemsHolder.getChildAt(0).findViewById(R.id.nav_row_click).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.main.b1Layout.performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        // The post opened by the first bottom-bar slot carries that slot's value as its id extra.
        assertEquals(activity.appData.getBottomBarItems().get(0).getValue(), post.getStringExtra("id"));
        activity.binding.drawer.accountBtn.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingInFromTheDrawerShowsTheUserWithoutARestart() throws Exception {
        MainActivity activity = startWith("introEnabled", "0");
        activity.binding.drawer.accountBtn.performClick();
        // signInThroughLogin is given the login started by the account button and a phone number,
        // and returns the MainActivity whose drawer is checked next.
        MainActivity again = TestSupport.signInThroughLogin(activity, "09120000002");
        // The drawer's account name changes in place; the test waits for the signed-in user's name
        // to appear.
        TestSupport.idleUntil(() -> again.binding.drawer.accountNameText.getText().toString().equals("Sara"));
        assertEquals(View.GONE, again.binding.main.splashScreen.getVisibility());
    }

    @Test
    public void storedConfigIsShownAndClosedOnDestroy() throws Exception {
        // The change edits the stored config's actionbar title, so the view must show the stored
        // copy rather than the bundled one.
        MainActivity activity = start(config -> config.getAsJsonObject("texts").addProperty("actionbarTitle", "Stored title"));
        assertEquals("Stored title", activity.binding.main.actionbarTitle.getText().toString());
        // Driving the controller through pause, stop and destroy runs onDestroy, after which the
        // activity's database handle must be closed.
        MainScreen.controller.pause().stop().destroy();
        assertFalse(activity.database.database.isOpen());
    }

    @Test
    public void theAdServiceStartsWithTheConfiguredKey() throws Exception {
        // The static key is cleared first so a value left by an earlier test cannot make the
        // assertion pass.
        TapsellPlus.startedKey = null;
        startWith("tapsellKey", "ad-key-1");
        assertEquals("ad-key-1", TapsellPlus.startedKey);
    }

    @Test
    public void darkThemeModeYesGivesNightBarsAndSecureWindow() throws Exception {
        // darkThemeMode "yes" puts the activity in night mode, and secureScreen "1" sets
        // FLAG_SECURE on the window.
        MainActivity activity = startWith("darkThemeMode", "yes", "secureScreen", "1");
        assertTrue(activity.isNightMode);
        assertEquals(ViewUtils.parseColor(activity.settings.getDarkStatusBarColor()), activity.getWindow().getStatusBarColor());
        // FLAG_SECURE is one bit among the window flags, so it is tested with a mask.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void simpleSplashGivesWayAfterItsDelay() throws Exception {
        // This calls start rather than startWith, because startWith would already run five
        // seconds, well past the 1500 ms delay.
        MainActivity activity = start(settings("splashEnabled", "1", "splashType", "simple", "splashDelay", "1500"));
        assertEquals(View.VISIBLE, activity.binding.main.splashSimple.getVisibility());
        // At 1000 ms the 1500 ms delay has not run out, so the splash is still up. Three more
        // seconds, 4000 ms in all, take it past the delay.
        pass(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, activity.binding.main.splashScreen.getVisibility());
        pass(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.binding.main.splashScreen.getVisibility());
        // Once the splash is gone the drawer is expected to be unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.binding.drawerLayout.getDrawerLockMode(activity.binding.drawer.drawerScroll));
    }

    @Test
    public void imageSplashGivesWayWhenItsImageFails() throws Exception {
        // The image points to a file that does not exist, so the splash can only leave through the
        // load failing.
        MainActivity activity = start(settings("splashEnabled", "1", "splashType", "img", "splashImage", "file:///none.png"));
        assertEquals(View.VISIBLE, activity.binding.main.splashFullscreen.getVisibility());
        // Each check advances 200 ms so timers and the failed load's callback can run before the
        // visibility is read again.
        TestSupport.idleUntil(() -> {
            pass(Duration.ofMillis(200));
            return activity.binding.main.splashScreen.getVisibility() == View.GONE;
        });
    }

    @Test
    public void skipSplashFlagSkipsTheSplashOnce() throws Exception {
        // The flag is written to preferences before launch so the activity reads it during
        // start-up.
        new PreferenceStore(org.robolectric.RuntimeEnvironment.getApplication()).setSkipSplash(true);
        MainActivity activity = start(settings("splashEnabled", "1", "splashType", "simple"));
        assertEquals(View.GONE, activity.binding.main.splashScreen.getVisibility());
        // The activity clears the flag after using it, so only this one launch skips the splash.
        assertFalse(activity.prefs.isSkipSplash());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.binding.drawerLayout.getDrawerLockMode(activity.binding.drawer.drawerScroll));
    }

    @Test
    public void actionbarShowsItsTitleAndIconsOrHidesItself() throws Exception {
        MainActivity shown = startWith("actionbarImage", "");
        assertEquals(View.VISIBLE, shown.binding.main.actionbarTitle.getVisibility());
        // The second actionbar icon opens the cart.
        shown.binding.main.actionbarIcon2.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        // Each startWith reparses the bundled config, so settings from an earlier launch in the
        // same test do not carry over.
        MainActivity hidden = startWith("actionbarHidden", "1");
        assertEquals(View.GONE, hidden.binding.main.actionbar.getVisibility());
        MainActivity titled = startWith("actionbarHidden", "0", "actionbarImage", "", "actionbarIconsEnabled", "0");
        assertEquals(View.VISIBLE, titled.binding.main.actionbarTitle.getVisibility());
        // With icons disabled the first icon is INVISIBLE, still taking its space, while the third
        // is GONE.
        assertEquals(View.INVISIBLE, titled.binding.main.actionbarIcon.getVisibility());
        assertEquals(View.GONE, titled.binding.main.actionbarIcon3.getVisibility());
    }

    @Test
    public void homeListHasTheTopSpaceThenOneSectionPerItem() throws Exception {
        // A top space of 16 adds one spacer child before the sections. An empty homeBgImage leaves
        // homeBgColor to paint the root frame.
        MainActivity activity = startWith("homeTopSpace", "16", "homeBgImage", "", "homeBgColor", "#123456");
        TestSupport.idleUntil(() -> MainScreen.homeLength(activity) == activity.binding.main.mainMenuRoot.getChildCount());
        // The expected colour comes from the same ViewUtils call with the same arguments, so the
        // root frame's ColorDrawable is compared against it, not against a fixed value.
        assertEquals(ViewUtils.getBackgroundColor(activity.settings, activity, false, "#123456", 4),
                ((ColorDrawable) activity.binding.main.rootFrame.getBackground()).getColor());
    }

    @Test
    public void refreshOnStartAndPullToRefreshLoadTheServersConfigOrShowItsError() throws Exception {
        MainActivity activity = start(config -> {
            // start forces refreshOnStart to "0" before applying the change, so this line turns
            // refreshing back on for this launch only.
            config.getAsJsonObject("settings").addProperty("refreshOnStart", "1");
            // A drawer title unlike the server's makes the refresh visible: the test waits until
            // the text is no longer this value.
            config.getAsJsonObject("texts").addProperty("drawerTitle", "Old drawer");
        });
        TestSupport.idleUntil(() -> !activity.binding.drawer.navTitle.getText().toString().equals("Old drawer"));
        // The refreshed config must also be written to the database, not only to the views.
        assertNotEquals("Old drawer", activity.database.getAppComponent().getTexts().getDrawerTitle());
        SwipeRefreshLayout swipe = activity.binding.main.swipeLayout;
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it.
        // Calling onRefresh then fires the refresh the way a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(swipe, "mListener");
        // Clearing the home list first means only a reload can bring its child count back to
        // homeLength.
        activity.binding.main.mainMenuRoot.removeAllViews();
        swipe.setRefreshing(true);
        pull.onRefresh();
        TestSupport.idleUntil(() -> !swipe.isRefreshing());
        TestSupport.idleUntil(() -> MainScreen.homeLength(activity) == activity.binding.main.mainMenuRoot.getChildCount());

        // The next request fails with HTTP 503, so this refresh takes the error path. It must
        // still end the spinner, show a snackbar message and leave pull-to-refresh enabled.
        TestSupport.server().failNextRequest(503);
        swipe.setRefreshing(true);
        pull.onRefresh();
        TestSupport.idleUntil(() -> !swipe.isRefreshing());
        assertTrue(((TextView) activity.findViewById(R.id.snackbar_text)).getText().length() > 0);
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void nightSwitcherComesBackInTheOtherModeWithoutTheSplash() throws Exception {
        // The app starts in day mode with the switcher shown, so the click must flip it to night.
        MainActivity activity = startWith("nightSwitcherEnabled", "1", "darkThemeMode", "no");
        activity.binding.drawer.nightSwitcher.performClick();
        // After 100 ms the switch has run: the controller then holds a new activity, and the old
        // one is destroyed.
        pass(Duration.ofMillis(100));
        MainActivity again = MainScreen.controller.get();
        assertTrue(activity.isDestroyed());
        assertTrue(again.isNightMode);
        // The new activity comes up without the splash, and the switch is recorded in its
        // preferences.
        assertEquals(View.GONE, again.binding.main.splashScreen.getVisibility());
        assertEquals("1", again.prefs.preferences.getString("DarkThemeChangedByUser", ""));
    }
}
