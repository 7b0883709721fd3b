/*
 * Runs the checkout step. It builds its view holder by hand and waits for OnlineDAO, then fetches
 * a fresh app config through CheckoutDataListener; if OnlineDAO fails, it goes on with the stored
 * config. continueLoading fills the address box and adds one radio button per shipping method.
 * Picking a method writes its title and cost to CartActivity, where CartVerifyFragment later reads
 * them. shippingSet and methodSelected record progress, and refreshCheckoutState dims the next
 * button until both are true.
 */
package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import app.shared.core.models.AppComponent;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shared.core.models.ShippingMethod;
import app.shared.core.storage.AppDatabase;
import app.shared.core.utils.ViewUtils;
import app.shop.core.model.ShippingData;

import frjyf.mrfaraji.R;

import ir.almelix.mpapp.activities.CartActivity;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.List;

/**
 * Checkout: reloads the config, then shows the shipping address (added or edited in the shipping
 * dialog) and the shipping methods to choose from, for a cart that ships something.
 */
public class CheckoutFragment extends Fragment {

    /**
     * Hand-made holder for the views of fragment_checkout, filled in onCreateView.
     */
    public static class Views {
        public LinearLayout rootLayout;
        public View shippingInfoBox;
        public TextView addShippingBox;
        public CardView shippingButton;
        public TextView shippingButtonText;
        public TextView provinceText, cityText, addressText, nameText, phoneText, postalCodeText;
        public AVLoadingIndicatorView loading;
        public View content;
        public RadioGroup methods;
        public CardView gotoNextCard;
        public TextView gotoNextText;
    }

    /**
     * Set once an address is shown or shipping is not needed; nothing in this class sets it back
     * to false.
     */
    public boolean shippingSet;
    /**
     * Set when a method's radio button becomes checked, or when shipping is not needed.
     */
    public boolean methodSelected;
    public AppSettings settings;
    public CartActivity host;
    public Views binding;
    public AppLabels strings;
    public AppDatabase localData;
    public AppComponent appComponent;
    public OnlineDAO onlineDao;
    public NativeStringParser stringParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config is read from the stored component at creation, so labels and colours are ready
        // before the view exists.
        host = (CartActivity) getActivity();
        localData = new AppDatabase(host);
        appComponent = localData.getAppComponent();
        settings = appComponent.getSettings();
        strings = appComponent.getTexts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        binding = new Views();
        // The layout's root must be a LinearLayout, or this cast throws.
        binding.rootLayout = (LinearLayout) view;
        binding.shippingInfoBox = view.findViewById(R.id.shipping_info_box);
        binding.addShippingBox = view.findViewById(R.id.add_shipping_box);
        binding.shippingButton = view.findViewById(R.id.shipping_button);
        binding.shippingButtonText = view.findViewById(R.id.shipping_button_text);
        binding.provinceText = view.findViewById(R.id.province_text);
        binding.cityText = view.findViewById(R.id.city_text);
        binding.addressText = view.findViewById(R.id.address_text);
        binding.nameText = view.findViewById(R.id.name_text);
        binding.phoneText = view.findViewById(R.id.phone_text);
        binding.postalCodeText = view.findViewById(R.id.postal_code_text);
        binding.loading = view.findViewById(R.id.loading);
        binding.content = view.findViewById(R.id.checkout_content);
        binding.methods = view.findViewById(R.id.methods);
        binding.gotoNextCard = view.findViewById(R.id.goto_next_card);
        binding.gotoNextText = view.findViewById(R.id.goto_next_text);

        // Both buttons take the configured button colour, and their texts take the button text
        // colour.
        for (CardView card : new CardView[]{binding.shippingButton, binding.gotoNextCard}) {
            card.setCardBackgroundColor(ViewUtils.parseColor(settings.getButtonColor()));
        }
        binding.shippingButtonText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
        binding.gotoNextText.setTextColor(ViewUtils.parseColor(settings.getButtonTextColor()));
        ((TextView) view.findViewById(R.id.method_title)).setText(strings.getShippingMethodLabel());
        // Both listeners are attached at once, before the config load has finished.
        binding.shippingButton.setOnClickListener(new ShippingDialogClickListener(this));
        binding.gotoNextCard.setOnClickListener(new CheckoutClickListener(this));

