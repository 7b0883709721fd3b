/*
 * Steps the review back one question: pendingIndex 3 is passed on as 2 to
 * ListOfQuestionsDescFragment.showQuestion. The listener keeps no index itself.
 */
package app.shared.core.listeners;

import android.view.View;

import app.shared.core.fragments.quiz.descriptive.ListOfQuestionsDescFragment;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

public class PreviousButtonClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersActivity activity;

    public PreviousButtonClickListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ListOfQuestionsDescFragment.showQuestion(activity, activity.pendingIndex - 1);
    }
}
