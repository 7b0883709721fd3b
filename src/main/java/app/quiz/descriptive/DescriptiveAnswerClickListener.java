/*
 * Opens the link of the answer the fragment currently shows when its descriptive-answer button is
 * tapped.
 */
package app.quiz.descriptive;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The descriptive answer's button opens its link. */
class DescriptiveAnswerClickListener implements View.OnClickListener {
    private final QuizDescriptiveAnswersFragment fragment;

    DescriptiveAnswerClickListener(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // currentAnswer is read at click time, not when the listener is made, so one listener
        // stays valid as the shown answer changes. ACTION_VIEW lets the system choose the app.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.currentAnswer.getButtonLink())));
    }
}
