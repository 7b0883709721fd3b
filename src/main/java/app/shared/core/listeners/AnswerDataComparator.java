/*
 * Comparator for sorting AnswerDataItem objects by ascending integer id.
 */
package app.shared.core.listeners;

import java.util.Comparator;

import app.shared.core.models.AnswerDataItem;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

/** Reviewed questions in the order of their ids. */
public class AnswerDataComparator implements Comparator<AnswerDataItem> {
    public AnswerDataComparator(QuizDescriptiveAnswersActivity activity) {
    }

    @Override
    public int compare(AnswerDataItem a, AnswerDataItem b) {
        // Integer.compare cannot overflow the way a.getId() - b.getId() would for ids far apart,
        // such as Integer.MIN_VALUE against 1. Equal ids give 0, so a stable sort keeps their
        // order.
        return Integer.compare(a.getId(), b.getId());
    }
}
