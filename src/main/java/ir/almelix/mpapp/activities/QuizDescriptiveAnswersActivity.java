/*
 * Shows the descriptive (written) answers of a quiz that is already stored in the local cache.
 * onCreate settles the theme, colours the system bars and sets the window flags. It then binds the
 * views by hand, loads the quiz fields from the cache entry for the intent's quizId, and parses
 * and sorts the answer data. The rest of the setup waits for OnlineDAO to report completion: the
 * callback creates the string parser, styles and wires the previous/next buttons, and parses
 * quizKey through QuizKeyParseListener. loadAnswers later parses answerKey through the same
 * parser. Back presses close the image zoom first, then go from screenState 2 back to the question
 * list, and otherwise finish.
 */
package ir.almelix.mpapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.piasy.biv.view.BigImageView;
import com.mikepenz.iconics.view.IconicsImageView;

import frjyf.mrfaraji.R;
import app.shared.core.databinding.ActivityQuizDescriptiveAnswersBinding;
import app.shared.core.fragments.quiz.descriptive.ListOfQuestionsDescFragment;
import app.shared.core.listeners.AnswerDataComparator;
import app.shared.core.listeners.BackIconClickListener;
import app.shared.core.listeners.DescriptiveAnswersParseListener;
import app.shared.core.listeners.ImageZoomCloseClickListener;
import app.shared.core.listeners.NextButtonClickListener;
import app.shared.core.listeners.PreviousButtonClickListener;
import app.shared.core.listeners.QuizKeyParseListener;
import app.shared.core.models.AnswerDataItem;
import app.shared.core.models.AnswerItem;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.CachedQuiz;
import app.shared.core.models.QuizAnswer;
import app.shared.core.storage.AppDatabase;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.ActivityInitializer;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.ActivityUtils;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizDescriptiveAnswersActivity extends AppCompatActivity {

    // --- UI Components ---
    public ActivityQuizDescriptiveAnswersBinding views;
    /**
     * Starts at 1 and is set to 0 once the content view is in place. handleBack treats only the
     * value 2 by returning to the question list fragment; any other value finishes the activity.
     */
    public int screenState = 1;

    // --- Data Providers & State ---
    public static final int defaultValue = 0;
    public Context context;
    public AppCompatActivity activity;
    public AppDatabase dbHelper;
    public AppSettings settings;
    public AppLabels texts;
    public PreferenceStore prefsManager;
    public AppComponent appComponent;
    public FontProvider fontProvider;
    public boolean nightMode;
    public OnlineDAO onlineDao;
    public NativeStringParser stringParser;
    /**
     * While true, a back press only hides the zoom overlay and clears this flag, leaving the
     * screen otherwise unchanged.
     */
    public boolean imageZoomOpen = false;
    public MediaPlayer mediaPlayer;
    public int pendingIndex = 0;
    public boolean isLastQuestion = false;
    /**
     * Built from answersData in onCreate and then sorted with AnswerDataComparator, so it is
     * empty-parsed from "" when no cache entry exists.
     */
    public List<AnswerDataItem> answerItems;
    /**
     * Assigned only when a cache entry is found; with no cache it stays null.
     */
    public List<QuizAnswer> userAnswers;
    /**
     * Replaced with a fresh list just before each quiz key parse, so the parse listener never
     * appends to a stale list.
     */
    public List<QuizAnswer> questionList = new ArrayList<>();
    /**
     * Reset to an empty list every time loadAnswers runs.
     */
    public List<AnswerItem> resultList = new ArrayList<>();
    /**
     * The fields from here down are the intent's quiz id and the values copied from the cached
     * quiz in onCreate.
     */
    public int quizId;
    public String quizKey;
    public String answersData;
    public String quizTitle;
    public String answerKey;
    public int quizScore;
    public int quizRetries;
    public int quizLimit;
    public int optionTagMode;
    public int imageClickMode;
    public int optionImageHeight;
    public int questionImageHeight;
    public int optionImageMode;
    public int pagerMode;


    /**
     * Passes every result to ViewUtils together with prefsManager, which onCreate sets, so results
     * arriving before onCreate would see it as null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewUtils.handleActivityResult(requestCode, resultCode, prefsManager, activity);
    }


    /**
     * Order matters: the database, preferences and settings are read first because the theme, bar
     * colours and view styling all depend on them, and the OnlineDAO callback runs last because it
     * needs the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // The database opened here stays open for the activity's lifetime and is closed in
        // onDestroy.
        dbHelper = new AppDatabase(this);
        prefsManager = new PreferenceStore(context);
        fontProvider = new FontProvider(context);
        appComponent = dbHelper.getAppComponent();
        settings = appComponent.getSettings();
        texts = appComponent.getTexts();

        // Apply the configured dark theme unless the user changed it manually
        PreferenceStore themePrefs = ActivityUtils.createPreferenceStore(activity, activity);
        // A missing or "0" value means the user never switched the theme by hand. Any other value
        // skips this block and leaves the stored choice alone.
        String changedByUser = themePrefs.preferences.getString("DarkThemeChangedByUser", "");
        if (changedByUser.equals("") || changedByUser.equals("0")) {
            String darkThemeMode = settings.getDarkThemeMode();
            // "depend_on_device_but_yes" follows the system on Android Q and later. Below Q,
            // system following is turned off and night mode is forced on. The "_but_no" branch
            // below differs only in forcing it off.
            if (darkThemeMode.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night")) {
                        themePrefs.setNightMode(true);
                    } else {
                        themePrefs.setNightMode(false);
                    }
                } else {
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(true);
                }
            } else if (darkThemeMode.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ActivityUtils.followSystemAndMatches(themePrefs, true, activity, R.string.night_mode, "night")) {
                        themePrefs.setNightMode(true);
                    } else {
                        themePrefs.setNightMode(false);
                    }
                } else {
                    themePrefs.setFollowSystemTheme(false);
                    themePrefs.setNightMode(false);
                }
            } else if (darkThemeMode.equals("yes")) {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(true);
            } else {
                themePrefs.setFollowSystemTheme(false);
                themePrefs.setNightMode(false);
            }
        }

        // Read after the block above may have rewritten the night preference. The system check
        // that follows can still override it on Q and later, so the later steps see the final
        // value.
        nightMode = prefsManager.isNightMode();
        PreferenceStore systemThemePrefs = new PreferenceStore(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && systemThemePrefs.isFollowSystemTheme()) {
            // Night is chosen when the R.string.night_mode resource resolves to exactly "night".
            // Anything else selects the light theme and is stored as such.
            if (ActivityUtils.resourceStringEquals(activity, R.string.night_mode, "night")) {
                systemThemePrefs.setNightMode(true);
                nightMode = true;
            } else {
                systemThemePrefs.setNightMode(false);
                nightMode = false;
            }
        }

        // Status bar and navigation bar colors
        Window window = activity.getWindow();
        // A fresh store, so the bar colours use the night mode value written just above.
        PreferenceStore windowPrefs = new PreferenceStore(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        // Below Android M the light status bar flag is not available, so bar icons stay light. A
        // light bar is therefore drawn in gray (#E3E3E3) rather than white.
        if (sdkInt < Build.VERSION_CODES.M) {
            if (windowPrefs.isNightMode()) {
                ActivityUtils.applyDarkStatusBarColor(settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                window.setStatusBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            // Night mode clears the light status bar flag so the icons are drawn light on the dark
            // colour that applyDarkStatusBarFlags sets.
            if (windowPrefs.isNightMode()) {
                View decorView = window.getDecorView();
                ActivityUtils.applyDarkStatusBarFlags(decorView,
                        decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, settings, window);
            } else if (settings.getLightStatusBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // White works here because the bar icons were just switched to dark.
                window.setStatusBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyStatusBarColor(settings, window);
            }
        }
        // Below O_MR1 this code does not set the light navigation bar flag, so a light navigation
        // bar gets the same gray instead of white.
        if (sdkInt < Build.VERSION_CODES.O_MR1) {
            if (windowPrefs.isNightMode()) {
                ActivityUtils.applyDarkNavigationBarColor(settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                window.setNavigationBarColor(ViewUtils.parseColor("#E3E3E3"));
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        } else if (sdkInt >= Build.VERSION_CODES.O_MR1) {
            if (windowPrefs.isNightMode()) {
                View decorView = window.getDecorView();
                ActivityUtils.applyDarkNavigationBarFlags(decorView,
                        decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, settings, window);
            } else if (settings.getLightNavigationBar().equals("1")) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                // White pairs with the dark navigation icons set just above.
                window.setNavigationBarColor(Color.WHITE);
            } else {
                ActivityUtils.applyNavigationBarColor(settings, window);
            }
        }
        // FLAG_SECURE blocks screenshots and display on non-secure outputs. It is cleared
        // explicitly when the setting is off, so each launch follows the current setting.
        if (ActivityUtils.isSecureScreenEnabled(settings, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Keeping the screen on follows the stored preference, and the flag is cleared when the
        // preference is off.
        if (windowPrefs.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Built only for its side effects on the activity; the instance is not kept.
        new ActivityInitializer(activity, settings);
        // Only the exact value "rtl" selects right-to-left. Every other value, including empty,
        // selects left-to-right.
        if (settings.getLayoutDirection().equals("rtl")) {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_RTL);
        } else {
            ActivityUtils.setLayoutDirection(activity, View.LAYOUT_DIRECTION_LTR);
        }

        // Inflated with no parent, and the root must be a FrameLayout because it is cast to one
        // when the binding is built.
        View rootView = getLayoutInflater().inflate(R.layout.activity_quiz_descriptive_answers, null, false);
        // Look up every required view; the first missing one is reported by its resource name
        ActivityQuizDescriptiveAnswersBinding binding = null;
        // Each lookup stores its id here before calling findViewById. After a break this names the
        // missing view; for example, if next_button is absent, the exception text ends with that
        // view's resource name.
        int missingId;
        bind: {
            missingId = R.id.actionbar;
            LinearLayout actionbar = rootView.findViewById(missingId);
            if (actionbar == null) {
                break bind;
            }
            missingId = R.id.actionbar_title;
            TextView actionbarTitle = rootView.findViewById(missingId);
            if (actionbarTitle == null) {
                break bind;
            }
            missingId = R.id.back_icon;
            IconicsImageView backIcon = rootView.findViewById(missingId);
            if (backIcon == null) {
                break bind;
            }
            missingId = R.id.image_zoom_bigimageview;
            BigImageView bigImageView = rootView.findViewById(missingId);
            if (bigImageView == null) {
                break bind;
            }
            missingId = R.id.image_zoom_close;
            IconicsImageView imageZoomClose = rootView.findViewById(missingId);
            if (imageZoomClose == null) {
                break bind;
            }
            missingId = R.id.image_zoom_imageview;
            ImageView imageZoomImageView = rootView.findViewById(missingId);
            if (imageZoomImageView == null) {
                break bind;
            }
            missingId = R.id.image_zoom_root;
            LinearLayout imageZoomRoot = rootView.findViewById(missingId);
            if (imageZoomRoot == null) {
                break bind;
            }
            missingId = R.id.next_button;
            LinearLayout nextButton = rootView.findViewById(missingId);
            if (nextButton == null) {
                break bind;
            }
            missingId = R.id.next_button_icon;
            IconicsImageView nextButtonIcon = rootView.findViewById(missingId);
            if (nextButtonIcon == null) {
                break bind;
            }
            missingId = R.id.next_button_text;
            TextView nextButtonText = rootView.findViewById(missingId);
            if (nextButtonText == null) {
                break bind;
            }
            missingId = R.id.next_card;
            CardView nextCard = rootView.findViewById(missingId);
            if (nextCard == null) {
                break bind;
            }
            missingId = R.id.previous_button;
            LinearLayout previousButton = rootView.findViewById(missingId);
            if (previousButton == null) {
                break bind;
            }
            missingId = R.id.previous_button_icon;
            IconicsImageView previousButtonIcon = rootView.findViewById(missingId);
            if (previousButtonIcon == null) {
                break bind;
            }
            missingId = R.id.previous_button_text;
            TextView previousButtonText = rootView.findViewById(missingId);
            if (previousButtonText == null) {
                break bind;
            }
            missingId = R.id.prevoius_card;
            CardView previousCard = rootView.findViewById(missingId);
            if (previousCard == null) {
                break bind;
            }
            missingId = R.id.quiz_bottom_navigation;
            RelativeLayout bottomNavigation = rootView.findViewById(missingId);
            if (bottomNavigation == null) {
                break bind;
            }
            missingId = R.id.quiz_hosting_fragment;
            FrameLayout hostingFragment = rootView.findViewById(missingId);
            if (hostingFragment == null) {
                break bind;
            }
            missingId = R.id.quiz_hosting_view;
            LinearLayout hostingView = rootView.findViewById(missingId);
            if (hostingView == null) {
                break bind;
            }
            // The root view fills both the binding's root slot and its rootLayout field, which is
            // why it appears twice in the constructor call.
            FrameLayout rootLayout = (FrameLayout) rootView;
            binding = new ActivityQuizDescriptiveAnswersBinding(rootLayout, actionbar, actionbarTitle, backIcon,
                    bigImageView, imageZoomClose, imageZoomImageView, imageZoomRoot, nextButton,
                    nextButtonIcon, nextButtonText, nextCard, previousButton, previousButtonIcon,
                    previousButtonText, previousCard, bottomNavigation, hostingFragment,
                    hostingView, rootLayout);
        }
        // The binding is null only when a lookup broke out of the labelled block. A layout lacking
        // any listed view fails here, before setContentView.
        if (binding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        views = binding;
        setContentView(rootView);
        // Created per activity and released in onDestroy.
        mediaPlayer = new MediaPlayer();
        screenState = 0;

        // The root and the fragment host below get the same background colour, so the swap between
        // fragments shows no mismatch.
        views.rootLayout.setBackgroundColor(ViewUtils.getBackgroundColor(settings, context, nightMode,
                settings.getBackgroundColorKey(), 4));
        views.imageZoomRoot.setVisibility(View.GONE);
        views.imageZoomRoot.setBackgroundColor(ViewUtils.parseColor(settings.getImageZoomBackgroundColor()));
        // The close control clears the overlay that starts hidden on the line above.
        views.imageZoomClose.setOnClickListener(new ImageZoomCloseClickListener(this));

        views.quizHostingFragment.setBackgroundColor(ViewUtils.getBackgroundColor(settings, context, nightMode,
                settings.getBackgroundColorKey(), 4));
        views.actionbarTitle.setText(texts.getDescriptiveAnswersTitle());
        ViewUtils.styleActionBar(context, settings, fontProvider, nightMode, views.backIcon, views.actionbarTitle,
                views.actionbar);
        views.backIcon.setOnClickListener(new BackIconClickListener(this));

        // These defaults apply when neither the intent nor the cache provides values. Both image
        // heights start at 100, and every other number starts at defaultValue.
        quizId = 0;
        quizKey = "";
        answersData = "";
        quizTitle = "";
        answerKey = "";
        quizScore = defaultValue;
        quizRetries = defaultValue;
        quizLimit = defaultValue;
        optionTagMode = defaultValue;
        imageClickMode = defaultValue;
        optionImageHeight = 100;
        questionImageHeight = 100;
        optionImageMode = defaultValue;
        pagerMode = defaultValue;

        // Only an explicit quizId extra replaces the default. Without it the cache is queried with
        // id 0.
        Intent intent = getIntent();
        if (intent.hasExtra("quizId")) {
            quizId = intent.getIntExtra("quizId", defaultValue);
        }

        // With no cache entry, every field keeps the defaults set above. answersData stays "" and
        // userAnswers stays null, and the user sees an error message.
        CachedQuiz cache = dbHelper.getQuizCache(quizId);
        if (cache != null) {
            quizKey = cache.getQuizKey();
            quizTitle = cache.getTitle();
            answerKey = cache.getDescriptiveAnswers();
            answersData = cache.getAnswersData();
            quizScore = cache.getScore();
            quizRetries = cache.getRetries();
            quizLimit = cache.getLimit();
            optionTagMode = cache.getOptionTagMode();
            imageClickMode = cache.getImageClickMode();
            userAnswers = QuizAnswer.parseList(cache.getUserAnswers());
            optionImageHeight = cache.getOptionImageHeight();
            questionImageHeight = cache.getQuestionImageHeight();
            optionImageMode = cache.getOptionImageMode();
            pagerMode = cache.getPagerMode();
        } else {
            ViewUtils.showMessage(settings, activity, views.rootLayout, "Error: Quiz Cache is Empty!");
        }

        answerItems = AnswerDataItem.parseList(answersData);
        // The comparator receives this activity, so it can read activity state while sorting; it
        // therefore runs after the cache fields are filled.
        Collections.sort(answerItems, new AnswerDataComparator(this));

        // Everything in onComplete waits for OnlineDAO to signal completion. On error only a toast
        // is shown, the buttons stay unstyled, and stringParser is never created.
        onlineDao = new OnlineDAO(texts, settings, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // stringParser exists only from this point on, and both the quiz key parse below
                // and loadAnswers depend on it.
                stringParser = new NativeStringParser(activity, onlineDao);
                // Both cards take their corner radius from the same setting, turned into an int
                // (15 is passed as the second argument) and then converted from dp to pixels.
                QuizDescriptiveAnswersActivity.this.views.nextCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCardCornerRadius(), 15)));
                QuizDescriptiveAnswersActivity.this.views.previousCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(settings.getCardCornerRadius(), 15)));
                QuizDescriptiveAnswersActivity.this.views.nextButton.setBackgroundColor(ViewUtils.parseColor(settings.getNextButtonColor()));
                QuizDescriptiveAnswersActivity.this.views.previousButton.setBackgroundColor(ViewUtils.parseColor(settings.getPreviousButtonColor()));
                QuizDescriptiveAnswersActivity.this.views.nextButtonText.setTypeface(fontProvider.getTypeface(settings.getButtonFont(), true));
                QuizDescriptiveAnswersActivity.this.views.previousButtonText.setTypeface(fontProvider.getTypeface(settings.getButtonFont(), true));
                QuizDescriptiveAnswersActivity.this.views.nextButtonText.setText(texts.getNextText());
                QuizDescriptiveAnswersActivity.this.views.previousButtonText.setText(texts.getPreviousButtonText());
                QuizDescriptiveAnswersActivity.this.views.nextButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
                QuizDescriptiveAnswersActivity.this.views.previousButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
                // SRC_IN paints the icon's shape in the button text colour while keeping its
                // transparency, so icon and label match.
                QuizDescriptiveAnswersActivity.this.views.nextButtonIcon.setColorFilter(ViewUtils.parseColor(settings.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
                QuizDescriptiveAnswersActivity.this.views.previousButtonIcon.setColorFilter(ViewUtils.parseColor(settings.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
                QuizDescriptiveAnswersActivity.this.views.previousCard.setVisibility(View.VISIBLE);
                QuizDescriptiveAnswersActivity.this.views.nextButtonIcon.setIcon(ViewUtils.getIcon(settings.getNextButtonIcon()));
                QuizDescriptiveAnswersActivity.this.views.previousButtonIcon.setIcon(ViewUtils.getIcon(settings.getPreviousButtonIcon()));
                QuizDescriptiveAnswersActivity.this.views.nextButton.setOnClickListener(new NextButtonClickListener(QuizDescriptiveAnswersActivity.this));
                QuizDescriptiveAnswersActivity.this.views.previousButton.setOnClickListener(new PreviousButtonClickListener(QuizDescriptiveAnswersActivity.this));
                // trim makes a key of only spaces count as empty, which shows a message instead of
                // starting a parse.
                if (quizKey.trim().equals("")) {
                    ViewUtils.showMessage(settings, activity, QuizDescriptiveAnswersActivity.this.views.rootLayout, "Quiz Key Is Empty!");
                } else {
                    questionList = new ArrayList<>();
                    stringParser.parse(quizKey, new QuizKeyParseListener(QuizDescriptiveAnswersActivity.this));
                }
            }

            @Override
            public void onError(String error) {
                // The error text is passed to showToast along with the "Error: " prefix; nothing
                // else is set up on this path.
                ActivityUtils.showToast("Error: ", error, context);
            }
        });
    }

    /**
     * Frees the media player's native resources and closes the database that onCreate opened. Each
     * is skipped if still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (dbHelper != null) {
            dbHelper.database.close();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * The zoom overlay is handled first, so one back press never both closes the zoom and leaves
     * the screen.
     */
    public final void handleBack() {
        if (imageZoomOpen) {
            imageZoomOpen = false;
            views.imageZoomRoot.setVisibility(View.GONE);
        } else {
            if (screenState == 2) {
                // A new list fragment replaces the current one. Fragments here are not put on the
                // back stack, so this method alone decides where back leads.
                ListOfQuestionsDescFragment fragment = new ListOfQuestionsDescFragment();
                replaceFragment(activity, fragment, "ListOfQuestionsDescFragment");
            } else {
                finish();
            }
        }
    }

    /**
     * Must be called after the OnlineDAO completion callback has created stringParser. A blank or
     * whitespace-only answerKey shows a message and leaves resultList empty.
     */
    public static void loadAnswers(QuizDescriptiveAnswersActivity activity) {
        activity.resultList = new ArrayList<>();
        if (activity.answerKey.trim().equals("")) {
            ViewUtils.showMessage(activity.settings, activity.activity, activity.views.rootLayout, "Descriptive Answers Are Empty!");
        } else {
            // The parsed descriptive answers are delivered to DescriptiveAnswersParseListener,
            // which receives this activity and so can fill the resultList reset above.
            activity.stringParser.parse(activity.answerKey, new DescriptiveAnswersParseListener(activity));
        }
    }

    /**
     * Swaps the fragment in the quiz_hosting_fragment container under the given tag, with a fade
     * in and out.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment nextFragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Custom animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.quiz_hosting_fragment, nextFragment, tag);
        // The transaction is committed without addToBackStack, so the system back press is never
        // consumed by the fragment manager.
        transaction.commit();
    }
}
