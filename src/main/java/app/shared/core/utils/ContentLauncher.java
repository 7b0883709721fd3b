/*
 * Maps a content type code and its value to the screen that shows it, then starts that screen from
 * the given activity. route picks the activity class and puts the value into the extra that screen
 * reads, and launch starts the intent it returns. Only the login code "105" is started for a
 * result, under LOGIN_REQUEST, which ViewUtils.handleActivityResult checks so it can recreate the
 * caller after a sign-in. appComponent, database and root are only held as public fields; routing
 * never reads them.
 */
package app.shared.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.shared.core.models.AppComponent;
import app.shared.core.storage.AppDatabase;
import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.activities.IntroActivity;
import ir.almelix.mpapp.activities.LoginActivity;
import ir.almelix.mpapp.activities.OrderActivity;
import ir.almelix.mpapp.activities.PostActivity;
import ir.almelix.mpapp.activities.QuizActivity;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;
import ir.almelix.mpapp.activities.PostListByTypeActivity;
import ir.almelix.mpapp.activities.SearchActivity;
import ir.almelix.mpapp.activities.SubscribesActivity;
import ir.almelix.mpapp.activities.TicketsActivity;

/** Opens the screen for a content type code with its value (an id, a link ...). */
public class ContentLauncher {
    /** The login screen answers its opener under this request code. */
    public static final int LOGIN_REQUEST = 2611;
    public final AppComponent appComponent;
    public final AppDatabase database;
    public final Activity activity;
    public final View root;

    public ContentLauncher(AppComponent appComponent, AppDatabase database, Activity activity, View root) {
        this.appComponent = appComponent;
        this.database = database;
        this.activity = activity;
        this.root = root;
    }

    /** The intent for a type code, or null for a code no screen handles. */
    Intent route(String type, String value) {
        // Codes are matched as exact strings, so "0100" or " 100" fall through to default and
        // nothing opens.
        switch (type) {
            // Both codes open a post by id; ViewUtils.openItem sends products as "131" and other
            // non-quiz posts as "100".
            case "100":
            case "131":
                return screen(PostActivity.class, "id", value);
            case "105":
                // The login and intro screens take no value, so whatever value is passed is
                // dropped.
                return new Intent(activity, LoginActivity.class);
            case "125":
                return new Intent(activity, IntroActivity.class);
            case "112":
                return screen(QuizActivity.class, "id", value);
            case "113":
                // This is the only route that converts its value: a non-numeric value becomes quiz
                // id 0 through ViewUtils.toInt.
                return new Intent(activity, QuizDescriptiveAnswersActivity.class).putExtra("quizId", ViewUtils.toInt(value));
            case "140":
                return screen(CartActivity.class, "value", value);
            case "141":
                return screen(OrderActivity.class, "order_id", value);
            case "150":
                return screen(PostListByTypeActivity.class, "type", value);
            case "151":
                // The list screen gets the fixed type "list_by_subscribe", and the value travels
                // as sub_id instead.
                return screen(PostListByTypeActivity.class, "type", "list_by_subscribe").putExtra("sub_id", value);
            case "152":
                return screen(SubscribesActivity.class, "ids", value);
            case "153":
                return screen(SearchActivity.class, "query", value);
            case "154":
                return new Intent(activity, TicketsActivity.class);
            default:
                return null;
        }
    }

    /**
     * Every String-valued route goes through here, so the extra key is the only thing that differs
     * between those codes.
     */
    private Intent screen(Class<? extends Activity> screen, String extra, String value) {
        return new Intent(activity, screen).putExtra(extra, value);
    }

    public void launch(String type, String value) {
        Intent intent = route(type, value);
        // Unknown codes are ignored without any message or error.
        if (intent == null) {
            return;
        }
        // The request code lets the opener tell the login screen's answer from other results; the
        // login button of the login-required dialog also goes through this path.
        if (type.equals("105")) {
            activity.startActivityForResult(intent, LOGIN_REQUEST);
        } else {
            activity.startActivity(intent);
        }
    }
}
