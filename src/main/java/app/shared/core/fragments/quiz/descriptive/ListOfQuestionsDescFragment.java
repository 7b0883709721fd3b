/*
 * Builds the review's question list and switches between it and a single question's review inside
 * QuizDescriptiveAnswersActivity. onCreateView resets the activity's screen state, hides its
 * navigation and adds one numbered row per answer item. A row tap calls showQuestion, which checks
 * the index, stores it on the activity and on a new QuizDescriptiveAnswersFragment, then replaces
 * the current fragment. showList returns to the list by replacing with a new list fragment.
 */
package app.shared.core.fragments.quiz.descriptive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.descriptive.QuizDescriptiveAnswersFragment;
import app.shared.core.models.AnswerDataItem;
import frjyf.mrfaraji.R;
import ir.almelix.mpapp.activities.QuizDescriptiveAnswersActivity;

/** The review's list of questions: a tap opens that question's review. */
public class ListOfQuestionsDescFragment extends Fragment {

    public static void showList(QuizDescriptiveAnswersActivity activity) {
        QuizDescriptiveAnswersActivity.replaceFragment(activity, new ListOfQuestionsDescFragment(),
                "ListOfQuestionsDescFragment");
    }

    public static void showQuestion(QuizDescriptiveAnswersActivity activity, int index) {
        // Any out-of-range index returns without changing the screen; when answerItems is empty,
        // every index is out of range.
        if (index < 0 || index >= activity.answerItems.size()) {
            return;
        }
        // pendingIndex and questionIndex are set before replaceFragment, so the new fragment holds
        // its index before the transaction runs.
        activity.pendingIndex = index;
        QuizDescriptiveAnswersFragment fragment = new QuizDescriptiveAnswersFragment();
        fragment.questionIndex = index;
        QuizDescriptiveAnswersActivity.replaceFragment(activity, fragment, "QuizDescriptiveAnswersFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QuizDescriptiveAnswersActivity activity = (QuizDescriptiveAnswersActivity) requireActivity();
        activity.screenState = 0;
        activity.views.navigationLayout.setVisibility(View.GONE);
        View root = inflater.inflate(R.layout.fragment_list_of_questions_desc, container, false);
        LinearLayout list = root.findViewById(R.id.question_list);
        for (int i = 0; i < activity.answerItems.size(); i++) {
            AnswerDataItem item = activity.answerItems.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.item_question_desc, list, false);
            // Rows are numbered from 1, so item 0 titled "Intro" shows "1. Intro".
            row.setText((i + 1) + ". " + item.getTitle());
            // The final copy made on each pass gives each row's listener its own index, because
            // the loop variable i cannot be captured.
            final int index = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuestion(activity, index);
                }
            });
            list.addView(row);
        }
        return root;
    }
}
