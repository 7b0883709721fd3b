/*
 * Keeps the views of the subscriptions screen in final fields, each assigned once in the
 * constructor, so the activity and its click listeners reach every view by name instead of looking
 * it up again.
 */
package appkit.base.lib.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of activity_subscribes (SubscribesActivity). */
public class SubscribesViews {
    public final LinearLayout actionBar;
    public final TextView titleText;
    public final IconicsImageView backIcon;
    public final AVLoadingIndicatorView loading;
    public final IconicsImageView nothingIcon;
    public final TextView nothingText;
    public final LinearLayout nothingView;
    /**
     * PurchaseClickListener passes contentRoot to PurchaseFlow, ContentLauncher and
     * ViewUtils.showMessage as the view their dialogs and messages attach to, so it must be on
     * screen while a purchase runs.
     */
    public final LinearLayout contentRoot;
    public final LinearLayout itemsContainer;

    public SubscribesViews(LinearLayout root, LinearLayout actionBar, TextView titleText, IconicsImageView backIcon,
                           AVLoadingIndicatorView loading, IconicsImageView nothingIcon, TextView nothingText,
                           LinearLayout nothingView, LinearLayout contentRoot, LinearLayout itemsContainer) {
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.loading = loading;
        this.nothingIcon = nothingIcon;
        this.nothingText = nothingText;
        this.nothingView = nothingView;
        this.contentRoot = contentRoot;
        this.itemsContainer = itemsContainer;
    }
}
