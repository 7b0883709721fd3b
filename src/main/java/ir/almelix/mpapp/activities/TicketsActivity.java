/*
 * Shows the signed-in user's support tickets. onCreate styles the post-list layout for tickets,
 * and once OnlineDAO is ready, load either asks a guest to sign in or sends Ticket/get_list with
 * the stored user id. The reply is parsed into TicketItem objects and handed to TicketAdapter. A
 * failure shows the nothing-found view for one error code and a message for any other. A guest who
 * signs in comes back through onActivityResult and the list loads, while cancelling either the
 * dialog or the sign-in closes the screen.
 */
package ir.almelix.mpapp.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.List;

import app.cart.data.DaoCallback;
import app.list.TicketAdapter;
import app.model.TicketItem;
import app.shared.core.listeners.BackClickListener;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.models.requests.PostRequest;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ActivityUtils;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** The signed-in user's support tickets (Ticket/get_list) through TicketAdapter; a guest is asked to sign in. */
public class TicketsActivity extends AppCompatActivity {
    public AppDatabase database;
    public AppComponent appComponent;
    public boolean nightMode;
    public OnlineDAO onlineDao;
    /**
     * The layout's outermost view, used as the anchor for on-screen messages and for the sign-in
     * dialog.
     */
    public LinearLayout root;
    public RecyclerView list;
    public View loadingView;
    public View nothingFoundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new AppDatabase(this);
        appComponent = database.getAppComponent();
        AppLabels texts = appComponent.getTexts();
        nightMode = new PreferenceStore(this).isNightMode();
        FontProvider fontProvider = new FontProvider(this);
        setContentView(R.layout.activity_post_list);
        // activity_post_list must have a LinearLayout as its outermost view, or this cast throws
        // when the screen opens.
        root = (LinearLayout) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        list = findViewById(R.id.recyclerview);
        loadingView = findViewById(R.id.loading_view);
        nothingFoundView = findViewById(R.id.nothing_found_view);
        TextView title = findViewById(R.id.actionbar_title);
        title.setText(R.string.tickets_title);
        IconicsImageView backIcon = findViewById(R.id.back_icon);
        ViewUtils.styleActionBar(this, appComponent.getSettings(), fontProvider, nightMode, backIcon, title, findViewById(R.id.actionbar));
        backIcon.setOnClickListener(new BackClickListener(this));
        ((IconicsImageView) findViewById(R.id.nothing_found_icon)).setIcon(ViewUtils.getIcon(appComponent.getSettings().getNothingFoundIcon()));
        ((IconicsImageView) findViewById(R.id.nothing_found_icon)).setColorFilter(ViewUtils.nightAwareColor(this, nightMode, appComponent.getSettings().getNothingFoundIconColor(), 1), PorterDuff.Mode.SRC_IN);
        ((TextView) findViewById(R.id.nothing_found_text)).setText(texts.getNothingFoundText());
        list.setLayoutManager(new LinearLayoutManager(this));

        // texts and fontProvider are locals captured by this listener, so load receives them from
        // here rather than from fields.
        onlineDao = new OnlineDAO(texts, appComponent.getSettings(), this, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                load(texts, fontProvider);
            }

            @Override
            public void onError(String error) {
                ActivityUtils.showToast("Error: ", error, TicketsActivity.this);
            }
        });
    }

    private void load(AppLabels texts, FontProvider fontProvider) {
        // A guest never sends a request; the dialog decides between signing in and leaving.
        if (!database.isLoggedIn()) {
            askToSignIn(texts);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        PostRequest request = new PostRequest(onlineDao.requestKey, "Ticket", "get_list",
                ActivityUtils.mapOf("packagename", "org.example.client", "user_id", database.getUserId()));
        onlineDao.apiService.sendRequest(request).enqueue(new DaoCallback(onlineDao, false) {
            @Override
            public void success(String body) {
                loadingView.setVisibility(View.GONE);
                // The TypeToken keeps the element type List<TicketItem>, which a plain List.class
                // would lose to erasure, so each JSON element becomes a TicketItem.
                List<TicketItem> tickets = new Gson().fromJson(body, new TypeToken<List<TicketItem>>() { }.getType());
                list.setAdapter(new TicketAdapter(tickets, appComponent, fontProvider, TicketsActivity.this, nightMode));
                list.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(LoadError error) {
                loadingView.setVisibility(View.GONE);
                // Code 26404 shows the nothing-found view, and any other error puts its message on
                // screen; in both cases the list is left as it was.
                if (error.getCode() == 26404) {
                    nothingFoundView.setVisibility(View.VISIBLE);
                } else {
                    message(error.getMessage());
                }
            }
        });
    }

    /** Back from the sign-in that a guest was asked for: the user's tickets load; without a sign-in the screen closes, as Cancel does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; only the sign-in result decides between loading and
        // closing.
        if (requestCode == ContentLauncher.LOGIN_REQUEST) {
            // Both a success result and a stored sign-in are required, so a success with no
            // signed-in user still closes the screen.
            if (resultCode == RESULT_OK && database.isLoggedIn()) {
                // A new FontProvider is made because the one built in onCreate was only a local.
                load(appComponent.getTexts(), new FontProvider(this));
            } else {
                finish();
            }
        }
    }

    private void askToSignIn(AppLabels texts) {
        // The loading view is hidden so that only the dialog shows while the choice is pending.
        loadingView.setVisibility(View.GONE);
        new PurchaseFlow(database, appComponent, root, this).showConfirmDialog(false, texts.getAttentionTitle(),
                texts.getLoginRequiredMessage(), texts.getLogin(), texts.getCancel(), "", new PurchaseFlow.PurchaseFlowListener() {
                    @Override
                    public void onNegative() {
                        finish();
                    }

                    @Override
                    public void onPositive() {
                        // The screen stays open under the launched content, and the outcome
                        // arrives through onActivityResult.
                        new ContentLauncher(appComponent, database, TicketsActivity.this, root).launch("105", "");
                    }

                    // The neutral label is empty, so there is nothing to do here.
                    @Override
                    public void onNeutral() {
                    }
                });
    }

    private void message(String text) {
        ViewUtils.showMessage(appComponent.getSettings(), this, root, text);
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
