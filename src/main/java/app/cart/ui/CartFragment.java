/*
 * Shows the logged-in user's cart in a fragment hosted by CartActivity and lets the user change
 * item quantities or remove items. onCreate reads settings, labels and night mode from local
 * storage. onCreateView checks and binds the layout, styles it, and starts loadCart once the
 * OnlineDAO reports ready. A quantity tap goes through updateQuantity, which checks stock and
 * per-order limits or asks to confirm a removal. sendQuantityUpdate then posts the new quantity
 * and hands the returned list to refreshItems, which rebuilds or patches the rows and lets
 * updateTotals write the sum and cart type back to the activity.
 */
package app.cart.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.transition.TransitionManager;

import frjyf.mrfaraji.R;

import app.cart.databinding.CartBinding;
import app.shared.core.storage.AppDatabase;
import app.cart.data.CartCallback;
import app.shared.core.storage.PreferenceStore;
import app.cart.data.UpdateCartCallback;
import app.shared.core.utils.ContentLauncher;
import app.shared.core.utils.FontProvider;
import app.shared.core.utils.PurchaseFlow;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shared.core.models.AppComponent;
import app.shared.core.models.AppLabels;
import app.shared.core.models.AppSettings;
import app.shared.core.models.ApiResponse;
import app.cart.model.CartItem;
import app.cart.model.CartVariable;
import app.shared.core.models.LoadError;
import app.shared.core.models.VariableDefinition;
import app.shared.core.models.requests.PostRequest;

import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.HashMap;
import java.util.List;

/**
 * Rows in binding.cartItemsRoot stay at the same positions as the items in cartActivity.items. The
 * quantity handlers pass a row index, and updateQuantity reads both the row view and the item by
 * that index.
 */
public class CartFragment extends Fragment {

    /**
     * Read only in onCreate, for the night-mode flag.
     */
    public PreferenceStore preferences;
    /**
     * Local store for the app component, the user id and the logged-in check that loadCart and the
     * update request use.
     */
    public AppDatabase session;
    /**
     * Created in onCreateView. loadCart and sendQuantityUpdate set its listener fields and send
     * through its apiService, so neither can run before onCreateView.
     */
    public OnlineDAO dao;
    /**
     * The activity's inflater, used to build each cart row. It is separate from the onCreateView
     * parameter of the same name.
     */
    public LayoutInflater inflater;
    public FontProvider fontProvider;
    /**
     * Host activity, cast in onCreate. This fragment writes its pageName, items, totalAmount and
     * cartType fields.
     */
    public CartActivity cartActivity;
    public Context context;
    /**
     * Settings from appComponent that drive fonts, colors, visibility switches, corner radii and
     * price formatting.
     */
    public AppSettings appConfig;
    public AppLabels labels;

    /**
     * Built in onCreateView only after every required view is found. All methods below read it, so
     * none may run before onCreateView.
     */
    public CartBinding binding;
    /**
     * Read once in onCreate, so a later change of the night-mode preference is not seen until the
     * fragment is created again.
     */
    public boolean darkTheme;


