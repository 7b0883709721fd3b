/*
 * Callback for NativeStringParser. It turns the decoded text into AnswerItem objects on
 * activity.resultList and shows any failure on the activity's root layout.
 */
package app.shared.core.listeners;

import app.shared.core.models.AnswerItem;
import app.shared.core.utils.ViewUtils;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;
import ir.almelix.mpapp.libraries.NativeStringParser;

/** Fills the review's descriptive answers from the decoded answer key. */
public class DescriptiveAnswersParseListener implements NativeStringParser.ParseCallback {
    private final QuizDescriptiveAnswersActivity activity;

    public DescriptiveAnswersParseListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String text) {
        try {
            // Empty decoded text leaves resultList as an empty list rather than null, because
            // parseList maps Gson's null result to a new list.
            activity.resultList = AnswerItem.parseList(text);
        } catch (RuntimeException e) {
            // A Gson failure goes through onError, so malformed text and a parser-reported error
            // show the same way. resultList keeps its previous value because the assignment never
            // happened.
            onError("Wrong Descriptive Answers");
        }
    }

    @Override
    public void onError(String error) {
        ViewUtils.showMessage(activity.settings, activity, activity.views.rootLayout, error);
    }
}
