package app.shared.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppSettings2;
import app.shared.core.models.CardStyle;
import app.shared.core.storage.AppDatabase;
import ir.almelix.mpapp.libraries.NativeStringParser;

/** Builds one home section for a CardStyle into the home list, then tells the caller so the next one loads. */
public class ItemLoader {
    public interface ItemLoadCallback {
        void onLoaded();
    }

    public final AppComponent appConfig;
    public final AppCompatActivity activity;
    public final AppSettings settings;
    public final CardStyle item;
    /** The section's view in the home list; the section's content goes here. */
    public final LinearLayout section;

    public ItemLoader(AppComponent appConfig, Context context, AppDatabase database, AppSettings2 texts, String purchasedIds,
                      FrameLayout rootFrame, FontProvider fontProvider, AppCompatActivity activity, LayoutInflater inflater,
                      AppSettings settings, CardStyle item, LinearLayout container, boolean nightMode,
                      NativeStringParser stringParser, ItemLoadCallback callback) {
        this.appConfig = appConfig;
        this.activity = activity;
        this.settings = settings;
        this.item = item;
        section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        container.addView(section);
        callback.onLoaded();
    }
}
