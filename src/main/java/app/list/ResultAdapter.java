/*
 * Binds a list of SearchEntry rows into card views for a RecyclerView, styling each card from
 * AppSettings and the CardStyle. onCreateViewHolder inflates an ItemCardBinding and wraps it in an
 * ItemHolder. Both onBindViewHolder overloads end in the same full bind, which hides every
 * optional view and then applies colors, corner radii, image, title, subtitle, column size and
 * divider. A click only acts after setOnItemClickListener has stored a listener, which the card's
 * handler casts to ItemLoader.ResultClickHandler to reach the loader that opens the entry.
 */
package app.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemCardBinding;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.CardStyle;
import app.shared.core.models.SearchEntry;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ItemLoader;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ItemHolder> {
    //on item click interface
    public interface ResultClickListener {

    }

    public Context context;
    public CardStyle config;
    /**
     * getItemCount reads this list's size, so it must be non-null whenever the layout manager
     * queries the adapter.
     */
    public List<SearchEntry> items = null;
    /**
     * Stays null until setOnItemClickListener is called, and card clicks do nothing while it is
     * null.
     */
    public ResultClickListener listener;
    public AppSettings settings;
    public boolean darkMode;
    public FontProvider fontProvider;

    /**
     * config and settings must be non-null, because onBindViewHolder dereferences both on every
     * bind without checks.
     */
    public ResultAdapter(
            int catSpec,
            SearchEntry catEntry,
            List<SearchEntry> items,
            Context context,
            AppLabels labels,
            AppSettings settings,
            CardStyle config,
            FontProvider fontProvider,
            boolean darkMode) {
        this.items = items;
        this.context = context;
        this.darkMode = darkMode;
        this.settings = settings;
        this.fontProvider = fontProvider;
        this.config = config;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        ItemCardBinding itemBinding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(itemBinding);
    }


    @Override
    public void onBindViewHolder(ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not examined, so a partial-update notification still runs the complete bind
        // below.
        onBindViewHolder(holder, position);

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Holders are recycled, so every optional view is first reset to GONE, and a view shown
        // for an earlier row cannot linger on this one.
        holder.binding.icon.setVisibility(View.GONE);
        holder.binding.moreButton.setVisibility(View.GONE);

        // An empty background color in the card style falls back to the card color from settings,
        // and both paths go through the same ViewUtils.getBackgroundColor call.
        if (!config.getBackgroundColor().equals("")) {
            holder.binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, darkMode, config.getBackgroundColor(), 5));
        } else {
            holder.binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, darkMode, settings.getCardBackgroundColor(), 5));
        }

        // The corner-radius settings are dp values converted to pixels, because CardView.setRadius
        // takes pixels.
        int cardRadius = ViewUtils.dpToPx(ViewUtils.toInt(settings.getCardCornerRadius(), 10));
        holder.binding.card.setRadius(cardRadius);

        int imageRadius = ViewUtils.dpToPx(ViewUtils.toInt(settings.getImageCornerRadius(), 10));
        holder.binding.imageCard.setRadius(imageRadius);

        holder.binding.labelLayout.setVisibility(View.GONE);
        holder.binding.labelText.setVisibility(View.GONE);

        holder.binding.badgeLayout.setVisibility(View.GONE);
        holder.binding.badgeText.setVisibility(View.GONE);

        holder.binding.numberLayout.setVisibility(View.GONE);
        holder.binding.numberText.setVisibility(View.GONE);

        holder.binding.priceLayout.setVisibility(View.GONE);

        holder.binding.rateLayout.setVisibility(View.GONE);

        holder.binding.addButton.setVisibility(View.GONE);


        //======================= ICON =========================
        if (settings.getShowIcon().equals("1")) {
            holder.binding.icon.setVisibility(View.VISIBLE);
            holder.binding.icon.setIcon(ViewUtils.getIcon(settings.getIconName()));
            holder.binding.icon.setColorFilter(ViewUtils.nightAwareColor(context, darkMode, settings.getIconColor(), 4), PorterDuff.Mode.SRC_IN);
        } else {
            holder.binding.icon.setVisibility(View.GONE);
        }

        //======================= IMAGE + TEXT =========================
        //check we have image
        String image = items.get(position).getImage();

        // Image strings shorter than two characters, such as "" or "x", count as missing. The
        // image and its rounded card are hidden together so no empty frame remains. The image
        // string must be non-null, since length() is called on it.
        if (image.length() < 2) {
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.imageCard.setVisibility(View.GONE);
        } else {
            holder.binding.image.setVisibility(View.VISIBLE);
            holder.binding.imageCard.setVisibility(View.VISIBLE);
            ViewUtils.loadImage(context, image, holder.binding.image, settings, darkMode);
        }

        int padding = ViewUtils.dpToPx(ViewUtils.toInt(settings.getImagePadding(), 10));

        // These casts require imageCard to sit in a LinearLayout and imageContainer in a
        // FrameLayout within the item layout, and a different parent type throws
        // ClassCastException.
        final LinearLayout.LayoutParams imageCardParams = (LinearLayout.LayoutParams) holder.binding.imageCard.getLayoutParams();
        final FrameLayout.LayoutParams imageContainerParams = (FrameLayout.LayoutParams) holder.binding.imageContainer.getLayoutParams();

        holder.binding.contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The same padding value sets the start, end and top margins, and the bottom margin is
        // left unchanged.
        imageCardParams.setMarginEnd(padding);
        imageCardParams.setMarginStart(padding);
        imageCardParams.topMargin = padding;


        // The image spans the column's width, and its height follows the loaded content.
        imageCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageContainerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        holder.binding.imageCard.setLayoutParams(imageCardParams);
        holder.binding.imageContainer.setLayoutParams(imageContainerParams);

        ViewGroup.LayoutParams columnParams = holder.binding.columnLayout.getLayoutParams();
        // The column width from the card style is in dp and is converted to pixels.
        columnParams.width = ViewUtils.dpToPx(this.config.getColumnWidth());
        holder.binding.columnLayout.setLayoutParams(columnParams);

        // Half the padding goes on each side, so two neighbouring columns together give the full
        // gap. For example, 16dp becomes 8dp per side, and adjacent cards end up 16dp apart.
        // Values of 1 or less add no padding.
        if (this.config.getColumnPadding() > 1) {
            //has col. padding
            //add padding on all sides.
            int cardPadding = ViewUtils.dpToPx(this.config.getColumnPadding()) / 2;
            holder.binding.columnLayout.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        }


        //==========================================
        //======================= TEXT
        //====================================
        String title = this.items.get(position).getTitle();
        holder.binding.title.setText(title);
        holder.binding.title.setTextColor(ViewUtils.nightAwareColor(context, darkMode, settings.getTitleColor(), 5));

        holder.binding.title.setTypeface(fontProvider.getTypeface(settings.getFontName(), true));
        holder.binding.title.setMaxLines(ViewUtils.toInt(settings.getTitleMaxLines(), 1));


        //======================= CONTENT
        String subtitle = this.items.get(position).getSubtitle();


        // The subtitle uses the same two-character rule as the image, and its color, font and line
        // limit are applied only when it is shown.
        if (subtitle.length() < 2) {
            holder.binding.subtitle.setVisibility(View.GONE);
        } else {
            //has text, set it.
            holder.binding.subtitle.setVisibility(View.VISIBLE);
            holder.binding.subtitle.setText(subtitle);
            holder.binding.subtitle.setTextColor(ViewUtils.nightAwareColor(context, darkMode, settings.getSubtitleColor(), 3));

            holder.binding.subtitle.setTypeface(fontProvider.getTypeface(settings.getFontName(), false));
            holder.binding.subtitle.setMaxLines(ViewUtils.toInt(settings.getSubtitleMaxLines(), 1));
        }

        // The divider shows only in divider mode 1 and never on the last row. With 5 items,
        // positions 0 to 3 get a divider and position 4 does not.
        if (config.getDividerMode() == 1 && position + 1 < getItemCount()) {
            holder.binding.divider.setVisibility(View.VISIBLE);
        } else {
            holder.binding.divider.setVisibility(View.GONE);
        }

        // Each bind installs a new handler, which replaces the one left on the recycled card by
        // its previous row.
        holder.binding.card.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (listener != null) {
                    // The entry id comes from the handler's own items list, not from this
                    // adapter's items.
                    ItemLoader.ResultClickHandler handler = (ItemLoader.ResultClickHandler) listener;
                    ItemLoader loader = handler.loader;
                    // opens the clicked entry as content type "100". The position is the one from
                    // the last bind, not the holder's current adapter position.
                    new ContentLauncher(loader.appConfig, loader.database, loader.activity, handler.container)
                            .launch("100", String.valueOf(handler.items.get(position).getId()));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * The generated binding gives direct access to every view the bind step changes.
         */
        public ItemCardBinding binding;

        public ItemHolder(ItemCardBinding itemBinding) {
            super(itemBinding.root);
            binding = itemBinding;
        }
    }


    /**
     * This replaces any earlier listener, and it takes effect for clicks on cards bound before or
     * after the call.
     */
    public void setOnItemClickListener(ResultClickListener listener) {
        this.listener = listener;
    }


}
