/*
 * Posted with the number that was expected next, it shows a fixed notice under the question's
 * root; for example, 3 gives "OPTION NUMBER 3 IS MISSING".
 */
package quiz.question;

import app.shared.core.utils.ViewUtils;

/** Options are numbered 1..n; a gap names the number that is missing. */
class OptionPostRunnable implements Runnable {
    private final QuizQuestionFragment fragment;
    private final int expectedNumber;

    OptionPostRunnable(QuizQuestionFragment fragment, int expectedNumber) {
        this.fragment = fragment;
        this.expectedNumber = expectedNumber;
    }

    @Override
    public void run() {
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.views.questionRoot,
                "OPTION NUMBER " + expectedNumber + " IS MISSING");
    }
}
