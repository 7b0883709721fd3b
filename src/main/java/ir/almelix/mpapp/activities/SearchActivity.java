/*
 * Builds the search screen from the stored app settings and labels, then waits for OnlineDAO to
 * report ready before it runs a search handed in through the intent. Typed searches reach search
 * through the keyboard action on the query field. search resets the list and the nothing-found
 * view, shows the loading indicator and posts a Search/search request. SearchResultCallback
 * receives the reply together with the trimmed query. The database opened in onCreate stays open
 * for the life of the screen and is closed in onDestroy.
 */
package ir.almelix.mpapp.activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import app.shared.core.listeners.BackClickListener;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ActivityUtils;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.ui.SearchResultCallback;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/**
 * Searches the server's posts and entries by title (the query field, or the "query" extra) and lists
 * them through SearchAdapter: posts first, then entries.
 */
public class SearchActivity extends AppCompatActivity {
    public AppCompatActivity activity;
    public AppDatabase database;
    public AppComponent appComponent;
    public AppSettings settings;
    public AppLabels texts;
    public FontProvider fontProvider;
    public boolean nightMode;
    public OnlineDAO onlineDao;
    /**
     * Assigned right after setContentView, so every view it holds is looked up in activity_search;
     * it is null until onCreate reaches that point.
     */
    public Binding binding;

    /**
     * Looks up the screen's views once from the content root. An id missing from the layout leaves
     * its field null, and search touches results, nothingFoundView and loading on every call.
     */
    public static class Binding {
        public final FrameLayout container;
        public final EditText query;
        public final RecyclerView results;
        public final LinearLayout nothingFoundView;
        public final AVLoadingIndicatorView loading;

        Binding(View root) {
            container = root.findViewById(R.id.container);
            query = root.findViewById(R.id.search_query);
            results = root.findViewById(R.id.recyclerview);
            nothingFoundView = root.findViewById(R.id.nothing_found_view);
            loading = root.findViewById(R.id.loading);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        database = new AppDatabase(this);
        appComponent = database.getAppComponent();
        settings = appComponent.getSettings();
        texts = appComponent.getTexts();
        fontProvider = new FontProvider(this);
        nightMode = new PreferenceStore(this).isNightMode();
        setContentView(R.layout.activity_search);
        // Must come after setContentView, because before it the content root holds no layout and
        // every lookup in Binding would return null.
        binding = new Binding(findViewById(android.R.id.content));

        IconicsImageView backIcon = findViewById(R.id.back_icon);
        ViewUtils.styleActionBar(this, settings, fontProvider, nightMode, backIcon, binding.query, findViewById(R.id.actionbar));
        backIcon.setOnClickListener(new BackClickListener(this));
        binding.container.setBackgroundColor(ViewUtils.getBackgroundColor(settings, this, nightMode, settings.getPostListBackgroundColor(), 4));
        IconicsImageView nothingFoundIcon = findViewById(R.id.nothing_found_icon);
        nothingFoundIcon.setIcon(ViewUtils.getIcon(settings.getNothingFoundIcon()));
        // SRC_IN keeps the icon's shape and paints all of it in the configured, night-aware color.
        nothingFoundIcon.setColorFilter(ViewUtils.nightAwareColor(this, nightMode, settings.getNothingFoundIconColor(), 1), PorterDuff.Mode.SRC_IN);
        TextView nothingFoundText = findViewById(R.id.nothing_found_text);
        nothingFoundText.setText(texts.getNothingFoundText());
        binding.loading.setIndicator(settings.getLoadingIndicator());
        ActivityUtils.applyLoadingStyle(settings, binding.loading);
        binding.results.setLayoutManager(new LinearLayoutManager(this));
        // Any editor action, not only one particular IME action, runs a search with the field's
        // current text, and returning true marks the action as consumed.
        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                search(view.getText().toString());
                return true;
            }
        });

        // Created last, so its callbacks only ever see a fully built screen. The intent's query is
        // searched only after OnlineDAO reports ready, because search reads its requestKey and
        // apiService.
        onlineDao = new OnlineDAO(texts, settings, this, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // Example: an extra of "  shoes " is shown unchanged in the field and searched as
                // "shoes"; with no extra the screen waits for the user to type.
                String query = getIntent().getStringExtra("query");
                if (query != null) {
                    binding.query.setText(query);
                    search(query);
                }
            }

            @Override
            public void onError(String error) {
                ActivityUtils.showToast("Error: ", error, SearchActivity.this);
            }
        });
    }

    /** A blank query sends nothing and clears the results. */
    public void search(String query) {
        // Trimming first makes "   " count as blank. The old results and the nothing-found view
        // are cleared even then, so a blank query leaves an empty list.
        query = query.trim();
        binding.results.setAdapter(null);
        binding.nothingFoundView.setVisibility(View.GONE);
        if (query.isEmpty()) {
            return;
        }
        // Loading becomes visible only for a real request; SearchResultCallback is given this
        // screen and the trimmed query.
        binding.loading.setVisibility(View.VISIBLE);
        PostRequest request = new PostRequest(onlineDao.requestKey, "Search", "search",
                ActivityUtils.mapOf("packagename", "org.example.client", "query", query));
        onlineDao.apiService.sendRequest(request).enqueue(new SearchResultCallback(this, query));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before onCreate assigned the database.
        if (database != null) {
            database.database.close();
        }
    }
}
