/*
 * Keeps the views of the order screen in final fields that the constructor sets once; it looks
 * nothing up and has no logic of its own.
 */
package app.core.common.bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

/** The views of R.layout.activity_order that OrderActivity reads. */
public class OrderViewHolder {
    /**
     * Every field is final and set only by the constructor, so a holder stays tied to one inflated
     * layout for its lifetime; a new layout needs a new holder.
     */
    public final LinearLayout root;
    public final LinearLayout actionBar;
    public final TextView actionBarTitle;
    public final IconicsImageView backIcon;
    public final LinearLayout bottomLayoutBackground;
    public final TextView cancelOrderText;
    /**
     * The date, deliver-to, order total and final amount each pair a title view with a data view,
     * some with a row or a currency symbol beside them.
     */
    public final TextView dateData;
    public final TextView dateTitle;
    public final LinearLayout dateUpdateRow;
    public final TextView deliverToData;
    public final LinearLayout deliverToRow;
    public final TextView deliverToTitle;
    public final ImageView finalAmountCurrencySymbol;
    public final TextView finalAmountData;
    public final TextView finalAmountTitle;
    public final CardView gotoNextCard;
    public final IconicsImageView gotoNextIcon;
    public final AVLoadingIndicatorView gotoNextLoading;
    public final TextView gotoNextText;
    /**
     * Filled from the constructor's loading argument; it is a separate view from gotoNextLoading.
     */
    public final AVLoadingIndicatorView loadingIndicator;
    public final IconicsImageView nothingFoundIcon;
    public final TextView nothingFoundText;
    public final LinearLayout nothingFoundView;
    public final LinearLayout orderItemsRoot;
    public final TextView orderItemsTitle;
    public final TextView orderNoteData;
    public final LinearLayout orderNoteRow;
    public final TextView orderNoteTitle;
    public final LinearLayout orderNotesRoot;
    public final TextView orderNotesTitle;
    public final LinearLayout detailsContainer;
    public final ImageView orderTotalCurrencySymbol;
    public final TextView orderTotalData;
    public final TextView orderTotalTitle;
    public final TextView returnReqOrderText;
    public final TextView shippingCost;
    public final ImageView shippingCostCurrencySymbol;
    public final TextView shippingMethod;
    public final LinearLayout shippingMethodAndCostRow;
    public final TextView statusData;
    public final TextView statusDesc;
    public final TextView statusTitle;
    /**
     * The tracking code views are its row, title, data, icon and copy icon, next to the web
     * tracking button and its text.
     */
    public final IconicsImageView trackingCodeCopyIcon;
    public final TextView trackingCodeData;
    public final IconicsImageView trackingCodeIcon;
    public final LinearLayout trackingCodeRow;
    public final TextView trackingCodeTitle;
    public final CardView trackingInWebBtn;
    public final TextView trackingInWebBtnText;

