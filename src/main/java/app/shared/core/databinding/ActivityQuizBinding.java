/*
 * Looks up the quiz screen's views once under an inflated root and keeps them in final fields, so
 * callers skip repeated lookups. The views are a title and message, a bottom navigation with
 * previous and next buttons, a progress text and fill, an image viewer overlay (close icon,
 * BigImageView and gifImageView), and a result panel with its text and a review button.
 */
package app.shared.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.piasy.biv.view.BigImageView;
import com.mikepenz.iconics.view.IconicsImageView;

import frjyf.mrfaraji.R;

/** The views of activity_quiz. */
public class ActivityQuizBinding {
    public final View root;
    public final TextView title;
    public final TextView message;
    public final View navigationBar;
    public final View previousButton;
    public final View nextButton;
    public final TextView nextButtonText;
    public final IconicsImageView nextButtonIcon;
    public final TextView progressText;
    public final View progressFill;
    public final LinearLayout imageViewerLayout;
    public final IconicsImageView imageViewerClose;
    public final BigImageView bigImageView;
    public final ImageView gifImageView;
    public final View resultLayout;
    public final TextView resultText;
    public final TextView reviewButton;

    /**
     * root must already hold the quiz layout, because each lookup searches only root and its
     * descendants.
     */
    public ActivityQuizBinding(View root) {
        this.root = root;
        // findViewById returns null for an id missing from that tree. Its generic result is cast
        // to each field's type, so a view of another class fails here with ClassCastException.
        title = root.findViewById(R.id.quiz_title);
        message = root.findViewById(R.id.quiz_message);
        navigationBar = root.findViewById(R.id.quiz_bottom_navigation);
        previousButton = root.findViewById(R.id.previous_button);
        nextButton = root.findViewById(R.id.next_button);
        nextButtonText = root.findViewById(R.id.next_button_text);
        nextButtonIcon = root.findViewById(R.id.next_button_icon);
        progressText = root.findViewById(R.id.progress_text);
        progressFill = root.findViewById(R.id.progress_fill);
        // The image viewer is four views: its LinearLayout, the close icon, a BigImageView and
        // gifImageView, a plain ImageView.
        imageViewerLayout = root.findViewById(R.id.image_zoom_root);
        imageViewerClose = root.findViewById(R.id.image_zoom_close);
        bigImageView = root.findViewById(R.id.image_zoom_bigimageview);
        gifImageView = root.findViewById(R.id.image_zoom_imageview);
        resultLayout = root.findViewById(R.id.quiz_result);
        resultText = root.findViewById(R.id.quiz_result_text);
        reviewButton = root.findViewById(R.id.quiz_review_button);
    }
}
