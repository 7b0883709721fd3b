/*
 * Tap handler for the review's next button. It keeps no index of its own and navigates only
 * through ListOfQuestionsDescFragment's static helpers.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.fragments.quiz.descriptive.ListOfQuestionsDescFragment;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

/** Next question's review; on the last one (isLastQuestion) back to the list. */
public class NextButtonClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersActivity activity;

    public NextButtonClickListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is checked first, so the last question leads back to the list. Otherwise, for
        // example, pendingIndex 4 asks showQuestion for 5.
        if (activity.isLastQuestion) {
            ListOfQuestionsDescFragment.showList(activity);
        } else {
            ListOfQuestionsDescFragment.showQuestion(activity, activity.pendingIndex + 1);
        }
    }
}
