/*
 * Handles the reply to a search request made through the search activity's OnlineDAO. On success
 * it hides the loading view and parses the body into posts and entries lists. It then installs a
 * new SearchAdapter on the results view, with a SearchAdapterListener that holds those same lists.
 * On failure it also hides loading, then shows either the empty-result view or the error message
 * in the activity's container.
 */
package app.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.cart.data.DaoCallback;
import app.list.SearchAdapter;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import app.shared.core.models.SearchEntry;
import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.SearchActivity;

/** The search reply {"posts", "entries"}: shown through SearchAdapter; code 26404 shows nothing found. */
public class SearchResultCallback extends DaoCallback {
    public final SearchActivity activity;
    public final String query;

    public SearchResultCallback(SearchActivity activity, String query) {
        super(activity.onlineDao, false);
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void success(String body) {
        activity.binding.loading.setVisibility(View.GONE);
        // The body must be a JSON object holding both keys. For a missing "posts" key,
        // JsonObject.get returns null and the toString call throws.
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        List<PrimaryItem> items = PrimaryItem.listFromJson(reply.get("posts").toString());
        // Entries are read straight from the JSON tree with a TypeToken, while posts go through
        // PrimaryItem.listFromJson as a string.
        List<SearchEntry> entries = new Gson().fromJson(reply.get("entries"), new TypeToken<List<SearchEntry>>() { }.getType());
        // A new adapter is built for each reply, so a previous result list is replaced rather than
        // merged. The query is passed along with the lists.
        SearchAdapter adapter = new SearchAdapter(items, entries, activity, activity.texts, activity.settings,
                activity.fontProvider, activity.nightMode, query);
        adapter.callback = new SearchAdapterListener(this, items, entries);
        activity.binding.results.setAdapter(adapter);
    }

    @Override
    public void failure(LoadError error) {
        activity.binding.loading.setVisibility(View.GONE);
        if (error.getCode() == 26404) {
            activity.binding.nothingFoundView.setVisibility(View.VISIBLE);
        } else {
            // Every other error code is shown as a message rather than through the empty-result
            // view.
            show(error.getMessage());
        }
    }

    /**
     * Every message goes through ViewUtils.showMessage, anchored to the activity's container view
     * and using its settings.
     */
    private void show(String message) {
        ViewUtils.showMessage(activity.settings, activity, activity.binding.container, message);
    }

    /** What the search rows' click listeners open: the reply's posts and entries. */
    public static class SearchAdapterListener implements SearchAdapter.SearchAdapterCallback {
        public final SearchResultCallback owner;
        public final List<PrimaryItem> items;
        public final List<SearchEntry> entries;

        /**
         * Keeps references to the same list objects the adapter was built with, rather than copies
         * made here.
         */
        public SearchAdapterListener(SearchResultCallback owner, List<PrimaryItem> items, List<SearchEntry> entries) {
            this.owner = owner;
            this.items = items;
            this.entries = entries;
        }
    }
}
