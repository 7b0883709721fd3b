/*
 * View binding for the card rows of four list adapters. inflate picks the row layout from the
 * adapter of the parent RecyclerView. The constructor then looks up every known id in that row, so
 * each field holds either the view with that id or null when the chosen layout lacks it. Several
 * fields resolve the same id and are therefore the same view, which lets HomeCardAdapter and
 * ResultAdapter code use their own names on item_card. The binding can only be created once the
 * parent RecyclerView has its adapter set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;

import app.list.DiscountAdapter;
import app.list.HomeCardAdapter;
import app.list.ResultAdapter;
import app.list.SearchAdapter;
import frjyf.mrfaraji.R;

/**
 * The card row of the app.list adapters. Each adapter has its own row layout, chosen by the adapter of
 * the RecyclerView that asks; a view that layout lacks stays null.
 */
public class ItemCardBinding {
    /**
     * root and rootView are the same view: the top of the inflated row, or the parent if the row
     * was inflated with attachToParent true.
     */
    public final View root;
    public final View rootView;
    /**
     * From card down to divider, which fields are non-null depends only on the layout that inflate
     * chose; code that runs for more than one adapter must null-check any of them before use.
     */
    public final CardView card;
    public final CardView imageCard;
    public final ImageView image;
    public final View imageFrame;
    public final LinearLayout contentLayout;
    public final View textLayout;
    public final TextView title;
    public final TextView subtitle;
    public final View tagLayout;
    public final IconicsImageView tagIcon;
    public final View hiddenTopView;
    public final View hiddenBottomView;
    /**
     * DiscountTimer writes into timerText on every tick, so a DiscountAdapter row that starts a
     * timer relies on item_card_discount having a timer_text view.
     */
    public final View timerLayout;
    public final TextView timerTitle;
    public final TextView timerText;
    public final IconicsImageView timerIcon;
    public final View countdownLayout;
    public final View priceLayout;
    public final TextView priceText;
    public final TextView oldPriceText;
    public final TextView discountText;
    public final TextView unitText;
    public final View priceAction;
    public final View labelsLayout;
    public final TextView topLabel;
    public final ImageView iconLabelIcon;
    public final TextView iconLabelText;
    public final ImageView bottomLabelIcon;
    public final TextView bottomLabelText;
    public final View bottomDivider;
    public final View sideDivider;
    public final CardView innerCard;
    public final View markerLayout;
    public final IconicsImageView markerIcon;
    public final IconicsImageView entryIcon;
    public final TextView typeView;
    public final View dateLayout;
    public final TextView dateDay;
    public final TextView dateMonth;
    public final TextView dateYear;
    public final TextView dateTime;
    public final View dateCard;
    public final View infoLayout;
    public final TextView timeView;
    public final ImageView durationIcon;
    public final TextView durationView;
    public final ImageView statusIcon;
    public final TextView statusView;
    public final ImageView locationView;
    /**
     * titleView has a different id from title, so the two are separate views even in a layout that
     * has both.
     */
    public final TextView titleView;
    public final TextView commentView;
    public final View divider;
    // HomeCardAdapter and ResultAdapter (layout item_card): one view may serve both adapters' names
    public final View cardContainer;
    public final View columnLayout;
    /**
     * contentCard is the same view as imageCard (image_card), and itemImage is the same view as
     * image, under item_card's names.
     */
    public final CardView contentCard;
    public final ImageView headerImage;
    public final ImageView itemImage;
    /**
     * innerLayout, imageContainer and contentLayout all resolve content_layout; because two of
     * them are typed LinearLayout, that id must be a LinearLayout in every layout that has it.
     */
    public final LinearLayout innerLayout;
    public final View imageContainer;
    public final View badgeLayout;
    public final IconicsImageView badgeIcon;
    public final View badgeText;
    public final View extraLayout;
    public final View actionLayout;
    public final View offerLayout;
    public final TextView offerTitle;
    public final IconicsImageView offerIcon;
    public final TextView countdownText;
    public final View metaLayout;
    public final TextView metaTitle;
    public final TextView metaValue;
    public final TextView metaSubValue;
    public final TextView metaLabel;
    public final View metaExtra;
    public final View statsLayout;
    public final TextView firstStatText;
    public final ImageView secondStatIcon;
    public final TextView secondStatText;
    public final ImageView thirdStatIcon;
    public final TextView thirdStatText;
    public final IconicsImageView icon;
    public final View moreButton;
    public final View labelLayout;
    public final View labelText;
    public final View numberLayout;
    public final View numberText;
    public final View rateLayout;
    public final View addButton;
    /**
     * titleText and subtitleText are the title and subtitle TextViews again, not separate views.
     */
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Runs one findViewById per field against the inflated row. The generic result is cast to each
     * field's declared type at assignment, so an id that exists with an incompatible view class
     * throws ClassCastException here, while an absent id simply gives null.
     */
    public ItemCardBinding(View root) {
        this.root = root;
        this.rootView = root;
        card = root.findViewById(R.id.card);
        imageCard = root.findViewById(R.id.image_card);
        image = root.findViewById(R.id.image);
        imageFrame = root.findViewById(R.id.image_frame);
        contentLayout = root.findViewById(R.id.content_layout);
        textLayout = root.findViewById(R.id.text_layout);
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.subtitle);
        tagLayout = root.findViewById(R.id.tag_layout);
        tagIcon = root.findViewById(R.id.tag_icon);
        hiddenTopView = root.findViewById(R.id.hidden_top_view);
        hiddenBottomView = root.findViewById(R.id.hidden_bottom_view);
        timerLayout = root.findViewById(R.id.timer_layout);
        timerTitle = root.findViewById(R.id.timer_title);
        timerText = root.findViewById(R.id.timer_text);
        timerIcon = root.findViewById(R.id.timer_icon);
        countdownLayout = root.findViewById(R.id.countdown_layout);
        priceLayout = root.findViewById(R.id.price_layout);
        priceText = root.findViewById(R.id.price_text);
        oldPriceText = root.findViewById(R.id.old_price_text);
        discountText = root.findViewById(R.id.discount_text);
        unitText = root.findViewById(R.id.unit_text);
        priceAction = root.findViewById(R.id.price_action);
        labelsLayout = root.findViewById(R.id.labels_layout);
        topLabel = root.findViewById(R.id.top_label);
        iconLabelIcon = root.findViewById(R.id.icon_label_icon);
        iconLabelText = root.findViewById(R.id.icon_label_text);
        bottomLabelIcon = root.findViewById(R.id.bottom_label_icon);
        bottomLabelText = root.findViewById(R.id.bottom_label_text);
        bottomDivider = root.findViewById(R.id.bottom_divider);
        sideDivider = root.findViewById(R.id.side_divider);
        innerCard = root.findViewById(R.id.inner_card);
        markerLayout = root.findViewById(R.id.marker_layout);
        markerIcon = root.findViewById(R.id.marker_icon);
        entryIcon = root.findViewById(R.id.entry_icon);
        typeView = root.findViewById(R.id.type_view);
        dateLayout = root.findViewById(R.id.date_layout);
        dateDay = root.findViewById(R.id.date_day);
        dateMonth = root.findViewById(R.id.date_month);
        dateYear = root.findViewById(R.id.date_year);
        dateTime = root.findViewById(R.id.date_time);
        dateCard = root.findViewById(R.id.date_card);
        infoLayout = root.findViewById(R.id.info_layout);
        timeView = root.findViewById(R.id.time_view);
        durationIcon = root.findViewById(R.id.duration_icon);
        durationView = root.findViewById(R.id.duration_view);
        statusIcon = root.findViewById(R.id.status_icon);
        statusView = root.findViewById(R.id.status_view);
        locationView = root.findViewById(R.id.location_view);
        titleView = root.findViewById(R.id.title_view);
        commentView = root.findViewById(R.id.comment_view);
        divider = root.findViewById(R.id.divider);
        // Several of the lookups below reuse ids already found above and return the same views.
        cardContainer = root.findViewById(R.id.card_container);
        columnLayout = root.findViewById(R.id.card_container);
        contentCard = root.findViewById(R.id.image_card);
        headerImage = root.findViewById(R.id.header_image);
        itemImage = root.findViewById(R.id.image);
        innerLayout = root.findViewById(R.id.content_layout);
        imageContainer = root.findViewById(R.id.content_layout);
        badgeLayout = root.findViewById(R.id.badge_layout);
        badgeIcon = root.findViewById(R.id.badge_icon);
        badgeText = root.findViewById(R.id.badge_text);
        extraLayout = root.findViewById(R.id.extra_layout);
        actionLayout = root.findViewById(R.id.action_layout);
        offerLayout = root.findViewById(R.id.offer_layout);
        offerTitle = root.findViewById(R.id.offer_title);
        offerIcon = root.findViewById(R.id.offer_icon);
        countdownText = root.findViewById(R.id.countdown_text);
        metaLayout = root.findViewById(R.id.meta_layout);
        metaTitle = root.findViewById(R.id.meta_title);
        metaValue = root.findViewById(R.id.meta_value);
        metaSubValue = root.findViewById(R.id.meta_sub_value);
        metaLabel = root.findViewById(R.id.meta_label);
        metaExtra = root.findViewById(R.id.meta_extra);
        statsLayout = root.findViewById(R.id.stats_layout);
        firstStatText = root.findViewById(R.id.first_stat_text);
        secondStatIcon = root.findViewById(R.id.second_stat_icon);
        secondStatText = root.findViewById(R.id.second_stat_text);
        thirdStatIcon = root.findViewById(R.id.third_stat_icon);
        thirdStatText = root.findViewById(R.id.third_stat_text);
        icon = root.findViewById(R.id.icon);
        moreButton = root.findViewById(R.id.more_button);
        labelLayout = root.findViewById(R.id.label_layout);
        labelText = root.findViewById(R.id.label_text);
        numberLayout = root.findViewById(R.id.number_layout);
        numberText = root.findViewById(R.id.number_text);
        rateLayout = root.findViewById(R.id.rate_layout);
        addButton = root.findViewById(R.id.add_button);
        titleText = root.findViewById(R.id.title);
        subtitleText = root.findViewById(R.id.subtitle);
    }

    /**
     * Pass attachToParent false for RecyclerView rows. The RecyclerView adds the row itself, and
     * with true LayoutInflater returns the parent instead of the row, so every lookup would then
     * run on the parent.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemCardBinding(inflater.inflate(layoutFor(parent), parent, attachToParent));
    }

    /**
     * Chooses the row layout from the parent's adapter, testing in the order shown, so an adapter
     * class that matches several tests gets the first match. Example: a RecyclerView with a
     * SearchAdapter gives item_card_search. A plain LinearLayout parent gives a null adapter,
     * every instanceof test is false for null, and the method throws.
     */
    private static int layoutFor(ViewGroup parent) {
        // Only a RecyclerView parent can supply an adapter, and that adapter must already be set
        // when rows are inflated.
        RecyclerView.Adapter adapter = parent instanceof RecyclerView ? ((RecyclerView) parent).getAdapter() : null;
        if (adapter instanceof DiscountAdapter) {
            return R.layout.item_card_discount;
        }
        // HomeCardAdapter and ResultAdapter share item_card, which is why that layout's views
        // carry a second set of field names.
        if (adapter instanceof HomeCardAdapter || adapter instanceof ResultAdapter) {
            return R.layout.item_card;
        }
        if (adapter instanceof SearchAdapter) {
            return R.layout.item_card_search;
        }
        // The message carries the adapter's toString, or "null" when there was none, as in "no
        // card layout for null".
        throw new IllegalArgumentException("no card layout for " + adapter);
    }
}
