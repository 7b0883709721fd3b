/*
 * Shows the intro pages from the stored config one at a time, with a single button that advances
 * and reads as done on the last page. page indexes pages, and showPage redraws title, text, label
 * and image from it. done writes the watched flag to preferences and finishes, and an empty page
 * list goes straight there, so the screen closes at once.
 */
package ir.almelix.mpapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.shared.core.models.IntroPage;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import frjyf.mrfaraji.R;

/** Intro (ContentLauncher "125"): the config's intro pages one after another; the last one (or none) marks it watched. */
public class IntroActivity extends AppCompatActivity {
    public AppDatabase database;
    public List<IntroPage> pages;
    public int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        database = new AppDatabase(this);
        pages = database.getAppComponent().getIntroPages();
        // The return also skips wiring the button, which is never needed when there are no pages.
        if (pages.isEmpty()) {
            done();
            return;
        }
        showPage();
        findViewById(R.id.intro_next).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Example with 3 pages: from page 1 the test 2 < 3 holds and page 2 is shown; from
                // page 2 the test 3 < 3 fails and done runs.
                if (page + 1 < pages.size()) {
                    page++;
                    showPage();
                } else {
                    done();
                }
            }
        });
    }

    /** The intro is marked watched and closes: after its last page, or at once when the config has none. */
    private void done() {
        new PreferenceStore(this).preferences.edit().putString("IsUserWatchedIntro", "1").apply();
        finish();
    }

    private void showPage() {
        IntroPage intro = pages.get(page);
        ((TextView) findViewById(R.id.intro_title)).setText(intro.getTitle());
        ((TextView) findViewById(R.id.intro_text)).setText(intro.getDescription());
        ((TextView) findViewById(R.id.intro_next)).setText(page + 1 < pages.size() ? R.string.intro_next : R.string.intro_done);
        ImageView image = findViewById(R.id.intro_image);
        // An image string shorter than 2 characters counts as none. Visibility is set both ways
        // because one ImageView is reused for every page, and a page without an image must hide
        // the previous page's image.
        if (intro.getImage().length() < 2) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ViewUtils.loadImage(this, intro.getImage(), image, database.getAppComponent().getSettings(),
                    new PreferenceStore(this).isNightMode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        database.database.close();
    }
}
