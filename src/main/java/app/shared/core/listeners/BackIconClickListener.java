/*
 * Forwards a tap on the back icon to the activity's handleBack instead of finishing the activity
 * directly, so the icon does whatever that method decides.
 */
package app.shared.core.listeners;

import android.view.View;

import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

public class BackIconClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersActivity activity;

    public BackIconClickListener(QuizDescriptiveAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
