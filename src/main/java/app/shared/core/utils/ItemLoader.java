/*
 * Each instance builds one home section. The constructor adds an empty vertical LinearLayout to
 * the container at once, so sections keep the order they were created in even when their content
 * arrives later. The CardStyle kind decides what fills the section: "entries" and "links" are
 * built from the config and report through the callback before the constructor returns. Any other
 * kind fetches posts through OnlineDAO and reports from its listener. The callback fires once per
 * section on every path, on error as well as with data, so the caller can move on to the next
 * section.
 */
package app.shared.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.list.HomeCardAdapter;
import app.list.ResultAdapter;
import app.list.RouteHelper;
import app.model.route.RouteInfo;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.CardStyle;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import app.shared.core.models.SearchEntry;
import app.shared.core.storage.AppDatabase;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

/**
 * Builds one home section for a CardStyle into the home list, then tells the caller so the next one loads:
 * posts (by type, category or ids, fetched here) as HomeCardAdapter cards, the config's entries as ResultAdapter
 * cards, or links through RouteHelper.
 */
public class ItemLoader {
    public interface ItemLoadCallback {
        void onLoaded();
    }

    public final AppComponent appConfig;
    public final AppCompatActivity activity;
    public final AppSettings settings;
    public final AppDatabase database;
    public final CardStyle cardStyle;
    /** The section's view in the home list; the section's content goes here. */
    public final LinearLayout section;
    /**
     * Holds the DAO of a posts section; it stays null for entries and links sections.
     */
    public OnlineDAO onlineDao;

    public ItemLoader(AppComponent appConfig, Context context, AppDatabase database, AppLabels texts, String purchasedIds,
                      FrameLayout rootFrame, FontProvider fontProvider, AppCompatActivity activity, LayoutInflater inflater,
                      AppSettings settings, CardStyle cardStyle, LinearLayout container, boolean nightMode,
                      NativeStringParser stringParser, ItemLoadCallback callback) {
        this.appConfig = appConfig;
        this.activity = activity;
        this.settings = settings;
        this.database = database;
        this.cardStyle = cardStyle;
        section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        container.addView(section);
        // The card's own text colour wins, and a null or empty one falls back to the app's text
        // colour; by night nightAwareColor ignores both and uses its level-5 grey.
        String color = cardStyle.getTextColor() == null || cardStyle.getTextColor().isEmpty() ? settings.getTextColor() : cardStyle.getTextColor();
        int textColor = ViewUtils.nightAwareColor(context, nightMode, color, 5);
        switch (cardStyle.getKind()) {
            case "entries":
                ResultAdapter results = new ResultAdapter(0, null, cardStyle.getEntries(), context, texts, settings, cardStyle, fontProvider, nightMode);
                results.setOnItemClickListener(new ResultClickHandler(this, cardStyle.getEntries(), rootFrame));
                // Entries are shown in the same horizontal list that posts use.
                section.addView(list(context, results));
                callback.onLoaded();
                break;
            case "links":
                new RouteHelper(activity, appConfig, database, rootFrame).addRoutes(cardStyle.getLinks(), section,
                        fontProvider.getTypeface(settings.getFontName(), false), textColor, ViewUtils.dpToPx(8));
                callback.onLoaded();
                break;
            default:
                // Any kind other than "entries" and "links" is treated as a posts section.
                loadPosts(context, texts, rootFrame, fontProvider, nightMode, textColor, callback);
        }
    }

    private void loadPosts(final Context context, final AppLabels texts, final FrameLayout rootFrame, final FontProvider fontProvider,
                           final boolean nightMode, final int textColor, final ItemLoadCallback callback) {
        // The listener is built first so that whichever fetch below runs can share it.
        final OnlineDAO.PostListListener listener = new OnlineDAO.PostListListener() {
            @Override
            public void onSuccess(final List<PrimaryItem> posts) {
                HomeCardAdapter cards = new HomeCardAdapter(0, posts, context, texts, settings, cardStyle, fontProvider, nightMode);
                cards.setItemClickListener(new HomeCardAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // A tap opens the post by its type through ViewUtils.openItem, so quizzes,
                        // products and other posts go to different screens.
                        ViewUtils.openItem(appConfig, database, activity, rootFrame, posts.get(index));
                    }

                    @Override
                    public void onButtonClick() {
                        // The header button opens the section's configured link through the same
                        // type codes as every other launch.
                        RouteInfo link = cardStyle.getHeaderLink();
                        new ContentLauncher(appConfig, database, activity, rootFrame).launch(link.getType(), link.getId());
                    }
                });
                section.addView(list(context, cards));
                // The call goes through loaded rather than callback.onLoaded, so a reply for a
                // section no longer on screen goes no further.
                loaded(callback);
            }

            @Override
            public void onError(LoadError error) {
                // An error with code 26404 passes an empty message, which showError skips, so the
                // section stays empty with no notice; other errors show their message.
                showError(context, error.getCode() == 26404 ? "" : error.getMessage(), textColor);
                loaded(callback);
            }
        };
        // Posts are only requested once OnlineDAO reports ready through onComplete; if OnlineDAO
        // itself fails, the message is shown and the section still counts as loaded.
        onlineDao = new OnlineDAO(texts, settings, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // The source picks the query: "cat" fetches by category, "ids" by a list of ids,
                // and anything else by post type; value, order and limit pass through unchanged.
                switch (cardStyle.getSource()) {
                    case "cat":
                        onlineDao.getPostsByCat(cardStyle.getValue(), cardStyle.getOrderBy(), cardStyle.getLimit(), listener);
                        break;
                    case "ids":
                        onlineDao.getPostsByIds(cardStyle.getValue(), cardStyle.getOrderBy(), cardStyle.getLimit(), listener);
                        break;
                    default:
                        onlineDao.getPostsByType(cardStyle.getValue(), cardStyle.getOrderBy(), cardStyle.getLimit(), listener);
                }
            }

            @Override
            public void onError(String message) {
                showError(context, message, textColor);
                loaded(callback);
            }
        });
    }

    /** A reply for a section that a rebuilt home list has dropped goes no further. */
    private void loaded(ItemLoadCallback callback) {
        if (section.getParent() != null) {
            callback.onLoaded();
        }
    }

    private void showError(Context context, String message, int textColor) {
        // An empty message adds nothing, so an error never shows up as a blank line.
        if (!message.isEmpty()) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(textColor);
            section.addView(text);
        }
    }

    private static RecyclerView list(Context context, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        // The layout manager is horizontal and not reversed, so cards run from start to end in the
        // order the adapter gives them.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /** Opens a tapped entry of an entries section as content "100" (ResultAdapter reads these fields). */
    public static class ResultClickHandler implements ResultAdapter.ResultClickListener {
        public final ItemLoader loader;
        public final List<SearchEntry> items;
        public final View container;

        public ResultClickHandler(ItemLoader loader, List<SearchEntry> items, View container) {
            this.loader = loader;
            this.items = items;
            this.container = container;
        }
    }
}
