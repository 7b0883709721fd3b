/*
 * Holds the views of one quiz question, passed in already found: title, image, option container, a
 * pager of current, divider and total, and an audio box with play/pause, seek bar, total time,
 * loading indicator and warning text. It matches DescriptiveBinding's question and audio views but
 * has no descriptive-answer block.
 */
package app.shared.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of fragment_quiz_single_question. */
public class QuestionViews {
    public final LinearLayout rootView;
    public final CardView audioBoxCard;
    public final AVLoadingIndicatorView loading;
    public final LinearLayout optionContainer;
    public final TextView pagerCurrent;
    public final TextView pagerDivider;
    public final TextView pagerTotal;
    public final LinearLayout pagerView;
    public final IconicsImageView playPause;
    public final ImageView questionImage;
    public final TextView questionTitle;
    /**
     * questionRoot and rootView are both LinearLayouts from separate arguments. This class has
     * questionRoot where DescriptiveBinding has rootLayout.
     */
    public final LinearLayout questionRoot;
    public final TextView totalTime;
    public final SeekBar voiceSeek;
    public final TextView warn;

    /**
     * Takes fifteen positional arguments in field order. Several LinearLayouts and six TextViews
     * share types, so a swapped pair compiles and binds the wrong view.
     */
    public QuestionViews(LinearLayout rootView, CardView audioBoxCard, AVLoadingIndicatorView loading,
            LinearLayout optionContainer, TextView pagerCurrent, TextView pagerDivider, TextView pagerTotal,
            LinearLayout pagerView, IconicsImageView playPause, ImageView questionImage, TextView questionTitle,
            LinearLayout questionRoot, TextView totalTime, SeekBar voiceSeek, TextView warn) {
        this.rootView = rootView;
        this.audioBoxCard = audioBoxCard;
        this.loading = loading;
        this.optionContainer = optionContainer;
        this.pagerCurrent = pagerCurrent;
        this.pagerDivider = pagerDivider;
        this.pagerTotal = pagerTotal;
        this.pagerView = pagerView;
        this.playPause = playPause;
        this.questionImage = questionImage;
        this.questionTitle = questionTitle;
        this.questionRoot = questionRoot;
        this.totalTime = totalTime;
        this.voiceSeek = voiceSeek;
        this.warn = warn;
    }
}
