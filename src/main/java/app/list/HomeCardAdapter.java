/*
 * Binds a list of PrimaryItem entries into card rows for a RecyclerView, styled from CardStyle,
 * AppSettings and a dark-mode flag. When the style names a header image, one extra leading row
 * shows that image. onBindViewHolder then shifts the adapter position down by one, so -1 marks the
 * header and 0 onward index items. Each bind resets the visibility of optional sections, starts a
 * countdown for offers of type 2, and attaches click listeners. Those listeners reach the listener
 * given to setItemClickListener through the holder's adapter reference. The holder reads all
 * styling state from this adapter's public fields at bind time.
 */
package app.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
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
import app.shared.core.models.PrimaryItem;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;

import app.shared.core.utils.ActivityUtils;

import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as passed in. The indexes given to CardItemClickListener and to
     * onItemClick point into this list.
     */
    public List<PrimaryItem> items = null;
    /**
     * Only the value 1 is checked: it passes true to applyFont for the title, and any other value
     * passes false. It is separate from the viewType parameter of onCreateViewHolder, which is not
     * used.
     */
    public int viewType;
    public CardStyle cardStyle;
    public AppSettings settings;
    public AppLabels texts;
    public Context context;
    public boolean darkMode;
    /**
     * Null until setItemClickListener is called. Both click listener classes check it for null
     * before calling it.
     */
    public ItemClickListener listener;
    public FontProvider fontProvider;
    /**
     * Stores every argument unchecked. cardStyle is dereferenced on every count and bind through
     * getHeaderImage(), so it must not be null.
     */
    public HomeCardAdapter(int viewType, List<PrimaryItem> items, Context context,
                           AppLabels texts, AppSettings settings,
                           CardStyle cardStyle, FontProvider fontProvider, boolean darkMode) {
        this.items = items;
        this.context = context;
        this.darkMode = darkMode;
        this.settings = settings;
        this.texts = texts;
        this.fontProvider = fontProvider;
        this.cardStyle = cardStyle;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType
    ) {

        // Every row inflates the same card layout, whatever viewType is; the header row is this
        // layout with the card hidden. attachToRoot is false because RecyclerView adds the row to
        // the parent itself.
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // The holder gets this adapter so that click listeners and timers, which only hold the
        // holder, can reach settings, styling and the listener.
        return new CardViewHolder(this, binding);
    }

    @Override
    public int getItemCount() {
        // An extra first row holds the header image when one is set
        if (!cardStyle.getHeaderImage().equals("")) {
            // Example: three items plus a header image give four rows. After onBindViewHolder
            // subtracts one, rows 1 to 3 map to items 0 to 2. An empty header string gives no
            // header row.
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List payloads
    ) {
        // Payloads are ignored and a full bind is done, so a partial update redraws the whole card
        // and restarts any countdown.
        onBindViewHolder((CardViewHolder) holder, position);
    }

    /**
     * Holds the generated binding, a back reference to its adapter, and the timer started by its
     * last bind, so the next bind of the same holder can cancel it.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public HomeCardAdapter adapter;
        public ItemCardBinding binding;
        /**
         * Null until this holder first binds an offer of type 2. After that it keeps the last
         * timer started, even through binds that start none.
         */
        public CountDownTimer countdown;

        public CardViewHolder(HomeCardAdapter adapter, ItemCardBinding binding) {
            super(binding.root);
            this.adapter = adapter;
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder viewHolder,
            int position
    ) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        // Header offset: with a header image, adapter position 0 becomes -1 (the header) and
        // position 3 becomes item index 2.
        if (!holder.adapter.cardStyle.getHeaderImage().equals("")) {
            position = position - 1;
        }
        // A recycled holder may still own a timer from its previous item. It is cancelled on every
        // bind, before a new one is started, or it would keep writing to the same countdownText.
        if (holder.countdown != null) {
            holder.countdown.cancel();
        }
        // -1 can only come from the header offset above, because without a header image positions
        // start at 0.
        if (position == -1) {
            // The header reuses the card layout: the card is hidden and headerImage is shown. The
            // container is given the same item width as the cards, so the header lines up with
            // them.
            holder.binding.card.setVisibility(View.GONE);
            holder.binding.headerImage.setVisibility(View.VISIBLE);
            ViewUtils.loadImage(holder.adapter.context, holder.adapter.cardStyle.getHeaderImage(), holder.binding.headerImage,
                    holder.adapter.settings, holder.adapter.darkMode);
            ViewGroup.LayoutParams containerParams = holder.binding.cardContainer.getLayoutParams();
            containerParams.width = ViewUtils.dpToPx(holder.adapter.cardStyle.getItemWidth());
            holder.binding.cardContainer.setLayoutParams(containerParams);
            // A header tap is reported as onButtonClick, not as an item click, so receivers get no
            // index for it.
            holder.binding.headerImage.setOnClickListener(new CardButtonClickListener(holder));
        } else {
            // position is now the item index after the header shift. It stays below items.size()
            // only while the list does not change between getItemCount and this bind.
            PrimaryItem item = holder.adapter.items.get(position);
            // Card and header visibility are both set on each branch because a recycled holder may
            // last have shown the other kind of row.
            holder.binding.card.setVisibility(View.VISIBLE);
            holder.binding.headerImage.setVisibility(View.GONE);

            // The badge shows only when ViewUtils.isTrue accepts item.getBadge(). Its icon,
            // colours and corner radius all come from app settings, not from the card style.
            if (ViewUtils.isTrue(item.getBadge())) {
                holder.binding.badgeLayout.setVisibility(View.VISIBLE);
                holder.binding.badgeLayout.setVisibility(View.VISIBLE);
                holder.binding.badgeIcon.setVisibility(View.VISIBLE);
                holder.binding.badgeIcon.setIcon(ViewUtils.getIcon(holder.adapter.settings.getBadgeIcon()));
                // The drawable returned here gets its corner radius and background colour below
                // and only then becomes badgeLayout's background.
                GradientDrawable badgeBackground = ActivityUtils.tintAndCreateBackground(holder.binding.badgeIcon, ViewUtils.parseColor(holder.adapter.settings.getBadgeIconColor()), PorterDuff.Mode.SRC_IN);
                badgeBackground.setCornerRadius(ActivityUtils.getCornerRadius(holder.adapter.settings));
                badgeBackground.setColor(ViewUtils.parseColor(holder.adapter.settings.getBadgeBackgroundColor()));
                holder.binding.badgeLayout.setBackground(badgeBackground);
            } else {
                holder.binding.badgeLayout.setVisibility(View.GONE);
            }

            // On this card the extra and action sections are always hidden.
            holder.binding.extraLayout.setVisibility(View.GONE);
            holder.binding.actionLayout.setVisibility(View.GONE);
            // Background priority: an explicit card style colour, then a card style colour key
            // resolved by getBackgroundColor, then the settings card background key. For example,
            // an empty getCardColor with a non-empty getCardColorKey takes the second branch.
            if (!holder.adapter.cardStyle.getCardColor().equals("")) {
                holder.binding.card.setCardBackgroundColor(ViewUtils.parseColor(holder.adapter.cardStyle.getCardColor()));
            } else if (!holder.adapter.cardStyle.getCardColorKey().equals("")) {
                holder.binding.card.setCardBackgroundColor(
                        ViewUtils.getBackgroundColor(holder.adapter.settings, holder.adapter.context,
                                holder.adapter.darkMode, holder.adapter.cardStyle.getCardColorKey(), 5));
            } else {
                holder.binding.card.setCardBackgroundColor(
                        ViewUtils.getBackgroundColor(holder.adapter.settings, holder.adapter.context,
                        holder.adapter.darkMode, holder.adapter.settings.getCardBackgroundColor(), 5));
            }
            // Radii are settings strings turned into ints by ViewUtils.toInt, with 10 as its
            // second argument, then converted from dp to pixels.
            holder.binding.card.setRadius(
                    ViewUtils.dpToPx(ViewUtils.toInt(holder.adapter.settings.getCardCornerRadius(), 10)));
            holder.binding.contentCard.setRadius(
                    ViewUtils.dpToPx(ViewUtils.toInt(holder.adapter.settings.getContentCardRadius(), 10)));

            // A non-empty card style text colour overrides the per-element colours below. An empty
            // string falls back to colours from settings, often chosen by darkMode.
            String textColor = holder.adapter.cardStyle.getTextColor();
            // Offer type 0 hides the offer row. Type 1 shows the offer title and hides the
            // countdown. Type 2 also shows a live countdown to getOfferEndTime. Other nonzero
            // values show the offer row and leave countdownLayout as it was.
            if (item.getOfferType() != 0) {
                holder.binding.offerLayout.setVisibility(View.VISIBLE);
                // The offer title, icon and countdown text always share one colour: the card style
                // text colour if set, otherwise the dark or light offer colour from settings,
                // chosen by darkMode.
                if (!textColor.equals("")) {
                    holder.binding.offerTitle.setTextColor(ViewUtils.parseColor(textColor));
                    holder.binding.offerIcon.setColorFilter(ViewUtils.parseColor(textColor), PorterDuff.Mode.SRC_IN);
                    holder.binding.countdownText.setTextColor(ViewUtils.parseColor(textColor));
                } else if (holder.adapter.darkMode) {
                    holder.binding.offerTitle.setTextColor(ViewUtils.parseColor(holder.adapter.settings.getOfferColorDark()));
                    holder.binding.offerIcon.setColorFilter(ViewUtils.parseColor(holder.adapter.settings.getOfferColorDark()), PorterDuff.Mode.SRC_IN);
                    holder.binding.countdownText.setTextColor(ViewUtils.parseColor(holder.adapter.settings.getOfferColorDark()));
                } else {
                    holder.binding.offerTitle.setTextColor(ViewUtils.parseColor(holder.adapter.settings.getOfferColorLight()));
                    holder.binding.offerIcon.setColorFilter(ViewUtils.parseColor(holder.adapter.settings.getOfferColorLight()), PorterDuff.Mode.SRC_IN);
                    holder.binding.countdownText.setTextColor(ViewUtils.parseColor(holder.adapter.settings.getOfferColorLight()));
                }

                holder.binding.offerTitle.setText(holder.adapter.texts.getOfferTitle());
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, true, holder.binding.offerTitle);

                holder.binding.offerIcon.setIcon(ViewUtils.getIcon("mdi-ticket-percent"));
                holder.binding.countdownText.setTypeface(
                        holder.adapter.fontProvider.getTypeface(holder.adapter.settings.getCountdownFont(), false)
                );
                if (item.getOfferType() == 1) {
                    holder.binding.countdownLayout.setVisibility(View.GONE);
                } else if (item.getOfferType() == 2) {
                    holder.binding.countdownLayout.setVisibility(View.VISIBLE);
                    // Remaining time is measured once at bind. The text is set immediately, so a
                    // recycled view never shows a previous item's time before the first tick. The
                    // timer then refreshes it every 1000 ms.
                    long remainingMillis = ViewUtils.getRemainingMillis(item.getOfferEndTime());
                    holder.binding.countdownText.setText(ViewUtils.formatCountdown(holder.adapter.settings, remainingMillis));
                    // Kept on the holder so the cancel at the top of the next bind of this holder
                    // stops it.
                    holder.countdown = new TicketCountdownTimer(
                            holder,
                            remainingMillis,
                            1000
                    );
                    holder.countdown.start();
                }
            } else {
                // Both the offer and countdown layouts are hidden, so a recycled offer card loses
                // its countdown row.
                holder.binding.offerLayout.setVisibility(View.GONE);
                holder.binding.countdownLayout.setVisibility(View.GONE);
            }

            // When the meta setting is "1", the whole price block, including its colour from the
            // card style, is handed to ViewUtils.bindPrice. Any other value hides the block.
            if (holder.adapter.settings.getShowMeta().equals("1")) {
                ViewUtils.bindPrice(holder.adapter.context, item, holder.adapter.fontProvider,
                        holder.adapter.settings, holder.adapter.texts, holder.binding.metaLayout,
                        holder.binding.metaTitle, holder.binding.metaValue, holder.binding.metaSubValue, holder.binding.metaLabel,
                        holder.binding.metaExtra, holder.adapter.darkMode, holder.adapter.cardStyle.getTextColor()
                );
            } else {
                holder.binding.metaLayout.setVisibility(View.GONE);
            }
            // statsLayout is hidden when all three stats are off in the global flags. The next
            // check hides it the same way when all three are off in the card flags.
            if (holder.adapter.settings.getShowFirstStat().equals("0") && holder.adapter.settings.getShowSecondStat().equals("0") && holder.adapter.settings.getShowThirdStat().equals("0")) {
                holder.binding.statsLayout.setVisibility(View.GONE);
            }
            if (holder.adapter.settings.getCardShowFirstStat().equals("0") && holder.adapter.settings.getCardShowSecondStat().equals("0") && holder.adapter.settings.getCardShowThirdStat().equals("0")) {
                holder.binding.statsLayout.setVisibility(View.GONE);
            }

            // Each stat shows only when both its global flag and its card flag equal "1". For
            // example, a global first stat of "1" with a card first stat of "0" hides
            // firstStatText.
            if (holder.adapter.settings.getShowFirstStat().equals("1") && holder.adapter.settings.getCardShowFirstStat().equals("1")) {
                holder.binding.firstStatText.setVisibility(View.VISIBLE);
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, false, holder.binding.firstStatText);
                if (!holder.adapter.cardStyle.getTextColor().equals("")) {
                    holder.binding.firstStatText.setTextColor(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()));
                } else {
                    holder.binding.firstStatText.setTextColor(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getFirstStatColor(), 3));
                }
                holder.binding.firstStatText.setText(ViewUtils.localizeDigits(holder.adapter.settings, item.getFirstStat()));
            } else {
                holder.binding.firstStatText.setVisibility(View.GONE);
            }
            if (holder.adapter.settings.getShowSecondStat().equals("1") && holder.adapter.settings.getCardShowSecondStat().equals("1")) {
                holder.binding.secondStatIcon.setVisibility(View.VISIBLE);
                holder.binding.secondStatText.setVisibility(View.VISIBLE);
                if (!holder.adapter.cardStyle.getTextColor().equals("")) {
                    holder.binding.secondStatIcon.setColorFilter(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()), PorterDuff.Mode.SRC_IN);
                    holder.binding.secondStatText.setTextColor(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()));
                } else {
                    holder.binding.secondStatIcon.setColorFilter(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getSecondStatIconColor(), 2), PorterDuff.Mode.SRC_IN);
                    holder.binding.secondStatText.setTextColor(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getSecondStatTextColor(), 3));
                }
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, false, holder.binding.secondStatText);
                // The second stat's text is filled by ActivityUtils.bindSecondStat. The first and
                // third stats instead show localizeDigits of the raw stat value.
                ActivityUtils.bindSecondStat(item, holder.adapter.settings, holder.binding.secondStatText);
            } else {
                holder.binding.secondStatIcon.setVisibility(View.GONE);
                holder.binding.secondStatText.setVisibility(View.GONE);
            }
            if (holder.adapter.settings.getShowThirdStat().equals("1") && holder.adapter.settings.getCardShowThirdStat().equals("1")) {
                holder.binding.thirdStatIcon.setVisibility(View.VISIBLE);
                holder.binding.thirdStatText.setVisibility(View.VISIBLE);
                if (!holder.adapter.cardStyle.getTextColor().equals("")) {
                    holder.binding.thirdStatIcon.setColorFilter(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()), PorterDuff.Mode.SRC_IN);
                    holder.binding.thirdStatText.setTextColor(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()));
                } else {
                    holder.binding.thirdStatIcon.setColorFilter(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getThirdStatIconColor(), 2), PorterDuff.Mode.SRC_IN);
                    holder.binding.thirdStatText.setTextColor(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getThirdStatTextColor(), 3));
                }
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, false, holder.binding.thirdStatText);
                holder.binding.thirdStatText.setText(ViewUtils.localizeDigits(holder.adapter.settings, item.getThirdStat()));
            } else {
                holder.binding.thirdStatIcon.setVisibility(View.GONE);
                holder.binding.thirdStatText.setVisibility(View.GONE);
            }

            String image = item.getImage();
            // Values shorter than two characters count as no image, so an empty or one-character
            // string hides itemImage. The subtitle below uses the same rule.
            if (image.length() < 2) {
                holder.binding.itemImage.setVisibility(View.GONE);
            } else {
                holder.binding.itemImage.setVisibility(View.VISIBLE);
                ViewUtils.loadImage(holder.adapter.context,
                        image, holder.binding.itemImage, holder.adapter.settings, holder.adapter.darkMode);
            }

            // The margin comes from a settings string through toInt with 10 as its second
            // argument, then dp to pixels. Margins, widths and heights are reapplied on each bind.
            // The casts hold only while contentCard sits in a LinearLayout and contentLayout in a
            // FrameLayout; otherwise they throw ClassCastException.
            int cardMargin = ViewUtils.dpToPx(ViewUtils.toInt(holder.adapter.settings.getCardMargin(), 10));
            LinearLayout.LayoutParams contentCardParams = (LinearLayout.LayoutParams) holder.binding.contentCard.getLayoutParams();
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) holder.binding.contentLayout.getLayoutParams();
            // innerLayout is forced vertical on every bind, so cards always stack their content
            // top to bottom.
            holder.binding.innerLayout.setOrientation(LinearLayout.VERTICAL);
            contentCardParams.setMarginEnd(cardMargin);
            contentCardParams.setMarginStart(cardMargin);
            contentCardParams.topMargin = cardMargin;
            contentCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            contentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.binding.contentCard.setLayoutParams(contentCardParams);
            holder.binding.contentLayout.setLayoutParams(contentLayoutParams);
            // The container width is the card style item width in dp, the same value used for the
            // header row.
            ViewGroup.LayoutParams containerParams = holder.binding.cardContainer.getLayoutParams();
            containerParams.width = ViewUtils.dpToPx(holder.adapter.cardStyle.getItemWidth());
            holder.binding.cardContainer.setLayoutParams(containerParams);

            // Padding applies only above 1 dp and is split evenly over all four sides. For
            // example, 16 dp at density 2 is 32 px, so 16 px goes on each side.
            if (holder.adapter.cardStyle.getPadding() > 1) {
                int halfPadding = ViewUtils.dpToPx(holder.adapter.cardStyle.getPadding()) / 2;
                holder.binding.cardContainer.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
            }
            holder.binding.titleText.setText(item.getTitle());

            if (holder.adapter.viewType == 1) {
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, true, holder.binding.titleText);
            } else {
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, false, holder.binding.titleText);
            }
            // Without a card style text colour, applyTextStyle sets the title colour from settings
            // and darkMode.
            if (!holder.adapter.cardStyle.getTextColor().equals("")) {
                holder.binding.titleText.setTextColor(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()));
            } else {
                ActivityUtils.applyTextStyle(holder.adapter.settings, holder.adapter.context, holder.adapter.darkMode, 5, holder.binding.titleText);
            }
            // The maximum title lines come from settings through toInt with 1 as its second
            // argument; subtitles use the same pattern below.
            holder.binding.titleText.setMaxLines(ViewUtils.toInt(holder.adapter.settings.getTitleMaxLines(), 1));

            String subtitle = item.getSubtitle();
            if (subtitle.length() < 2) {
                holder.binding.subtitleText.setVisibility(View.GONE);
            } else {
                holder.binding.subtitleText.setVisibility(View.VISIBLE);
                holder.binding.subtitleText.setText(subtitle);
                if (!holder.adapter.cardStyle.getTextColor().equals("")) {
                    holder.binding.subtitleText.setTextColor(ViewUtils.parseColor(holder.adapter.cardStyle.getTextColor()));
                } else {
                    holder.binding.subtitleText.setTextColor(ViewUtils.nightAwareColor(holder.adapter.context,
                            holder.adapter.darkMode, holder.adapter.settings.getSubtitleColor(), 3));
                }
                ActivityUtils.applyFont(holder.adapter.settings, holder.adapter.fontProvider, false, holder.binding.subtitleText);
                holder.binding.subtitleText.setMaxLines(ViewUtils.toInt(holder.adapter.settings.getSubtitleMaxLines(), 1));
            }

            // Divider mode 1 puts a divider on every item except the last. With 4 items, indices 0
            // to 2 get one and index 3 does not. Any other mode hides it.
            if (holder.adapter.cardStyle.getDividerMode() == 1 && position + 1 < holder.adapter.items.size()) {
                holder.binding.divider.setVisibility(View.VISIBLE);
            } else {
                holder.binding.divider.setVisibility(View.GONE);
            }

            // The listener captures the item index, not the adapter position, so receivers get an
            // index into items even when a header row exists.
            holder.binding.card.setOnClickListener(new CardItemClickListener(holder, position));
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops click delivery, since both click listener
     * classes check for null.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * onItemClick receives an index into items, already adjusted for the header row. onButtonClick
     * comes only from a tap on the header image.
     */
    public interface ItemClickListener {
        void onItemClick(int itemIndex);

        void onButtonClick();
    }
}
