/*
 * Robolectric tests for QuizActivity, which shows a quiz one question fragment at a time, and for
 * QuizDescriptiveAnswersActivity, which reviews a quiz stored in AppDatabase. setUp takes the quiz
 * JSON from the test server, and a test may edit it before start(). start() opens the quiz through
 * ContentLauncher from a plain host activity and waits for the first page. Helpers find the
 * current fragment, step through pages, read option texts and card colours, and click while
 * running the main looper, because pages and views are built by posted work. The review tests
 * store a CachedQuiz themselves rather than taking the quiz.
 */
package ir.almelix.mpapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.quiz.descriptive.QuizDescriptiveAnswersFragment;
import app.shared.core.models.CachedQuiz;
import app.shared.core.models.QuizAnswer;
import app.shared.core.models.quiz.Quiz;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.ContentLauncher;
import frjyf.mrfaraji.R;
import frjyf.mrfaraji.TestSupport;
import quiz.question.QuizQuestionFragment;

/** Taking the stand-in's quiz 3 in QuizActivity, and reviewing a stored quiz in QuizDescriptiveAnswersActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends TestSupport {
    /**
     * Card colours expected for a selected option, a right answer and a wrong one; an untouched
     * card is Color.WHITE.
     */
    private static final int SELECTED = Color.parseColor("#3F51B5");
    private static final int RIGHT = Color.parseColor("#4CAF50");
    private static final int WRONG = Color.parseColor("#E53935");
    /**
     * The entry the server serves for quiz 3. Tests change its properties before start(), and the
     * next QuizActivity loads the edited quiz.
     */
    private JsonObject quizData;

    @Before
    public void setUp() {
        quizData = TestSupport.server().find("quizzes", "3");
        // Every media source reports a length of 125000 ms and no preparation delay, so question
        // audio prepares at once and shows 02:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    // --- taking the quiz ---

    @Test
    public void aQuizPostOpensItsFirstQuestion() {
        QuizQuestionFragment page = page(start());
        // The pager counts from 1, so the first of three questions shows 1 and 3.
        assertEquals("1", page.views.pagerCurrent.getText().toString());
        assertEquals("3", page.views.pagerTotal.getText().toString());
        assertEquals("Which planet is called the red planet?", page.views.questionTitle.getText().toString());
        assertEquals(View.VISIBLE, page.views.questionImage.getVisibility());
        assertEquals(List.of("Venus", "Mars", "Jupiter"), texts(page, R.id.option_text));
        // The first question has no previous button, and the forward button reads Next.
        assertEquals(View.GONE, page.quizActivity.binding.previousButton.getVisibility());
        assertEquals("Next", page.quizActivity.binding.nextButtonText.getText().toString());
    }

    @Test
    public void optionsFollowTheirNumbersAndTagMode() {
        // Mode 2 numbers options by letter, mode 1 by digit, and mode 0 hides the tag. Each
        // start() reloads the edited quiz.
        quizData.addProperty("optionNumberingMode", 2);
        QuizActivity activity = start();
        assertEquals(List.of("A", "B", "C"), texts(page(activity), R.id.option_number_tag));
        QuizQuestionFragment second = next(activity);
        assertEquals(List.of("366", "365", "364"), texts(second, R.id.option_text));

        quizData.addProperty("optionNumberingMode", 1);
        assertEquals(List.of("1", "2", "3"), texts(page(start()), R.id.option_number_tag));

        quizData.addProperty("optionNumberingMode", 0);
        View tag = page(start()).views.optionContainer.getChildAt(0).findViewById(R.id.option_number_tag);
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void choosingChangingAndClearingAnAnswerMovesTheProgress() {
        QuizActivity activity = start();
        QuizQuestionFragment page = page(activity);
        // optionCards is zero-based while option numbers start at 1, so card 1 records option 2.
        click(page.optionCards.get(1));
        assertEquals(1, activity.answers.size());
        assertEquals(2, activity.answers.get(0).getOptionNumber().intValue());
        assertEquals(SELECTED, color(page.optionCards.get(1)));
        assertEquals("1 / 3", activity.binding.progressText.getText().toString());
        // One of three questions is answered; the fill's layout weight is expected to be 33.
        assertEquals(33f, ((LinearLayout.LayoutParams) activity.binding.progressFill.getLayoutParams()).weight, 0f);

        // Picking another card on the same question replaces the answer rather than adding one,
        // and the old card goes back to white.
        click(page.optionCards.get(2));
        assertEquals(1, activity.answers.size());
        assertEquals(3, activity.answers.get(0).getOptionNumber().intValue());
        assertEquals(SELECTED, color(page.optionCards.get(2)));
        assertEquals(Color.WHITE, color(page.optionCards.get(1)));

        // Clicking the chosen card again clears the answer, and the progress drops to 0 / 3.
        click(page.optionCards.get(2));
        assertTrue(activity.answers.isEmpty());
        assertEquals(Color.WHITE, color(page.optionCards.get(2)));
        assertEquals("0 / 3", activity.binding.progressText.getText().toString());
    }

    @Test
    public void immediateAnswersShowRightAndWrongAndTheirKeyMessages() {
        // With immediate answers a pick is judged at once: the wrong card turns WRONG and the
        // correct one RIGHT, and the answer is still recorded.
        quizData.addProperty("immediateAnswers", 1);
        QuizActivity activity = start();
        QuizQuestionFragment page = page(activity);
        click(page.optionCards.get(0));
        assertEquals(WRONG, color(page.optionCards.get(0)));
        assertEquals(RIGHT, color(page.optionCards.get(1)));
        assertEquals(1, activity.answers.size());
        // Picking the right card afterwards leaves only that card coloured and clears the earlier
        // wrong mark.
        click(page.optionCards.get(1));
        assertEquals(RIGHT, color(page.optionCards.get(1)));
        assertEquals(Color.WHITE, color(page.optionCards.get(0)));

        // Without a quiz key the check cannot run: an error is shown and no answer is stored. A
        // key that does not match gives a different message.
        quizData.addProperty("quizKey", "");
        activity = start();
        click(page(activity).optionCards.get(0));
        assertTrue(TestSupport.shows(activity, "Immediate answers not working! no Quiz Key defined"));
        assertTrue(activity.answers.isEmpty());

        quizData.addProperty("quizKey", "not a key");
        activity = start();
        click(page(activity).optionCards.get(0));
        assertTrue(TestSupport.shows(activity, "Immediate answers not working! Wrong Quiz Key"));
        assertTrue(activity.answers.isEmpty());
    }

    @Test
    public void anAnswerIsShownAgainWhenItsPageComesBack() {
        QuizActivity activity = start();
        click(page(activity).optionCards.get(1));
        next(activity);
        // After moving on, the previous button appears. Going back rebuilds page 0 with its stored
        // answer, option 2, selected.
        assertEquals(View.VISIBLE, activity.binding.previousButton.getVisibility());
        activity.binding.previousButton.performClick();
        QuizQuestionFragment page = waitForPage(activity, 0);
        assertEquals(2, page.selectedAnswer);
        assertEquals(SELECTED, color(page.optionCards.get(1)));
    }

    @Test
    public void questionAudioPlaysPausesAndSeeks() {
        QuizActivity activity = start();
        QuizQuestionFragment page = page(activity);
        // Audio is prepared asynchronously, so the test waits for audioPrepared before reading the
        // total time.
        TestSupport.idleUntil(() -> page.audioPrepared);
        assertEquals("02:05", page.views.totalTime.getText().toString());
        click(page.views.playPause);
        assertTrue(activity.mediaPlayer.isPlaying());
        // The seek bar works in seconds: a user change to 30 seeks to 30000 ms once the main
        // looper runs.
        shadowOf(page.views.voiceSeek).getOnSeekBarChangeListener().onProgressChanged(page.views.voiceSeek, 30, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, activity.mediaPlayer.getCurrentPosition());
        click(page.views.playPause);
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void imagesZoomInBothModesAndBackClosesTheViewer() {
        QuizActivity activity = start();
        click(page(activity).views.questionImage);
        assertTrue(activity.imageOpened);
        assertEquals(View.VISIBLE, activity.binding.imageViewerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bigImageView.getVisibility());
        // Back with the viewer open closes only the viewer; the activity keeps running.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.binding.imageViewerLayout.getVisibility());
        assertFalse(activity.isFinishing());

        // imageClickMode 1 opens the image in the GIF view instead of the big image view, and the
        // close button hides the viewer.
        quizData.addProperty("imageClickMode", 1);
        activity = start();
        click(page(activity).views.questionImage);
        assertEquals(View.VISIBLE, activity.binding.gifImageView.getVisibility());
        assertEquals(View.GONE, activity.binding.bigImageView.getVisibility());
        click(activity.binding.imageViewerClose);
        assertEquals(View.GONE, activity.binding.imageViewerLayout.getVisibility());
    }

    @Test
    public void finishingScoresStoresAndOpensTheReview() {
        QuizActivity activity = start();
        // Card 1, that is option 2, is picked on all three questions. Two of those picks are
        // right, which gives 2 / 3.
        click(page(activity).optionCards.get(1));
        click(next(activity).optionCards.get(1));
        QuizQuestionFragment last = next(activity);
        // On the last question the forward button reads Finish.
        assertEquals("Finish", activity.binding.nextButtonText.getText().toString());
        click(last.optionCards.get(1));
        click(activity.binding.nextButton);
        assertEquals("Your score: 2 / 3", activity.binding.resultText.getText().toString());
        // The result is cached under quiz id 3, with the score and one stored answer per question.
        CachedQuiz stored = new AppDatabase(activity).getQuizCache(3);
        assertEquals(2, stored.getScore());
        assertEquals(3, QuizAnswer.parseList(stored.getUserAnswers()).size());
        click(activity.binding.reviewButton);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizDescriptiveAnswersActivity.class.getName(), review.getComponent().getClassName());
        // The review button opens the review for the same quiz id.
        assertEquals(3, review.getIntExtra("quizId", 0));
    }

    @Test
    public void aQuizThatIsNotThereShowsTheServersMessage() {
        // The server has no quiz 99, so the activity shows the server's message and adds no
        // question page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("id", "99");
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.binding.message.getText().toString().equals("no quiz with id 99"));
        assertNull(page(activity));
    }

    // --- reviewing a stored quiz ---

    @Test
    public void theReviewListOpensAQuestionWithItsVerdictAndDescriptiveAnswer() {
        // review stores answers for questions 1 and 2 only, so the list has three rows and the
        // third question is unanswered.
        QuizDescriptiveAnswersActivity activity = review(3);
        ViewGroup list = activity.findViewById(R.id.question_list);
        assertEquals(3, list.getChildCount());
        click(list.getChildAt(0));
        QuizDescriptiveAnswersFragment page = reviewPage(activity, 0);
        assertEquals("Your answer: correct", page.binding.yourAnswerStatus.getText().toString());
        // Question 1 was answered with option 2, which is right, so card 1 is RIGHT. Its two
        // descriptive answers are listed.
        assertEquals(RIGHT, color(page.optionCards.get(1)));
        assertEquals(2, page.binding.descriptiveAnswersContainer.getChildCount());
        assertEquals("Iron oxide dust makes Mars look red.",
                ((TextView) page.binding.descriptiveAnswersContainer.getChildAt(0)).getText().toString());
        click(page.binding.descriptiveAnswerButton);
        // The descriptive answer button opens the question's link.
        assertEquals("https://example.com/mars", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theReviewShowsWrongAndUnansweredQuestions() {
        QuizDescriptiveAnswersActivity activity = review(3);
        openRow(activity, 1);
        QuizDescriptiveAnswersFragment wrong = reviewPage(activity, 1);
        assertEquals("Your answer: wrong", wrong.binding.yourAnswerStatus.getText().toString());
        // Question 2's pick, option 2, is wrong, so card 1 is WRONG and the correct card 0 is
        // RIGHT. This question has no descriptive answer.
        assertEquals(WRONG, color(wrong.optionCards.get(1)));
        assertEquals(RIGHT, color(wrong.optionCards.get(0)));
        assertEquals("No answer yet.", wrong.binding.descriptiveTitle.getText().toString());

        click(activity.views.nextButton);
        QuizDescriptiveAnswersFragment unanswered = reviewPage(activity, 2);
        assertEquals("Your answer: not answered", unanswered.binding.yourAnswerStatus.getText().toString());
        // On an unanswered question the correct option is marked in a lighter green rather than
        // RIGHT.
        assertEquals(Color.parseColor("#81C784"), color(unanswered.optionCards.get(1)));
    }

    @Test
    public void theReviewPagesGoBackAndForthAndBackLeaves() {
        QuizDescriptiveAnswersActivity activity = review(3);
        openRow(activity, 0);
        reviewPage(activity, 0);
        click(activity.views.nextButton);
        reviewPage(activity, 1);
        click(activity.views.previousButton);
        reviewPage(activity, 0);
        click(activity.views.nextButton);
        reviewPage(activity, 1);
        click(activity.views.nextButton);
        reviewPage(activity, 2);
        // On the last page the forward button reads Finish, and pressing it returns to the
        // question list.
        assertEquals("Finish", activity.views.nextButtonText.getText().toString());
        click(activity.views.nextButton);
        TestSupport.idleUntil(() -> activity.findViewById(R.id.question_list) != null);
        openRow(activity, 2);
        reviewPage(activity, 2);
        // Back from a page returns to the list; back from the list finishes the activity.
        activity.onBackPressed();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.question_list) != null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReviewOfAQuizWithNothingStoredSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDescriptiveAnswersActivity.class)
                .putExtra("quizId", 99);
        QuizDescriptiveAnswersActivity activity = Robolectric.buildActivity(QuizDescriptiveAnswersActivity.class, intent)
                .setup().get();
        TestSupport.idleUntil(() -> activity.stringParser != null);
        // One more simulated second gives the message time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestSupport.shows(activity, "Quiz Key Is Empty!"));
        assertTrue(activity.answerItems.isEmpty());
    }

    // --- helpers ---

    /** Opens quiz post 3 the way a post list does, through ContentLauncher, and waits for its first page. */
    private QuizActivity start() {
        // A plain Activity hosts the launch so that its shadow records the intent ContentLauncher
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppDatabase database = new AppDatabase(host);
        // The launcher is given the stored app component, the database, the host and its decor
        // view. The intent it starts is then used to build QuizActivity.
        new ContentLauncher(database.getAppComponent(), database, host, host.getWindow().getDecorView()).launch("112", "3");
        Intent intent = shadowOf(host).getNextStartedActivity();
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        // setup alone is not enough, because the first question fragment arrives later; start
        // waits for page 0 and its options.
        waitForPage(activity, 0);
        return activity;
    }

    private static QuizQuestionFragment page(QuizActivity activity) {
        // Returns the fragment in quiz_container, or null when no question page has been added.
        return (QuizQuestionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.quiz_container);
    }

    private static QuizQuestionFragment waitForPage(QuizActivity activity, int index) {
        // A fragment can be present before its options are built, so the wait also requires option
        // cards.
        TestSupport.idleUntil(() -> page(activity) != null && page(activity).questionIndex == index
                && !page(activity).optionCards.isEmpty());
        return page(activity);
    }

    private static QuizQuestionFragment next(QuizActivity activity) {
        // The target index is read before the click, because the click moves questionIndex.
        int index = activity.questionIndex + 1;
        activity.binding.nextButton.performClick();
        return waitForPage(activity, index);
    }

    /** Stores quiz 3 as QuizActivity does after answers 1 -> 2 (right) and 2 -> 2 (wrong), and opens its review. */
    private QuizDescriptiveAnswersActivity review(int quizId) {
        // Question 1 gets option 2 and question 2 gets option 2; question 3 is left without an
        // answer.
        List<QuizAnswer> answers = new ArrayList<>();
        answers.add(answer(1, 2));
        answers.add(answer(2, 2));
        Quiz quiz = new Gson().fromJson(quizData, Quiz.class);
        // The cache always holds quizData's quiz; quizId only chooses which cached quiz the intent
        // asks for.
        new AppDatabase(RuntimeEnvironment.getApplication()).saveQuizCache(new CachedQuiz(quiz, answers, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizDescriptiveAnswersActivity.class)
                .putExtra("quizId", quizId);
        QuizDescriptiveAnswersActivity activity = Robolectric.buildActivity(QuizDescriptiveAnswersActivity.class, intent)
                .setup().get();
        // The question list is built after setup, so the helper waits for it.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.question_list) != null);
        return activity;
    }

    private static QuizAnswer answer(int questionId, int option) {
        QuizAnswer answer = new QuizAnswer();
        answer.setQuestionId(questionId);
        answer.setOptionNumber(option);
        return answer;
    }

    private static QuizDescriptiveAnswersFragment reviewPage(QuizDescriptiveAnswersActivity activity, int index) {
        TestSupport.idleUntil(() -> {
            // Waits until the hosted fragment is a review page at that index whose binding exists,
            // meaning its view has been created.
            Object page = activity.getSupportFragmentManager().findFragmentById(R.id.quiz_hosting_fragment);
            return page instanceof QuizDescriptiveAnswersFragment
                    && ((QuizDescriptiveAnswersFragment) page).questionIndex == index
                    && ((QuizDescriptiveAnswersFragment) page).binding != null;
        });
        return (QuizDescriptiveAnswersFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_hosting_fragment);
    }

    /**
     * Clicks a review list row by position, and click runs the looper so the page opens.
     */
    private static void openRow(Activity activity, int row) {
        click(((ViewGroup) activity.findViewById(R.id.question_list)).getChildAt(row));
    }

    private static List<String> texts(QuizQuestionFragment page, int id) {
        List<String> texts = new ArrayList<>();
        // Reads the view with the given id from each option row, in display order.
        for (int i = 0; i < page.views.optionContainer.getChildCount(); i++) {
            texts.add(((TextView) page.views.optionContainer.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int color(CardView card) {
        // The card background is a ColorStateList, and its default colour is the one compared
        // against.
        return card.getCardBackgroundColor().getDefaultColor();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a card without a listener
        // fails the test. idle then runs the work the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
