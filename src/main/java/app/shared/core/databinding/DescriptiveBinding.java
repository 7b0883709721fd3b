/*
 * Holds the views of one descriptive-answer question, passed in already found. These are the
 * question title and image, and an audio box with play/pause, seek bar, total time, loading
 * indicator and warning text. It also holds the option container with a pager of current, divider
 * and total, and a descriptive answers block with its title, button and your-answer status.
 */
package app.shared.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of fragment_quiz_single_question_desc_answers. */
public class DescriptiveBinding {
    /**
     * rootView and rootLayout are two LinearLayout fields set from separate arguments; nothing
     * here makes them the same view.
     */
    public final LinearLayout rootView;
    public final CardView audioBoxCard;
    public final TextView descriptiveAnswerButton;
    public final LinearLayout descriptiveAnswersContainer;
    public final TextView descriptiveTitle;
    public final AVLoadingIndicatorView loading;
    public final LinearLayout optionContainer;
    /**
     * The pager is three TextViews (current, divider and total) together with the pagerView
     * LinearLayout.
     */
    public final TextView pagerCurrent;
    public final TextView pagerDivider;
    public final TextView pagerTotal;
    public final LinearLayout pagerView;
    public final IconicsImageView playPause;
    public final ImageView questionImage;
    public final TextView questionTitle;
    public final LinearLayout rootLayout;
    public final TextView totalTime;
    public final SeekBar voiceSeek;
    public final TextView warn;
    public final TextView yourAnswerStatus;

    /**
     * Takes nineteen positional arguments in field order. With five LinearLayouts and nine
     * TextViews among them, swapping two same-typed arguments compiles and silently wires the
     * wrong view.
     */
    public DescriptiveBinding(LinearLayout rootView, CardView audioBoxCard, TextView descriptiveAnswerButton,
            LinearLayout descriptiveAnswersContainer, TextView descriptiveTitle, AVLoadingIndicatorView loading,
            LinearLayout optionContainer, TextView pagerCurrent, TextView pagerDivider, TextView pagerTotal,
            LinearLayout pagerView, IconicsImageView playPause, ImageView questionImage, TextView questionTitle,
            LinearLayout rootLayout, TextView totalTime, SeekBar voiceSeek, TextView warn, TextView yourAnswerStatus) {
        this.rootView = rootView;
        this.audioBoxCard = audioBoxCard;
        this.descriptiveAnswerButton = descriptiveAnswerButton;
        this.descriptiveAnswersContainer = descriptiveAnswersContainer;
        this.descriptiveTitle = descriptiveTitle;
        this.loading = loading;
        this.optionContainer = optionContainer;
        this.pagerCurrent = pagerCurrent;
        this.pagerDivider = pagerDivider;
        this.pagerTotal = pagerTotal;
        this.pagerView = pagerView;
        this.playPause = playPause;
        this.questionImage = questionImage;
        this.questionTitle = questionTitle;
        this.rootLayout = rootLayout;
        this.totalTime = totalTime;
        this.voiceSeek = voiceSeek;
        this.warn = warn;
        this.yourAnswerStatus = yourAnswerStatus;
    }
}
