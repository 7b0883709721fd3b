/*
 * Posted to show a fixed notice under the question's root view, styled by themeConfig, when the
 * option list is empty rather than null.
 */
package quiz.question;

import app.shared.core.utils.ViewUtils;

/** A question with an empty option list says so. */
class NoOptionsRunnable implements Runnable {
    private final QuizQuestionFragment fragment;

    NoOptionsRunnable(QuizQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.views.questionRoot,
                "THIS QUESTION HAS NO OPTIONS");
    }
}
