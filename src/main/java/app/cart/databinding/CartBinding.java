/*
 * Plain holder that keeps references to the cart screen's views, so the fragment and its listeners
 * can reach them without repeated lookups.
 */
package app.cart.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of R.layout.fragment_cart_list. */
public class CartBinding {
    /**
     * Top-level view of the layout.
     */
    public final LinearLayout rootView;
    /**
     * Container for the item rows; CartLoadListener makes it visible once a list has been parsed.
     */
    public final LinearLayout cartItemsRoot;
    public final ImageView currencySymbol;
    public final TextView emptyCartButton;
    public final IconicsImageView emptyCartIcon;
    public final TextView emptyCartNotes;
    public final TextView emptyCartText;
    public final LinearLayout emptyCartView;
    public final CardView gotoNextCard;
    public final TextView gotoNextText;
    /**
     * Spinner that CartLoadListener hides on both success and error, together with swipeLayout's
     * refresh indicator.
     */
    public final AVLoadingIndicatorView loading;
    /**
     * Anchor view for the messages CartLoadListener shows on parse or load errors.
     */
    public final LinearLayout contentRoot;
    public final SwipeRefreshLayout swipeLayout;
    public final LinearLayout totalLayoutBackground;
    public final TextView totalPrice;
    public final TextView totalPriceHeader;

    /**
     * Stores each view as it is passed, with no lookup or null check; many neighbouring parameters
     * share a type, so arguments in the wrong order still compile and only misbehave at run time.
     */
    public CartBinding(LinearLayout rootView, LinearLayout cartItemsRoot, ImageView currencySymbol, TextView emptyCartButton,
                       IconicsImageView emptyCartIcon, TextView emptyCartNotes, TextView emptyCartText, LinearLayout emptyCartView,
                       CardView gotoNextCard, TextView gotoNextText, AVLoadingIndicatorView loading, LinearLayout contentRoot,
                       SwipeRefreshLayout swipeLayout, LinearLayout totalLayoutBackground, TextView totalPrice, TextView totalPriceHeader) {
        this.rootView = rootView;
        this.cartItemsRoot = cartItemsRoot;
        this.currencySymbol = currencySymbol;
        this.emptyCartButton = emptyCartButton;
        this.emptyCartIcon = emptyCartIcon;
        this.emptyCartNotes = emptyCartNotes;
        this.emptyCartText = emptyCartText;
        this.emptyCartView = emptyCartView;
        this.gotoNextCard = gotoNextCard;
        this.gotoNextText = gotoNextText;
        this.loading = loading;
        this.contentRoot = contentRoot;
        this.swipeLayout = swipeLayout;
        this.totalLayoutBackground = totalLayoutBackground;
        this.totalPrice = totalPrice;
        this.totalPriceHeader = totalPriceHeader;
    }
}