    /**
     * Arguments are positional and mostly of repeated types, so a call must follow this exact
     * order; dateData and dateTitle, for example, can be swapped without a compile error.
     */
    public OrderViewHolder(LinearLayout root,
                           LinearLayout actionbar,
                           TextView actionbarTitle,
                           IconicsImageView backIcon,
                           LinearLayout bottomLayoutBackground,
                           TextView cancelOrderText,
                           TextView dateData,
                           LinearLayout dateRow,
                           TextView dateTitle,
                           TextView dateUpdateData,
                           LinearLayout dateUpdateRow,
                           TextView dateUpdateTitle,
                           TextView deliverToData,
                           LinearLayout deliverToRow,
                           TextView deliverToTitle,
                           ImageView finalAmountCurrencySymbol,
                           TextView finalAmountData,
                           TextView finalAmountTitle,
                           CardView gotoNextCard,
                           IconicsImageView gotoNextIcon,
                           AVLoadingIndicatorView gotoNextLoading,
                           TextView gotoNextText,
                           AVLoadingIndicatorView loading,
                           IconicsImageView nothingFoundIcon,
                           TextView nothingFoundText,
                           LinearLayout nothingFoundView,
                           LinearLayout orderItemsRoot,
                           TextView orderItemsTitle,
                           TextView orderNoteData,
                           LinearLayout orderNoteRow,
                           TextView orderNoteTitle,
                           LinearLayout orderNotesRoot,
                           TextView orderNotesTitle,
                           LinearLayout orderRoot,
                           ImageView orderTotalCurrencySymbol,
                           TextView orderTotalData,
                           TextView orderTotalTitle,
                           TextView returnReqOrderText,
                           LinearLayout rootAgain,
                           TextView shippingCost,
                           ImageView shippingCostCurrencySymbol,
                           TextView shippingMethod,
                           LinearLayout shippingMethodAndCostRow,
                           TextView statusData,
                           TextView statusDesc,
                           LinearLayout statusDescRow,
                           LinearLayout statusRow,
                           TextView statusTitle,
                           IconicsImageView trackingCodeCopyIcon,
                           TextView trackingCodeData,
                           IconicsImageView trackingCodeIcon,
                           LinearLayout trackingCodeRow,
                           TextView trackingCodeTitle,
                           CardView trackingInWebBtn,
                           TextView trackingInWebBtnText) {
        this.root = root;
        // actionbar and actionbarTitle are stored under the names actionBar and actionBarTitle.
        this.actionBar = actionbar;
        this.actionBarTitle = actionbarTitle;
        this.backIcon = backIcon;
        this.bottomLayoutBackground = bottomLayoutBackground;
        this.cancelOrderText = cancelOrderText;
        this.dateData = dateData;
        this.dateTitle = dateTitle;
        this.dateUpdateRow = dateUpdateRow;
        this.deliverToData = deliverToData;
        this.deliverToRow = deliverToRow;
        this.deliverToTitle = deliverToTitle;
        this.finalAmountCurrencySymbol = finalAmountCurrencySymbol;
        this.finalAmountData = finalAmountData;
        this.finalAmountTitle = finalAmountTitle;
        this.gotoNextCard = gotoNextCard;
        this.gotoNextIcon = gotoNextIcon;
        this.gotoNextLoading = gotoNextLoading;
        this.gotoNextText = gotoNextText;
        this.loadingIndicator = loading;
        this.nothingFoundIcon = nothingFoundIcon;
        this.nothingFoundText = nothingFoundText;
        this.nothingFoundView = nothingFoundView;
        this.orderItemsRoot = orderItemsRoot;
        this.orderItemsTitle = orderItemsTitle;
        this.orderNoteData = orderNoteData;
        this.orderNoteRow = orderNoteRow;
        this.orderNoteTitle = orderNoteTitle;
        this.orderNotesRoot = orderNotesRoot;
        this.orderNotesTitle = orderNotesTitle;
        // The orderRoot argument fills detailsContainer; only the first argument fills root.
        this.detailsContainer = orderRoot;
        this.orderTotalCurrencySymbol = orderTotalCurrencySymbol;
        this.orderTotalData = orderTotalData;
        this.orderTotalTitle = orderTotalTitle;
        this.returnReqOrderText = returnReqOrderText;
        this.shippingCost = shippingCost;
        this.shippingCostCurrencySymbol = shippingCostCurrencySymbol;
        this.shippingMethod = shippingMethod;
        this.shippingMethodAndCostRow = shippingMethodAndCostRow;
        this.statusData = statusData;
        this.statusDesc = statusDesc;
        this.statusTitle = statusTitle;
        this.trackingCodeCopyIcon = trackingCodeCopyIcon;
        this.trackingCodeData = trackingCodeData;
        this.trackingCodeIcon = trackingCodeIcon;
        this.trackingCodeRow = trackingCodeRow;
        this.trackingCodeTitle = trackingCodeTitle;
        this.trackingInWebBtn = trackingInWebBtn;
        this.trackingInWebBtnText = trackingInWebBtnText;
    }
}
