/*
 * Holds a card's index into optionItems and, on a tap, passes that option's number to
 * selectOption; for example, index 0 holding option 3 selects 3.
 */
package quiz.question;

import android.view.View;

/** A tap on the option card at a list position selects that option's number. */
class OptionClickListener implements View.OnClickListener {
    private final QuizQuestionFragment fragment;
    private final int position;

    OptionClickListener(QuizQuestionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.selectOption(fragment.optionItems.get(position).getNumber());
    }
}
