/*
 * Shared helpers for the Robolectric tests, which all extend this class so that settle runs after
 * every test. A test first calls server to reset StandInServer on the port of the configured URL.
 * It then changes stored state through config or signIn, and opens a screen with open, which goes
 * through ContentLauncher as the app does. Replies arrive on OkHttp threads and are handled only
 * when the main looper is idled, so idleUntil and shows idle it before they check. settle drains
 * whatever is still in flight.
 */
package frjyf.mrfaraji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.shared.core.models.AppComponent;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import ir.almelix.mpapp.activities.LoginActivity;
import server.StandInServer;

/**
 * Shared by the tests: the server stand-in on the app's configured address, starting screens, signing in, waiting for
 * replies. Every test class extends it, so that a test ends only when the replies and images it asked for have arrived.
 */
public class TestSupport {
    /**
     * Runs the main looper until no call is on an OkHttp thread (which is named after its URL while it runs) and the
     * image loader is idle, three checks in a row. A reply that came later would land in the next test's start,
     * when its screen's views are measured with no application. The snackbar queue is process-wide and the next
     * start drops its timeouts, so a snackbar left showing is let go, or it would hold the next test's back.
     */
    @After
    public void settle() throws Exception {
        // The image loader's executor is a private static field, read by reflection to see whether
        // image requests are still queued or running.
        ThreadPoolExecutor images = ReflectionHelpers.getStaticField(ImageRequestBuilder.class, "EXECUTOR");
        long end = System.currentTimeMillis() + 10_000;
        // quiet counts consecutive idle rounds, and any busy round sets it back to zero. The loop
        // ends after three quiet rounds or after 10 s, whichever comes first, and a timeout does
        // not fail the test.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = images.getActiveCount() > 0 || !images.getQueue().isEmpty();
            for (Thread thread : Thread.getAllStackTraces().keySet())
                busy |= thread.getName().startsWith("OkHttp http");
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
        // Clearing the manager's static instance drops its queue together with any snackbar still
        // held in it.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** Starts the server stand-in on the port of R.string.server_url (once) with its data freshly loaded. */
    public static StandInServer server() {
        // reset runs on every call, not only when the server first starts, so purchases, codes or
        // other changes from earlier tests in the same process are undone.
        StandInServer server = running();
        server.reset();
        return server;
    }

    private static StandInServer running() {
        // Only the port is taken from the configured URL, so the app's requests reach this server
        // without any change to the app's config.
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        return StandInServer.start(address.getPort());
    }

    /** Starts the screen that ContentLauncher opens for code and value, as the app does. */
    public static <T extends Activity> T open(Class<T> screen, String code, String value) {
        // A plain host activity runs the launcher with no view. The intent it starts is checked
        // against screen, so a code that leads elsewhere fails here instead of building the wrong
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppDatabase db = new AppDatabase(host);
        new ContentLauncher(db.getAppComponent(), db, host, null).launch(code, value);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Changes the stored config as a config reply would. */
    public static void config(Consumer<JsonObject> change) {
        AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());
        // The stored AppComponent goes through Gson to a JsonObject and back. change therefore
        // edits it by its JSON field names, such as homeItems or subscribeItems, and the result is
        // saved as the new config.
        JsonObject config = new Gson().toJsonTree(db.getAppComponent()).getAsJsonObject();
        change.accept(config);
        db.saveAppComponent(new Gson().fromJson(config, AppComponent.class));
    }

    /** Stores a signed-in user, as a finished sign-in does. */
    public static void signIn(String id, String name) {
        new AppDatabase(RuntimeEnvironment.getApplication()).signIn(id, name);
    }

    /** Whether a shown view of the activity's window (a snackbar's text too) holds the text. */
    public static boolean shows(Activity activity, String text) {
        // Idling first lets queued messages, such as a snackbar being shown, run before the views
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // A matching TextView counts only if it and all its ancestors are visible. A hidden match
        // returns false here, and the parent's loop goes on with the next sibling.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in on the sign-in screen that caller has just started (the stand-in's one-time code for phone), hands
     * its result back to caller and returns the screen shown then: caller, or caller recreated.
     */
    public static <T extends Activity> T signInThroughLogin(T caller, String phone) {
        // The sign-in screen is built from the intent that caller started, so its result can be
        // handed back against the same request.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.phone.setText(phone);
        login.findViewById(R.id.login_send).performClick();
        idleUntil(() -> login.code.getVisibility() == View.VISIBLE);
        // The code comes from the running server, which issued it for this phone when login_send
        // was tapped.
        login.code.setText(running().lastCode(phone));
        login.findViewById(R.id.login_check).performClick();
        idleUntil(login::isFinishing);
        // The login's result code is delivered to caller with no data intent.
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller is read by reflection because, if caller recreated itself on the result,
        // it now holds the new instance rather than caller.
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(caller), "controller");
        return controller.get();
    }

    /** Runs the main looper until the condition holds (a reply has been handled); fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round idles first and then checks, so a condition that already holds returns
            // after one idle. The 20 ms sleep gives network threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
