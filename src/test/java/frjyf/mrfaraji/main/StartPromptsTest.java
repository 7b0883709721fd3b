/*
 * Robolectric tests for the prompts MainActivity can raise at start: the under-construction gate,
 * the login-required dialog, the update dialog and the intro. Each test launches through a local
 * startWith that applies a JSON edit through MainScreen.start and then lets five simulated seconds
 * pass, so the splash and start-up checks are done. It then inspects the visible views, the latest
 * dialog or the intents Robolectric recorded. Some tests sign in through TestSupport to see a
 * prompt go away.
 */
package frjyf.mrfaraji.main;

import static frjyf.mrfaraji.main.MainScreen.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.shared.core.utils.ContentLauncher;
import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.IntroActivity;
import ir.almelix.mpapp.activities.LoginActivity;
import ir.almelix.mpapp.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartPromptsTest extends TestSupport {
    /**
     * Takes a whole JSON edit rather than name-value pairs, so settings can be chained with
     * andThen to change other parts of the config.
     */
    private static MainActivity startWith(java.util.function.Consumer<JsonObject> change) throws Exception {
        MainActivity activity = MainScreen.start(change);
        MainScreen.pass(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void underConstructionBlocksAGuestWhoMayExitOrSignIn() throws Exception {
        MainActivity activity = startWith(settings("underConstruction", "1", "splashEnabled", "0"));
        assertEquals(View.VISIBLE, activity.binding.main.appUnderConstructView.getVisibility());
        // While the gate is up, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.binding.drawerLayout.getDrawerLockMode(activity.binding.drawer.drawerScroll));
        activity.binding.main.appUnderConstructLoginBtn.performClick();
        // Login is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        activity.binding.main.appUnderConstructExitBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void underConstructionLetsAnAdminThroughAfterSigningIn() throws Exception {
        MainActivity activity = startWith(settings("underConstruction", "1"));
        // The server's own appConfig also gets the flag, so a config fetched after sign-in still
        // has the app under construction. Only the signed-in user can then lift the gate.
        TestSupport.server().map("appConfig").getAsJsonObject("settings").addProperty("underConstruction", "1");
        activity.binding.main.appUnderConstructLoginBtn.performClick();
        MainActivity admin = TestSupport.signInThroughLogin(activity, "09120000001");
        // The returned activity no longer shows the gate, and its snackbar includes the admin
        // note.
        assertEquals(View.GONE, admin.binding.main.appUnderConstructView.getVisibility());
        assertTrue(((TextView) admin.findViewById(R.id.snackbar_text)).getText().toString().contains(admin.texts.getUnderConstructionAdminNote()));
    }

    @Test
    public void loginRequiredDialogGoesAfterASuccessfulSignIn() throws Exception {
        MainActivity activity = startWith(settings("loginRequired", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.texts.getLogin(), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The dialog cannot be cancelled, so it only goes away through signing in.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ok_btn_text).performClick();
        // peek, unlike get, leaves the login intent queued for signInThroughLogin to use next.
        assertEquals(ContentLauncher.LOGIN_REQUEST, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        TestSupport.signInThroughLogin(activity, "09120000001");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateCheckShowsNoDialogAnOptionalOneOrAForcedOne() throws Exception {
        // Minimum and latest both 1 give no dialog. The null check works only because no dialog
        // was shown earlier in this test.
        startWith(settings("bazaarMinVersion", "1", "bazaarLatestVersion", "1"));
        assertNull(ShadowDialog.getLatestDialog());

        // Each launch starts again from the bundled config, so here only bazaarLatestVersion
        // differs. That makes the update optional: the dialog can be cancelled and its label reads
        // Later.
        MainActivity optional = startWith(settings("bazaarLatestVersion", "2"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(optional.texts.getLater(), ((TextView) dialog.findViewById(R.id.later_tv)).getText().toString());
        // The left button opens this package's store page through an ACTION_VIEW intent.
        dialog.findViewById(R.id.left_btn_text).performClick();
        Intent market = shadowOf(optional).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("bazaar://details?id=" + optional.getPackageName(), market.getDataString());

        // Raising bazaarMinVersion forces the update. The dialog cannot be cancelled, and its
        // second label offers leaving the app instead.
        MainActivity forced = startWith(settings("bazaarMinVersion", "2"));
        dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(forced.texts.getExitApp(), ((TextView) dialog.findViewById(R.id.later_tv)).getText().toString());
    }

    @Test
    public void theIntroOpensOnFirstUseOnly() throws Exception {
        MainActivity first = startWith(settings("introEnabled", "1"));
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro is built from the intent MainActivity started, and its next button is clicked
        // once per page to reach the end.
        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        for (int page = 0; page < screen.pages.size(); page++)
            screen.findViewById(R.id.intro_next).performClick();

        // A second launch with the intro still enabled starts no activity, which shows that
        // finishing the intro was recorded.
        MainActivity second = startWith(settings("introEnabled", "1"));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void anIntroWithoutPagesClosesAsWatched() throws Exception {
        // The intro's page list is replaced with an empty array.
        MainActivity first = startWith(settings("introEnabled", "1").andThen(config -> config.add("introPages", new JsonArray())));
        IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        // With no pages the intro finishes at once, and it still counts as watched: the next
        // launch starts nothing.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(startWith(settings("introEnabled", "1"))).getNextStartedActivity());
    }
}
