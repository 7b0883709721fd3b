/*
 * Opens the dialog for editing the stored shipping address when the checkout's shipping control is
 * clicked. Each click builds a new PurchaseFlow from the fragment's state and copies the stored
 * shipping fields into it. It then inflates and styles the dialog, loads provinces and cities from
 * bundled JSON assets, and passes the flow to the province, save, close and dismiss listeners.
 * When the flow reports saved data through its shipping listener, the fragment's shipping views
 * are filled, shippingSet becomes true and the checkout state is refreshed. With no stored
 * shipping data, only a toast is shown.
 */
package app.checkout;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import frjyf.mrfaraji.R;

import app.shop.core.databinding.ShippingDialogViews;
import app.shop.core.util.DialogCloseListener;
import app.shop.core.util.DialogDismissListener;
import app.shared.core.utils.PurchaseFlow;
import app.shop.core.util.ProvinceSelectListener;
import app.shop.core.util.SaveShippingClickListener;
import app.shared.core.utils.ViewUtils;
import app.shared.core.utils.clicks.ViewClickListener;
import app.shared.core.models.AppSettings;
import app.shared.core.models.AppLabels;
import app.shop.core.model.CityRepository;
import app.shop.core.model.ProvinceItem;
import app.shop.core.model.ProvinceListTypeToken;
import app.shop.core.model.ShippingData;

import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.AlmelixSpinner;
import ir.almelix.mpapp.libraries.NativeStringParser;

import java.util.List;

import app.shared.core.utils.ActivityUtils;

public class ShippingDialogClickListener extends ViewClickListener {

    public final CheckoutFragment checkoutFragment;


