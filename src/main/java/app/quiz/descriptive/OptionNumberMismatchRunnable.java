/*
 * Shows a themed message naming the option number that breaks the expected 1..n sequence. It
 * carries that number from where the gap is found to the moment the message runs.
 */
package app.quiz.descriptive;

import app.shared.core.utils.ViewUtils;

/** Options are numbered 1..n; a gap names the number that is missing. */
class OptionNumberMismatchRunnable implements Runnable {
    private final QuizDescriptiveAnswersFragment fragment;
    /**
     * Fixed at construction, so a message posted for later still names the right number; for
     * options 1, 2 and 4 it would be 3.
     */
    private final int expectedNumber;

    OptionNumberMismatchRunnable(QuizDescriptiveAnswersFragment fragment, int expectedNumber) {
        this.fragment = fragment;
        this.expectedNumber = expectedNumber;
    }

    @Override
    public void run() {
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.binding.rootLayout,
                "OPTION NUMBER " + expectedNumber + " IS MISSING");
    }
}
