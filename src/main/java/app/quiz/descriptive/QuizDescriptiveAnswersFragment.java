/*
 * Shows the review page for one quiz item: its title, image and audio, its options coloured by the
 * correct option and the user's saved choice, and a descriptive answer made of text and image
 * parts. All quiz data and the media player live on the host activity; the fragment reads them and
 * writes navigation state such as isLastQuestion, screenState and imageZoomOpen back to it.
 * onCreate caches settings, labels and theme before onCreateView builds the page, so questionIndex
 * must be set before the view is created. Option cards go into three parallel lists that
 * updateOptionStates recolours, and prepareAudio readies the shared player that playAudio starts.
 */
package app.quiz.descriptive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.shared.core.databinding.DescriptiveBinding;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shared.core.models.AnswerItem;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.quiz.AnswerPart;
import app.shared.core.models.quiz.QuizOption;

import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;
import ir.almelix.mpapp.libraries.StringParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field and method is public, so the listener and runnable objects built with this fragment
 * as their argument can reach its state.
 */
public class QuizDescriptiveAnswersFragment extends Fragment {

    /**
     * The host activity, cast in onCreate; all shared quiz lists, modes, navigation views and the
     * media player are reached through it.
     */
    public QuizDescriptiveAnswersActivity quizActivity;
    public PreferenceStore preferenceStore;
    public Context context;
    public AppComponent appComponent;
    public AppSettings themeConfig;
    public AppLabels labels;
    public boolean darkTheme;
    public FontProvider fontProvider;
    public LayoutInflater inflater;
    /**
     * The result entry whose question id matches the item at the activity's pendingIndex, chosen
     * in onCreateView; null when no entry matches.
     */
    public AnswerItem currentAnswer;
    /**
     * Position of this page in the activity's answerItems. It also indexes questionList in
     * updateOptionStates, so both lists must hold the same question at this position.
     */
    public int questionIndex;
    /**
     * The item's option list, sorted in place in onCreateView. After sorting, index j here matches
     * index j in optionTexts, optionIcons and optionCards.
     */
    public List<QuizOption> options;
    /**
     * optionTexts, optionIcons and optionCards are filled together, one entry per option card in
     * sorted order, and updateOptionStates walks them by that shared index.
     */
    public List<TextView> optionTexts = new ArrayList<>();
    public List<IconicsImageView> optionIcons = new ArrayList<>();
    public List<CardView> optionCards = new ArrayList<>();
    public Handler handler = new Handler();

    /**
     * Total audio length as mm:ss, filled in once the player reports it is prepared.
     */
    public String durationText = "";
    /**
     * Stays false until onPrepared runs for the current data source; playAudio starts the player
     * only when it is true.
     */
    public boolean audioPrepared;
    /**
     * The thread created by each prepareAudio call; a new one replaces the field on every call.
     */
    public Thread audioThread;
    /**
     * The trimmed audio address of the current item; an empty value means the audio card is hidden
     * and no player setup happens.
     */
    public String audioPath = "";

    /**
     * Holds every view of the page; it is null until onCreateView has bound all views, and the
     * player callbacks read it.
     */
    public DescriptiveBinding binding;

