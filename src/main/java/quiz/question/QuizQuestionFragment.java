/*
 * Shows one quiz question as a page inside QuizActivity. It reads the question at questionIndex
 * from the activity's list and styles the pager label, title, image, optional audio box and option
 * cards from the app settings and the night-mode flag. onCreate caches the activity, settings and
 * labels. onCreateView then builds the views, starts loading audio on the activity's shared
 * MediaPlayer and defers the option cards and navigation buttons to the OnlineDAO completion
 * callback. selectOption handles a chosen option number. It either checks the choice against a
 * parsed quiz key or toggles a plain selection, stores it through saveAnswer into the activity's
 * shared answers list, recolours the cards and resizes the activity's progress bar.
 */
package quiz.question;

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
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.shared.core.databinding.QuestionViews;
import app.shared.core.storage.PreferenceStore;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.QuizAnswer;
import app.shared.core.models.quiz.QuizOption;

import ir.almelix.mpapp.activities.QuizActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The listener and runnable helpers created below each receive this fragment as a constructor
 * argument.
 */
public class QuizQuestionFragment extends Fragment
{
    public static final int NONE = 0;
    /**
     * Zero-based position of this page's question in quizActivity.questions. It is never assigned
     * here, so it must be set before onCreateView runs. It picks the question, the page label and,
     * in immediate-answer mode, the entry read from the parsed key list.
     */
    public int questionIndex;
    /**
     * Filled in onCreateView once every required view has been found; selectOption and the audio
     * code read it afterwards.
     */
    public QuestionViews views;
    public FontProvider fontProvider;
    public AppSettings themeConfig;
    public AppLabels texts;
    public OnlineDAO onlineDao;
    public Context context;
    public QuizActivity quizActivity;
    public LayoutInflater inflater;
    /**
     * The question's options after sorting; position i here matches position i in optionTexts,
     * optionIcons and optionCards.
     */
    public List<QuizOption> optionItems;
    /**
     * Created only inside the OnlineDAO completion callback; the immediate-answer branch of
     * selectOption calls it.
     */
    public NativeStringParser stringParser;
    public PreferenceStore prefs;
    /**
     * Reset to false before each prepareAudio call and set to true in onPrepared; playAudio starts
     * the player only while it is true.
     */
    public boolean audioPrepared;
    public AppComponent appComponent;
    public boolean darkTheme;
    /**
     * Runs an AudioLoadRunnable; a new thread is made on each prepareAudio call and started only
     * if the data source was accepted.
     */
    public Thread audioThread;
    /**
     * Holds an option number as returned by getNumber(), not a list position; -1 means nothing is
     * selected in plain mode.
     */
    public int selectedAnswer = -1;
    /**
     * Filled in the same order as optionIcons and optionCards, one entry per option row added to
     * the container, so one index addresses all three lists.
     */
    public List<TextView> optionTexts = new ArrayList<>();
    public List<IconicsImageView> optionIcons = new ArrayList<>();
    public List<CardView> optionCards = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * Set in onPrepared to the track length as minutes, a colon, then seconds.
     */
    public String durationText = "";
    /**
     * Trimmed audio address of the current question; an empty value hides the whole audio box.
     */
    public String audioUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a QuizActivity, otherwise this cast throws a
        // ClassCastException.
        quizActivity = (QuizActivity) getActivity();
        context = getActivity();
        prefs = new PreferenceStore(context);
        fontProvider = new FontProvider(context);
        // The activity's inflater is kept for building option rows later, inside the OnlineDAO
        // callback, where the onCreateView parameter is not used.
        inflater = quizActivity.getLayoutInflater();
        appComponent = quizActivity.database.getAppComponent();
        themeConfig = appComponent.getSettings();
        texts = appComponent.getTexts();
        // Read once here, so the colours chosen in onCreateView and selectOption follow the
        // night-mode setting as it was when the fragment was created.
        darkTheme = prefs.isNightMode();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_quiz_single_question, container, false);
        CardView audioBoxCard = rootView.findViewById(R.id.audio_box_card);
        AVLoadingIndicatorView loading = rootView.findViewById(R.id.loading);
        LinearLayout optionContainer = rootView.findViewById(R.id.option_container);
        TextView pagerCurrent = rootView.findViewById(R.id.pager_current);
        TextView pagerDivider = rootView.findViewById(R.id.pager_divider);
        TextView pagerTotal = rootView.findViewById(R.id.pager_total);
        LinearLayout pagerView = rootView.findViewById(R.id.pager_view);
        IconicsImageView playPause = rootView.findViewById(R.id.playpause);
        ImageView questionImage = rootView.findViewById(R.id.question_image);
        TextView questionTitle = rootView.findViewById(R.id.question_title);
        // The layout's root must be a LinearLayout for this cast to succeed.
        LinearLayout root = (LinearLayout) rootView;
        TextView totalTime = rootView.findViewById(R.id.totaltime);
        SeekBar voiceSeek = rootView.findViewById(R.id.voiceseek);
        TextView warn = rootView.findViewById(R.id.warn);

        // The first required view that is missing from the layout is reported
        int missingId = 0;
        if (audioBoxCard == null) {
            missingId = R.id.audio_box_card;
        } else if (loading == null) {
            missingId = R.id.loading;
        } else if (optionContainer == null) {
            missingId = R.id.option_container;
        } else if (pagerCurrent == null) {
            missingId = R.id.pager_current;
        } else if (pagerDivider == null) {
            missingId = R.id.pager_divider;
        } else if (pagerTotal == null) {
            missingId = R.id.pager_total;
        } else if (pagerView == null) {
            missingId = R.id.pager_view;
        } else if (playPause == null) {
            missingId = R.id.playpause;
        } else if (questionImage == null) {
            missingId = R.id.question_image;
        } else if (questionTitle == null) {
            missingId = R.id.question_title;
        } else if (totalTime == null) {
            missingId = R.id.totaltime;
        } else if (voiceSeek == null) {
            missingId = R.id.voiceseek;
        } else if (warn == null) {
            missingId = R.id.warn;
        }
        // Zero means every lookup succeeded. Otherwise getResourceName turns the id into its full
        // resource name, and the exception carries that name.
        if (missingId != 0) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The same root layout fills two constructor slots; later code reads it both as
        // views.rootView and as views.questionRoot.
        views = new QuestionViews(
                root, audioBoxCard, loading, optionContainer, pagerCurrent, pagerDivider, pagerTotal, pagerView,
                playPause, questionImage, questionTitle, root, totalTime, voiceSeek, warn
        );

        root.setBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getPageBackgroundColor(), 3));

        views.pagerCurrent.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), true));
        views.pagerTotal.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), true));
        views.pagerDivider.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));

        views.pagerCurrent.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
        views.pagerTotal.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
        views.pagerDivider.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1));

        // The current-page label shows the question's position, beside the question count.
        views.pagerCurrent.setText(ViewUtils.formatNumber(
                themeConfig,
                questionIndex + 1
        ));
        // The total is the size of the activity's question list. For example, questionIndex 2 with
        // 8 questions shows 3 and 8.
        views.pagerTotal.setText(ViewUtils.formatNumber(
                themeConfig,
                quizActivity.questions.size()
        ));
        // The direction setting is trimmed and compared case-sensitively. Only the exact text
        // "rtl" selects the backslash; "RTL" or anything else gets a forward slash.
        if (themeConfig.getLayoutDirection().trim().equals("rtl")) {
            views.pagerDivider.setText("\\");
        } else {
            views.pagerDivider.setText("/");
        }

        // Each page label gets its own pill-shaped background with a 40 dp corner radius, filled
        // with the pager background colour.
        GradientDrawable currentPageShape = new GradientDrawable();
        currentPageShape.setCornerRadius(ViewUtils.dpToPx(40));
        currentPageShape.setColor(ViewUtils.getBackgroundColor(themeConfig, quizActivity, darkTheme, themeConfig.getPagerBackgroundColor(), 2));

        GradientDrawable totalPageShape = new GradientDrawable();
        totalPageShape.setCornerRadius(ViewUtils.dpToPx(40));
        totalPageShape.setColor(ViewUtils.getBackgroundColor(themeConfig, quizActivity, darkTheme, themeConfig.getPagerBackgroundColor(), 2));
        views.pagerCurrent.setBackground(currentPageShape);
        views.pagerTotal.setBackground(totalPageShape);

        // Pager mode 0 hides the label, and 1 shows current, divider and total. Any other value
        // shows only the current number, e.g. mode 2 shows just "3".
        if (quizActivity.quiz.getPagerMode() == 0) {
            views.pagerView.setVisibility(View.GONE);
        } else if (quizActivity.quiz.getPagerMode() == 1) {
            views.pagerView.setVisibility(View.VISIBLE);
        } else {
            views.pagerView.setVisibility(View.VISIBLE);
            views.pagerDivider.setVisibility(View.GONE);
            views.pagerTotal.setVisibility(View.GONE);
        }

        views.questionTitle.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
        views.questionTitle.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
        // A title made only of whitespace counts as empty and hides the view; a non-empty title is
        // shown untrimmed.
        if (quizActivity.questions.get(questionIndex).getTitle().trim().equals("")) {
            views.questionTitle.setVisibility(View.GONE);
        } else {
            views.questionTitle.setVisibility(View.VISIBLE);
            views.questionTitle.setText(quizActivity.questions.get(questionIndex).getTitle());
        }

        // A non-empty image address shows the image, sizes its height from the quiz's image-height
        // mode converted to pixels, loads it and binds the tap behaviour.
        String questionImageUrl = quizActivity.questions.get(questionIndex).getImage().trim();
        if (questionImageUrl.equals("")) {
            views.questionImage.setVisibility(View.GONE);
        } else {
            views.questionImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) views.questionImage.getLayoutParams();
            imageParams.height = ViewUtils.dpToPx( ViewUtils.imageHeightForMode(quizActivity, quizActivity.quiz.getQuestionImageHeight()));
            views.questionImage.setLayoutParams(imageParams);
            ViewUtils.loadImage(context, questionImageUrl, views.questionImage, themeConfig, darkTheme);
            bindImageClick(views.questionImage, questionImageUrl.trim());
        }

        // The shared player is reset before a new data source is set, which MediaPlayer needs
        // because setDataSource is only valid in the idle state. The reset also runs when this
        // question has no audio.
        if(quizActivity.mediaPlayer != null)
            quizActivity.mediaPlayer.reset();

        audioUrl = quizActivity.questions.get(questionIndex).getAudio().trim();
        if (audioUrl.equals("")) {
            views.audioBoxCard.setVisibility(View.GONE);
        } else {
            views.audioBoxCard.setVisibility(View.VISIBLE);
            views.totalTime.setTypeface(fontProvider.getTypeface( themeConfig.getAudioFontName(), false));
            views.totalTime.setTextColor(ViewUtils.nightAwareColor(quizActivity, darkTheme, themeConfig.getTextColor(), 5));
            views.warn.setTypeface(fontProvider.getTypeface( themeConfig.getAudioFontName(), false));
            views.warn.setTextColor(ViewUtils.nightAwareColor(quizActivity, darkTheme, themeConfig.getTextColor(), 5));

            // Before preparation finishes, the play button is visible and the loading indicator is
            // INVISIBLE, so the indicator keeps its space in the layout.
            views.loading.setIndicatorColor(ViewUtils.parseColor(themeConfig.getAudioAccentColor()));
            views.loading.setIndicator(themeConfig.getLoadingIndicator());
            views.playPause.setVisibility(View.VISIBLE);
            views.loading.setVisibility(View.INVISIBLE);


            views.audioBoxCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(themeConfig.getCornerRadius(), 10)));
            views.audioBoxCard.setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, quizActivity, darkTheme, themeConfig.getAudioBoxColor(), 2));


            GradientDrawable playButtonShape = new GradientDrawable();
            playButtonShape.setShape(GradientDrawable.OVAL);
            playButtonShape.setCornerRadii(new float[]{0,0,0,0,0,0,0,0});
            playButtonShape.setColor(ViewUtils.parseColor(themeConfig.getAudioAccentColor()));
            views.playPause.setBackground(playButtonShape);

            views.voiceSeek.setProgressTintList(ColorStateList.valueOf(ViewUtils.parseColor(themeConfig.getAudioAccentColor())));
            views.voiceSeek.getThumb().setColorFilter(ViewUtils.parseColor(themeConfig.getAudioAccentColor()), PorterDuff.Mode.SRC_ATOP);

            views.playPause.setIcon(ViewUtils.getIcon("play"));
            // The seek bar stays disabled until onPrepared enables it and sets its maximum.
            views.voiceSeek.setEnabled(false);

            // Passing autoPlay false means onPrepared only updates the UI, and playback waits for
            // the play button.
            audioPrepared = false;
            prepareAudio(audioUrl, false);
            views.playPause.setOnClickListener(new PlayClickListener(this ));
            // These listeners are set on the player owned by the activity, so they replace
            // whatever another page registered before.
            quizActivity.mediaPlayer.setOnCompletionListener(new CompletionListener(this ));
            quizActivity.mediaPlayer.setOnErrorListener(new ErrorListener(this ));
            quizActivity.mediaPlayer.setOnInfoListener(new InfoListener(this ));
            views.voiceSeek.setOnSeekBarChangeListener(new SeekListener(this ));
        }


        // Navigation buttons, option cards and restored answers are all built in onComplete, so
        // none of them exist until the data source reports completion.
        onlineDao = new OnlineDAO(texts, themeConfig, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {

                stringParser = new NativeStringParser(quizActivity, onlineDao);
                // The navigation bar is shown only at this point; onComplete also sets the
                // activity's screenState and clears its imageOpened flag.
                quizActivity.binding.navigationBar.setVisibility(View.VISIBLE);
                quizActivity.screenState = 2;
                quizActivity.imageOpened = false;

                // The middle-question branch runs only when there are more than two questions.
                // With 5 questions, indexes 1 to 3 take it, showing "next" with its icon. The
                // previous button shows only when previousButtonMode is 0.
                if (quizActivity.questions.size() > 2) {
                    if (questionIndex != 0 && questionIndex < quizActivity.questions.size() - 1) {
                        quizActivity.isLastQuestion = false;
                        if (quizActivity.quiz.getPreviousButtonMode() == 0) {
                            quizActivity.binding.previousButton.setVisibility(View.VISIBLE);
                        } else {
                            quizActivity.binding.previousButton.setVisibility(View.GONE);
                        }
                        quizActivity.binding.nextButton.setVisibility(View.VISIBLE);
                        quizActivity.binding.nextButtonText.setText(quizActivity.texts.getNextText());
                        quizActivity.binding.nextButtonIcon.setVisibility(View.VISIBLE);
                    }
                }

                // The first question always hides the previous button and shows "next". With a
                // single question, index 0 also matches the last-question block below, which runs
                // later and wins: finish text, no icon, isLastQuestion true.
                if (questionIndex == 0) {
                    quizActivity.isLastQuestion = false;
                    quizActivity.binding.previousButton.setVisibility(View.GONE);
                    quizActivity.binding.nextButton.setVisibility(View.VISIBLE);
                    quizActivity.binding.nextButtonText.setText(quizActivity.texts.getNextText());
                    quizActivity.binding.nextButtonIcon.setVisibility(View.VISIBLE);

                }
                // For the last question the next button shows the finish label without an icon,
                // and isLastQuestion is set. With 2 questions, index 1 comes here and index 0
                // takes the first-question block.
                if (questionIndex == (quizActivity.questions.size() - 1)) {
                    quizActivity.binding.nextButton.setVisibility(View.VISIBLE);
                    quizActivity.isLastQuestion = true;
                    if (quizActivity.quiz.getPreviousButtonMode() == 0) {
                        quizActivity.binding.previousButton.setVisibility(View.VISIBLE);
                    } else {
                        quizActivity.binding.previousButton.setVisibility(View.GONE);
                    }
                    quizActivity.binding.nextButtonText.setText(quizActivity.texts.getFinishText());
                    quizActivity.binding.nextButtonIcon.setVisibility(View.GONE);
                }

                // A null list posts EmptyOptionsRunnable and an empty list posts
                // NoOptionsRunnable. Both are posted on the root view rather than run here, and no
                // cards are built in either case.
                optionItems = quizActivity.questions.get(questionIndex).getOptions();
                if (optionItems == null) {
                    views.questionRoot.post(new EmptyOptionsRunnable(QuizQuestionFragment.this));
                } else if (optionItems.size() <= 0) {
                    views.questionRoot.post(new NoOptionsRunnable(QuizQuestionFragment.this));
                } else {

                    // After sorting, each option's number is expected to equal its position plus
                    // one. If the third sorted option has number 4, an OptionPostRunnable is
                    // posted with 3.
                    Collections.sort(optionItems, new OptionComparator(QuizQuestionFragment.this));

                    // The letter labels come from one string split on underscores, e.g. "A_B_C"
                    // gives three labels.
                    String[] optionLetters = texts.getOptionLetters().split("_");
                    for(int i = 0; i < optionItems.size(); i++) {
                        QuizOption option = optionItems.get(i);

                        if ((i + 1) != option.getNumber()){
                            views.questionRoot.post(new OptionPostRunnable(QuizQuestionFragment.this, i + 1));
                        }

                        // Each option is inflated from the row layout and then appended to the
                        // option container at the end of this iteration.
                        View optionView = QuizQuestionFragment.this.inflater.inflate(R.layout.quiz_item_option, null);
                        CardView card = optionView.findViewById(R.id.card);
                        TextView numberTag = optionView.findViewById(R.id.option_number_tag);
                        TextView optionText = optionView.findViewById(R.id.option_text);
                        IconicsImageView checkboxIcon = optionView.findViewById(R.id.checkbox_icon);
                        ImageView imageAboveText = optionView.findViewById(R.id.option_img1);
                        ImageView imageBelowText = optionView.findViewById(R.id.option_img2);


                        // Cards start with the normal card colour, the secondary text colour on
                        // the icon and the empty-circle icon. selectOption restores exactly these
                        // values when it clears a card.
                        card.setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                        card.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(themeConfig.getCornerRadius())));


                        numberTag.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 2));
                        optionText.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                        checkboxIcon.setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);

                        checkboxIcon.setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));
                        // Numbering mode 0 hides the tag, and 1 shows the formatted position. Any
                        // other mode uses the letter at that position, or falls back to the number
                        // when there are more options than letters. With "A_B_C" and four options,
                        // the fourth shows 4.
                        if (quizActivity.quiz.getOptionNumberingMode() == 0) {
                            numberTag.setVisibility(View.GONE);
                        } else if (quizActivity.quiz.getOptionNumberingMode() == 1) {
                            numberTag.setText(ViewUtils.formatNumber(themeConfig, (i + 1)));
                            numberTag.setVisibility(View.VISIBLE);
                        } else {
                            if (i < optionLetters.length) {
                                numberTag.setText(optionLetters[i]);
                            } else {
                                numberTag.setText(ViewUtils.formatNumber(themeConfig, (i + 1)));
                            }
                            numberTag.setVisibility(View.VISIBLE);
                        }

                        numberTag.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));

                        optionText.setTypeface(fontProvider.getTypeface(themeConfig.getFontName(), false));
                        optionText.setText(option.getText());
                        imageAboveText.setVisibility(View.GONE);
                        imageBelowText.setVisibility(View.GONE);
                        // Whitespace-only image addresses count as empty and leave both image
                        // views hidden.
                        if (!option.getImage().trim().equals("")) {

                            // Image mode 1 shows the image above the option text; every other
                            // mode shows it below.
                            if (quizActivity.quiz.getOptionImageMode() == 1) {
                                imageAboveText.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams aboveParams = (LinearLayout.LayoutParams) imageAboveText.getLayoutParams();
                                aboveParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.quiz.getOptionImageHeight()));
                                imageAboveText.setLayoutParams(aboveParams);
                                ViewUtils.loadImage(context, option.getImage().trim(), imageAboveText, themeConfig, darkTheme);
                                bindImageClick(imageAboveText, option.getImage().trim());
                            } else {
                                imageBelowText.setVisibility(View.VISIBLE);
                                LinearLayout.LayoutParams belowParams = (LinearLayout.LayoutParams) imageBelowText.getLayoutParams();
                                belowParams.height = ViewUtils.dpToPx(ViewUtils.imageHeightForMode(quizActivity, quizActivity.quiz.getOptionImageHeight()));
                                imageBelowText.setLayoutParams(belowParams);
                                ViewUtils.loadImage(context, option.getImage().trim(), imageBelowText, themeConfig, darkTheme);
                                bindImageClick(imageBelowText, option.getImage().trim());
                            }
                        }

                        // The listener receives the list position i, not the option number.
                        card.setOnClickListener(new OptionClickListener(QuizQuestionFragment.this, i));

                        // The three view lists grow together, which is what keeps them aligned
                        // with optionItems.
                        optionTexts.add(optionText);
                        optionIcons.add(checkboxIcon);
                        optionCards.add(card);

                        views.optionContainer.addView(optionView);
                    }
                }

                // Each stored answer whose question id matches this question is replayed through
                // selectOption with its option number, so earlier choices reappear when the page
                // is rebuilt.
                int questionId = quizActivity.questions.get(questionIndex).getId();
                if ((quizActivity.answers != null && quizActivity.answers.size() > 0) ) {
                    int j;
                    for(j = 0; j < quizActivity.answers.size(); j++) {
                        if (quizActivity.answers.get(j).getQuestionId() == questionId) {
                            selectOption(quizActivity.answers.get(j).getOptionNumber());
                        }
                    }
                }
            }
            @Override
            public void onError(String msg) {
                // A failure from the data source only shows a short toast; the buttons and option
                // cards stay unbuilt.
                Toast.makeText(context, "Error: " + msg, Toast.LENGTH_SHORT).show();

            }
        });

        // This is the inflated root, since the same layout filled the rootView slot.
        return views.rootView;
    }

    /**
     * Image click mode 1 opens every image in the GIF viewer. Mode 2 picks the viewer by file
     * suffix. Any other mode leaves the image without a click listener.
     */
    public final void bindImageClick(ImageView imageView, final String imgUrl) {

        if(quizActivity.quiz.getImageClickMode() == 1) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {

                    quizActivity.imageOpened = true;
                    quizActivity.binding.bigImageView.setVisibility(View.GONE);
                    quizActivity.binding.gifImageView.setVisibility(View.VISIBLE);
                    quizActivity.binding.imageViewerLayout.setVisibility(View.VISIBLE);
                    ViewUtils.loadImage(context, imgUrl, quizActivity.binding.gifImageView, themeConfig, darkTheme);
                }
            });
        } else if(quizActivity.quiz.getImageClickMode() == 2) {
            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {

                    quizActivity.imageOpened = true;
                    // The suffix check is case-sensitive. "pic.gif" opens in the GIF viewer, while
                    // "pic.GIF" or "pic.png" opens in the large image viewer.
                    if (imgUrl.endsWith(".gif")) {
                        quizActivity.binding.bigImageView.setVisibility(View.GONE);
                        quizActivity.binding.gifImageView.setVisibility(View.VISIBLE);
                        quizActivity.binding.imageViewerLayout.setVisibility(View.VISIBLE);
                        ViewUtils.loadImage(context, imgUrl, quizActivity.binding.gifImageView, themeConfig, darkTheme);
                    } else {
                        quizActivity.binding.bigImageView.setVisibility(View.VISIBLE);
                        quizActivity.binding.gifImageView.setVisibility(View.GONE);
                        quizActivity.binding.imageViewerLayout.setVisibility(View.VISIBLE);
                        // The large viewer shows a plain colour matching the theme if the image
                        // fails to load.
                        ColorDrawable placeholder;
                        if (darkTheme) {
                            placeholder = new ColorDrawable(ContextCompat.getColor(quizActivity, R.color.img_placeholder_for_dark_theme));
                        } else {
                            placeholder = new ColorDrawable(ContextCompat.getColor(quizActivity, R.color.img_placeholder_for_light_theme));
                        }
                        quizActivity.binding.bigImageView.setFailureImage(placeholder);
                        quizActivity.binding.bigImageView.showImage(Uri.parse(imgUrl));
                    }
                }
            });
        }
    }

    /**
     * Stores optionNumber as this question's answer. Every existing entry with this question id
     * is overwritten; a new entry is appended only when none matched. With a null list nothing is
     * stored and a message is shown.
     */
    public final void saveAnswer(int optionNumber) {

        // Answers are keyed by the question's id, not by questionIndex.
        int questionId = quizActivity.questions.get(questionIndex).getId();

        if (quizActivity.answers == null) {
            ViewUtils.showMessage(
                    themeConfig,
                    quizActivity,
                    views.questionRoot,
                    "CANT SAVE ANSWER!\n" +
                    "ANSWERS LIST ARE NULL, PLEASE REFRESH QUIZ");

        } else {
            int matched = 0;

            for(int j = 0; j < quizActivity.answers.size(); j++) {
                if (quizActivity.answers.get(j).getQuestionId() == questionId) {
                    quizActivity.answers.get(j).setOptionNumber(optionNumber);
                    matched = 1;
                }
            }
            if (matched == 0) {
                QuizAnswer answer = new QuizAnswer();
                answer.setQuestionId(questionId);
                answer.setOptionNumber(optionNumber);

                quizActivity.answers.add(answer);
            }
        }
    }

    /**
     * Marks the option with this number, saves it and redraws the cards, then refreshes the
     * progress bar. optionNumber is compared against getNumber(); it is not a list position.
     */
    public final void selectOption(int optionNumber) {
        // Immediate mode needs a non-empty quiz key. The key is parsed asynchronously through
        // stringParser, so this branch depends on the OnlineDAO callback having created it.
        if(quizActivity.quiz.getImmediateAnswers() == 1) {
            String quizKey = quizActivity.quiz.getQuizKey().trim();

            if (quizKey.equals("")) {

                ViewUtils.showMessage(
                        themeConfig,
                        quizActivity,
                        views.questionRoot, "Immediate answers not working! no Quiz Key defined");
            } else {

                stringParser.parse(quizKey, new NativeStringParser.ParseCallback() {
                    @Override
                    public void onResult(String response) {

                        List<QuizAnswer> keyAnswers = null;
                        try {
                            // A parse failure leaves keyAnswers null, so the answer is neither saved
                            // nor shown as right or wrong.
                            keyAnswers = QuizAnswer.parseList(response);
                        } catch (Exception e) {

                            ViewUtils.showMessage(
                                    themeConfig,
                                    quizActivity,
                                    views.questionRoot, "Immediate answers not working! Wrong Quiz Key");
                        }

                        // The answer is saved and the cards recoloured only after the key has
                        // parsed into a list.
                        if (keyAnswers != null) {
                            QuizQuestionFragment.this.saveAnswer(optionNumber);

                            selectedAnswer = optionNumber;
                            for(int i = 0; i < optionCards.size(); i++) {

                                // The chosen card is green-style correct with a check icon when it
                                // matches the key, otherwise wrong-coloured with a close icon. For
                                // example, with key 2 and choice 3, card 3 turns wrong and card 2
                                // turns correct.
                                if (optionItems.get(i).getNumber() == optionNumber) {

                                    // The key list is read by questionIndex, so its entries must
                                    // be in the same order as the activity's questions.
                                    if (keyAnswers.get(questionIndex).getOptionNumber() == optionNumber) {
                                        optionCards.get(i).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getCorrectOptionColor()));
                                        // The icon and text on coloured cards are white.
                                        optionIcons.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                                        optionTexts.get(i).setTextColor(Color.WHITE);


                                    } else {
                                        optionCards.get(i).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getWrongOptionColor()));
                                        optionIcons.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-close-circle-outline"));
                                        optionTexts.get(i).setTextColor(Color.WHITE);


                                    }
                                } else {

                                    // Both values are unboxed with intValue so the numbers are
                                    // compared rather than the boxed objects. The key's option on
                                    // an unchosen card is still highlighted as correct.
                                    if (keyAnswers.get(questionIndex).getOptionNumber().intValue() == optionItems.get(i).getNumber().intValue()) {
                                        optionCards.get(i).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getCorrectOptionColor()));
                                        optionIcons.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                                        optionTexts.get(i).setTextColor(Color.WHITE);



                                    } else {

                                        // Cards that are neither chosen nor correct go back to the
                                        // styling used when they were built.
                                        optionCards.get(i).setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                                        optionTexts.get(i).setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                                        optionIcons.get(i).setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);

                                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));

                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(String error) {
                    }
                });
            }
        } else {

            // Choosing the already selected number again clears the selection, removes this
            // question's stored answer and resets every card.
            if (selectedAnswer == optionNumber) {
                selectedAnswer = -1;
                int questionId = quizActivity.questions.get(questionIndex).getId();

                // With a null answers list nothing is removed, but the cards are still reset
                // below.
                if (quizActivity.answers == null) {

                    ViewUtils.showMessage(
                            themeConfig,
                            quizActivity,
                            views.questionRoot,
                            "CANT SAVE ANSWER!\n" + "ANSWERS LIST ARE NULL, PLEASE REFRESH QUIZ");
                } else {

                    for(int i = 0; i < quizActivity.answers.size(); i++) {
                        if (quizActivity.answers.get(i).getQuestionId() == questionId) {
                            quizActivity.answers.remove(i);
                        }
                    }
                }
                for (int i = 0; i < optionCards.size(); i++) {

                    optionCards.get(i).setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                    optionTexts.get(i).setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                    optionIcons.get(i).setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);

                    optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));
                }
            } else {
                // A new choice is saved first. Then only the card whose number matches gets the
                // selected colour, with white text and a checked icon.
                saveAnswer(optionNumber);
                selectedAnswer = optionNumber;
                for(int i = 0; i < optionCards.size(); i++) {
                    if (optionItems.get(i).getNumber() == optionNumber) {

                        optionCards.get(i).setCardBackgroundColor(ViewUtils.parseColor(themeConfig.getSelectedOptionColor()));
                        optionIcons.get(i).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-marked-circle-outline"));
                        optionTexts.get(i).setTextColor(Color.WHITE);


                    } else {

                        optionCards.get(i).setCardBackgroundColor(ViewUtils.getBackgroundColor(themeConfig, context, darkTheme, themeConfig.getOptionCardColor(), 2));
                        optionTexts.get(i).setTextColor(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getTextColor(), 5));
                        optionIcons.get(i).setColorFilter(ViewUtils.nightAwareColor(context, darkTheme, themeConfig.getSecondaryTextColor(), 1), PorterDuff.Mode.SRC_IN);

                        optionIcons.get(i).setIcon(ViewUtils.getIcon("mdi-checkbox-blank-circle-outline"));
                    }
                }
            }
        }

        // The progress bar counts stored answers against all questions. With 3 answers of 10
        // questions the weight is 30; with 1 of 3 the ratio 0.333 is truncated to 33. The label
        // formats the two counts with the progress format and localises its digits.
        float answered = quizActivity.answers != null ? (float) quizActivity.answers.size() : 0f;
        float total = quizActivity.questions != null ? (float) quizActivity.questions.size() : 0f;
        int progressValue = (int) ((answered / total) * 100);
        String countText = String.format(texts.getProgressFormat(), (int) answered, (int) total);
        String progressLabel = ViewUtils.localizeDigits(themeConfig, countText);

        quizActivity.binding.progressText.setText(progressLabel);
        quizActivity.binding.progressFill.setBackgroundColor(ViewUtils.parseColor(themeConfig.getProgressColor()));
        // A zero width with a weight lets the fill's share of its parent follow the answered
        // percentage.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

        params.weight = progressValue;
        quizActivity.binding.progressFill.setLayoutParams(params);
    }

    /**
     * The data source is set on the activity's shared player and the loader thread is started.
     * When the player reports it is prepared, the listener enables the audio controls and, if
     * autoPlay is true and the activity is resumed, starts playback.
     */
    public void prepareAudio(String url, boolean autoPlay) {
        audioThread = new Thread(new AudioLoadRunnable(QuizQuestionFragment.this));

        try {

            // The stream type is set before setDataSource. If either call throws, the loader
            // thread is never started, "Error 24" is shown and the play button stays visible.
            quizActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            quizActivity.mediaPlayer.setDataSource(url);

            audioThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            views.warn.setText("Error 24");
            views.loading.setVisibility(View.GONE);
            views.playPause.setVisibility(View.VISIBLE);

        }

        // The prepared listener is registered on the shared player each time, so it also replaces
        // a listener set for a previous question.
        quizActivity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                audioPrepared = true;
                views.loading.setVisibility(View.GONE);
                views.playPause.setVisibility(View.VISIBLE);
                views.warn.setVisibility(View.GONE);
                views.totalTime.setVisibility(View.VISIBLE);
                views.voiceSeek.setEnabled(true);
                quizActivity.mediaPlayer.setVolume(100, 100);

                // The duration is turned into whole seconds, which become the seek bar's maximum.
                // For example, 125000 ms gives 125, split into 2 minutes and 5 seconds, each
                // passed through twoDigits.
                int duration = quizActivity.mediaPlayer.getDuration() / 1000;

                views.voiceSeek.setMax(duration);

                int minutes = duration / 60;
                int seconds = duration % 60;

                String minutesText = ViewUtils.twoDigits(minutes);
                String secondsText = ViewUtils.twoDigits(seconds);

                durationText = minutesText + ":" + secondsText;
                views.totalTime.setText(durationText);

                // Autoplay also requires the activity to be at least RESUMED, so a player that
                // finishes preparing while the screen is in the background stays silent.
                boolean resumed = quizActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
                    if (autoPlay && resumed) {
                        playAudio();
                }
            }
        });
    }

    /**
     * A player that is already playing is paused first. If the audio is prepared it is then
     * started again from its current position, and the play button switches to the pause icon.
     */
    public void playAudio() {
        if (quizActivity.mediaPlayer.isPlaying()) {
            quizActivity.mediaPlayer.pause();
        }
        if (audioPrepared) {
            quizActivity.mediaPlayer.start();
            views.playPause.setIcon(ViewUtils.getIcon("pause"));

            if (quizActivity.mediaPlayer != null) {
                // The position is read in whole seconds to match the seek bar's maximum; if
                // reading it throws, the bar is set to 0.
                int currentPos = 0;

                try {
                    currentPos = quizActivity.mediaPlayer.getCurrentPosition() / 1000;
                } catch (Exception ignore) { }

                views.voiceSeek.setProgress(currentPos);
            }

            // The tick runnable is handed to runOnUiThread after playback starts.
            quizActivity.runOnUiThread(new AudioTickRunnable(QuizQuestionFragment.this));
        }
    }
}
