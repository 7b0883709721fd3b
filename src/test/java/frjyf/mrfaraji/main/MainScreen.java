/*
 * Test helpers that prepare MainActivity's launch state and advance the main looper's simulated
 * clock. start can rewrite the config bundled in the assets and store it in AppDatabase. It then
 * sets up the activity through a Robolectric controller kept in a static field. settings and items
 * build the JSON edits that start applies, homeLength gives the expected home list size for waits,
 * and pass and slide move time forward.
 */
package frjyf.mrfaraji.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.shared.core.models.AppComponent;
import app.shared.core.storage.AppDatabase;
import frjyf.mrfaraji.TestSupport;
import ir.almelix.mpapp.activities.MainActivity;

/** Starts MainActivity as the launcher does, on the bundled config with the given changes stored first. */
final class MainScreen {
    /**
     * Holds the controller from the latest start and is replaced on each call. Tests use it to
     * drive the lifecycle or to fetch an activity that replaced the first one.
     */
    static ActivityController<MainActivity> controller;

    private MainScreen() {
    }

    static MainActivity start(Consumer<JsonObject> change) throws Exception {
        // Called first only for its effect, so the test server exists before the activity makes
        // any request; the return value is not used.
        TestSupport.server();
        // With a null change nothing is written, and the activity uses whatever the database
        // already holds.
        if (change != null) {
            Application app = RuntimeEnvironment.getApplication();
            JsonObject config = JsonParser.parseReader(new InputStreamReader(app.getAssets().open("config.json"))).getAsJsonObject();
            // refreshOnStart is forced to "0" before the change runs. A launch therefore shows the
            // stored config unless the change turns refreshing back on.
            config.getAsJsonObject("settings").addProperty("refreshOnStart", "0");
            change.accept(config);
            AppDatabase database = new AppDatabase(app);
            // The edited config is turned into an AppComponent and saved. This handle is then
            // closed, so only the activity's own connection stays open.
            database.saveAppComponent(new Gson().fromJson(config, AppComponent.class));
            database.database.close();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setup returns before start-up work finishes; stringParser being set is taken as the sign
        // that the activity is ready.
        TestSupport.idleUntil(() -> activity.stringParser != null);
        return activity;
    }

    /** Starts with the given settings (name, value, ...) and runs the clock past the splash. */
    static MainActivity startWith(String... settings) throws Exception {
        MainActivity activity = start(settings(settings));
        pass(Duration.ofSeconds(5));
        return activity;
    }

    /**
     * Pairs run name, value, name, value. An odd count throws ArrayIndexOutOfBoundsException when
     * the consumer runs, and a repeated name keeps its last value because addProperty replaces it.
     */
    static Consumer<JsonObject> settings(String... pairs) {
        return config -> {
            for (int i = 0; i < pairs.length; i += 2)
                config.getAsJsonObject("settings").addProperty(pairs[i], pairs[i + 1]);
        };
    }

    /** The config's list under key, made of copies of its first item with field and title set to each value. */
    static Consumer<JsonObject> items(String key, String field, String... values) {
        return config -> {
            // The list under key must hold at least one item. With no values it is replaced by an
            // empty list.
            JsonObject first = config.getAsJsonArray(key).get(0).getAsJsonObject();
            JsonArray list = new JsonArray();
            for (String value : values) {
                // deepCopy gives each item its own fields, so setting field and title on one
                // leaves the others alone.
                JsonObject item = first.deepCopy();
                item.addProperty(field, value);
                item.addProperty("title", value);
                list.add(item);
            }
            config.add(key, list);
        };
    }

    /** The home list's length: the top spacer, if any, and one section per home item. */
    static int homeLength(MainActivity activity) {
        String space = activity.settings.getHomeTopSpace();
        // Example: four home items with homeTopSpace "16" give 5; with "" or "0" they give 4.
        return activity.appData.getHomeItems().size() + (space.equals("") || space.equals("0") ? 0 : 1);
    }

    /** Runs the clock past the drawer's slide, which moves on when the drawer is drawn. */
    static void slide(MainActivity activity) {
        pass(Duration.ofSeconds(1));
        // Between the two waits the drawer's scroll step is run by hand, so the slide can reach
        // its end.
        activity.binding.drawerLayout.computeScroll();
        pass(Duration.ofMillis(100));
    }

    static void pass(Duration time) {
        // idleFor moves the main looper's clock forward by time and runs, in order, every task
        // that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