        onlineDao = new OnlineDAO(strings, settings, host, new OnlineDAO.CompletionListener() {
            @Override
            public void onComplete() {
                // The parser is created only once OnlineDAO is ready; the config is then fetched
                // for the stored user id.
                stringParser = new NativeStringParser(host, onlineDao);
                onlineDao.getAppConfig(localData.getUserId(), new CheckoutDataListener(CheckoutFragment.this));
            }

            @Override
            public void onError(String message) {
                // If OnlineDAO cannot start, checkout goes on with the config already stored,
                // without showing the error.
                continueLoading(CheckoutFragment.this);
            }
        });
        return view;
    }

    /** Shows the address kept on the device and the configured shipping methods. */
    public static void continueLoading(CheckoutFragment fragment) {
        // Reread from appComponent, so a component that has replaced the fragment's field since
        // onCreate takes effect here.
        fragment.settings = fragment.appComponent.getSettings();
        fragment.strings = fragment.appComponent.getTexts();
        fragment.binding.loading.setVisibility(View.GONE);
        fragment.binding.content.setVisibility(View.VISIBLE);
        // Defaults for a missing address; the block below overrides them when one is stored.
        fragment.binding.addShippingBox.setText(fragment.strings.getShippingRequiredText());
        fragment.binding.gotoNextText.setText(fragment.strings.getGotoNextLabel());
        fragment.binding.shippingButtonText.setText(fragment.strings.getAddShippingText());
        ShippingData data = fragment.localData.getShippingData();
        // An address counts only if the data exists and its address text is not empty; a stored
        // name or phone alone leaves the add prompt showing.
        if (data != null && !data.getAddress().isEmpty()) {
            fragment.binding.shippingInfoBox.setVisibility(View.VISIBLE);
            fragment.binding.addShippingBox.setVisibility(View.GONE);
            fragment.binding.shippingButtonText.setText(fragment.strings.getEditShippingText());
            fragment.binding.provinceText.setText(data.getProvince());
            fragment.binding.cityText.setText(data.getCity());
            fragment.binding.addressText.setText(data.getAddress());
            fragment.binding.nameText.setText(data.getName());
            fragment.binding.phoneText.setText(data.getPhone());
            fragment.binding.postalCodeText.setText(data.getPostalCode());
            fragment.shippingSet = true;
        }
        // Cleared first, so a repeated call rebuilds the list instead of adding duplicate buttons.
        fragment.binding.methods.removeAllViews();
        final List<ShippingMethod> methods = fragment.appComponent.getShippingMethods();
        for (int i = 0; i < methods.size(); i++) {
            final ShippingMethod method = methods.get(i);
            RadioButton button = new RadioButton(fragment.host);
            // Ids follow the list position from 1, so each button in the RadioGroup has a distinct
            // id; for example, the third method gets id 3.
            button.setId(i + 1);
            // The label is the title with the formatted cost in brackets; the cost string is first
            // converted by ViewUtils.toInt.
            button.setText(method.getTitle() + " (" + ViewUtils.formatPrice(fragment.settings, ViewUtils.toInt(method.getCost())) + ")");
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    // RadioGroup also calls this with false for the button it unchecks, and that
                    // call must not overwrite the new choice.
                    if (checked) {
                        // Written to CartActivity so CartVerifyFragment can show the method and
                        // add the cost to the total.
                        fragment.host.shippingMethod = method.getTitle();
                        fragment.host.shippingCost = ViewUtils.toInt(method.getCost());
                        fragment.methodSelected = true;
                        fragment.refreshCheckoutState();
                    }
                }
            });
            fragment.binding.methods.addView(button);
        }
        // A cart that ships nothing (OrderActivity's rule) asks for no address or method and costs no shipping.
        if (ViewUtils.shouldHideShipping(fragment.host.cartType, fragment.settings)) {
            for (View box : new View[]{fragment.binding.addShippingBox, fragment.binding.shippingInfoBox, fragment.binding.shippingButton,
                    fragment.binding.rootLayout.findViewById(R.id.method_title), fragment.binding.methods}) {
                box.setVisibility(View.GONE);
            }
            // Both flags are forced true and the shipping choice is blanked, so the next button
            // looks ready and no shipping cost is added.
            fragment.shippingSet = fragment.methodSelected = true;
            fragment.host.shippingMethod = "";
            fragment.host.shippingCost = 0;
        }
        // Runs on every path, so the button's look matches the flags as they now stand.
        fragment.refreshCheckoutState();
    }

    /** The next button looks ready only when an address and a method are set. */
    public void refreshCheckoutState() {
        // Only the opacity changes, full when ready and half otherwise; the click listener stays
        // attached either way.
        binding.gotoNextCard.setAlpha(shippingSet && methodSelected ? 1f : 0.5f);
    }
}
