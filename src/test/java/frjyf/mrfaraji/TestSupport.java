package frjyf.mrfaraji;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** Shared by the tests: the server stand-in on the app's configured address, and waiting for replies. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in on the port of R.string.server_url (once) with its data freshly loaded. */
    public static StandInServer server() {
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        StandInServer server = StandInServer.start(address.getPort());
        server.reset();
        return server;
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
