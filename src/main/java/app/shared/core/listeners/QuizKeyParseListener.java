/*
 * Callback for the decoded quiz key. Answers are loaded and the list is shown only after the key
 * has parsed into activity.questionList.
 */
package app.shared.core.listeners;

import app.shared.core.fragments.quiz.descriptive.ListOfQuestionsDescFragment;
import app.shared.core.models.QuizAnswer;
import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;
import ir.almelix.mpapp.libraries.NativeStringParser;

/** The quiz key gives each question's right option; then the descriptive answers, then the list. */
public class QuizKeyParseListener implements NativeStringParser.ParseCallback {
    private final QuizDescriptiveAnswersActivity activity;

    public QuizKeyParseListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        try {
            // addAll appends, so calling this twice would add the key's entries again after the
            // first ones.
            activity.questionList.addAll(QuizAnswer.parseList(text));
        } catch (RuntimeException e) {
            onError("Wrong Quiz Key");
            // Returning here keeps loadAnswers and showList from running on a key that failed to
            // parse. questionList is left unchanged.
            return;
        }
        // Answers are loaded after questionList is filled, and the list is shown last.
        QuizDescriptiveAnswersActivity.loadAnswers(activity);
        ListOfQuestionsDescFragment.showList(activity);
    }

    @Override
    public void onError(String error) {
        ViewUtils.showMessage(activity.settings, activity, activity.views.rootLayout, error);
    }
}
