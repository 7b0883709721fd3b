/*
 * Shows a themed message over the question's root layout saying the option list is empty. As a
 * Runnable, it can be posted to a handler instead of being called in place.
 */
package app.quiz.descriptive;

import app.shared.core.utils.ViewUtils;

/** A question with an empty option list says so. */
class EmptyOptionsRunnable implements Runnable {
    private final QuizDescriptiveAnswersFragment fragment;

    EmptyOptionsRunnable(QuizDescriptiveAnswersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's themeConfig, quizActivity and binding must be set at the moment this
        // runs.
        ViewUtils.showMessage(fragment.themeConfig, fragment.quizActivity, fragment.binding.rootLayout,
                "THIS QUESTION HAS NO OPTIONS");
    }
}
