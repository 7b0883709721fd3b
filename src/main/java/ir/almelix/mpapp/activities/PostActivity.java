/*
 * Shows one post fetched by the id extra. Styling comes first, from the stored settings and night
 * mode (background, fonts, text colors), with a loading text in place. The post is requested only
 * after OnlineDAO calls onComplete; the reply fills the title, the text and, when present, the
 * image. A failure at either stage replaces the loading text with its message.
 */
package ir.almelix.mpapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.LoadError;
import app.shared.core.models.PrimaryItem;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;

import frjyf.mrfaraji.R;

import ir.almelix.mpapp.dataproviders.OnlineDAO;

/** One post (ContentLauncher "100") or product ("131"), fetched by the id extra: title, image and text. */
public class PostActivity extends AppCompatActivity {
    public AppDatabase database;
    public OnlineDAO onlineDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        database = new AppDatabase(this);
        AppComponent appData = database.getAppComponent();
        final AppSettings settings = appData.getSettings();
        AppLabels texts = appData.getTexts();
        final boolean night = new PreferenceStore(this).isNightMode();
        FontProvider fonts = new FontProvider(this);
        final TextView title = findViewById(R.id.post_title);
        final ImageView image = findViewById(R.id.post_image);
        final TextView text = findViewById(R.id.post_text);
        findViewById(R.id.post_root).setBackgroundColor(
                ViewUtils.getBackgroundColor(settings, this, night, settings.getHomeBgColor(), 4));
        title.setTypeface(fonts.getTypeface(settings.getFontName(), true));
        text.setTypeface(fonts.getTypeface(settings.getFontName(), false));
        title.setTextColor(ViewUtils.nightAwareColor(this, night, settings.getTextColor(), 5));
        text.setTextColor(ViewUtils.nightAwareColor(this, night, settings.getTextColor(), 4));
        // The loading text stays until a reply or an error replaces it.
        text.setText(texts.getLoading());
        // A missing extra gives null, which is passed to getPost unchanged.
        final String id = getIntent().getStringExtra("id");
        onlineDao = new OnlineDAO(texts, settings, this, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // Requested inside onComplete, so nothing is fetched if OnlineDAO reports onError
                // instead. The user id is read at that moment.
                onlineDao.getPost(id, database.getUserId(), new OnlineDAO.PostListener() {
                    @Override
                    public void onSuccess(PrimaryItem post) {
                        title.setText(post.getTitle());
                        text.setText(post.getText());
                        // As on the intro screen, an image string under 2 characters counts as
                        // none, and the image view then keeps the visibility the layout gives it.
                        if (post.getImage().length() >= 2) {
                            image.setVisibility(View.VISIBLE);
                            ViewUtils.loadImage(PostActivity.this, post.getImage(), image, settings, night);
                        }
                    }

                    @Override
                    public void onError(LoadError error) {
                        text.setText(error.getMessage());
                    }
                });
            }

            @Override
            public void onError(String message) {
                text.setText(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        database.database.close();
    }
}