    public ShippingDialogClickListener(CheckoutFragment checkoutFragment) {
        super();
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public void onViewClick(View view) {


        // A new PurchaseFlow is made on every click, so the dialog never reuses the field values
        // or name lists of an earlier dialog's flow object.
        PurchaseFlow purchaseFlow = new PurchaseFlow(checkoutFragment.localData, checkoutFragment.appComponent, checkoutFragment.binding.rootLayout, checkoutFragment.host);
        ShippingData shippingData = checkoutFragment.localData.getShippingData();
        // These are read once, at click time. The dialog's title, its button text and the save
        // listener all use this snapshot of shippingSet, even if the fragment's flag changes while
        // the dialog is open.
        boolean shippingSet = checkoutFragment.shippingSet;
        OnlineDAO onlineDao = checkoutFragment.onlineDao;
        NativeStringParser stringParser = checkoutFragment.stringParser;
        // This callback is the link back to the checkout screen. It swaps the add box for the info
        // box, switches the button text to the edit label and copies each saved field into its
        // text view.
        purchaseFlow.shippingListener = new PurchaseFlow.ShippingDataListener() {

            @Override
            public void onSuccess(ShippingData shippingData) {

                ViewUtils.showMessage(1, checkoutFragment.settings, checkoutFragment.host, checkoutFragment.binding.rootLayout, checkoutFragment.strings.getSavedText());

                checkoutFragment.binding.shippingInfoBox.setVisibility(View.VISIBLE);
                checkoutFragment.binding.addShippingBox.setVisibility(View.GONE);

                checkoutFragment.binding.shippingButtonText.setText(checkoutFragment.strings.getEditShippingText());


                checkoutFragment.binding.provinceText.setText(shippingData.getProvince());
                checkoutFragment.binding.cityText.setText(shippingData.getCity());
                checkoutFragment.binding.addressText.setText(shippingData.getAddress());
                checkoutFragment.binding.nameText.setText(shippingData.getName());
                checkoutFragment.binding.phoneText.setText(shippingData.getPhone());
                checkoutFragment.binding.postalCodeText.setText(shippingData.getPostalCode());


                // The flag is set before refreshCheckoutState, so the refresh, and later the
                // checkout button, treat shipping as present.
                checkoutFragment.shippingSet = true;
                checkoutFragment.refreshCheckoutState();


            }
        };

        // Settings and strings are taken before localData.refresh() is called. The rest of the
        // method uses these two objects.
        AppSettings appSettings = purchaseFlow.localData.getSettings();
        AppLabels appStrings = purchaseFlow.localData.getStrings();
        purchaseFlow.localData.refresh();


        if (shippingData != null) {

            // The flow's fields act as the dialog's working copy. The inputs and spinners below
            // are filled from them rather than from shippingData directly.
            purchaseFlow.name = shippingData.getName();
            purchaseFlow.phone = shippingData.getPhone();
            purchaseFlow.province = shippingData.getProvince();
            purchaseFlow.city = shippingData.getCity();
            purchaseFlow.address = shippingData.getAddress();
            purchaseFlow.postalCode = shippingData.getPostalCode();

            // The show type must not be null, because it is compared with equals both when
            // choosing the dialog class and when sizing the window.
            String dialogViewType = appSettings.getDialogShowType();
            Dialog editShippingDataDialog;
            // The theme depends on both the show type and the night-mode flag held by the flow.
            int dialogTheme = ViewUtils.getDialogTheme(dialogViewType, purchaseFlow.isNightMode);
            // The layout is inflated with no parent. The dialog's content is set later through
            // setupDialog.
            View dialogLayout = purchaseFlow.activity.getLayoutInflater().inflate(R.layout.dialog_almelix_edit_shipping_data, null, false);

            // every required view is looked up in turn; missingId holds the first one that is absent
            int missingId;
            bind:
            {
                missingId = R.id.close;
                IconicsImageView closeIcon = dialogLayout.findViewById(R.id.close);
                if (closeIcon == null) break bind;
                // The inflated root must be a LinearLayout, or this cast throws
                // ClassCastException.
                LinearLayout rootLayout = (LinearLayout) dialogLayout;
                missingId = R.id.edit_profile_root;
                LinearLayout editProfileRoot = dialogLayout.findViewById(R.id.edit_profile_root);
                if (editProfileRoot == null) break bind;
                missingId = R.id.edittext_address;
                EditText addressInput = dialogLayout.findViewById(R.id.edittext_address);
                if (addressInput == null) break bind;
                missingId = R.id.edittext_name;
                EditText nameInput = dialogLayout.findViewById(R.id.edittext_name);
                if (nameInput == null) break bind;
                missingId = R.id.edittext_phone;
                EditText phoneInput = dialogLayout.findViewById(R.id.edittext_phone);
                if (phoneInput == null) break bind;
                missingId = R.id.edittext_postal_code;
                EditText postalCodeInput = dialogLayout.findViewById(R.id.edittext_postal_code);
                if (postalCodeInput == null) break bind;
                missingId = R.id.header_box;
                LinearLayout headerBox = dialogLayout.findViewById(R.id.header_box);
                if (headerBox == null) break bind;
                missingId = R.id.required_star_address;
                IconicsImageView addressStar = dialogLayout.findViewById(R.id.required_star_address);
                if (addressStar == null) break bind;
                missingId = R.id.required_star_city;
                IconicsImageView cityStar = dialogLayout.findViewById(R.id.required_star_city);
                if (cityStar == null) break bind;
                missingId = R.id.required_star_name;
                IconicsImageView nameStar = dialogLayout.findViewById(R.id.required_star_name);
                if (nameStar == null) break bind;
                missingId = R.id.required_star_phone;
                IconicsImageView phoneStar = dialogLayout.findViewById(R.id.required_star_phone);
                if (phoneStar == null) break bind;
                missingId = R.id.required_star_postal_code;
                IconicsImageView postalCodeStar = dialogLayout.findViewById(R.id.required_star_postal_code);
                if (postalCodeStar == null) break bind;
                missingId = R.id.required_star_province;
                IconicsImageView provinceStar = dialogLayout.findViewById(R.id.required_star_province);
                if (provinceStar == null) break bind;
                missingId = R.id.root_address;
                LinearLayout addressRow = dialogLayout.findViewById(R.id.root_address);
                if (addressRow == null) break bind;
                missingId = R.id.root_city;
                LinearLayout cityRow = dialogLayout.findViewById(R.id.root_city);
                if (cityRow == null) break bind;
                missingId = R.id.root_name;
                LinearLayout nameRow = dialogLayout.findViewById(R.id.root_name);
                if (nameRow == null) break bind;
                missingId = R.id.root_phone;
                LinearLayout phoneRow = dialogLayout.findViewById(R.id.root_phone);
                if (phoneRow == null) break bind;
                missingId = R.id.root_postal_code;
                LinearLayout postalCodeRow = dialogLayout.findViewById(R.id.root_postal_code);
                if (postalCodeRow == null) break bind;
                missingId = R.id.root_province;
                LinearLayout provinceRow = dialogLayout.findViewById(R.id.root_province);
                if (provinceRow == null) break bind;
                missingId = R.id.save_card;
                CardView saveCard = dialogLayout.findViewById(R.id.save_card);
                if (saveCard == null) break bind;
                missingId = R.id.save_loading;
                AVLoadingIndicatorView saveLoading = dialogLayout.findViewById(R.id.save_loading);
                if (saveLoading == null) break bind;
                missingId = R.id.save_text;
                TextView saveText = dialogLayout.findViewById(R.id.save_text);
                if (saveText == null) break bind;
                missingId = R.id.spinner_city;
                AlmelixSpinner citySpinner = dialogLayout.findViewById(R.id.spinner_city);
                if (citySpinner == null) break bind;
                missingId = R.id.spinner_province;
                AlmelixSpinner provinceSpinner = dialogLayout.findViewById(R.id.spinner_province);
                if (provinceSpinner == null) break bind;
                missingId = R.id.title;
                TextView titleText = dialogLayout.findViewById(R.id.title);
                if (titleText == null) break bind;
                missingId = R.id.title_address;
                TextView addressTitle = dialogLayout.findViewById(R.id.title_address);
                if (addressTitle == null) break bind;
                missingId = R.id.title_city;
                TextView cityTitle = dialogLayout.findViewById(R.id.title_city);
                if (cityTitle == null) break bind;
                missingId = R.id.title_name;
                TextView nameTitle = dialogLayout.findViewById(R.id.title_name);
                if (nameTitle == null) break bind;
                missingId = R.id.title_phone;
                TextView phoneTitle = dialogLayout.findViewById(R.id.title_phone);
                if (phoneTitle == null) break bind;
                missingId = R.id.title_postal_code;
                TextView postalCodeTitle = dialogLayout.findViewById(R.id.title_postal_code);
                if (postalCodeTitle == null) break bind;
                missingId = R.id.title_province;
                TextView provinceTitle = dialogLayout.findViewById(R.id.title_province);
                if (provinceTitle == null) break bind;

                // The views are bundled so that ProvinceSelectListener and
                // SaveShippingClickListener can reach the inputs and spinners after this method
                // returns.
                final ShippingDialogViews shippingDialogViews = new ShippingDialogViews(rootLayout, closeIcon, rootLayout, editProfileRoot,
                        addressInput, nameInput, phoneInput, postalCodeInput, headerBox,
                        addressStar, cityStar, nameStar, phoneStar, postalCodeStar, provinceStar,
                        addressRow, cityRow, nameRow, phoneRow, postalCodeRow, provinceRow,
                        saveCard, saveLoading, saveText, citySpinner, provinceSpinner,
                        titleText, addressTitle, cityTitle, nameTitle, phoneTitle, postalCodeTitle, provinceTitle);
                // The value "bottom" gives a BottomSheetDialog and any other value gives a plain
                // Dialog. getDialogShowType must not be null.
                if (dialogViewType.equals("bottom")) {

                    editShippingDataDialog = new BottomSheetDialog(purchaseFlow.activity, dialogTheme);
                } else {

                    editShippingDataDialog = new Dialog(purchaseFlow.activity, dialogTheme);
                }


                // The root layout becomes the dialog content, and the soft keyboard starts hidden.
                ActivityUtils.setupDialog(editShippingDataDialog, rootLayout, true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if (!dialogViewType.equals("bottom")) {
                    // Only the plain Dialog is stretched to full width with wrapped height. The
                    // bottom sheet keeps its own sizing.
                    editShippingDataDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }


                //title
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, true, titleText);
                titleText.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getTitleColor(), 5));
                // The title uses the edit text when shipping was already set at click time,
                // otherwise the add text.
                if (shippingSet) {
                    titleText.setText(appStrings.getEditShippingText());
                } else {
                    titleText.setText(appStrings.getAddShippingText());

                }
                // The title stays hidden whenever the configured dialog-title string is blank,
                // whichever text was set above. That string must not be null because trim is
                // called on it.
                if (appStrings.getShippingDialogTitle().trim().equals("")) {
                    titleText.setVisibility(View.GONE);
                }


                //close button
                if (ActivityUtils.closeIconEquals(appSettings, ""))
                    closeIcon.setVisibility(View.GONE);
                // The icon, tint and click handler are applied even when the icon has just been
                // hidden.
                closeIcon.setIcon(ViewUtils.getIcon(appSettings.getCloseIcon()));
                closeIcon.setColorFilter(ViewUtils.parseColor(appSettings.getCloseIconColor()), PorterDuff.Mode.SRC_IN);
                // The close and dismiss listeners both receive the same flow as the save listener.
                closeIcon.setOnClickListener(new DialogCloseListener(purchaseFlow, editShippingDataDialog));


                editShippingDataDialog.setOnDismissListener(new DialogDismissListener(purchaseFlow));

                //root
                Drawable dialogBackground = ViewUtils.getDialogBackground(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings);
                rootLayout.setBackground(dialogBackground);


                //info field settings
                provinceStar.setVisibility(View.VISIBLE);
                cityStar.setVisibility(View.VISIBLE);
                addressStar.setVisibility(View.VISIBLE);

                String postalCodeMode = appSettings.getPostalCodeMode();
                // A postal-code mode of "0" removes the whole postal-code row. "2" shows its
                // required star. Any other value, e.g. "1", keeps the row with the star as
                // declared in the layout.
                if (postalCodeMode.equals("0")) {

                    postalCodeRow.setVisibility(View.GONE);
                } else if (postalCodeMode.equals("2")) {

                    postalCodeStar.setVisibility(View.VISIBLE);
                }

                saveCard.setCardBackgroundColor(ViewUtils.parseColor(appSettings.getButtonColor()));
                // The radius setting is a string, converted to an int and then from dp to pixels.
                saveCard.setRadius(ViewUtils.dpToPx(ViewUtils.toInt(appSettings.getButtonRadius())));

                saveText.setTypeface(purchaseFlow.fontProvider.getTypeface(appSettings.getFontName(), false));

                saveText.setTextColor(ViewUtils.parseColor(appSettings.getButtonTextColor()));
                if (shippingSet) {
                    saveText.setText(appStrings.getUpdateButtonText());
                } else {
                    saveText.setText(appStrings.getSaveButtonText());
                }
                // The loading indicator takes the button text color and starts hidden.
                saveLoading.setIndicatorColor(ViewUtils.parseColor(appSettings.getButtonTextColor()));
                saveLoading.setIndicator(appSettings.getLoadingIndicator());
                saveLoading.setVisibility(View.GONE);


                //labels


                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, nameTitle);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, phoneTitle);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, provinceTitle);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, cityTitle);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, addressTitle);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, postalCodeTitle);
                nameTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));
                phoneTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));
                provinceTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));
                cityTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));
                addressTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));
                postalCodeTitle.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getLabelColor(), 5));

                nameTitle.setText(appStrings.getNameLabel());
                phoneTitle.setText(appStrings.getPhoneLabel());
                provinceTitle.setText(appStrings.getProvinceLabel());
                cityTitle.setText(appStrings.getCityLabel());
                addressTitle.setText(appStrings.getAddressLabel());
                postalCodeTitle.setText(appStrings.getPostalCodeLabel());


                // background and stroke
                GradientDrawable inputBackground = new GradientDrawable();
                inputBackground.setCornerRadius(ActivityUtils.getCornerRadius(appSettings));
                // The stroke is 2 dp wide in the configured input stroke color.
                inputBackground.setStroke(ViewUtils.dpToPx(2), ViewUtils.getBackgroundColor(appSettings, purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputStrokeColor(), 3));
                GradientDrawable addressInputBackground = new GradientDrawable();
                addressInputBackground.setCornerRadius(ActivityUtils.getCornerRadius(appSettings));
                addressInputBackground.setStroke(ViewUtils.dpToPx(2), ViewUtils.getBackgroundColor(appSettings, purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputStrokeColor(), 3));
                GradientDrawable inputFillBackground = new GradientDrawable();
                inputFillBackground.setCornerRadius(ActivityUtils.getCornerRadius(appSettings));
                inputFillBackground.setColor(ViewUtils.getBackgroundColor(appSettings, purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputBackgroundColor(), 4));

                nameInput.setBackground(inputBackground);
                addressInput.setBackground(addressInputBackground);
                postalCodeInput.setBackground(inputBackground);
                phoneInput.setBackground(inputBackground);


                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, nameInput);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, addressInput);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, postalCodeInput);
                ActivityUtils.applyFont(appSettings, purchaseFlow.fontProvider, false, phoneInput);

                //spinner theme settings

                provinceSpinner.setBackground(inputBackground);
                provinceSpinner.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));
                provinceSpinner.setNotSelectedItemTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputHintColor(), 1));
                provinceSpinner.setSelectedItemTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 5));
                provinceSpinner.setTypeface(purchaseFlow.fontProvider.getTypeface(appSettings.getFontName(), false));
                citySpinner.setBackground(inputBackground);
                citySpinner.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));
                citySpinner.setNotSelectedItemTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputHintColor(), 1));
                citySpinner.setTypeface(purchaseFlow.fontProvider.getTypeface(appSettings.getFontName(), false));

                nameInput.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));
                addressInput.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));
                postalCodeInput.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));
                phoneInput.setTextColor(ViewUtils.nightAwareColor(purchaseFlow.activity, purchaseFlow.isNightMode, appSettings.getInputTextColor(), 4));


                nameStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);
                provinceStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);
                cityStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);
                addressStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);
                postalCodeStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);
                phoneStar.setColorFilter(ViewUtils.parseColor(appSettings.getRequiredStarColor()), PorterDuff.Mode.SRC_IN);


                // The name and phone inputs are prefilled from the flow's copy of the stored data.
                nameInput.setText(purchaseFlow.name);
                phoneInput.setText(purchaseFlow.phone);

                // The province list is read from the provinces.json asset and kept on the flow as
                // raw JSON. Gson then parses it into ProvinceItem objects. A null parse result
                // would make the loop below throw.
                purchaseFlow.provincesJson = ViewUtils.readAsset(purchaseFlow.activity, "provinces.json");
                List<ProvinceItem> provinces = new Gson().fromJson(purchaseFlow.provincesJson, new ProvinceListTypeToken().getType());

                // Province names are appended to the flow's list in file order. The spinner below
                // shows them in that same order.
                for (ProvinceItem item : provinces) {

                    purchaseFlow.provinceNames.add(item.getName());
                }
                shippingDialogViews.spinnerProvince.setup(purchaseFlow.appComponent, purchaseFlow.localData, shippingDialogViews.rootLayout, purchaseFlow.activity, purchaseFlow.provinceNames, appStrings.getProvinceLabel(), "", purchaseFlow.isNightMode);


                // Only a non-blank stored province narrows the city list. The stored province must
                // not be null, because trim is called on it.
                if (!purchaseFlow.province.trim().equals("")) {

                    // The matching province's id selects which cities are listed. For example, if
                    // findProvinceId returns 3, only entries in cities.json whose province id is 3
                    // are added.
                    int provinceId = purchaseFlow.findProvinceId(provinces, purchaseFlow.province);

                    // The city names are cleared before refilling, and cities.json is parsed again
                    // on each click.
                    purchaseFlow.cityNames.clear();
                    purchaseFlow.cities = CityRepository.parse(ViewUtils.readAsset(purchaseFlow.activity, "cities.json"));
                    for (int i = 0; i < purchaseFlow.cities.size(); i++) {

                        if (purchaseFlow.cities.get(i).getProvinceId() == provinceId) {

                            purchaseFlow.cityNames.add(purchaseFlow.cities.get(i).getName());
                        }

                    }
                    // The stored province is shown as the spinner's text without the user picking
                    // it.
                    shippingDialogViews.spinnerProvince.setHardCodedStringData(purchaseFlow.province);
                }
                // The city spinner is set up after the filtering above, so it receives the
                // already-narrowed names. When no province is stored, it gets whatever cityNames
                // already holds.
                shippingDialogViews.spinnerCity.setup(purchaseFlow.appComponent, purchaseFlow.localData, shippingDialogViews.rootLayout, purchaseFlow.activity, purchaseFlow.cityNames, appStrings.getCityLabel(), "", purchaseFlow.isNightMode);
                // When the city list is empty, the spinner shows the configured empty-list text.
                shippingDialogViews.spinnerCity.setMessageWhenListIsEmpty(appStrings.getEmptyCityListText());
                // The stored city must not be null, because trim is called on it.
                if (!purchaseFlow.city.trim().equals("")) {

                    shippingDialogViews.spinnerCity.setHardCodedStringData(purchaseFlow.city);
                }

                // Later province picks go through ProvinceSelectListener, which receives the
                // parsed list and the bundled views.
                shippingDialogViews.spinnerProvince.setOnSpinnerItemSelect(new ProvinceSelectListener(purchaseFlow, provinces, shippingDialogViews));
                shippingDialogViews.edittextAddress.setText(purchaseFlow.address);
                shippingDialogViews.edittextPostalCode.setText(purchaseFlow.postalCode);
                // Saving is handed off with the click-time shippingSet, the string parser and the
                // online data source.
                shippingDialogViews.saveCard.setOnClickListener(new SaveShippingClickListener(purchaseFlow, shippingDialogViews, appSettings, editShippingDataDialog, appStrings, shippingSet, stringParser, onlineDao));


                // Direction is applied only when the dialog has a window: "rtl" gives right-to-left
                // and any other value gives left-to-right.
                if (editShippingDataDialog.getWindow() != null) {

                    if (appSettings.getLayoutDirection().equals("rtl")) {

                        ActivityUtils.setDialogDirection(editShippingDataDialog, View.LAYOUT_DIRECTION_RTL);
                    } else {

                        ActivityUtils.setDialogDirection(editShippingDataDialog, View.LAYOUT_DIRECTION_LTR);
                    }
                }

                // The dialog is shown only after every view is styled and filled. The return skips
                // the error below.
                editShippingDataDialog.show();
                return;
            }
            // This line is reached only by a break out of the bind block. missingId then holds the
            // first view ID that was not found, and its resource name goes into the exception
            // message.
            String resourceName = dialogLayout.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {


            // With no stored shipping data, no dialog is built and only this toast appears.
            ViewUtils.showToast(purchaseFlow.activity, "shippingObject is Null");
        }



    }
}
