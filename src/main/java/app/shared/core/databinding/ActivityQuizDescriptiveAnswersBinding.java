/*
 * Holds the views of the descriptive-answers screen, all passed in already found rather than
 * looked up here. They form an action bar with a title and back icon, an image zoom overlay,
 * previous and next controls with navigationLayout, two quiz hosting views and two FrameLayout
 * roots.
 */
package app.shared.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.piasy.biv.view.BigImageView;
import com.mikepenz.iconics.view.IconicsImageView;

/** The views of activity_quiz_descriptive_answers. */
public class ActivityQuizDescriptiveAnswersBinding {
    /**
     * rootView and rootLayout are two FrameLayout fields set from separate arguments; nothing here
     * requires them to be the same view.
     */
    public final FrameLayout rootView;
    public final LinearLayout actionbar;
    public final TextView actionbarTitle;
    public final IconicsImageView backIcon;
    /**
     * The zoom overlay: imageZoomRoot is its layout, imageZoomClose its close icon, and
     * bigImageView and gifImageView its two image views.
     */
    public final BigImageView bigImageView;
    public final IconicsImageView imageZoomClose;
    public final ImageView gifImageView;
    public final LinearLayout imageZoomRoot;
    /**
     * Next and previous each come as four views: a LinearLayout button, an IconicsImageView, a
     * TextView and a CardView, in the same order for both.
     */
    public final LinearLayout nextButton;
    public final IconicsImageView nextButtonIcon;
    public final TextView nextButtonText;
    public final CardView nextCard;
    public final LinearLayout previousButton;
    public final IconicsImageView previousButtonIcon;
    public final TextView previousButtonText;
    public final CardView previousCard;
    public final RelativeLayout navigationLayout;
    public final FrameLayout quizHostingFragment;
    public final LinearLayout quizHostingView;
    public final FrameLayout rootLayout;

    /**
     * Takes twenty positional arguments in field order. Many share a type, such as five
     * LinearLayouts and four IconicsImageViews, so swapping two of one type still compiles and
     * wires the wrong view without error.
     */
    public ActivityQuizDescriptiveAnswersBinding(FrameLayout rootView, LinearLayout actionbar, TextView actionbarTitle,
            IconicsImageView backIcon, BigImageView bigImageView, IconicsImageView imageZoomClose,
            ImageView gifImageView, LinearLayout imageZoomRoot, LinearLayout nextButton,
            IconicsImageView nextButtonIcon, TextView nextButtonText, CardView nextCard, LinearLayout previousButton,
            IconicsImageView previousButtonIcon, TextView previousButtonText, CardView previousCard,
            RelativeLayout navigationLayout, FrameLayout quizHostingFragment, LinearLayout quizHostingView,
            FrameLayout rootLayout) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.actionbarTitle = actionbarTitle;
        this.backIcon = backIcon;
        this.bigImageView = bigImageView;
        this.imageZoomClose = imageZoomClose;
        this.gifImageView = gifImageView;
        this.imageZoomRoot = imageZoomRoot;
        this.nextButton = nextButton;
        this.nextButtonIcon = nextButtonIcon;
        this.nextButtonText = nextButtonText;
        this.nextCard = nextCard;
        this.previousButton = previousButton;
        this.previousButtonIcon = previousButtonIcon;
        this.previousButtonText = previousButtonText;
        this.previousCard = previousCard;
        this.navigationLayout = navigationLayout;
        this.quizHostingFragment = quizHostingFragment;
        this.quizHostingView = quizHostingView;
        this.rootLayout = rootLayout;
    }
}
