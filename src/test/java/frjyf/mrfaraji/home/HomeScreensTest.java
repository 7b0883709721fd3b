/*
 * Covers the screens ContentLauncher opens from a code: posts and products, sign-in and the intro.
 * launch runs the launcher on a plain AppCompatActivity host and returns the intent and request
 * code it started. Each test builds the target screen from that intent, as the app would. The post
 * and sign-in tests then wait on the main looper for StandInServer's replies. The intro test
 * starts no server and walks the screen's own pages list.
 */
package frjyf.mrfaraji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ContentLauncher;
import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.IntroActivity;
import ir.almelix.mpapp.activities.LoginActivity;
import ir.almelix.mpapp.activities.PostActivity;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends TestSupport {
    /** The screen ContentLauncher starts for a code, as a host activity opens it. */
    private static ShadowActivity.IntentForResult launch(String type, String value) {
        // Unlike TestSupport.open, the launcher here gets the host's decor view, and the start is
        // read together with its request code, which the sign-in test checks.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppDatabase database = new AppDatabase(host);
        new ContentLauncher(database.getAppComponent(), database, host, host.getWindow().getDecorView()).launch(type, value);
        database.close();
        return shadowOf(host).getNextStartedActivityForResult();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void postAndProductCodesShowTheItemFromTheServer() {
        TestSupport.server();
        // Two different codes both build PostActivity, and each screen loads its own item by the
        // id carried in the intent.
        PostActivity post = Robolectric.buildActivity(PostActivity.class, launch("100", "1").intent).setup().get();
        TestSupport.idleUntil(() -> text(post, R.id.post_title).equals("Welcome"));
        assertEquals("The app and its server stand-in are up.", text(post, R.id.post_text));

        PostActivity product = Robolectric.buildActivity(PostActivity.class, launch("131", "2").intent).setup().get();
        TestSupport.idleUntil(() -> text(product, R.id.post_title).equals("Notebook"));
    }

    @Test
    public void aMissingPostShowsTheServersMessage() {
        TestSupport.server();
        PostActivity post = Robolectric.buildActivity(PostActivity.class, launch("100", "99").intent).setup().get();
        // For an unknown id the server's error text is shown in post_text as it is; the title is
        // not checked.
        TestSupport.idleUntil(() -> text(post, R.id.post_text).equals("no post with id 99"));
    }

    private static LoginActivity sendCode(String phone) {
        ShadowActivity.IntentForResult started = launch("105", "");
        // Sign-in must be started for a result under LOGIN_REQUEST, so the caller can act on the
        // outcome.
        assertEquals(ContentLauncher.LOGIN_REQUEST, started.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.phone.setText(phone);
        login.findViewById(R.id.login_send).performClick();
        // The code field becomes visible only after the server has accepted the phone and issued a
        // code, so this waits for that reply.
        TestSupport.idleUntil(() -> login.code.getVisibility() == View.VISIBLE);
        return login;
    }

    @Test
    public void theIssuedCodeSignsTheUserInAndAnswersOk() {
        StandInServer server = TestSupport.server();
        LoginActivity login = sendCode("09120000002");
        login.code.setText(server.lastCode("09120000002"));
        login.findViewById(R.id.login_check).performClick();
        // With the right code the screen finishes with RESULT_OK and stores the user the server
        // returned for this phone.
        TestSupport.idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AppDatabase database = new AppDatabase(login);
        assertTrue(database.isLoggedIn());
        assertEquals("2", database.getUserId());
        assertEquals("Sara", database.getUserName());
        database.close();
    }

    @Test
    public void aWrongOrEmptyCodeShowsTheServersMessageAndSignsNobodyIn() {
        StandInServer server = TestSupport.server();
        LoginActivity login = sendCode("09120000002");
        EditText code = login.code;
        // Picks a code other than the one issued, 00000 unless that is the issued one and 11111
        // then, so the right code is never sent by chance.
        code.setText(server.lastCode("09120000002").equals("00000") ? "11111" : "00000");
        login.findViewById(R.id.login_check).performClick();
        TestSupport.idleUntil(() -> login.message.getText().toString().equals("wrong code"));
        // An empty code still reaches the server rather than being stopped on the screen, as the
        // server's missing otp message shows.
        code.setText("");
        login.findViewById(R.id.login_check).performClick();
        TestSupport.idleUntil(() -> login.message.getText().toString().equals("missing otp"));
        assertFalse(login.isFinishing());
        assertFalse(new AppDatabase(login).isLoggedIn());
    }

    @Test
    public void introShowsItsPagesInTurnAndIsThenMarkedWatched() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch("125", "").intent).setup().get();
        assertEquals(intro.pages.get(0).getTitle(), text(intro, R.id.intro_title));
        // Each next tap moves one page on. The loop checks descriptions from the second page
        // onward, while the first page's title was checked above.
        for (int page = 1; page < intro.pages.size(); page++) {
            intro.findViewById(R.id.intro_next).performClick();
            assertEquals(intro.pages.get(page).getDescription(), text(intro, R.id.intro_text));
        }
        // The flag is still unset before the tap past the last page; that tap both finishes the
        // screen and stores 1.
        assertEquals("", new PreferenceStore(intro).preferences.getString("IsUserWatchedIntro", ""));
        intro.findViewById(R.id.intro_next).performClick();
        assertTrue(intro.isFinishing());
        assertEquals("1", new PreferenceStore(intro).preferences.getString("IsUserWatchedIntro", ""));
    }
}
