/*
 * Keeps app data in one SQLite table of name and value text rows. get and put are the only access
 * to that table, and the typed methods store objects there as Gson JSON under fixed names such as
 * app_component, quiz_ plus an id, and shipping_data. The app component is also cached in memory:
 * it is loaded on first use from its row, or else from the config.json asset. saveAppComponent
 * replaces the cached copy, and refresh drops it so the next read goes back to storage.
 */
package app.shared.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.CachedQuiz;
import app.shop.core.model.ShippingData;

public class AppDatabase extends SQLiteOpenHelper {
    private static final String CONFIG_ASSET = "config.json";
    private final Context context;
    public final SQLiteDatabase database;
    private AppComponent appComponent;

    public AppDatabase(Context context) {
        super(context, "app.db", null, 1);
        this.context = context.getApplicationContext();
        // Opening the database here runs onCreate on first use, so the store table exists before
        // any get or put. The work runs on the calling thread.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE store (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String get(String name, String fallback) {
        try (Cursor cursor = database.rawQuery("SELECT value FROM store WHERE name = ?", new String[]{name})) {
            // When no row matches, the fallback is returned; try-with-resources closes the cursor
            // on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : fallback;
        }
    }

    private void put(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // name is the primary key, so CONFLICT_REPLACE turns this into an upsert: a second put
        // under the same name replaces the row.
        database.insertWithOnConflict("store", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public AppComponent getAppComponent() {
        if (appComponent == null) {
            String json = get("app_component", null);
            appComponent = new Gson().fromJson(json != null ? json : readConfigAsset(), AppComponent.class);
        }
        return appComponent;
    }

    private String readConfigAsset() {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing asset becomes an unchecked exception, so the first getAppComponent call
            // without a stored row fails at once.
            throw new IllegalStateException("missing asset " + CONFIG_ASSET, e);
        }
    }

    public void saveAppComponent(AppComponent component) {
        put("app_component", new Gson().toJson(component));
        appComponent = component;
    }

    public void refresh() {
        appComponent = null;
    }

    /** The finished quiz stored for its review under its id, or null. */
    public CachedQuiz getQuizCache(int quizId) {
        // For id 7 the key is quiz_7, the same key saveQuizCache writes. When there is no row, get
        // returns null and Gson maps null input to a null result.
        return new Gson().fromJson(get("quiz_" + quizId, null), CachedQuiz.class);
    }

    public void saveQuizCache(CachedQuiz quiz) {
        put("quiz_" + quiz.getId(), new Gson().toJson(quiz));
    }

    public AppSettings getSettings() {
        return getAppComponent().getSettings();
    }

    public AppLabels getStrings() {
        return getAppComponent().getTexts();
    }

    public String getLanguageId() {
        return get("language_id", "1");
    }

    public String getUserId() {
        return get("user_id", "");
    }

    public String getUserName() {
        return get("user_name", "");
    }

    public boolean isLoggedIn() {
        return !getUserId().isEmpty();
    }

    public ShippingData getShippingData() {
        // The {} fallback gives an object with default fields instead of null when nothing has
        // been saved.
        return new Gson().fromJson(get("shipping_data", "{}"), ShippingData.class);
    }

    public void saveShippingData(ShippingData data) {
        put("shipping_data", new Gson().toJson(data));
    }

    public void signIn(String userId, String userName) {
        put("user_id", userId);
        put("user_name", userName);
    }
}