    /**
     * Source of appConfig, labels and the variable definitions looked up for each cart variable.
     */
    public AppComponent appComponent;
    /**
     * Start index for every loop over items, rows and variables.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Gathers the host activity, storage helpers and settings before any view exists, so
     * onCreateView can style its views straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The host must be a CartActivity, otherwise this cast throws a ClassCastException.
        cartActivity = (CartActivity) getActivity();
        FragmentActivity activity = getActivity();
        context = activity;
        session = new AppDatabase(activity);
        preferences = new PreferenceStore(context);
        fontProvider = new FontProvider(context);
        inflater = cartActivity.getLayoutInflater();

        // appConfig and labels both come from this one component read and are not reloaded while
        // the fragment lives.
        appComponent = session.getAppComponent();
        appConfig = appComponent.getSettings();
        labels = appComponent.getTexts();
        darkTheme = preferences.isNightMode();
    }

    /**
     * Inflates the cart layout and checks that all fourteen required views exist. It then wraps
     * them in a CartBinding, styles the static parts, and creates the OnlineDAO whose ready
     * callback triggers the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cart_list, container, false);

        LinearLayout cartItemsRoot = view.findViewById(R.id.cart_items_root);
        ImageView currencySymbol = view.findViewById(R.id.currency_symbol);
        TextView emptyCartButton = view.findViewById(R.id.empty_cart_button);
        IconicsImageView emptyCartIcon = view.findViewById(R.id.empty_cart_icon);
        TextView emptyCartNotes = view.findViewById(R.id.empty_cart_notes);
        TextView emptyCartText = view.findViewById(R.id.empty_cart_text);
        LinearLayout emptyCartView = view.findViewById(R.id.empty_cart_view);
        CardView gotoNextCard = view.findViewById(R.id.goto_next_card);
        TextView gotoNextText = view.findViewById(R.id.goto_next_text);
        AVLoadingIndicatorView loading = view.findViewById(R.id.loading);
        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipe_layout);
        LinearLayout totalLayoutBackground = view.findViewById(R.id.total_layout_background);
        TextView totalPrice = view.findViewById(R.id.total_price);
        TextView totalPriceHeader = view.findViewById(R.id.total_price_header);

        // Report the first required view that is missing from the layout
        int missingId = 0;
        if (cartItemsRoot == null) {
            missingId = R.id.cart_items_root;
        } else if (currencySymbol == null) {
            missingId = R.id.currency_symbol;
        } else if (emptyCartButton == null) {
            missingId = R.id.empty_cart_button;
        } else if (emptyCartIcon == null) {
            missingId = R.id.empty_cart_icon;
        } else if (emptyCartNotes == null) {
            missingId = R.id.empty_cart_notes;
        } else if (emptyCartText == null) {
            missingId = R.id.empty_cart_text;
        } else if (emptyCartView == null) {
            missingId = R.id.empty_cart_view;
        } else if (gotoNextCard == null) {
            missingId = R.id.goto_next_card;
        } else if (gotoNextText == null) {
            missingId = R.id.goto_next_text;
        } else if (loading == null) {
            missingId = R.id.loading;
        } else if (swipeLayout == null) {
            missingId = R.id.swipe_layout;
        } else if (totalLayoutBackground == null) {
            missingId = R.id.total_layout_background;
        } else if (totalPrice == null) {
            missingId = R.id.total_price;
        } else if (totalPriceHeader == null) {
            missingId = R.id.total_price_header;
        }
        // Only the first missing view is reported, because the else-if chain stops at the first
        // null. A value of 0 means every view was found, since Android resource ids are never 0.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The layout root must be a LinearLayout, or this cast throws.
        LinearLayout rootLayout = (LinearLayout) view;
        // rootLayout is passed twice. Later code returns binding.rootView and uses
        // binding.contentRoot for backgrounds and as the anchor for messages and dialogs.
        binding = new CartBinding(rootLayout, cartItemsRoot, currencySymbol, emptyCartButton, emptyCartIcon, emptyCartNotes,
                emptyCartText, emptyCartView, gotoNextCard, gotoNextText, loading, rootLayout,
                swipeLayout, totalLayoutBackground, totalPrice, totalPriceHeader);

        cartActivity.pageName = "cart";
        cartActivity.setToolbarTitle(labels.getCartTitle());

        binding.contentRoot.setBackgroundColor(ViewUtils.getBackgroundColor(appConfig, context, darkTheme, "#ffffff", 4));
        binding.loading.setIndicator(appConfig.getLoadingIndicator());
        binding.loading.setIndicatorColor(ViewUtils.parseColor(appConfig.getLoadingIndicatorColor()));

        binding.totalLayoutBackground.setBackgroundColor(ViewUtils.getBackgroundColor(appConfig, context, darkTheme, "#ffffff", 4));
        // The totals bar stays hidden until updateTotals sees at least one item.
        binding.totalLayoutBackground.setVisibility(View.GONE);

        binding.totalPriceHeader.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));
        binding.totalPriceHeader.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getTextColor(), 2));
        binding.totalPrice.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), true));
        binding.totalPrice.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getPriceColor(), 5));
        binding.currencySymbol.setImageResource(ViewUtils.getDrawableRes(appConfig.getCurrencyIcon()));
        binding.currencySymbol.setColorFilter(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getPriceColor(), 5), android.graphics.PorterDuff.Mode.SRC_IN);

        binding.gotoNextCard.setCardBackgroundColor(ViewUtils.parseColor(appConfig.getCardBackgroundColor()));
        binding.gotoNextCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(appConfig.getCornerRadius())));

        binding.gotoNextText.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), true));
        binding.gotoNextText.setTextColor(ViewUtils.parseColor(appConfig.getButtonTextColor()));
        binding.gotoNextText.setText(labels.getGotoNextLabel());

        // Cleared so that no layout placeholder text shows before the first load finishes.
        binding.totalPrice.setText("");
        binding.totalPriceHeader.setText("");

        binding.gotoNextCard.setOnClickListener(new CheckoutClickListener(CartFragment.this));

        // Loading waits for the DAO's ready callback, because the first cart request and the
        // pull-to-refresh hook are set only in onComplete. If onError fires instead, the cart is
        // never requested and only a short toast appears.
        dao = new OnlineDAO(labels, appConfig, context, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {

                // Constructed with the activity and the ready DAO before the first load. The
                // instance itself is not kept.
                new NativeStringParser(cartActivity, dao);

                loadCart(CartFragment.this);
                // Pull-to-refresh is attached only after the first load has started, so a swipe
                // before the DAO is ready triggers no reload.
                binding.swipeLayout.setOnRefreshListener(new RefreshListener(CartFragment.this));
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context, "Error: " + message, Toast.LENGTH_SHORT).show();
            }
        });
        return binding.rootView;

    }

    /**
     * Rebuilds every row from the given list. It clears cartItemsRoot, inflates one item_cart row
     * per item in list order and checks the row's required views. It then fills in the title, type
     * tag, image, prices, variables and quantity controls. Row i always shows cartItems.get(i),
     * which keeps the index rule that updateQuantity relies on.
     */
    public final void renderCartItems(List<CartItem> cartItems) {

        binding.cartItemsRoot.removeAllViews();

        for (int i = DEFAULT_INDEX; i < cartItems.size(); i++) {

            // Copied into a final local so each row's click handlers capture their own position.
            final int index = i;

            // Inflated with no parent, so the row root's layout attributes are not applied. The
            // row takes the LinearLayout's default params when it is added at the end of the loop.
            LinearLayout cartItemRootView = (LinearLayout) inflater.inflate(R.layout.item_cart, null, false);

            ImageView cartImage = cartItemRootView.findViewById(R.id.cart_image);
            TextView cartTitle = cartItemRootView.findViewById(R.id.cart_title);

            TextView priceView = cartItemRootView.findViewById(R.id.price);
            TextView discountAmount = cartItemRootView.findViewById(R.id.discount_amount);
            ImageView currencySymbol = cartItemRootView.findViewById(R.id.currency_symbol);
            View divider = cartItemRootView.findViewById(R.id.divider);

            IconicsImageView increaseQuantity = cartItemRootView.findViewById(R.id.increase_quantity);
            IconicsImageView decreaseQuantity = cartItemRootView.findViewById(R.id.decrease_quantity);
            TextView cartQuantity = cartItemRootView.findViewById(R.id.quantity_text);
            LinearLayout quantityRoot = cartItemRootView.findViewById(R.id.quantity_root);

            AVLoadingIndicatorView loadingQuantity = cartItemRootView.findViewById(R.id.loading_quantity);

            LinearLayout variablesRootView = cartItemRootView.findViewById(R.id.variables_root);

            TextView productIdView = cartItemRootView.findViewById(R.id.product_id);
            TextView productVariableIdView = cartItemRootView.findViewById(R.id.product_variable_id);

            TextView productType = cartItemRootView.findViewById(R.id.product_type);

            // Report the first required view that is missing from the item layout
            int missingId = 0;
            if (cartImage == null) {
                missingId = R.id.cart_image;
            } else if (cartTitle == null) {
                missingId = R.id.cart_title;
            } else if (currencySymbol == null) {
                missingId = R.id.currency_symbol;
            } else if (decreaseQuantity == null) {
                missingId = R.id.decrease_quantity;
            } else if (discountAmount == null) {
                missingId = R.id.discount_amount;
            } else if (divider == null) {
                missingId = R.id.divider;
            } else if (increaseQuantity == null) {
                missingId = R.id.increase_quantity;
            } else if (loadingQuantity == null) {
                missingId = R.id.loading_quantity;
            } else if (priceView == null) {
                missingId = R.id.price;
            } else if (productIdView == null) {
                missingId = R.id.product_id;
            } else if (productType == null) {
                missingId = R.id.product_type;
            } else if (productVariableIdView == null) {
                missingId = R.id.product_variable_id;
            } else if (quantityRoot == null) {
                missingId = R.id.quantity_root;
            } else if (cartQuantity == null) {
                missingId = R.id.quantity_text;
            } else if (variablesRootView == null) {
                missingId = R.id.variables_root;
            }
            // The same first-missing check as in onCreateView, run for every row, so a broken item
            // layout fails on the first render.
            if (missingId != 0) {
                String resourceName = cartItemRootView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            CartItem item = cartItems.get(i);

            // The ids are written into the row as text. The handlers below look items up by index
            // instead.
            productIdView.setText(String.valueOf(item.getProductId()));
            productVariableIdView.setText(String.valueOf(item.getVariableId()));

            cartTitle.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));
            cartTitle.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getTitleColor(), 5));
            cartTitle.setText(item.getTitle());

            // Set product type visibility and content
            if (appConfig.getShowProductType().equals("0")) {
                // A ShowProductType setting of "0" hides the tag, and any other value shows it.
                productType.setVisibility(View.GONE);
            } else {
                productType.setVisibility(View.VISIBLE);
                // Only "object" and "duty" get their own labels. Every other type string, unknown
                // ones included, shows the virtual label.
                if (item.getType().equals("object")) {
                    productType.setText(labels.getObjectType());
                } else if (item.getType().equals("duty")) {
                    productType.setText(labels.getDutyType());
                } else {
                    productType.setText(labels.getVirtualType());
                }

                // Apply styling
                GradientDrawable gradientDrawable = new GradientDrawable();
                // The tag's rounded background uses the corner-radius setting, read as an int and
                // converted from dp.
                gradientDrawable.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(appConfig.getCornerRadius())));
                gradientDrawable.setColor(ViewUtils.getBackgroundColor(appConfig, context, darkTheme, appConfig.getVariableBackground(), 1));
                productType.setBackground(gradientDrawable);
                productType.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));
                productType.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, appConfig.getVariableTextColor(), 4));
            }

            // Set image size and load
            String size = appConfig.getImageSize();

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartImage.getLayoutParams();
            // Width and height come from the same setting, so the image is square.
            params.height = ViewUtils.dpToPx(ViewUtils.toInt(size, 90));
            params.width = ViewUtils.dpToPx(ViewUtils.toInt(size, 90));
            cartImage.setLayoutParams(params);
            ViewUtils.loadImage(cartActivity, item.getImageUrl(), cartImage, appConfig, darkTheme);

            // Image click listener
            cartImage.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The product id comes from the list this render was given, taken at this
                    // row's index, not from cartActivity.items.
                    new ContentLauncher(appComponent, session, cartActivity, binding.contentRoot)
                            .launch("131", String.valueOf(cartItems.get(index).getProductId()));
                }
            });

            // Quantity buttons
            increaseQuantity.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Both quantity buttons go through the static updateQuantity with this row's
                    // index.
                    updateQuantity(CartFragment.this, true, index);
                }
            });

            decreaseQuantity.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    updateQuantity(CartFragment.this, false, index);
                }
            });

            // Price styling
            priceView.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));
            discountAmount.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));

            priceView.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getPriceColor(), 5));
            discountAmount.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getDiscountColor(), 2));

            currencySymbol.setImageResource(ViewUtils.getDrawableRes(appConfig.getCurrencyIcon()));
            currencySymbol.setColorFilter(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getPriceColor(), 5), android.graphics.PorterDuff.Mode.SRC_IN);

            // Handle pricing and quantity visibility
            int quantity = item.getQuantity();
            // A quantity of 0 or less hides the price, the discount line and the currency icon.
            if (quantity > 0) {
                discountAmount.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                currencySymbol.setVisibility(View.VISIBLE);

                // An empty or "0" discount price means no discount: the row shows price times
                // quantity and hides the discount line. For example, price 1500 and quantity 2
                // show 3000, formatted.
                if (item.getDiscountPrice().equals("") || item.getDiscountPrice().equals("0")) {
                    int productPriceInt = ViewUtils.toInt(item.getPrice());
                    int productPriceWithQtyInt = productPriceInt * item.getQuantity();
                    String productPriceWithQty = ViewUtils.formatPrice(appConfig, productPriceWithQtyInt);
                    priceView.setText(productPriceWithQty);

                    discountAmount.setVisibility(View.GONE);
                } else {
                    // With a discount, the row shows the discounted price times quantity, and the
                    // per-unit saving times quantity on the discount line. For example, price
                    // 1000, discount price 800 and quantity 3 show 2400 as the price and 600 after
                    // the discount label.
                    int productPriceInt = ViewUtils.toInt(item.getDiscountPrice());
                    int productPriceWithQtyInt = productPriceInt * item.getQuantity();

                    String productPriceWithQty = ViewUtils.formatPrice(appConfig, productPriceWithQtyInt);

                    int discountPriceInt = ViewUtils.toInt(item.getPrice()) - ViewUtils.toInt(item.getDiscountPrice());
                    int discountPriceWithQtyInt = discountPriceInt * item.getQuantity();

                    String discountPriceWithQty = ViewUtils.formatPrice(appConfig, discountPriceWithQtyInt);

                    discountAmount.setText(labels.getDiscountLabel() + ": " + discountPriceWithQty);

                    priceView.setText(productPriceWithQty);
                }
            } else {
                discountAmount.setVisibility(View.GONE);
                priceView.setVisibility(View.GONE);
                currencySymbol.setVisibility(View.GONE);
            }

            // Handle variables
            variablesRootView.removeAllViews();
            // Variables are listed only when the summary text is non-empty and the list is
            // non-null. The summary text itself is never shown.
            if (!item.getVariablesText().equals("") && item.getVariables() != null) {
                for (int j = DEFAULT_INDEX; j < item.getVariables().size(); j++) {
                    CartVariable variable = item.getVariables().get(j);

                    // Each variable gets its own small row from item_cart_variable_item, checked
                    // for its two views just like the item row.
                    LinearLayout variableItemRoot = (LinearLayout) cartActivity.getLayoutInflater().inflate(R.layout.item_cart_variable_item, null, false);
                    IconicsImageView variableIcon = variableItemRoot.findViewById(R.id.variable_icon);
                    TextView variableText = variableItemRoot.findViewById(R.id.variable_text);

                    int missingVariableId = 0;
                    if (variableIcon == null) {
                        missingVariableId = R.id.variable_icon;
                    } else if (variableText == null) {
                        missingVariableId = R.id.variable_text;
                    }
                    if (missingVariableId != 0) {
                        String resourceName = variableItemRoot.getResources().getResourceName(missingVariableId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }

                    variableText.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));
                    variableText.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getTextColor(), 2));

                    // Finds the variable by name among the app's definitions to get a display
                    // label and an icon.
                    VariableDefinition variableDefinition = ViewUtils.findVariableDefinition(variable.getName(), appComponent.getVariableDefinitions());

                    // With no matching definition, the icon is hidden and the raw name is shown,
                    // for example "color: red".
                    if (variableDefinition == null) {
                        variableIcon.setVisibility(View.GONE);
                        variableText.setText(variable.getName() + ": " + variable.getValue());

                    } else {
                        variableIcon.setIcon(ViewUtils.getIcon(variableDefinition.getIconName()));
                        variableIcon.setColorFilter(ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getTextColor(), 2));
                        variableText.setText(variableDefinition.getLabel() + ": " + variable.getValue());
                    }
                    variablesRootView.addView(variableItemRoot);
                }
            }

            // Quantity controls styling
            String borderColor = appConfig.getBorderColor();

            GradientDrawable gradientDrawable = new GradientDrawable();
            // The corner radius here goes through stringDpToPx, not the dpToPx(toInt(…))
            // conversion used for the other backgrounds.
            gradientDrawable.setCornerRadius(ViewUtils.stringDpToPx(appConfig.getCornerRadius()));
            // A 1dp outline around the quantity controls, drawn in the night-aware text color.
            gradientDrawable.setStroke(ViewUtils.dpToPx(1), ViewUtils.nightAwareColor(cartActivity, darkTheme, appConfig.getTextColor(), 1));
            quantityRoot.setBackground(gradientDrawable);

            // The plus and minus icons, the row spinner and the count all take their color from
            // the border-color setting.
            decreaseQuantity.setColorFilter(ViewUtils.nightAwareColor(cartActivity, darkTheme, borderColor, 5), android.graphics.PorterDuff.Mode.SRC_IN);
            increaseQuantity.setColorFilter(ViewUtils.nightAwareColor(cartActivity, darkTheme, borderColor, 5), android.graphics.PorterDuff.Mode.SRC_IN);

            loadingQuantity.setIndicator(appConfig.getLoadingIndicator());
            loadingQuantity.setIndicatorColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, borderColor, 5));

            cartQuantity.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), true));
            cartQuantity.setTextColor(ViewUtils.nightAwareColor(cartActivity, darkTheme, borderColor, 5));
            cartQuantity.setText(ViewUtils.formatNumber(appConfig, quantity));

            // The row spinner starts hidden. sendQuantityUpdate swaps it with the count while a
            // request runs.
            loadingQuantity.setVisibility(View.GONE);

            // Handle visibility based on product type and settings
            if (item.getType().equals("duty")) {
                // For duty items, a ShowDutyQuantity of "0" hides the count and the plus button.
                // The minus button stays visible.
                if (appConfig.getShowDutyQuantity().equals("0")) {
                    cartQuantity.setVisibility(View.GONE);
                    increaseQuantity.setVisibility(View.GONE);
                }
            }

            // The same rule for virtual items, switched by ShowVirtualQuantity.
            if (item.getType().equals("virtual")) {
                if (appConfig.getShowVirtualQuantity().equals("0")) {
                    cartQuantity.setVisibility(View.GONE);
                    increaseQuantity.setVisibility(View.GONE);
                }
            }

            // Set increase button icon
            increaseQuantity.setIcon(ViewUtils.getIcon("mdi-plus"));

            // Set decrease button icon and padding based on quantity
            // At quantity 1 or less the minus becomes the remove icon, because a tap there goes to
            // the removal confirmation in updateQuantity. The two icons use different padding,
            // 10dp and 12dp.
            if (item.getQuantity() <= 1) {
                decreaseQuantity.setIcon(ViewUtils.getIcon(appConfig.getRemoveIconName()));
                int padding = ViewUtils.dpToPx(10);
                decreaseQuantity.setPadding(padding, padding, padding, padding);
            } else {
                decreaseQuantity.setIcon(ViewUtils.getIcon("mdi-minus"));
                int padding = ViewUtils.dpToPx(12);
                decreaseQuantity.setPadding(padding, padding, padding, padding);
            }

            // Rows are appended in list order, so child i matches item i.
            binding.cartItemsRoot.addView(cartItemRootView);
        }
    }

    /**
     * Works out the new quantity for the row at index from cartActivity.items. It then takes one
     * of three paths: a warning with no request, a removal confirmation dialog, or a direct update
     * through sendQuantityUpdate. index must be valid both for cartItemsRoot's children and for
     * cartActivity.items.
     */
    public static void updateQuantity(CartFragment fragment, boolean increase, int index) {
        // The row's spinner and count are fetched here so that every later path can swap or reset
        // them.
        LinearLayout cartItemRootView = (LinearLayout) fragment.binding.cartItemsRoot.getChildAt(index);

        AVLoadingIndicatorView loadingView = cartItemRootView.findViewById(R.id.loading_quantity);
        TextView quantityView = cartItemRootView.findViewById(R.id.quantity_text);

        CartItem item = fragment.cartActivity.items.get(index);
        // A working copy of the quantity. The item itself is not changed here.
        int productNewQuantity = item.getQuantity();

        // Setting productNewQuantity
        boolean confirm;
        boolean warning;

        String warningMessage = "";

        if (increase) {
            warning = false;

            productNewQuantity++;
            // A stock of -200 turns the stock check off. For example, with stock 3 and quantity 3
            // the new value 4 is over stock, so a warning is raised and no request is sent.
            if (item.getStock() != -200 && productNewQuantity > item.getStock()) {
                warningMessage = fragment.labels.getStockMessage();
                warning = true;
            }

            // A max of 0 or less means there is no per-order limit. If both limits are exceeded,
            // this message replaces the stock message. For example, with max 5 and quantity 5 the
            // new value 6 gives a message formatted with 5.
            if (item.getMaxPerOrder() > 0 && productNewQuantity > item.getMaxPerOrder()) {
                warning = true;
                warningMessage = ViewUtils.localizeDigits(fragment.appConfig, String.format(fragment.labels.getMaxQuantityFormat(), item.getMaxPerOrder()));
            }

            // An increase never needs confirmation.
            confirm = false;

        } else {

            productNewQuantity--;

            // Going below 1 means a removal, which must be confirmed. Quantity 1 becomes 0 and
            // opens the dialog, while quantity 3 becomes 2 and is sent directly.
            if (productNewQuantity < 1) {
                confirm = true;
                warning = false;
            } else {
                confirm = false;
                warning = false;
            }

        }

        // Showing warning
        if (warning) {
            // On a warning the quantity stays as it was and no request goes out. The spinner and
            // count are reset to their idle state.
            ViewUtils.showMessage(0, fragment.appConfig, fragment.cartActivity, fragment.binding.contentRoot, warningMessage);

            loadingView.setVisibility(View.GONE);
            quantityView.setVisibility(View.VISIBLE);

        } else {
            if (confirm) {
                // PurchaseFlow builds the confirmation dialog from the purchase labels.
                // RemoveItemListener receives the new quantity, the confirm flag, the row index
                // and the row's spinner and count.
                PurchaseFlow purchaseFlow = new PurchaseFlow(fragment.session, fragment.appComponent, fragment.binding.contentRoot, fragment.cartActivity);

                String title = fragment.labels.getPurchaseTitle() + " " + item.getTitle();
                String hint = fragment.labels.getPurchaseDescription();
                String initialValue = "";
                String positiveText = fragment.labels.getPurchaseTitle();
                String negativeText = fragment.labels.getPurchaseButton();

                purchaseFlow.showConfirmDialog(true, title, hint, initialValue, positiveText, negativeText,
                        new RemoveItemListener(fragment, item, productNewQuantity,confirm, index, loadingView, quantityView));

            } else {
                // The direct path for every increase that passes both limits and every decrease
                // that stays at 1 or more.
                fragment.sendQuantityUpdate(item,productNewQuantity, confirm, index, loadingView, quantityView);
            }
        }
    }

    /**
     * Posts newQuantity for item to the update_cart_item_quantity action and handles the reply.
     * While the request runs, the row shows its spinner instead of the count. On success the
     * returned cart replaces cartActivity.items, the row is removed if confirmed is true, and
     * refreshItems redraws rows and totals. On a failure the message is shown and the row returns
     * to idle.
     */
    public final void sendQuantityUpdate(CartItem item, int newQuantity, boolean confirmed, int index, AVLoadingIndicatorView loadingView, TextView quantityView) {

        loadingView.setVisibility(View.VISIBLE);
        quantityView.setVisibility(View.GONE);

        // Each call replaces the listener held in dao.updateCartListener; its UpdateCartCallback
        // keeps this call's listener, so each reply reaches its own row.
        dao.updateCartListener = new OnlineDAO.UserListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A reply that arrives after the activity is destroyed is dropped, so no view of a
                // finished activity is touched.
                if (cartActivity.isDestroyed()) return;
                String jsonString = response.getBody();
                try {

                    // A parse failure lands in the catch below before any row is removed.
                    // cartActivity.items then keeps its previous contents and the exception
                    // message is shown.
                    cartActivity.items = CartItem.parseList(jsonString);

                    // The row is removed once the new list is in. If the server also dropped the
                    // item, the child count then matches the new list size, and refreshItems
                    // updates the rows in place instead of rebuilding them.
                    if (confirmed) {
                        // Animates the change in the item list when the row at index is removed.
                        TransitionManager.beginDelayedTransition(binding.cartItemsRoot, null);
                        binding.cartItemsRoot.removeViewAt(index);
                    }

                    loadingView.setVisibility(View.GONE);
                    quantityView.setVisibility(View.VISIBLE);

                    refreshItems(CartFragment.this, cartActivity.items);

                } catch (Exception e) {
                    // An exception from parsing, from removing the row or from refreshing lands
                    // here, and its message is shown.
                    ViewUtils.showMessage(0, appConfig, cartActivity, binding.contentRoot, e.getMessage());
                    loadingView.setVisibility(View.GONE);
                    quantityView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(LoadError error) {
                if (cartActivity.isDestroyed()) return;

                ViewUtils.showMessage(0, appConfig, cartActivity, binding.contentRoot, error.getMessage());

                loadingView.setVisibility(View.GONE);
                quantityView.setVisibility(View.VISIBLE);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // The package name is a fixed value sent with both requests in this fragment.
        params.put("packagename", "example.shopapp");
        // The cart is selected by the stored user id and the line by the product and variable ids.
        // The quantity sent is the new absolute value, not a change of one.
        params.put("user_id", session.getUserId());
        params.put("product_id", item.getProductId());
        params.put("variable_id", item.getVariableId());
        params.put("quantity", String.valueOf(newQuantity));
        PostRequest request = new PostRequest(dao.requestKey, "Order", "update_cart_item_quantity", params);
        // Queued asynchronously, so this method returns before the reply arrives. The row stays in
        // its loading state until the listener above runs.
        dao.apiService.sendRequest(request).enqueue(new UpdateCartCallback(dao));
    }

    /**
     * Brings the rows in line with list. If the row count differs it rebuilds them all; otherwise
     * it updates each row's prices, quantity text, icons and click handlers in place. Title,
     * image, variables, type tag and image click target keep what renderCartItems set, so the
     * in-place path assumes the rows still show the same products in the same order.
     */
    public static void refreshItems(CartFragment fragment, List<CartItem> list) {

        // A size mismatch takes the full re-render. Both branches then update the totals and the
        // empty-cart view.
        if (fragment.binding.cartItemsRoot.getChildCount() != list.size()) {

            fragment.renderCartItems(list);

        } else {
            for (int i = DEFAULT_INDEX; i < fragment.binding.cartItemsRoot.getChildCount(); i++) {

                final int index = i;

                View view = fragment.binding.cartItemsRoot.getChildAt(i);
                IconicsImageView increaseQuantity = view.findViewById(R.id.increase_quantity);
                IconicsImageView decreaseQuantity = view.findViewById(R.id.decrease_quantity);
                TextView cartQuantity = view.findViewById(R.id.quantity_text);

                TextView discountAmount = view.findViewById(R.id.discount_amount);
                TextView priceView = view.findViewById(R.id.price);
                ImageView currencySymbol = view.findViewById(R.id.currency_symbol);


                // Row i is paired with list item i.
                CartItem cartItem = list.get(i);

                // The handlers are set again with the current index, replacing the ones set at
                // render time.
                increaseQuantity.setOnClickListener(new IncreaseListener(fragment, index));
                decreaseQuantity.setOnClickListener(new DecreaseListener(fragment, index));

                // The same price rules as in renderCartItems. No discount shows price times
                // quantity, and a discount shows the discounted total plus the saving.
                if (cartItem.getQuantity() > 0) {
                    discountAmount.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                    currencySymbol.setVisibility(View.VISIBLE);

                    if (cartItem.getDiscountPrice().equals("") || cartItem.getDiscountPrice().equals("0")) {
                        int productPriceInt = ViewUtils.toInt(cartItem.getPrice());
                        int productPriceWithQtyInt = productPriceInt * cartItem.getQuantity();
                        String productPriceWithQty = ViewUtils.formatPrice(fragment.appConfig, productPriceWithQtyInt);

                        priceView.setText(productPriceWithQty);
                        discountAmount.setVisibility(View.GONE);

                    } else {
                        int productPriceInt = ViewUtils.toInt(cartItem.getDiscountPrice());
                        int productPriceWithQtyInt = productPriceInt * cartItem.getQuantity();

                        String productPriceWithQty = ViewUtils.formatPrice(fragment.appConfig, productPriceWithQtyInt);

                        int discountPriceInt = ViewUtils.toInt(cartItem.getPrice()) - ViewUtils.toInt(cartItem.getDiscountPrice());
                        int discountPriceWithQtyInt = discountPriceInt * cartItem.getQuantity();

                        String discountPriceWithQty = ViewUtils.formatPrice(fragment.appConfig, discountPriceWithQtyInt);

                        discountAmount.setText(fragment.labels.getDiscountLabel() + ": " + discountPriceWithQty);

                        priceView.setText(productPriceWithQty);
                    }
                } else {
                    discountAmount.setVisibility(View.GONE);
                    priceView.setVisibility(View.GONE);
                    currencySymbol.setVisibility(View.GONE);
                }

                increaseQuantity.setIcon(ViewUtils.getIcon("mdi-plus"));

                // At quantity 1 or less the minus becomes the remove icon with 10dp padding, as in
                // renderCartItems.
                if (cartItem.getQuantity() <= 1) {
                    decreaseQuantity.setIcon(ViewUtils.getIcon(fragment.appConfig.getRemoveIconName()));
                    int padding = ViewUtils.dpToPx(10);
                    decreaseQuantity.setPadding(padding, padding, padding, padding);

                } else {
                    decreaseQuantity.setIcon(ViewUtils.getIcon("mdi-minus"));
                    int padding = ViewUtils.dpToPx(12);
                    decreaseQuantity.setPadding(padding, padding, padding, padding);
                }

                cartQuantity.setText(ViewUtils.formatNumber(fragment.appConfig, cartItem.getQuantity()));
            }
        }


        fragment.updateTotals(list);

        // Check if cart is empty
        if (list.size() <= 0) fragment.showEmptyCart();

    }

    /**
     * Requests the current cart for a logged-in user. It shows the full-page spinner and hides the
     * list, the empty view and the totals bar. It then sets dao.cartListener to a CartLoadListener
     * for this fragment and posts get_cart. A user who is not logged in gets a message through
     * PurchaseFlow instead, and no request is sent.
     */
    public static void loadCart(CartFragment fragment) {

        if (fragment.session.isLoggedIn()) {

            fragment.binding.loading.setVisibility(View.VISIBLE);
            fragment.binding.cartItemsRoot.setVisibility(View.GONE);
            fragment.binding.emptyCartIcon.setVisibility(View.GONE);
            fragment.binding.emptyCartText.setVisibility(View.GONE);
            fragment.binding.emptyCartView.setVisibility(View.GONE);
            fragment.binding.totalLayoutBackground.setVisibility(View.GONE);

            OnlineDAO dao = fragment.dao;
            String userId = fragment.session.getUserId();
            // Set before the request is queued. CartCallback is given the DAO, not this listener.
            dao.cartListener = new CartLoadListener(fragment);
            HashMap<String, String> params = new HashMap<>();
            params.put("packagename", "example.shopapp");
            params.put("user_id", userId);
            PostRequest request = new PostRequest(dao.requestKey, "Order", "get_cart", params);
            dao.apiService.sendRequest(request).enqueue(new CartCallback(dao));

        } else {

            // Stops the pull-to-refresh spinner, since nothing is loaded on this path.
            fragment.binding.swipeLayout.setRefreshing(false);

            PurchaseFlow purchaseFlow = new PurchaseFlow(fragment.session, fragment.appComponent, fragment.binding.contentRoot, fragment.cartActivity);
            purchaseFlow.showMessage(fragment.labels.getCartLoadError(), true);

        }

    }

    /**
     * Fills in and shows the empty-cart state: icon, title, notes and an optional checkout button.
     * It then hides the spinner and the totals bar. refreshItems calls it when the list has no
     * items.
     */
    public final void showEmptyCart() {

        binding.emptyCartIcon.setIcon(ViewUtils.getIcon(appConfig.getEmptyCartIconName()));
        binding.emptyCartIcon.setColorFilter(ViewUtils.parseColor(appConfig.getEmptyCartIconColor()), android.graphics.PorterDuff.Mode.SRC_IN);

        binding.emptyCartText.setText(labels.getEmptyCartTitle());
        binding.emptyCartText.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, appConfig.getEmptyTitleColor(), 4));
        binding.emptyCartText.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), true));

        binding.emptyCartNotes.setText(labels.getEmptyCartNotes());
        binding.emptyCartNotes.setTextColor(ViewUtils.nightAwareColor(context, darkTheme, appConfig.getTextColor(), 1));
        binding.emptyCartNotes.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));

        // Set button appearance
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ViewUtils.dpToPx(ViewUtils.toInt(appConfig.getCornerRadius())));
        gradientDrawable.setColor(ViewUtils.parseColor(appConfig.getButtonBackgroundColor()));
        binding.emptyCartButton.setBackground(gradientDrawable);
        binding.emptyCartButton.setText(labels.getGotoNextText());
        binding.emptyCartButton.setTextColor(ViewUtils.parseColor(appConfig.getButtonTextColor()));
        binding.emptyCartButton.setTypeface(fontProvider.getTypeface(appConfig.getFontName(), false));

        // Handle checkout button visibility
        String checkoutType = appConfig.getCheckoutType();
        // A checkout type of "0" hides the button. Any other value makes the button launch that
        // type with the configured checkout value.
        if (checkoutType.equals("0")) {
            binding.emptyCartButton.setVisibility(View.GONE);
        } else {
            binding.emptyCartButton.setVisibility(View.VISIBLE);
            binding.emptyCartButton.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The type and value are read again from appConfig at click time.
                    new ContentLauncher(appComponent, session, cartActivity, binding.contentRoot)
                            .launch(appConfig.getCheckoutType(), appConfig.getCheckoutValue());
                }
            });
        }

        // Set visibility of various views
        binding.loading.setVisibility(View.GONE);
        binding.emptyCartIcon.setVisibility(View.VISIBLE);
        binding.emptyCartText.setVisibility(View.VISIBLE);
        binding.emptyCartView.setVisibility(View.VISIBLE);
        binding.emptyCartNotes.setVisibility(View.VISIBLE);
        binding.totalLayoutBackground.setVisibility(View.GONE);
    }

    /**
     * Sums the cart, shows the total, and writes totalAmount and cartType to the host activity.
     * With an empty list it only hides the totals bar, so the activity keeps its earlier
     * totalAmount and cartType.
     */
    public final void updateTotals(List<CartItem> cartItems) {

        // Check if there are items in the cart
        if (cartItems.size() <= 0) {
            binding.totalLayoutBackground.setVisibility(View.GONE);
        } else {
            binding.totalLayoutBackground.setVisibility(View.VISIBLE);
            binding.totalPrice.setText("");

            // Initialize total variables
            int totalPrice = 0;
            // Flags for which of the three known types appear. Any other type string sets none of
            // them.
            boolean hasObjectType = false;
            boolean hasDutyType = false;
            boolean hasVirtualType = false;

            // Calculate total price and check product types
            for (int i = DEFAULT_INDEX; i < cartItems.size(); i++) {
                CartItem item = cartItems.get(i);

                // Calculate item total (with discount consideration)
                if (item.getDiscountPrice().equals("0") || item.getDiscountPrice().equals("")) {
                    // Each item adds its discounted price when one is set, else its regular price,
                    // times its quantity. For example, price 1000 with no discount and quantity 2,
                    // plus discount price 400 with quantity 1, gives 2400.
                    totalPrice += ViewUtils.toInt(item.getPrice()) * item.getQuantity();
                } else {
                    totalPrice += ViewUtils.toInt(item.getDiscountPrice()) * item.getQuantity();
                }

                // Check product types
                if (item.getType().equals("object")) {
                    hasObjectType = true;
                }

                if (item.getType().equals("duty")) {
                    hasDutyType = true;
                }

                if (item.getType().equals("virtual")) {
                    hasVirtualType = true;
                }
            }

            // Set total price label
            binding.totalPriceHeader.setText(labels.getTotalPriceLabel());

            // Update activity total amount
            cartActivity.totalAmount = totalPrice;

            // Display formatted price
            binding.totalPrice.setText(ViewUtils.formatPrice(appConfig, totalPrice));

            // Determine cart type based on product types
            if (hasObjectType && !hasDutyType && !hasVirtualType) {
                // A cart with only one known type takes that type. Any mix, or a cart with only
                // unknown types, gives "combine". For example, one object item and one duty item
                // give "combine".
                cartActivity.cartType = "object";
            } else if (!hasObjectType && hasDutyType && !hasVirtualType) {
                cartActivity.cartType = "duty";
            } else if (!hasObjectType && !hasDutyType && hasVirtualType) {
                cartActivity.cartType = "virtual";
            } else {
                cartActivity.cartType = "combine";
            }
        }
    }
}
