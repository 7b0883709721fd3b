package frjyf.mrfaraji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import ir.almelix.mpapp.activities.LoginActivity;
import server.StandInServer;

/** Shared by the tests: the server stand-in on the app's configured address, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in on the port of R.string.server_url (once) with its data freshly loaded. */
    public static StandInServer server() {
        StandInServer server = running();
        server.reset();
        return server;
    }

    private static StandInServer running() {
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        return StandInServer.start(address.getPort());
    }

    /**
     * Signs in on the sign-in screen that caller has just started (the stand-in's one-time code for phone), hands
     * its result back to caller and returns the screen shown then: caller, or caller recreated.
     */
    public static <T extends Activity> T signInThroughLogin(T caller, String phone) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.phone.setText(phone);
        login.findViewById(R.id.login_send).performClick();
        idleUntil(() -> login.code.getVisibility() == View.VISIBLE);
        login.code.setText(running().lastCode(phone));
        login.findViewById(R.id.login_check).performClick();
        idleUntil(login::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(caller), "controller");
        return controller.get();
    }

    /** Runs the main looper until the condition holds (a reply has been handled); fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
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
