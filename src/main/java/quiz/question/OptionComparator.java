/*
 * Sorts ascending by number; Integer.compare puts 2 before 5 without the overflow a subtraction
 * could hit.
 */
package quiz.question;

import java.util.Comparator;

import app.shared.core.models.quiz.QuizOption;

/** Options in the order of their numbers. */
class OptionComparator implements Comparator<QuizOption> {
    OptionComparator(QuizQuestionFragment fragment) {
    }

    @Override
    public int compare(QuizOption a, QuizOption b) {
        return Integer.compare(a.getNumber(), b.getNumber());
    }
}
