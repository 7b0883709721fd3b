/*
 * Keeps the views of the post list screen in final fields, each assigned once in the constructor,
 * so the activity and its listeners reach them by name without further lookups.
 */
package core.app.shared.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of activity_post_list (PostListByTypeActivity). */
public class PostListBinding {
    public final LinearLayout actionbar;
    public final IconicsImageView actionbarIcon;
    public final TextView actionbarTitle;
    public final IconicsImageView backIcon;
    public final AVLoadingIndicatorView loading;
    public final LinearLayout loadingView;
    public final IconicsImageView nothingFoundIcon;
    public final TextView nothingFoundText;
    public final LinearLayout nothingFoundView;
    public final RecyclerView recyclerview;
    public final LinearLayout rootLayout;

    /**
     * The arguments follow the field order, and many share a type: five LinearLayouts, three
     * IconicsImageViews and two TextViews. Swapping two of them at a call site still compiles but
     * binds the wrong view to a field, so the call must match this order exactly.
     */
    public PostListBinding(LinearLayout root, LinearLayout actionbar, IconicsImageView actionbarIcon, TextView actionbarTitle,
                           IconicsImageView backIcon, AVLoadingIndicatorView loading, LinearLayout loadingView,
                           IconicsImageView nothingFoundIcon, TextView nothingFoundText, LinearLayout nothingFoundView,
                           RecyclerView recyclerview, LinearLayout rootLayout) {
        this.actionbar = actionbar;
        this.actionbarIcon = actionbarIcon;
        this.actionbarTitle = actionbarTitle;
        this.backIcon = backIcon;
        this.loading = loading;
        this.loadingView = loadingView;
        this.nothingFoundIcon = nothingFoundIcon;
        this.nothingFoundText = nothingFoundText;
        this.nothingFoundView = nothingFoundView;
        this.recyclerview = recyclerview;
        this.rootLayout = rootLayout;
    }
}