    /**
     * Caches everything onCreateView needs from the host. The cast throws ClassCastException if
     * the fragment is attached to any other activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quizActivity = (QuizDescriptiveAnswersActivity) getActivity();
        context = quizActivity;
        preferenceStore = new PreferenceStore(quizActivity);
        fontProvider = new FontProvider(context);
        inflater = quizActivity.getLayoutInflater();
        // Settings and labels both come from the one component object returned by the activity's
        // database helper.
        appComponent = quizActivity.dbHelper.getAppComponent();
        themeConfig = appComponent.getSettings();
        labels = appComponent.getTexts();
        // The night-mode flag is read once here, so colours chosen in onCreateView follow the
        // value at creation time.
        darkTheme = preferenceStore.isNightMode();
        StringParser stringParser = new StringParser();
    }

    /**
     * Builds the whole page in one pass: bind views, set navigation buttons, style the pager, show
     * title, image and audio, build option cards, mark the saved answer, then add the descriptive
     * answer rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_single_question_desc_answers, parent,
                false);
        // Bind the views; if one is missing, report its id
        int missingId = R.id.audio_box_card;
        // missingId is updated just before each lookup, so when a lookup returns null the
        // exception at the end names exactly that view. For example, if pager_total is absent,
        // missingId was last set to R.id.pager_total.
        CardView audioBoxCard = rootView.findViewById(R.id.audio_box_card);
        if (audioBoxCard != null) {
            missingId = R.id.descriptive_answer_button;
            TextView descriptiveAnswerButton = rootView.findViewById(R.id.descriptive_answer_button);
            if (descriptiveAnswerButton != null) {
                missingId = R.id.descriptive_answers_container;
                LinearLayout descriptiveAnswersContainer = rootView.findViewById(R.id.descriptive_answers_container);
                if (descriptiveAnswersContainer != null) {
                    missingId = R.id.descriptive_title;
                    TextView descriptiveTitle = rootView.findViewById(R.id.descriptive_title);
                    if (descriptiveTitle != null) {
                        missingId = R.id.loading;
                        AVLoadingIndicatorView loading = rootView.findViewById(R.id.loading);
                        if (loading != null) {
                            missingId = R.id.option_container;
                            LinearLayout optionContainer = rootView.findViewById(R.id.option_container);
                            if (optionContainer != null) {
                                missingId = R.id.pager_current;
                                TextView pagerCurrent = rootView.findViewById(R.id.pager_current);
                                if (pagerCurrent != null) {
                                    missingId = R.id.pager_divider;
                                    TextView pagerDivider = rootView.findViewById(R.id.pager_divider);
                                    if (pagerDivider != null) {
                                        missingId = R.id.pager_total;
                                        TextView pagerTotal = rootView.findViewById(R.id.pager_total);
                                        if (pagerTotal != null) {
                                            missingId = R.id.pager_view;
                                            LinearLayout pagerView = rootView.findViewById(R.id.pager_view);
                                            if (pagerView != null) {
                                                missingId = R.id.playpause;
                                                IconicsImageView playPause = rootView.findViewById(R.id.playpause);
                                                if (playPause != null) {
                                                    missingId = R.id.question_image;
                                                    ImageView questionImage = rootView.findViewById(R.id.question_image);
                                                    if (questionImage != null) {
                                                        missingId = R.id.question_title;
                                                        TextView questionTitle = rootView.findViewById(R.id.question_title);
                                                        if (questionTitle != null) {
                                                            // The inflated root is cast to LinearLayout and
                                                            // passed twice to the binding, once as its root and
                                                            // once as rootLayout; a layout whose root is another
                                                            // type throws ClassCastException here.
                                                            LinearLayout rootLayout = (LinearLayout) rootView;
                                                            missingId = R.id.totaltime;
                                                            TextView totalTime = rootView.findViewById(R.id.totaltime);
                                                            if (totalTime != null) {
                                                                missingId = R.id.voiceseek;
                                                                SeekBar voiceSeek = rootView.findViewById(R.id.voiceseek);
                                                                if (voiceSeek != null) {
                                                                    missingId = R.id.warn;
                                                                    TextView warn = rootView.findViewById(R.id.warn);
                                                                    if (warn != null) {
                                                                        missingId = R.id.your_answer_status;
                                                                        TextView yourAnswerStatus = rootView.findViewById(R.id.your_answer_status);
                                                                        if (yourAnswerStatus != null) {
                                                                            // The constructor arguments are positional, so their
                                                                            // order must match the binding class's constructor
                                                                            // exactly.
                                                                            this.binding = new DescriptiveBinding(rootLayout, audioBoxCard, descriptiveAnswerButton, descriptiveAnswersContainer, descriptiveTitle, loading, optionContainer, pagerCurrent, pagerDivider, pagerTotal, pagerView, playPause, questionImage, questionTitle, rootLayout, totalTime, voiceSeek, warn, yourAnswerStatus);

                                                                            // The host's navigation bar is shown and its screen
                                                                            // state set each time this page's view is built.
                                                                            quizActivity.views.navigationLayout.setVisibility(View.VISIBLE);
                                                                            quizActivity.screenState = 2;

                                                                            // No zoom overlay is open on a freshly built page;
                                                                            // setupImageClick's handlers set this flag back to
                                                                            // true when an image is tapped.
                                                                            quizActivity.imageZoomOpen = false;

                                                                            // Middle pages need more than two items and an index
                                                                            // that is neither first nor last. With 5 items and
                                                                            // index 2, both buttons show and the next label is
                                                                            // used; with exactly 2 items only the first and last
                                                                            // branches below apply.
                                                                            if (quizActivity.answerItems.size() > 2) {
                                                                                if (questionIndex != 0) {
                                                                                    if (questionIndex < quizActivity.answerItems.size() - 1) {
                                                                                        quizActivity.isLastQuestion = false;
                                                                                        quizActivity.views.previousButton.setVisibility(View.VISIBLE);
                                                                                        quizActivity.views.nextButton.setVisibility(View.VISIBLE);
                                                                                        quizActivity.views.nextButtonText.setText(quizActivity.texts.getNextText());
                                                                                        quizActivity.views.nextButtonIcon.setVisibility(View.VISIBLE);
                                                                                    }
                                                                                }
                                                                            }


                                                                            // With a single item, index 0 is also the last
                                                                            // index, so this branch and the next both run; the
                                                                            // later one wins, leaving isLastQuestion true, the
                                                                            // finish text and the previous button visible.
                                                                            if (questionIndex == 0) {
                                                                                quizActivity.isLastQuestion = false;
                                                                                quizActivity.views.previousButton.setVisibility(View.GONE);
                                                                                quizActivity.views.nextButton.setVisibility(View.VISIBLE);
                                                                                quizActivity.views.nextButtonText.setText(quizActivity.texts.getNextText());
                                                                                quizActivity.views.nextButtonIcon.setVisibility(View.VISIBLE);
                                                                            }
                                                                            // Only the last question sets isLastQuestion to true; the
                                                                            // other two branches set it to false.
                                                                            if (questionIndex == quizActivity.answerItems.size() - 1) {
                                                                                quizActivity.views.nextButton.setVisibility(View.VISIBLE);
                                                                                quizActivity.views.previousButton.setVisibility(View.VISIBLE);
                                                                                quizActivity.isLastQuestion = true;
                                                                                quizActivity.views.nextButtonText.setText(quizActivity.texts.getFinishText());
                                                                                quizActivity.views.nextButtonIcon.setVisibility(View.GONE);
                                                                            }

                                                                            // Resetting returns the shared player to its idle
                                                                            // state, which setDataSource in prepareAudio
                                                                            // requires after a previous page has used the
                                                                            // player.
                                                                            if (quizActivity.mediaPlayer != null) {
                                                                                quizActivity.mediaPlayer.reset();
                                                                            }

                                                                            binding.rootLayout.setBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getPageBackgroundColor(), 3));


                                                                            // The pager numbers and divider share the configured
                                                                            // font; the two numbers use the same text colour and
                                                                            // the divider uses the secondary one.
                                                                            binding.pagerCurrent.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), true));
                                                                            binding.pagerTotal.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), true));
                                                                            binding.pagerDivider.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                            binding.pagerCurrent.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                                                            binding.pagerTotal.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                                                            binding.pagerDivider.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1));
                                                                            // The pager shows the item's position, questionIndex
                                                                            // + 1, next to the item count.
                                                                            binding.pagerCurrent.setText(ViewUtils.formatNumber(themeConfig, questionIndex + 1));
                                                                            binding.pagerTotal.setText(ViewUtils.formatNumber(themeConfig, quizActivity.answerItems.size()));

                                                                            // The trimmed direction must equal "rtl" exactly;
                                                                            // any other value, including a different case, gets
                                                                            // the forward slash. The Java literal "\\" is a
                                                                            // single backslash character.
                                                                            if (themeConfig.getLayoutDirection().trim().equals("rtl")) {
                                                                                binding.pagerDivider.setText("\\");
                                                                            } else {
                                                                                binding.pagerDivider.setText("/");
                                                                            }

                                                                            binding.descriptiveTitle.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), true));
                                                                            binding.descriptiveTitle.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                                                            // This title is replaced further down by the
                                                                            // no-answer text when no result entry matches.
                                                                            binding.descriptiveTitle.setText(labels.getDescriptiveAnswerTitle());

                                                                            // Only the font and colour are set here; the status
                                                                            // wording is written by updateOptionStates.
                                                                            binding.yourAnswerStatus.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                            binding.yourAnswerStatus.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));

                                                                            binding.descriptiveAnswerButton.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                            binding.descriptiveAnswerButton.setTextColor(ViewUtils.parseColor(themeConfig.getButtonTextColor()));

                                                                            // The answer button gets its own rounded shape in
                                                                            // the configured button colour and starts hidden; it
                                                                            // is shown only when the matched result entry has
                                                                            // non-blank button text.
                                                                            GradientDrawable answerButtonShape = new GradientDrawable();
                                                                            answerButtonShape.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(themeConfig.getCornerRadius())));
                                                                            answerButtonShape.setColor(ViewUtils.parseColor(themeConfig.getButtonColor()));
                                                                            binding.descriptiveAnswerButton.setBackground(answerButtonShape);
                                                                            binding.descriptiveAnswerButton.setVisibility(View.GONE);

                                                                            // Each pager number gets its own shape object with a
                                                                            // 40 dp radius and the pager background colour, so
                                                                            // the two numbers are drawn as separate rounded
                                                                            // badges.
                                                                            GradientDrawable currentPageShape = new GradientDrawable();
                                                                            currentPageShape.setCornerRadius(ViewUtils.dpToPx(40));
                                                                            currentPageShape.setColor(ViewUtils.getBackgroundColor(themeConfig,quizActivity,darkTheme,themeConfig.getPagerBackgroundColor(),2));

                                                                            GradientDrawable totalPageShape = new GradientDrawable();
                                                                            totalPageShape.setCornerRadius(ViewUtils.dpToPx(40));
                                                                            totalPageShape.setColor(ViewUtils.getBackgroundColor(themeConfig,quizActivity,darkTheme,themeConfig.getPagerBackgroundColor(),2));

                                                                            binding.pagerCurrent.setBackground(currentPageShape);
                                                                            binding.pagerTotal.setBackground(totalPageShape);

                                                                            // pagerMode 0 hides the pager, 1 shows it in full,
                                                                            // and any other value shows only the current number.
                                                                            if (quizActivity.pagerMode == 0) {
                                                                                binding.pagerView.setVisibility(View.GONE);
                                                                            } else if (quizActivity.pagerMode == 1) {
                                                                                binding.pagerView.setVisibility(View.VISIBLE);
                                                                            } else {
                                                                                binding.pagerView.setVisibility(View.VISIBLE);
                                                                                binding.pagerDivider.setVisibility(View.GONE);
                                                                                binding.pagerTotal.setVisibility(View.GONE);
                                                                            }


                                                                            binding.questionTitle.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                            binding.questionTitle.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                                                            // A blank or whitespace-only title hides the title
                                                                            // view rather than showing empty text.
                                                                            if (quizActivity.answerItems.get(questionIndex).getTitle().trim().equals("")) {
                                                                                binding.questionTitle.setVisibility(View.GONE);
                                                                            } else {
                                                                                binding.questionTitle.setVisibility(View.VISIBLE);
                                                                                binding.questionTitle.setText(quizActivity.answerItems.get(questionIndex).getTitle());
                                                                            }

                                                                            // A blank image address hides the question image;
                                                                            // otherwise its height comes from the activity's
                                                                            // question image height setting, and a tap handler
                                                                            // is attached according to imageClickMode.
                                                                            String imgUrl = quizActivity.answerItems.get(questionIndex).getImage().trim();
                                                                            if (imgUrl.equals("")) {
                                                                                binding.questionImage.setVisibility(View.GONE);
                                                                            } else {
                                                                                binding.questionImage.setVisibility(View.VISIBLE);
                                                                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.questionImage.getLayoutParams();
                                                                                layoutParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.questionImageHeight));
                                                                                binding.questionImage.setLayoutParams(layoutParams);
                                                                                ViewUtils.loadImage(context, imgUrl, binding.questionImage, themeConfig, darkTheme);
                                                                                setupImageClick(binding.questionImage, imgUrl.trim());
                                                                            }

                                                                            // Stored in a field so that other members and the
                                                                            // audio listeners built with this fragment can reach
                                                                            // it.
                                                                            audioPath = quizActivity.answerItems.get(questionIndex).getAudio().trim();

                                                                            if (audioPath.equals("")) {
                                                                                binding.audioBoxCard.setVisibility(View.GONE);
                                                                            } else {

                                                                                // The audio card is styled from the audio accent and
                                                                                // card colours before the player is prepared.
                                                                                binding.audioBoxCard.setVisibility(View.VISIBLE);

                                                                                binding.totalTime.setTypeface(fontProvider.getTypeface(themeConfig.getSecondaryFontName(), false));
                                                                                binding.totalTime.setTextColor(ViewUtils.nightAwareColor(quizActivity, darkTheme, themeConfig.getTextColor(), 5));

                                                                                binding.warn.setTypeface(fontProvider.getTypeface(themeConfig.getSecondaryFontName(), false));
                                                                                binding.warn.setTextColor(ViewUtils.nightAwareColor(quizActivity, darkTheme, themeConfig.getTextColor(), 5));

                                                                                binding.loading.setIndicatorColor(ViewUtils.parseColor(themeConfig.getAudioAccentColor()));
                                                                                binding.loading.setIndicator(themeConfig.getLoadingIndicator());

                                                                                // The play button starts visible, and the loading
                                                                                // indicator is INVISIBLE, which keeps its space in
                                                                                // the layout.
                                                                                binding.playPause.setVisibility(View.VISIBLE);
                                                                                binding.loading.setVisibility(View.INVISIBLE);

                                                                                binding.audioBoxCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(themeConfig.getCornerRadius(),10)));
                                                                                binding.audioBoxCard.setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, quizActivity, darkTheme,themeConfig.getAudioCardColor(),2));

                                                                                GradientDrawable playButtonShape = new GradientDrawable();
                                                                                // The play button background is an oval in the
                                                                                // accent colour; the zero corner radii do not shape
                                                                                // an oval, since GradientDrawable applies radii only
                                                                                // to rectangles.
                                                                                playButtonShape.setShape(GradientDrawable.OVAL);
                                                                                playButtonShape.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                                                                                playButtonShape.setColor(ViewUtils.parseColor(themeConfig.getAudioAccentColor()));
                                                                                binding.playPause.setBackground(playButtonShape);

                                                                                binding.voiceSeek.setProgressTintList(ColorStateList
                                                                                        .valueOf(ViewUtils.parseColor(themeConfig.getAudioAccentColor())));
                                                                                // SRC_ATOP tints only the thumb's drawn pixels,
                                                                                // keeping its shape.
                                                                                binding.voiceSeek.getThumb().setColorFilter(ViewUtils.parseColor(themeConfig.getAudioAccentColor()), PorterDuff.Mode.SRC_ATOP);

                                                                                binding.playPause.setIcon(ViewUtils.getIcon("play"));

                                                                                // The seek bar stays disabled and audioPrepared
                                                                                // false until onPrepared enables them; passing false
                                                                                // means preparing never starts playback by itself.
                                                                                binding.voiceSeek.setEnabled(false);
                                                                                audioPrepared = false;
                                                                                prepareAudio(audioPath, false);
                                                                                // The completion, error and info listeners are set
                                                                                // on the activity's shared player after
                                                                                // prepareAudio, and each replaces whatever listener
                                                                                // an earlier page registered.
                                                                                binding.playPause.setOnClickListener(new PlayPauseClickListener(this));
                                                                                quizActivity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
                                                                                quizActivity.mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
                                                                                quizActivity.mediaPlayer.setOnInfoListener(new AudioInfoListener(this));
                                                                                binding.voiceSeek.setOnSeekBarChangeListener(new VoiceSeekBarListener(this));

                                                                            }


                                                                            // Options can be null, empty or filled. In the first
                                                                            // two cases a runnable is posted to the root, so it
                                                                            // runs on a later pass of the UI thread's message
                                                                            // queue, after onCreateView has returned.
                                                                            // A view built again for the same fragment starts
                                                                            // its option views afresh.
                                                                            optionTexts.clear();
                                                                            optionIcons.clear();
                                                                            optionCards.clear();
                                                                            // This is the item's own list, so the sort below
                                                                            // reorders it in place for every later reader of the
                                                                            // item.
                                                                            options = quizActivity.answerItems.get(questionIndex).getOptions();

                                                                            // For null or empty options no cards are built, so
                                                                            // the three view lists stay empty, the loop in
                                                                            // updateOptionStates runs zero times, and the status
                                                                            // view keeps its layout text.
                                                                            if (options == null) {
                                                                                binding.rootLayout.post(new NullOptionsRunnable(this));
                                                                            } else if (options.size() <= 0) {
                                                                                binding.rootLayout.post(new EmptyOptionsRunnable(this));
                                                                            } else {

                                                                                // The sort order set by the comparator decides both
                                                                                // the display order and which option each index j
                                                                                // refers to in the parallel view lists.
                                                                                Collections.sort(this.options, new OptionComparator(this));
                                                                                // Letters come from one label split on underscores;
                                                                                // for example, "A_B_C" gives three letters. Trailing
                                                                                // empty pieces are dropped by split.
                                                                                String[] optionLetters = labels.getOptionLetters().split("_");

                                                                                for (int j = 0; j < options.size(); j++) {
                                                                                    QuizOption option = options.get(j);
                                                                                    // Options are expected to be numbered 1..n in order
                                                                                    if ((j+1) != option.getNumber()) {
                                                                                        // A mismatch only posts a runnable with the expected
                                                                                        // number; the loop carries on and still builds this
                                                                                        // card.
                                                                                        binding.rootLayout.post(new OptionNumberMismatchRunnable(this, (j + 1)));
                                                                                    }
                                                                                    // Inflating with a null parent ignores the item
                                                                                    // root's layout attributes; the container gives the
                                                                                    // view default layout params when it is added.
                                                                                    View view = this.inflater.inflate(R.layout.quiz_item_option, null);
                                                                                    CardView card = view.findViewById(R.id.card);
                                                                                    TextView numberTag = view.findViewById(R.id.option_number_tag);
                                                                                    TextView text = view.findViewById(R.id.option_text);
                                                                                    IconicsImageView icon = view.findViewById(R.id.checkbox_icon);
                                                                                    ImageView imageAboveText = view.findViewById(R.id.option_img1);
                                                                                    ImageView imageBelowText = view.findViewById(R.id.option_img2);

                                                                                    // Each card starts in the default option colours and
                                                                                    // a blank circle icon; updateOptionStates then
                                                                                    // recolours the correct and chosen cards.
                                                                                    card.setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                                                                                    card.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(themeConfig.getCornerRadius())));
                                                                                    numberTag.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 2));
                                                                                    text.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                                                                    icon.setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);

                                                                                    icon.setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));

                                                                                    // Tag mode 0 hides the tag, 1 shows the position
                                                                                    // number, and any other value shows a letter. With
                                                                                    // three letters and five options, options 4 and 5
                                                                                    // fall back to the numbers 4 and 5.
                                                                                    if (quizActivity.optionTagMode == 0) {
                                                                                        numberTag.setVisibility(View.GONE);
                                                                                    } else if (quizActivity.optionTagMode == 1) {
                                                                                        numberTag.setText(ViewUtils.formatNumber(themeConfig, j + 1));
                                                                                        numberTag.setVisibility(View.VISIBLE);
                                                                                    } else {
                                                                                        if (j < optionLetters.length) {
                                                                                            numberTag.setText(optionLetters[j]);
                                                                                        } else {
                                                                                            numberTag.setText(ViewUtils.formatNumber(themeConfig, j + 1));
                                                                                        }
                                                                                        numberTag.setVisibility(View.VISIBLE);
                                                                                    }

                                                                                    numberTag.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));

                                                                                    text.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                                    text.setText(option.getText());

                                                                                    // Both images start hidden so that at most one is
                                                                                    // shown. optionImageMode 1 puts the image above the
                                                                                    // option text, and any other value below it.
                                                                                    imageAboveText.setVisibility(View.GONE);
                                                                                    imageBelowText.setVisibility(View.GONE);

                                                                                    // Options with a blank image address show no image
                                                                                    // and get no tap handler.
                                                                                    if (!option.getImage().trim().equals("")) {
                                                                                        if (quizActivity.optionImageMode == 1) {
                                                                                            imageAboveText.setVisibility(View.VISIBLE);
                                                                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageAboveText.getLayoutParams();
                                                                                            // Option images take their height from the
                                                                                            // activity's option image height setting, not the
                                                                                            // question image height.
                                                                                            layoutParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.optionImageHeight));
                                                                                            imageAboveText.setLayoutParams(layoutParams);
                                                                                            ViewUtils.loadImage(context, option.getImage().trim(), imageAboveText, themeConfig, darkTheme);
                                                                                            setupImageClick(imageAboveText, option.getImage().trim());

                                                                                        } else {
                                                                                            imageBelowText.setVisibility(View.VISIBLE);
                                                                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageBelowText.getLayoutParams();
                                                                                            layoutParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.optionImageHeight));
                                                                                            imageBelowText.setLayoutParams(layoutParams);
                                                                                            ViewUtils.loadImage(context, option.getImage().trim(), imageBelowText, themeConfig, darkTheme);
                                                                                            setupImageClick(imageBelowText, option.getImage().trim());
                                                                                        }
                                                                                    }

                                                                                    // Adding to all three lists in the same step keeps
                                                                                    // them aligned with the sorted options list, which
                                                                                    // updateOptionStates depends on.
                                                                                    optionTexts.add(text);
                                                                                    optionIcons.add(icon);
                                                                                    optionCards.add(card);

                                                                                    // Cards are appended in sorted order below any views
                                                                                    // already in the container.
                                                                                    binding.optionContainer.addView(view);
                                                                                }
                                                                            }

                                                                            // -1 marks no saved answer; updateOptionStates
                                                                            // treats it as the unanswered case.
                                                                            int selectedOptionId = -1;

                                                                            // The first saved answer with this item's id wins
                                                                            // because of the break. If the lookup finds nothing,
                                                                            // the value stays -1. Both branches make the same
                                                                            // call and differ only in this value.
                                                                            if (ViewUtils.hasAnswerFor(quizActivity.userAnswers, quizActivity.answerItems.get(questionIndex).getId())) {
                                                                                int questionId = quizActivity.answerItems.get(questionIndex).getId();
                                                                                for(int j = 0 ; j < quizActivity.userAnswers.size() ; j++) {
                                                                                    if(quizActivity.userAnswers.get(j).getQuestionId() == questionId) {
                                                                                        selectedOptionId = quizActivity.userAnswers.get(j).getOptionNumber();
                                                                                        break;
                                                                                    }
                                                                                }
                                                                                updateOptionStates(selectedOptionId);
                                                                            } else {
                                                                                updateOptionStates(selectedOptionId);
                                                                            }

                                                                            // The descriptive answer is looked up by the item at
                                                                            // quizActivity.pendingIndex, not by questionIndex.
                                                                            int pendingQuestionId = quizActivity.answerItems.get(quizActivity.pendingIndex).getId();


                                                                            // Cleared first so a view rebuilt for this fragment
                                                                            // cannot keep the answer from an earlier build.
                                                                            currentAnswer = null;
                                                                            // The loop does not stop on a match, so when several
                                                                            // result entries share the id, the last one is used.
                                                                            for (int j = 0; j < quizActivity.resultList.size(); j++) {
                                                                                if (pendingQuestionId == quizActivity.resultList.get(j).getQuestionId()) {
                                                                                    currentAnswer = quizActivity.resultList.get(j);
                                                                                }
                                                                            }

                                                                            // Without a matching entry only the title changes:
                                                                            // the answer button stays hidden from earlier and
                                                                            // the answers container gets no rows.
                                                                            if (currentAnswer == null) {
                                                                                binding.descriptiveTitle.setText(labels.getNoDescriptiveAnswerText());
                                                                            } else {
                                                                                // Blank button text keeps the button hidden;
                                                                                // otherwise the trimmed text is shown and a click
                                                                                // listener built with this fragment is attached.
                                                                                if (currentAnswer.getButtonText().trim().equals("")) {
                                                                                    binding.descriptiveAnswerButton.setVisibility(View.GONE);
                                                                                } else {
                                                                                    binding.descriptiveAnswerButton.setVisibility(View.VISIBLE);
                                                                                    binding.descriptiveAnswerButton.setText(currentAnswer.getButtonText().trim());
                                                                                    binding.descriptiveAnswerButton.setOnClickListener(new DescriptiveAnswerClickListener(this));
                                                                                }

                                                                                // Each part can add up to two rows, its text row and
                                                                                // then its image row, in list order; a part with
                                                                                // both fields blank adds nothing, and an empty list
                                                                                // adds no rows.
                                                                                List<AnswerPart> answerParts = currentAnswer.getParts();
                                                                                if (answerParts.size() > 0) {
                                                                                    for (int j = 0; j < answerParts.size(); j++) {
                                                                                        AnswerPart part = answerParts.get(j);

                                                                                        if (!part.getText().trim().equals("")) {
                                                                                            // Inflated with a null parent like the option cards,
                                                                                            // so the container supplies default layout params on
                                                                                            // addView.
                                                                                            View textRow = this.inflater.inflate(R.layout.activity_quiz_descriptive_answers_text_item, null);

                                                                                            TextView text = textRow.findViewById(R.id.text);

                                                                                            text.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                                                                                            text.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));

                                                                                            text.setText(part.getText().trim());

                                                                                            binding.descriptiveAnswersContainer.addView(textRow);
                                                                                        }

                                                                                        if (!part.getImage().trim().equals("")) {
                                                                                            View imageRow = this.inflater.inflate(R.layout.activity_quiz_descriptive_answers_image_item, null);

                                                                                            ImageView image = imageRow.findViewById(R.id.image);

                                                                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                                                                                            // Answer images reuse the question image height
                                                                                            // setting and get the same tap handling as the
                                                                                            // question image.
                                                                                            layoutParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.questionImageHeight));
                                                                                            image.setLayoutParams(layoutParams);

                                                                                            ViewUtils.loadImage(context, part.getImage().trim(), image, themeConfig, darkTheme);
                                                                                            setupImageClick(image, part.getImage().trim());

                                                                                            binding.descriptiveAnswersContainer.addView(imageRow);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }

                                                                            // Returning the binding's root, which is the
                                                                            // inflated root view, ends the success path; every
                                                                            // null lookup instead falls through to the throw
                                                                            // below.
                                                                            return binding.rootView;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the last id recorded in missingId is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Attaches a zoom handler to an image according to imageClickMode. Mode 1 always shows the
     * image in the animated image view, mode 2 chooses the view by file suffix, and any other mode
     * attaches no listener.
     */
    public final void setupImageClick(ImageView imageView, String imgUrl) {
        if (quizActivity.imageClickMode == 1) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Each tap marks the zoom overlay open on the host and shows the overlay root
                    // along with one of its two image views.
                    quizActivity.imageZoomOpen = true;
                    quizActivity.views.bigImageView.setVisibility(View.GONE);
                    quizActivity.views.gifImageView.setVisibility(View.VISIBLE);
                    quizActivity.views.imageZoomRoot.setVisibility(View.VISIBLE);
                    ViewUtils.loadImage(context, imgUrl, quizActivity.views.gifImageView, themeConfig, darkTheme);
                }
            });
        } else if (quizActivity.imageClickMode == 2) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    quizActivity.imageZoomOpen = true;
                    // The suffix test is case-sensitive, so an address ending in ".GIF" goes to
                    // the large image view instead of the animated one.
                    if (imgUrl.endsWith(".gif")) {
                        quizActivity.views.bigImageView.setVisibility(View.GONE);
                        quizActivity.views.gifImageView.setVisibility(View.VISIBLE);
                        quizActivity.views.imageZoomRoot.setVisibility(View.VISIBLE);
                        ViewUtils.loadImage(context, imgUrl, quizActivity.views.gifImageView, themeConfig, darkTheme);
                    } else {
                        quizActivity.views.bigImageView.setVisibility(View.VISIBLE);
                        quizActivity.views.gifImageView.setVisibility(View.GONE);
                        quizActivity.views.imageZoomRoot.setVisibility(View.VISIBLE);
                        // The failure image is a plain colour drawable chosen for the current
                        // theme, shown if the large image fails to load.
                        ColorDrawable placeholder;
                        if (darkTheme) {
                            placeholder = new ColorDrawable(ContextCompat.getColor(quizActivity, R.color.img_placeholder_for_dark_theme));
                        } else {
                            placeholder = new ColorDrawable(ContextCompat.getColor(quizActivity, R.color.img_placeholder_for_light_theme));
                        }

                        quizActivity.views.bigImageView.setFailureImage(placeholder);
                        quizActivity.views.bigImageView.showImage(Uri.parse(imgUrl));
                    }
                }
            });
        }
    }

    /**
     * Colours each option card from the correct option number in questionList and the selected
     * option number. For example, with correct 2, selected 3 and options 1 to 4: card 2 gets the
     * correct colour, card 3 the wrong colour and close icon with the wrong status, and cards 1
     * and 4 stay default.
     */
    public final void updateOptionStates(int selectedOptionId) {
        // With no questionList nothing is recoloured and the status text is left as it was.
        if (quizActivity.questionList != null) {
            for (int j = 0; j < optionCards.size(); j++) {
                if (selectedOptionId == -1) {
                    // In the unanswered case the status is rewritten with the same text on every
                    // pass, so it is set whenever at least one card exists.
                    binding.yourAnswerStatus.setText(labels.getYourAnswerText() + " " + labels.getNotAnsweredText());
                    // intValue unboxes both sides, so the numbers are compared by value rather
                    // than by Integer identity.
                    if (quizActivity.questionList.get(questionIndex).getOptionNumber().intValue() == options.get(j).getNumber().intValue()) {
                        // The correct card uses a separate unanswered-correct colour when the user
                        // gave no answer, with a white filled icon and white text.
                        optionCards.get(j).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getUnansweredCorrectOptionColor()));
                        optionIcons.get(j).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                        optionTexts.get(j).setTextColor(Color.WHITE);

                    } else {
                        // Cards other than the correct one return to the same default colours and
                        // blank icon used when they were built.
                        optionCards.get(j).setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));

                        optionTexts.get(j).setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                        optionIcons.get(j).setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);
                        optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));
                    }
                } else {
                    // getNumber and getOptionNumber are unboxed for these comparisons. If the
                    // selected id matches no option, the status text is never set.
                    if (options.get(j).getNumber() == selectedOptionId) {
                        // The chosen card matches the correct option number, so it gets the
                        // correct colour and the correct status.
                        if (quizActivity.questionList.get(questionIndex).getOptionNumber() == selectedOptionId) {

                            binding.yourAnswerStatus.setText(labels.getYourAnswerText() + " " + labels.getCorrectText());
                            optionCards.get(j).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getCorrectOptionColor()));
                            optionIcons.get(j).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                            optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                            optionTexts.get(j).setTextColor(Color.WHITE);
                        } else {
                            // The chosen card is not the correct one, so it gets the wrong colour,
                            // a close icon and the wrong status.
                            binding.yourAnswerStatus.setText(labels.getYourAnswerText() + " " + labels.getWrongText());
                            optionCards.get(j).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getWrongOptionColor()));
                            optionIcons.get(j).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                            optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-close-circle-outline"));
                            optionTexts.get(j).setTextColor(Color.WHITE);
                        }
                    } else if (quizActivity.questionList.get(questionIndex).getOptionNumber().intValue() == options
                            .get(j)
                            .getNumber().intValue()) {

                        // The correct option is still highlighted when the user chose a different
                        // one, so both the wrong choice and the right answer stand out.
                        optionCards.get(j).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getCorrectOptionColor()));
                        optionIcons.get(j).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                        optionTexts.get(j).setTextColor(Color.WHITE);

                    } else {
                        // Cards that are neither chosen nor correct get the default colours and
                        // blank icon.
                        optionCards.get(j).setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                        optionTexts.get(j).setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                        optionIcons.get(j).setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);
                        optionIcons.get(j).setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));
                    }
                }
            }
        }
    }

    /**
     * Sets the stream type and data source on the shared player, starts a new thread running
     * AudioPrepareRunnable with this fragment, and then registers the listener that handles
     * preparation finishing. playNow decides whether playback starts once the player is prepared.
     */
    public void prepareAudio(final String dataSource, final boolean playNow) {
        audioThread = new Thread(new AudioPrepareRunnable(this));


        try
        {
            quizActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If either setup call throws, the thread is never started, the warning view shows a
            // fixed error text, the loading indicator is hidden and the play button stays visible.
            quizActivity.mediaPlayer.setDataSource(dataSource);
            audioThread.start();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            binding.warn.setText("Error 24");
            binding.loading.setVisibility(View.GONE);
            binding.playPause.setVisibility(View.VISIBLE);
        }

        // The prepared listener is registered after the try block, so it is set on the player
        // whether or not setup succeeded.
        quizActivity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marking the audio prepared lets playAudio start the player; the seek bar, total
                // time and play button become usable at the same moment.
                audioPrepared = true;
                binding.loading.setVisibility(View.GONE);
                binding.playPause.setVisibility(View.VISIBLE);
                binding.warn.setVisibility(View.GONE);
                binding.totalTime.setVisibility(View.VISIBLE);
                binding.voiceSeek.setEnabled(true);
                quizActivity.mediaPlayer.setVolume(100.0f, 100.0f);
                // getDuration is in milliseconds, and both the seek bar and the label use whole
                // seconds. For example, 125400 ms gives total 125, minutes 2 and seconds 5.
                // MediaPlayer can report -1 when the duration is unknown; integer division then
                // gives 0.
                int total = quizActivity.mediaPlayer.getDuration() / 1000;
                // The seek bar's maximum is set in whole seconds, so progress values elsewhere
                // must also be in seconds.
                binding.voiceSeek.setMax(total);
                int minutes = total / 60;
                int seconds = total % 60;
                // twoDigits is applied to both parts so the label reads as mm:ss.
                String minutesText = ViewUtils.twoDigits(minutes);
                String secondsText = ViewUtils.twoDigits(seconds);
                durationText = minutesText + ":" + secondsText;
                binding.totalTime.setText(durationText);

                // Playback starts only when it was requested and the host activity is at least
                // RESUMED. If preparation finishes while the activity is paused or stopped, the
                // audio stays prepared but does not play.
                boolean resumed = quizActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                if (playNow && resumed) {
                    playAudio();
                }
            }
        });

    }

    /**
     * Starts playback when the audio is prepared, switches the button to the pause icon, syncs the
     * seek bar and starts the progress runnable. If the player is already playing, it is paused
     * and started again, which resumes from the same position.
     */
    public void playAudio() {
        if (quizActivity.mediaPlayer.isPlaying()) {
            quizActivity.mediaPlayer.pause();
        }

        if (audioPrepared) {
            quizActivity.mediaPlayer.start();
            binding.playPause.setIcon(ViewUtils.getIcon("pause"));

            if (quizActivity.mediaPlayer != null)
            {
                // The position defaults to 0, and any exception from reading it is ignored, so the
                // seek bar then shows the start.
                int mediaPos = 0;

                try {
                    // Milliseconds are divided into whole seconds to match the seek bar's maximum;
                    // for example, 65400 ms gives 65.
                    mediaPos = quizActivity.mediaPlayer.getCurrentPosition() / 1000;
                } catch (Exception ignored) {
                }

                binding.voiceSeek.setProgress(mediaPos);
            }

            // runOnUiThread runs the progress runnable at once when called on the UI thread and
            // posts it to the UI thread otherwise.
            quizActivity.runOnUiThread(new AudioProgressRunnable(this));
        }
    }
}
