/*
 * A Runnable so the notice can be posted to run later; it shows a fixed text through
 * ViewUtils.showMessage under the question's root view, styled by themeConfig.
 */
package quiz.question;

import app.shared.core.utils.ViewUtils;

/** A question whose options are missing (null) says so. */
class EmptyOptionsRunnable implements Runnable {
    private final QuizQuestionFragment fragment;

    EmptyOptionsRunnable(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.views.questionRoot,
                "OPTIONS ARE NULL, PLEASE REFRESH QUIZ");
    }
}
