/*
 * Shows a themed message asking for a quiz refresh when a question's options are null. As a
 * Runnable, it can be posted rather than called in place.
 */
package app.quiz.descriptive;

import app.shared.core.utils.ViewUtils;

/** A question whose options are missing (null) says so. */
class NullOptionsRunnable implements Runnable {
    private final QuizDescriptiveAnswersFragment fragment;

    NullOptionsRunnable(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Like the empty-options message, it reads the fragment's theme, activity and binding only
        // when run, so these must be set by then.
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.binding.rootLayout,
                "OPTIONS ARE NULL, PLEASE REFRESH QUIZ");
    }
}
