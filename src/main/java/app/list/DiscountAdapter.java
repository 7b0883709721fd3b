/*
 * Shows a list of PrimaryItem entries as styled cards in a RecyclerView. Every holder shares the
 * adapter's settings, labels, font provider, theme flag and spanCount. On each bind, ItemHolder
 * first reads its layout values from one of two AppSettings groups, chosen by the layoutType
 * prefix. It then styles the tag badge, timer, price, labels, image, title, subtitle and dividers
 * in that order. Orientation 1 places the image beside the text, and orientation 2 stacks them in
 * grid cells whose column count is spanCount. Each holder keeps its own CountDownTimer between
 * binds and cancels it before binding another item.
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

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.utils.ActivityUtils;

import app.databinding.ItemCardBinding;

import app.shared.core.utils.FontProvider;
import app.shared.core.utils.ViewUtils;

import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.PrimaryItem;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The list is held by reference, and both getItemCount and every bind read it directly, so any
     * change to it must be followed by an adapter notification before the next layout pass.
     */
    public List<PrimaryItem> items = null;
    public FontProvider fontProvider;
    public AppSettings settings;
    public AppLabels strings;
    /**
     * Only its prefix is checked: a value starting with "amazing_discount" selects the
     * amazing-discount settings group in bind, and any other value selects the list group.
     */
    public String layoutType;
    public boolean isDarkTheme;
    public Listener listener;
    /**
     * Read only by the orientation 2 divider rules as the number of columns per row; a zero there
     * would make the modulo in bind throw ArithmeticException.
     */
    public int spanCount;

    public DiscountAdapter(List<PrimaryItem> primaryItemList, Context context, String layoutType, AppLabels strings,
                           AppSettings settings, FontProvider fontProvider, boolean darkTheme, int spanCount) {
        this.items = primaryItemList;
        this.context = context;
        this.isDarkTheme = darkTheme;
        this.settings = settings;
        this.strings = strings;
        this.layoutType = layoutType;
        this.fontProvider = fontProvider;
        this.spanCount = spanCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemHolder) viewHolder).bind(position);
    }

    /**
     * Payloads are ignored, so a partial-change notification still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ((ItemHolder) viewHolder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent because RecyclerView attaches item views
        // itself; every viewType gets the same card layout.
        ItemCardBinding binding = ItemCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ItemHolder(binding);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemCardBinding binding;
        /**
         * Belongs to this holder and survives across binds, so the next bind can cancel the
         * countdown before the recycled view shows another item.
         */
        public CountDownTimer timer;
        public DiscountAdapter adapter = DiscountAdapter.this;

        /**
         * These layout values are overwritten from settings at the start of every bind, so their
         * initial values only apply before the first bind.
         */
        public int cornerRadius = 0;
        public int imageRadius = 0;
        public int showTopLabel = 0;
        public int showIconLabel = 0;
        public int showBottomLabel = 0;
        public int padding = 0;
        public int innerPadding = 0;
        // 1: image beside the text, 2: image above the text.
        public int orientation = 1;
        /**
         * Height in dp for the side-by-side image; bind replaces a value of 0 with 60dp.
         */
        public int imageHeight = 100;

        public ItemHolder(ItemCardBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

        /**
         * Rebuilds the whole card, because a recycled holder keeps all the view state of the item
         * it showed before.
         */
        public void bind(int pos) {

            // Setup configuration.
            if (layoutType.startsWith("amazing_discount")) {
                // Each setting goes through ViewUtils.toInt with a second value: 10 for radii and
                // paddings, 0 for the three label flags, 1 for orientation and 100 for image
                // height.
                cornerRadius = ViewUtils.toInt(settings.getAmazingCornerRadius(), 10);
                imageRadius = ViewUtils.toInt(settings.getAmazingImageRadius(), 10);
                showTopLabel = ViewUtils.toInt(settings.getAmazingShowTopLabel(), 0);
                showIconLabel = ViewUtils.toInt(settings.getAmazingShowIconLabel(), 0);
                showBottomLabel = ViewUtils.toInt(settings.getAmazingShowBottomLabel(), 0);
                padding = ViewUtils.toInt(settings.getAmazingPadding(), 10);
                innerPadding = ViewUtils.toInt(settings.getAmazingInnerPadding(), 10);
                orientation = ViewUtils.toInt(settings.getAmazingOrientation(), 1);
                imageHeight = ViewUtils.toInt(settings.getAmazingImageHeight(), 100);
            } else {
                cornerRadius = ViewUtils.toInt(settings.getListCornerRadius(), 10);
                imageRadius = ViewUtils.toInt(settings.getListImageRadius(), 10);
                showTopLabel = ViewUtils.toInt(settings.getListShowTopLabel(), 0);
                showIconLabel = ViewUtils.toInt(settings.getListShowIconLabel(), 0);
                showBottomLabel = ViewUtils.toInt(settings.getListShowBottomLabel(), 0);
                padding = ViewUtils.toInt(settings.getListPadding(), 10);
                innerPadding = ViewUtils.toInt(settings.getListInnerPadding(), 10);
                orientation = ViewUtils.toInt(settings.getListOrientation(), 1);
                imageHeight = ViewUtils.toInt(settings.getListImageHeight(), 100);
            }

            // The item is fetched after the configuration step, so an out-of-range pos fails only
            // after the holder fields have already been updated.
            PrimaryItem item = DiscountAdapter.this.items.get(pos);

            // Configure tag badge.
            if (ViewUtils.hasValue(item.getTag())) {
                // The badge appears only when the item has a tag; it is tinted with the tag icon
                // color and given the shared corner radius and the tag background color.
                binding.tagLayout.setVisibility(View.VISIBLE);
                binding.tagLayout.setVisibility(View.VISIBLE);
                binding.tagIcon.setVisibility(View.VISIBLE);
                binding.tagIcon.setIcon(ViewUtils.getIcon(settings.getTagIcon()));
                GradientDrawable tagBackground = ActivityUtils.tintAndCreateBackground(binding.tagIcon, ViewUtils.parseColor(settings.getTagIconColor()), PorterDuff.Mode.SRC_IN);
                tagBackground.setCornerRadius(ActivityUtils.getCornerRadius(settings));
                tagBackground.setColor(ViewUtils.parseColor(settings.getTagBackgroundColor()));
                binding.tagLayout.setBackground(tagBackground);
            } else {
                binding.tagLayout.setVisibility(View.GONE);
            }

            // Both spare views are hidden on every bind, and nothing in this adapter makes them
            // visible.
            binding.hiddenTopView.setVisibility(View.GONE);
            binding.hiddenBottomView.setVisibility(View.GONE);

            // Configure layout.
            binding.card.setCardBackgroundColor(ViewUtils.getBackgroundColor(settings, context, isDarkTheme, settings.getCardBackgroundColor(), 5));
            // Radii are stored in dp in settings and converted to pixels because CardView takes
            // its radius in pixels.
            binding.card.setRadius(ViewUtils.dpToPx(cornerRadius));
            binding.imageCard.setRadius(ViewUtils.dpToPx(imageRadius));

            // A holder is reused for other positions, so the countdown started for its previous
            // item is cancelled before this item sets up its own, or shows none.
            if (timer != null) {
                timer.cancel();
            }
            // Timer type 0 hides both timer rows. Any other value shows the timer block and colors
            // its title, icon and text in one color, chosen by the dark or light theme setting.
            if (item.getTimerType() != 0) {
                binding.timerLayout.setVisibility(View.VISIBLE);
                binding.timerTitle.setText(strings.getTimerTitle());
                ActivityUtils.applyFont(settings, fontProvider, false, binding.timerText);
                ActivityUtils.applyFont(settings, fontProvider, true, binding.timerTitle);

                binding.timerIcon.setIcon(ViewUtils.getIcon(settings.getTimerIcon()));

                if (isDarkTheme) {
                    binding.timerTitle.setTextColor(ViewUtils.parseColor(settings.getTimerDarkColor()));
                    binding.timerIcon.setColorFilter(ViewUtils.parseColor(settings.getTimerDarkColor()), PorterDuff.Mode.SRC_IN);
                    binding.timerText.setTextColor(ViewUtils.parseColor(settings.getTimerDarkColor()));
                } else {
                    binding.timerTitle.setTextColor(ViewUtils.parseColor(settings.getTimerLightColor()));
                    binding.timerIcon.setColorFilter(ViewUtils.parseColor(settings.getTimerLightColor()), PorterDuff.Mode.SRC_IN);
                    binding.timerText.setTextColor(ViewUtils.parseColor(settings.getTimerLightColor()));
                }

                // Type 1 shows only the titled timer block without the countdown row; type 2 also
                // shows the live countdown.
                if (item.getTimerType() == 1) {
                    binding.countdownLayout.setVisibility(View.GONE);
                } else if (item.getTimerType() == 2) {
                    binding.countdownLayout.setVisibility(View.VISIBLE);
                    // The text is filled once now, so the row shows the remaining time at once
                    // instead of after the first one-second tick; the new timer then counts down
                    // from the same value.
                    long remainingMillis = ViewUtils.getRemainingMillis(item.getTimerEnd());
                    binding.timerText.setText(ViewUtils.formatCountdown(settings, remainingMillis));
                    timer = new DiscountTimer(this, remainingMillis, 1000L);
                    timer.start();
                }
            } else {
                binding.timerLayout.setVisibility(View.GONE);
                binding.countdownLayout.setVisibility(View.GONE);
            }

            // Price, old price, discount, unit and price action views are all filled by one shared
            // helper, with an empty final argument.
            ViewUtils.bindPrice(context, item, fontProvider, settings, strings, binding.priceLayout, binding.priceText, binding.oldPriceText, binding.discountText, binding.unitText, binding.priceAction, isDarkTheme, "");

            // The labels container is hidden when all three global label flags are "0" or when all
            // three per-layout flags are 0; the flags are compared with equals, so null settings
            // values would throw here.
            if (settings.getTopLabelEnabled().equals("0") && settings.getIconLabelEnabled().equals("0") && settings.getBottomLabelEnabled().equals("0")) {
                binding.labelsLayout.setVisibility(View.GONE);
            }
            if (showTopLabel == 0 && showIconLabel == 0 && showBottomLabel == 0) {
                binding.labelsLayout.setVisibility(View.GONE);
            }
            // Each label needs both its global flag to be "1" and its per-layout flag to be 1. For
            // example, a global top flag of "1" with showTopLabel 0 still hides the date label.
            if (settings.getTopLabelEnabled().equals("1") && showTopLabel == 1) {
                binding.topLabel.setVisibility(View.VISIBLE);
                ActivityUtils.applyFont(settings, fontProvider, false, binding.topLabel);
                binding.topLabel.setTextColor(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getTopLabelColor(), 3));
                binding.topLabel.setText(ViewUtils.localizeDigits(settings, item.getDate()));
            } else {
                binding.topLabel.setVisibility(View.GONE);
            }
            if (settings.getIconLabelEnabled().equals("1") && showIconLabel == 1) {
                binding.iconLabelIcon.setVisibility(View.VISIBLE);
                binding.iconLabelText.setVisibility(View.VISIBLE);
                binding.iconLabelIcon.setColorFilter(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getIconLabelIconColor(), 2), PorterDuff.Mode.SRC_IN);
                binding.iconLabelText.setTextColor(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getIconLabelTextColor(), 3));
                ActivityUtils.applyFont(settings, fontProvider, false, binding.iconLabelText);
                ActivityUtils.bindSecondStat(item, settings, binding.iconLabelText);
            } else {
                binding.iconLabelIcon.setVisibility(View.GONE);
                binding.iconLabelText.setVisibility(View.GONE);
            }
            if (settings.getBottomLabelEnabled().equals("1") && showBottomLabel == 1) {
                binding.bottomLabelIcon.setVisibility(View.VISIBLE);
                binding.bottomLabelText.setVisibility(View.VISIBLE);
                binding.bottomLabelIcon.setColorFilter(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getBottomLabelIconColor(), 2), PorterDuff.Mode.SRC_IN);
                binding.bottomLabelText.setTextColor(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getBottomLabelTextColor(), 3));
                ActivityUtils.applyFont(settings, fontProvider, false, binding.bottomLabelText);
                binding.bottomLabelText.setText(ViewUtils.localizeDigits(settings, item.getBottomLabel()));
            } else {
                binding.bottomLabelIcon.setVisibility(View.GONE);
                binding.bottomLabelText.setVisibility(View.GONE);
            }

            String imageURL = item.getImageUrl();
            // URLs shorter than two characters, including the empty string, count as no image, and
            // both the image and its card are hidden; a null URL would throw here.
            if (imageURL.length() < 2) {
                binding.image.setVisibility(View.GONE);
                binding.imageCard.setVisibility(View.GONE);
            } else {
                binding.image.setVisibility(View.VISIBLE);
                binding.imageCard.setVisibility(View.VISIBLE);
                ViewUtils.loadImage(context, imageURL, binding.image, settings, isDarkTheme);
            }

            // Margins use the outer padding converted to pixels. Orientation 2 pads the start, end
            // and top of a stacked image, and any other value pads the start, top and bottom of a
            // side image.
            int paddingPx = ViewUtils.dpToPx(padding);
            LinearLayout.LayoutParams imageCardParams = (LinearLayout.LayoutParams) binding.imageCard.getLayoutParams();
            FrameLayout.LayoutParams imageFrameParams = (FrameLayout.LayoutParams) binding.imageFrame.getLayoutParams();
            if (orientation == 2) {
                binding.contentLayout.setOrientation(LinearLayout.VERTICAL);
                imageCardParams.setMarginEnd(paddingPx);
                imageCardParams.setMarginStart(paddingPx);
                imageCardParams.topMargin = paddingPx;
            } else {
                binding.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                imageCardParams.setMarginStart(paddingPx);
                imageCardParams.topMargin = paddingPx;
                imageCardParams.bottomMargin = paddingPx;
            }
            // Any orientation other than 1 stretches the image to full width with wrapped height.
            // Orientation 1 wraps the width and sets a fixed height, for example imageHeight 100
            // gives dpToPx(100).
            if (orientation != 1) {
                imageCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageFrameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageFrameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                imageCardParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageFrameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (imageHeight == 0) {
                    imageCardParams.height = ViewUtils.dpToPx(60);
                } else {
                    imageCardParams.height = ViewUtils.dpToPx(imageHeight);
                }
            }

            // The edited params are set back on both views so that the layout picks up the new
            // size and margins.
            binding.imageCard.setLayoutParams(imageCardParams);
            binding.imageFrame.setLayoutParams(imageFrameParams);

            // Inner padding applies only above 1dp. If dpToPx(innerPadding) is 25, integer
            // division gives 12, so stacked cards get 12 on all sides and side-by-side cards get
            // 25 at the start and end and 12 at the top and bottom.
            if (innerPadding > 1) {
                int innerPaddingPx = ViewUtils.dpToPx(innerPadding);
                int halfPadding = innerPaddingPx / 2;
                if (orientation == 2) {
                    binding.textLayout.setPadding(halfPadding, halfPadding, halfPadding, halfPadding);
                } else {
                    binding.textLayout.setPadding(innerPaddingPx, halfPadding, innerPaddingPx, halfPadding);
                }
            }

            binding.title.setText(item.getTitle());
            ActivityUtils.applyTextStyle(settings, context, isDarkTheme, 5, binding.title);
            ActivityUtils.applyFont(settings, fontProvider, true, binding.title);
            // Max lines come from settings and are read through toInt with 1 as the second value,
            // the same as for the subtitle below.
            binding.title.setMaxLines(ViewUtils.toInt(settings.getTitleMaxLines(), 1));

            String subTitle = item.getSubtitle();
            // Subtitles shorter than two characters are hidden. Color, font and max lines are
            // applied only when the subtitle is shown.
            if (subTitle.length() < 2) {
                binding.subtitle.setVisibility(View.GONE);
            } else {
                binding.subtitle.setVisibility(View.VISIBLE);
                binding.subtitle.setText(subTitle);
                binding.subtitle.setTextColor(ViewUtils.nightAwareColor(context, isDarkTheme, settings.getSubtitleColor(), 3));
                ActivityUtils.applyFont(settings, fontProvider, false, binding.subtitle);
                binding.subtitle.setMaxLines(ViewUtils.toInt(settings.getSubtitleMaxLines(), 1));
            }

            if (settings.getDividerEnabled().equals("1")) {
                // Recycled holders may still show dividers from an earlier position.
                binding.bottomDivider.setVisibility(View.GONE);
                binding.sideDivider.setVisibility(View.GONE);
                if (orientation == 1) {
                    // In a single-column list, every row except the last gets a bottom divider.
                    if ((pos + 1) < getItemCount()) {
                        binding.bottomDivider.setVisibility(View.VISIBLE);
                    }
                } else if (orientation == 2) {
                    // In a grid with spanCount 2 and 5 items, positions 0 and 1 get bottom
                    // dividers (5-1=4 and 5-2=3 are both at least 2), but 3 and 4 do not.
                    // Positions 0 and 2 get side dividers, and position 4 loses its side divider
                    // because it is the last item.
                    if (((pos + 1) % spanCount != 0)) {
                        binding.sideDivider.setVisibility(View.VISIBLE);
                    }
                    if (getItemCount() - (pos + 1) >= spanCount) {
                        binding.bottomDivider.setVisibility(View.VISIBLE);
                    }
                    if (getItemCount() == (pos + 1)) {
                        binding.sideDivider.setVisibility(View.GONE);
                    }
                }
            }

            // The listener is created with the bound position, so rows must be rebound after items
            // move for clicks to report the right index.
            binding.card.setOnClickListener(new ItemClickListener(this, pos));
        }
    }

    public interface Listener {
    }
}
